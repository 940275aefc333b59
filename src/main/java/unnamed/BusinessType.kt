/*
 * Holds one market's business type as a mutable id and description: name and getDisplayName both
 * read the description, getCode reads the id.
 */
package unnamed

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket

/**
 * A business type of the behaviour declaration (业务类型) of one market: its id, sent as the
 * declaration's type, and its description, shown and matched by name.
 */
open class BusinessType(val market: HKMarket) {

    open var typeDesc: String = ""
    open var typeId: String = ""

    /** The name the page shows and the declaration matches the server's list by. */
    val name: String
        get() = typeDesc

    fun getCode(): String = typeId

    fun getDisplayName(): String = typeDesc

    /** Takes the type from an info row's business category (its name). */
    fun setBusinessType(hkBusinessType: String) {
        // Sets only the description, leaving typeId as it was, so isEmpty still reports true until
        // an id is set.
        typeDesc = hkBusinessType
    }

    companion object {
        /**
         * One shared instance: assigning its typeId or typeDesc changes it for every holder.
         */
        @JvmField
        val empty = BusinessType(HKMarket.UNDEFINE)

        @JvmStatic
        fun isEmpty(businessType: BusinessType?): Boolean = businessType == null || businessType.typeId.isEmpty()
    }
}
