/*
 * Every handler has an empty default body, so a page overrides only the names it uses, and any
 * reply kind it leaves alone is dropped without effect.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct

/**
 * Takes a server reply by its kind (see processStruct). Each kind has the names the pages use;
 * a page overrides the one it likes, the others stay empty.
 */
interface StuffStructListener {
    /**
     * Text replies can come through any of these four names, all of them empty unless overridden.
     */
    fun onText(struct: StuffTextStruct) {}
    fun handleTextStruct(struct: StuffTextStruct) {}
    fun onTextStruct(struct: StuffTextStruct) {}
    fun onReceiveText(struct: StuffTextStruct) {}

    fun onCtrl(struct: StuffCtrlStruct) {}
    fun handleCtrlStruct(struct: StuffCtrlStruct) {}
    fun onCtrlStruct(struct: StuffCtrlStruct) {}

    fun onTable(struct: StuffTableStruct) {}
    fun onTableStruct(struct: StuffTableStruct) {}
    fun onReceiveTable(struct: StuffTableStruct) {}
}
