/*
 * Adds a list body to the dialog builder: it takes the items as a list, or as a string array
 * resource when the list is null, swaps in a RecyclerView layout, and registers a view listener.
 * In that listener, onViewCreated builds the ListDialogAdapter and keeps it in a field, and
 * onButtonsCreated reads that field later. So onViewCreated must run before onButtonsCreated. A
 * positive click runs the builder's own listener, then the adapter's handler, then dismisses the
 * dialog when auto-dismiss is on.
 */
package unnamed

import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.dialogmanager.R
import com.evtanix.android.dialogmanager.support.actions.WitchButton
import com.evtanix.android.dialogmanager.support.list.ListDialogAdapter

/**
 * 添加 列表 内容
 * @param items 单条内容
 * @param res 选用多条内容
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun SimpleDialogBuilder.addListItems(
    items: List<CharSequence>? = null,
    @ArrayRes res: Int? = null,
    initialSelection: Int = -1,
    @ColorRes checkedColorRes: Int = -1,
    waitForPositiveButton: Boolean = true,
    allowEmptySelection: Boolean = false,
    selection: ItemSelection? = null,
    textGravity: Int? = null
): SimpleDialogBuilder {
    requireResourceOrValue("listItems", items, res)
    contentLayout(R.layout.hx_style_simple_dialog_stub_recyclerview)

    viewListener(object : DialogViewListener {
        // Late-initialised in onViewCreated; reading it in onButtonsCreated before then throws
        // UninitializedPropertyAccessException.
        lateinit var adapter: ListDialogAdapter

        override fun onViewCreated(view: View, dialog: Dialog2) {
            // A non-null items list wins over res; if both are null, res!! throws.
            val actualItems = items ?: view.context.resources.getStringArray(res!!).toList()
            adapter = ListDialogAdapter(
                dialog,
                actualItems,
                initialSelection,
                checkedColorRes,
                waitForPositiveButton,
                allowEmptySelection,
                selection
            )
            adapter.setTextGravity(textGravity)

            val rv = view.findViewById<RecyclerView>(R.id.rv_content)
            rv.layoutManager = LinearLayoutManager(view.context)
            rv.adapter = adapter
        }

        override fun onButtonsCreated(view: View, dialog: Dialog2) {
            // Without a positive button the listener returns early, leaving no enable rule or
            // click wiring.
            val btnPositive =
                SimpleDialogBuilder.getActionButton(dialog, WitchButton.POSITIVE) ?: return
            // Unless empty selection is allowed, the button starts enabled only for an in-range
            // initialSelection: with 3 items, -1 and 3 disable it and 2 enables it.
            btnPositive.isEnabled = if (allowEmptySelection) {
                true
            } else {
                initialSelection > -1 && initialSelection < adapter.getItems().size
            }

            // This replaces the click listener, so the listener kept in the tag's ButtonHolder is
            // called here by hand, before the adapter is told.
            btnPositive.setOnClickListener {
                if (btnPositive.tag is SimpleDialogBuilder.ButtonHolder) {
                    val holder = btnPositive.tag as SimpleDialogBuilder.ButtonHolder
                    holder.clickListener?.onClick(view, dialog)
                }
                adapter.positiveButtonClicked()
                if (dialog.isAutoDismiss()) {
                    dialog.dismiss()
                }
            }
        }

        override fun onRootViewCreated(rootView: View, dialog: Dialog2) {
        }
    })
    return this
}
