/*
 * One handler per reply kind (resource, text, table, ctrl), each empty by default, so an
 * implementer overrides only the kinds its request can get and the rest are ignored.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct

/** Handles each kind of reply a view model's request gets. */
interface StuffStructProcessor {
    fun handleResource(struct: StuffResourceStruct) {}
    fun handleText(struct: StuffTextStruct) {}
    fun handleTable(struct: StuffTableStruct) {}
    fun handleCtrl(struct: StuffCtrlStruct) {}
}
