/*
 * createTipDialog builds a Dialog2 from a simple builder with the notice title, the content and an
 * OK positive button tied to listener. It wraps the result in a TipDialog so it can wait in a
 * queue, and passes content and listener on unchanged, nulls included.
 */
package unnamed

import android.content.Context
import com.evtanix.plat.android.ChenghaoSecurity.R

/** Builds the tips the pages show: a notice with the content and one OK button. */
object TipDialogHelper {
    @JvmStatic
    fun createTipDialog(context: Context, content: CharSequence?, listener: DialogClickListener?): TipDialog =
        TipDialog(
            DialogBuilder2.createSimpleBuilder()
                .setTitle(context.getString(R.string.notice))
                .setContent(content)
                .setPositiveButton(context.getString(R.string.button_ok), listener)
                .build(context)
        )
}
