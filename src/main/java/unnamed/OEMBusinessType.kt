/*
 * Builds a business type from pipe-separated text, taking its id and description from the first
 * two fields.
 */
package unnamed

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket

class OEMBusinessType(
    businessTypeStr: String,
    hkMarket: HKMarket,
) : BusinessType(hkMarket) {

    private val id: String;
    private val desc: String;

    init {
        // Fewer than two fields leaves both empty; extra fields are ignored, so "7|Buy|x" gives id
        // "7", description "Buy".
        val ss = businessTypeStr.split(Regex("\\|")).toTypedArray();
        if (ss.size >= 2) {
            id = ss[0];
            desc = ss[1];
        } else {
            id = "";
            desc = "";
        }
    }

    override var typeDesc: String = desc;
    override var typeId: String = id;

}
