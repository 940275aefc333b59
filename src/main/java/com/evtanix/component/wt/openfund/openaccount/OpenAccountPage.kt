/*
 * Collects account-opening details through a dialog that is opened from a button, which shows only
 * when `OpenFundConfig` has `isDjEnabled` set. `showDialog` picks the organization form when
 * `userClass` is 1 and the flag is on, and the person form otherwise. Each form is prefilled from
 * the shared `OpenAccountViewModel.instance()` object. While the dialog is open, spinner choices
 * are kept in fields of the page view model. On confirm, the typed text and those indexes are
 * written back to the shared object. The view model's open-fund query is requested once, when the
 * view is set up.
 */
package com.evtanix.component.wt.openfund.openaccount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtanix.component.base.mvvm.BaseMvvmPageNavi
import com.evtanix.component.base.view.HXUISpinnerView
import com.evtanix.component.wt.openfund.R
import com.evtanix.component.wt.openfund.dialogSink
import com.evtanix.component.wt.openfund.inflateView
import com.evtanix.component.wt.openfund.showMessage
import com.evtanix.component.wt.openfund.databinding.HxWtOpenfundViewKhxxDialogBinding
import com.evtanix.component.wt.openfund.databinding.HxWtOpenfundViewKhxxDialogNewBinding
import com.evtanix.component.wt.openfund.databinding.PageWtOpenfundOpenBinding
import unnamed.DialogBuilder
import unnamed.DialogClickListener
import unnamed.OpenFundConfig
import unnamed.Sink

class OpenAccountPage : BaseMvvmPageNavi<PageWtOpenfundOpenBinding, OpenAccountViewModel>() {

    override fun initView() {
        super.initView()
        getViewBinding().btnDj.apply {
            // The flag is read once here, at setup, so a later change to the config does not show
            // or hide the button until `initView` runs again.
            visibility = if (OpenFundConfig.instance().isDjEnabled) View.VISIBLE else View.GONE
            setOnClickListener { showDialog(dialogSink()) }
        }
        // Starts the open-fund query with argument 1 as soon as the view exists, before the user
        // can open any dialog.
        getViewModel().requestQueryOpenFundAction(1)

    }

    /**
     * Sets the adapter, then shows the label at `position` only when `position` is below the
     * adapter count. For example, with 3 entries and position 3, the spinner keeps its previous
     * text.
     */
    private fun bindSpinner(spinner: HXUISpinnerView, adapter: SpinnerAdapter, position: Int) {
        spinner.setAdapter(adapter)
        // The count comes from `pair.first`, but the label comes from `pair.second`, so `second`
        // must be at least as long as `first`.
        if (adapter.count > position) {
            spinner.setText(adapter.pair.second[position])
        }
    }

    private fun showDialog(dialog: Sink) {
        // Both conditions are needed. With the flag off, organization users also get the person
        // form.
        if (getViewModel().userClass == 1 && OpenFundConfig.instance().isDjEnabled) {
            showOrganizationDialog(dialog)
        } else {
            showPersonDialog(dialog)
        }
    }

    private fun showOrganizationDialog(dialog: Sink) {
        // The view is inflated with `attachToRoot` false so that the dialog, not the page root,
        // becomes its parent through `setView`.
        val view = inflateView(R.layout.hx_wt_openfund_view_khxx_dialog, getViewBinding().root, false)
        val binding = HxWtOpenfundViewKhxxDialogBinding.bind(view)
        val accountInfo = OpenAccountViewModel.instance()

        binding.foundKhFrxm.setText(accountInfo.khFrxm)
        binding.foundKhJbrxm.setText(accountInfo.khJbrxm)
        binding.foundKhJbrsj.setText(accountInfo.khJbrsj)
        binding.foundKhJbrzjhm.setText(accountInfo.khJbrzjhm)

        val adapterJbrzjlx = SpinnerAdapter(accountInfo.zjTypes)
        // Preselect the stored ID type of the agent, first entry if it is not found
        val pos = accountInfo.zjTypes.first.indexOfFirst { it == accountInfo.jbrzjlx }.takeIf { it > 0 } ?: 0
        bindSpinner(binding.foundKhJbrzjlx, adapterJbrzjlx, pos)
        // Only a user pick updates `mJbrzjlxSelectPos`. The preselected pos is never written
        // there, so confirming without a pick uses whatever that field already holds.
        binding.foundKhJbrzjlx.setOnItemClickListener { position, _, _ -> getViewModel().mJbrzjlxSelectPos = position }

        DialogBuilder.builder().apply {
            setTitle(R.string.hx_wt_openfund_kfsjj_text_kh_kfxx)
            setView(binding.root)
            setPositiveButton(R.string.hx_wt_openfund_button_positive, DialogClickListener { _, w ->
                OpenAccountViewModel.instance().apply {
                    binding.apply {
                        setKhFrxm(foundKhFrxm.text.toString())
                        setKhJbrxm(foundKhJbrxm.text.toString())
                        setKhJbrsj(foundKhJbrsj.text.toString())
                        setKhJbrzjhm(foundKhJbrzjhm.text.toString())
                        // The stored code is looked up in the page view model's `zjType` at the
                        // picked position, not in the `zjTypes` used to fill the spinner. It
                        // becomes "0" when `zjType` or its first array is null.
                        setJbrzjlx(getViewModel().zjType?.first?.get(getViewModel().mJbrzjlxSelectPos) ?: "0")
                    }

                    when {
                        // The values were saved above before this check, so they persist even when
                        // a field is empty. Only the first empty field, in this order, is
                        // reported, and the dialog stays open until all four are filled.
                        khFrxm.isEmpty() -> {
                            showMessage(R.string.hx_wt_openfund_text_frxmnote)
                        }

                        khJbrxm.isEmpty() -> {
                            showMessage(R.string.hx_wt_openfund_text_jbrxmnote)
                        }

                        khJbrsj.isEmpty() -> {
                            showMessage(R.string.hx_wt_openfund_text_jbrsjnote)
                        }

                        khJbrzjhm.isEmpty() -> {
                            showMessage(R.string.hx_wt_openfund_text_jbrzjhmnote)
                        }

                        else -> w.dismiss()
                    }
                }
            })
            // Cancel has no listener, so nothing is saved and `mJbrzjlxSelectPos` keeps its last
            // pick.
            setNegativeButton(R.string.hx_wt_openfund_button_cancel)
            // The dialog is shown through the `Sink` passed in from the button handler.
            show(dialog)
        }
    }

    private fun showPersonDialog(dialog: Sink) {
        // This form uses a different layout and binding from the organization dialog, and it is
        // filled from the same shared object.
        val view = inflateView(R.layout.hx_wt_openfund_view_khxx_dialog_new, getViewBinding().root, false)
        val binding = HxWtOpenfundViewKhxxDialogNewBinding.bind(view)
        val accountInfo = OpenAccountViewModel.instance()

        with(binding) {
            formNameEt.setText(accountInfo.formName)
            formZjAccountEt.setText(accountInfo.zjAccount)
            formCertNumberEt.setText(accountInfo.certNumber)
            formJjAccountEt.setText(accountInfo.jjAccount)
            formEmalEt.setText(accountInfo.email)
            formAddressEt.setText(accountInfo.address)
            formPostCodeEt.setText(accountInfo.postCode)
            formMobilePhoneEt.setText(accountInfo.mobile)
            formTelephoneEt.setText(accountInfo.telephone)
            formWorkPhoneEt.setText(accountInfo.workPhone)
            formHomePhoneEt.setText(accountInfo.homePhone)

            // The spinners start from the saved indexes in the shared object, while the page view
            // model indexes are left as they are until the user picks or cancels.
            bindSpinner(formCertTypeSp, SpinnerAdapter(accountInfo.zjTypes), accountInfo.selectedIndex)
            formCertTypeSp.setOnItemClickListener { position, _, _ -> getViewModel().mCertIndex = position }

            bindSpinner(formBillSortSp, SpinnerAdapter(accountInfo.billSortTypes), accountInfo.billSortIndex)
            formBillSortSp.setOnItemClickListener { position, _, _ -> getViewModel().mBillIndex = position }

            bindSpinner(formSexSp, SpinnerAdapter(accountInfo.sexTypes), accountInfo.sexIndex)
            formSexSp.setOnItemClickListener { position, _, _ -> getViewModel().mSexIndex = position }

            bindSpinner(formOpenFlagSp, SpinnerAdapter(accountInfo.openFlagTypes), accountInfo.openFlagIndex)
            formOpenFlagSp.setOnItemClickListener { position, _, _ ->
                getViewModel().mOpenFlagIndex = position
                // The fund account can only be edited when the first open flag is not selected
                formJjAccountEt.isEnabled = position != 0
                // All three properties are switched together, so the fund account field can
                // neither be typed in nor take focus when the first open flag is chosen.
                formJjAccountEt.isFocusable = position != 0
                formJjAccountEt.isFocusableInTouchMode = position != 0
            }

            DialogBuilder.builder().apply {
                setTitle(R.string.hx_wt_openfund_kfsjj_text_kh_kfxx)
                setView(binding.root)
                // The listener checks no fields and closes the dialog after saving, so every entry,
                // empty ones included, is saved as typed. The indexes come from the page view model,
                // not from the spinners.
                setPositiveButton(R.string.hx_wt_openfund_button_positive, DialogClickListener { _, w ->
                    OpenAccountViewModel.instance().apply {
                        setFormName(formNameEt.text.toString())
                        setZjAccount(formZjAccountEt.text.toString())
                        setCertNumber(formCertNumberEt.text.toString())
                        setJjAccount(formJjAccountEt.text.toString())
                        setAddress(formAddressEt.text.toString())
                        setEmail(formEmalEt.text.toString())
                        setPostCode(formPostCodeEt.text.toString())
                        setMobile(formMobilePhoneEt.text.toString())
                        setTelephone(formTelephoneEt.text.toString())
                        setWorkPhone(formWorkPhoneEt.text.toString())
                        setHomePhone(formHomePhoneEt.text.toString())
                        setCertIndex(getViewModel().mCertIndex)
                        setBillIndex(getViewModel().mBillIndex)
                        setSexIndex(getViewModel().mSexIndex)
                        setOpenFlagIndex(getViewModel().mOpenFlagIndex)
                    }
                    w.dismiss()
                })
                // Cancel copies the saved indexes back into the page view model. A later confirm
                // then cannot pick up spinner choices from a cancelled dialog. Text typed before
                // cancelling is not saved.
                setNegativeButton(R.string.hx_wt_openfund_button_cancel, DialogClickListener { _, _ ->
                    OpenAccountViewModel.instance().apply {
                        getViewModel().mCertIndex = selectedIndex
                        getViewModel().mBillIndex = billSortIndex
                        getViewModel().mSexIndex = sexIndex
                        getViewModel().mOpenFlagIndex = openFlagIndex
                    }
                })
                show(dialog)
            }
        }
    }

    /**
     * `first` holds the values that are stored and matched (see the ID type lookup above), and
     * `second` holds the labels that are shown. Both are read by the same index.
     */
    class SpinnerAdapter(val pair: Pair<Array<String>, Array<String>>) : HXUISpinnerView.Adapter {
        override fun getCount(): Int = pair.first.size

        /**
         * The label is set only when the item view is a `TextView`. Any other view stays blank.
         */
        override fun bindView(position: Int, itemView: View, parent: ViewGroup) {
            (itemView as? TextView)?.text = pair.second[position]
        }

        /**
         * Each row is inflated from `hxui_spinner_item` without being attached, and `bindView`
         * then fills it through the `TextView` cast.
         */
        override fun createView(position: Int, parent: ViewGroup, inflater: LayoutInflater): View {
            return inflater.inflate(R.layout.hxui_spinner_item, parent, false)
        }
    }

}
