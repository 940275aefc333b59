/*
 * Adapts a dialog click to CommonAppropriateTask.dispatchTertiaryClick, handing it the flag, task,
 * controller, page and state captured at construction together with the clicked view and dialog.
 */
package unnamed

import android.view.View
import com.evtanix.component.wt.appropriate.tasks.CommonAppropriateTask
import com.evtanix.lib.uiframework.uicontroller.HXPage
import kotlin.jvm.internal.Ref

class TaskViewHandler(
    val flag: Ref.BooleanRef,
    val task: CommonAppropriateTask,
    val controller: TaskController,
    val page: HXPage,
    val state: TaskState
): DialogClickListener {
    /**
     * v may be null and is passed on unchanged.
     */
    override fun handleView(v: View?, dialog: Dialog2) {
        CommonAppropriateTask.dispatchTertiaryClick(
            flag,
            task,
            controller,
            page,
            state,
            v,
            dialog
        )
    }

}
