/*
 * Gives typed access to the person's form: eleven text fields and four spinners, each looked up
 * once by id when bind wraps a root that was already inflated. The fields are public and final, so
 * a page reads and fills the views directly. The binding stores no form values of its own.
 */
package com.evtanix.component.wt.openfund.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.viewbinding.ViewBinding;
import com.evtanix.component.base.view.HXUISpinnerView;
import com.evtanix.component.wt.openfund.R;

/** The view binding of layout hx_wt_openfund_view_khxx_dialog_new (a person's account-opening form). */
public final class HxWtOpenfundViewKhxxDialogNewBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final EditText formNameEt;
    public final EditText formZjAccountEt;
    public final HXUISpinnerView formCertTypeSp;
    public final EditText formCertNumberEt;
    public final HXUISpinnerView formOpenFlagSp;
    public final EditText formJjAccountEt;
    public final HXUISpinnerView formSexSp;
    public final HXUISpinnerView formBillSortSp;
    public final EditText formEmalEt;
    public final EditText formAddressEt;
    public final EditText formPostCodeEt;
    public final EditText formMobilePhoneEt;
    public final EditText formTelephoneEt;
    public final EditText formWorkPhoneEt;
    public final EditText formHomePhoneEt;

    /**
     * Each lookup searches the whole tree under the root and takes the first view with that id.
     */
    private HxWtOpenfundViewKhxxDialogNewBinding(View root) {
        // The cast throws ClassCastException when the root is not a ViewGroup.
        rootView = (ViewGroup) root;
        // An id missing from the layout leaves its field null, and the first use of that field
        // then throws NullPointerException.
        formNameEt = root.findViewById(R.id.form_name_et);
        formZjAccountEt = root.findViewById(R.id.form_zj_account_et);
        formCertTypeSp = root.findViewById(R.id.form_cert_type_sp);
        formCertNumberEt = root.findViewById(R.id.form_cert_number_et);
        formOpenFlagSp = root.findViewById(R.id.form_open_flag_sp);
        formJjAccountEt = root.findViewById(R.id.form_jj_account_et);
        formSexSp = root.findViewById(R.id.form_sex_sp);
        formBillSortSp = root.findViewById(R.id.form_bill_sort_sp);
        formEmalEt = root.findViewById(R.id.form_emal_et);
        formAddressEt = root.findViewById(R.id.form_address_et);
        formPostCodeEt = root.findViewById(R.id.form_post_code_et);
        formMobilePhoneEt = root.findViewById(R.id.form_mobile_phone_et);
        formTelephoneEt = root.findViewById(R.id.form_telephone_et);
        formWorkPhoneEt = root.findViewById(R.id.form_work_phone_et);
        formHomePhoneEt = root.findViewById(R.id.form_home_phone_et);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * Each call builds a new binding and repeats all fifteen lookups, so a caller keeps the
     * instance instead of binding again.
     */
    public static HxWtOpenfundViewKhxxDialogNewBinding bind(View root) {
        return new HxWtOpenfundViewKhxxDialogNewBinding(root);
    }
}
