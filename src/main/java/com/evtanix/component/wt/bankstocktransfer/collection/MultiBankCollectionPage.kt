/*
 * Runs the fund-collection page. The view model's account rows fill a list adapter, two totals
 * fill labels, and dialog info from the model opens either a confirmation dialog or a tip followed
 * by a refresh. The fund password gates the request, is sent only after confirmation, and is
 * cleared after sending and on every pause. Collection info is requested again on each resume.
 */
package com.evtanix.component.wt.bankstocktransfer.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.evtanix.component.base.mvvm.BaseMvvmPage
import com.evtanix.component.wt.bankstocktransfer.R
import com.evtanix.component.wt.bankstocktransfer.createDialogQueue
import com.evtanix.component.wt.bankstocktransfer.databinding.HxWtBankstocktransferCollectionItemBinding
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferCollectionBinding
import unnamed.DialogBuilder2
import unnamed.DialogFactory

/**
 * 资金归集 (frame 2905), written for the first commit's MultiBankCollectionViewModel and its layout's bindings:
 * the fund accounts with what each can move (2905/20010; the main one, first, marked) and their total; 一键归集
 * asks what a collection moves (20012, asked back with 3046) and, once confirmed, collects with the fund
 * password (20011).
 */
internal class MultiBankCollectionPage :
    BaseMvvmPage<PageWtBankstocktransferCollectionBinding, MultiBankCollectionViewModel>() {

    private val adapter = AccountAdapter()

    override fun onInitialize() {
        super.onInitialize()
        viewBinding.lvAccount.adapter = adapter
        viewBinding.btnOneKeyCollection.setOnClickListener {
            // An empty password only queues a tip on the page's lifecycle-bound dialog queue, and
            // no request is made.
            if (viewBinding.etFundsPwd.text.isNullOrEmpty()) {
                DialogFactory.createTipDialog(context(), context().getString(R.string.hx_wt_bankstocktransfer_error_tip_4), null)
                    ?.showInQueue(createDialogQueue(this))
            } else {
                viewModel.requestCollectionConfirm()
            }
        }
        // A null value empties the list instead of keeping the old rows.
        viewModel.dataValues.observe(this) { adapter.rows = it ?: emptyArray() }
        viewModel.totalPrices.observe(this) { viewBinding.tvTotalValue.text = it }
        viewModel.totalAccount.observe(this) {
            // The account count is formatted into the total label's string resource.
            viewBinding.tvTotalText.text = context().getString(R.string.hx_wt_bankstocktransfer_collection_total, it)
        }
        viewModel.mDialogInfo.observe(this) { info ->
            if (info.id == 3046) {
                // Id 3046 needs confirmation. The positive button sends the password as typed at
                // that moment and then clears the field. No action is attached to the negative
                // button.
                DialogBuilder2.createSimpleBuilder()
                    .setTitle(info.title)
                    .setMessage(info.content)
                    .setCancelable(true)
                    .setPositiveButton(context().getString(R.string.hx_wt_bankstocktransfer_button_positive)) { _, _ ->
                        viewModel.requestOneKeyCollection(viewBinding.etFundsPwd.text.toString())
                        viewBinding.etFundsPwd.setText("")
                    }
                    .setNegativeButton(context().getString(R.string.hx_wt_bankstocktransfer_button_negative))
                    .build(context())
                    .show()
            } else {
                DialogFactory.createTipDialog(context(), info.content, null)?.show()
                // Any other dialog info is shown as a tip, and the collection info is then
                // requested again.
                viewModel.requestCollectionInfo()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the page, so the figures are fetched again after the page has
        // been left.
        viewModel.requestCollectionInfo()
    }

    override fun onPause() {
        super.onPause()
        // The typed password never outlives the page's time in the foreground.
        viewBinding.etFundsPwd.setText("")
    }

    /** The fund accounts: account, money and currency a row. */
    private class AccountAdapter : BaseAdapter() {
        /**
         * Setting the rows redraws the list. Each row must hold at least two entries.
         */
        var rows: Array<Array<String>> = emptyArray()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getCount(): Int = rows.size

        override fun getItem(position: Int): Any = rows[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row keeps its binding in the root view's tag, so only new rows are
            // inflated.
            val item = (convertView?.tag as? HxWtBankstocktransferCollectionItemBinding)
                ?: HxWtBankstocktransferCollectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .also { it.root.tag = it }
            // Only the first row shows the main-account mark. INVISIBLE keeps the mark's space, so
            // rows stay aligned.
            item.ivMainAccount.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
            // Index 0 is shown as the account and index 1 as the amount. Any later entries are not
            // displayed.
            item.tvAccount.text = rows[position][0]
            item.tvKzzjValue.text = rows[position][1]
            return item.root
        }
    }
}
