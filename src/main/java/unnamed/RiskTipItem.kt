package unnamed

/** The risk tip shown after the purchase list's rows. */
class RiskTipItem(val text: String) : ListItem
