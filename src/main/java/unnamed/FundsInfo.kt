package unnamed

/**
 * The funds of the new-share payment page (ipo/pay): what the allotted shares cost (中签应缴), the
 * funds available, those pre-frozen for the payment and the gap that the available and frozen
 * funds leave (0.00 when none), each as the fund views show it.
 */
class FundsInfo(val zqMoney: String, val useFunds: String, val freezeFunds: String, val gapFunds: String)
