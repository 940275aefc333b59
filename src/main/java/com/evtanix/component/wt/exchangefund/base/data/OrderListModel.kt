package com.evtanix.component.wt.exchangefund.base.data

/**
 * One exchange-fund order as the order lists (2633/20619, 20622) give it: the fund, the time, the
 * ordered and dealt price and quantity, the business (认购, 申购, 赎回...) and the status. The
 * withdrawal view model reads the same values by short names (F, G code and name, B price, C
 * quantity, t business, I whether it names a business, H and J whether it is an SZ REITs fund).
 */
class OrderListModel(
    val code: String,
    val name: String,
    val time: String,
    val entrustPrice: String,
    val dealPrice: String,
    val entrustVolume: String,
    val dealVolume: String,
    val business: String,
    val status: String,
    val color: Int = -1,
) {
    private val szReits: Boolean get() = code.startsWith("18")

    fun F(): String = code
    fun G(): String = name
    fun B(): String = entrustPrice
    fun C(): String = entrustVolume
    fun t(): String = business
    fun I(): Boolean = business.isNotEmpty()
    fun H(): Boolean = szReits
    fun J(): Boolean = szReits
}
