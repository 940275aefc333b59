/*
 * Binds the dividend page's layout. inflate builds the view tree with no parent and hands the root
 * to bind. bind looks up the name and code values, two labelled rows with their separator lines,
 * the risk texts, a further value text and the confirm button. The root is kept as a ViewGroup for
 * getRoot.
 */
package com.evtanix.component.wt.openfund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.openfund.R;

/** The view binding of layout page_wt_openfund_dividend (DividendPage). */
public final class PageWtOpenfundDividendBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final TextView fundNameValue;
    public final TextView fundCodeValue;
    public final TextView fundFhDqszText;
    public final TextView fundFhDqszValue;
    public final View line3;
    public final TextView fundSffsText;
    public final TextView fundSffsValue;
    public final View line4;
    public final TextView fundRisk;
    public final TextView fundRiskLevel;
    public final TextView fundFhszValue;
    public final Button btnConfirm;

    private PageWtOpenfundDividendBinding(View root) {
        // The cast throws ClassCastException when the root is not a ViewGroup.
        rootView = (ViewGroup) root;
        // A missing id leaves its field null, so the layout must contain all twelve ids.
        fundNameValue = root.findViewById(R.id.fund_name_value);
        fundCodeValue = root.findViewById(R.id.fund_code_value);
        fundFhDqszText = root.findViewById(R.id.fund_fh_dqsz_text);
        fundFhDqszValue = root.findViewById(R.id.fund_fh_dqsz_value);
        line3 = root.findViewById(R.id.line3);
        fundSffsText = root.findViewById(R.id.fund_sffs_text);
        fundSffsValue = root.findViewById(R.id.fund_sffs_value);
        line4 = root.findViewById(R.id.line4);
        fundRisk = root.findViewById(R.id.fund_risk);
        fundRiskLevel = root.findViewById(R.id.fund_risk_level);
        fundFhszValue = root.findViewById(R.id.fund_fhsz_value);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static PageWtOpenfundDividendBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root element's layout_ attributes have nothing to resolve
        // against and are dropped until the root is added somewhere.
        return bind(inflater.inflate(R.layout.page_wt_openfund_dividend, null, false));
    }

    /**
     * bind also accepts a root inflated elsewhere, as long as it has these ids.
     */
    public static PageWtOpenfundDividendBinding bind(View root) {
        return new PageWtOpenfundDividendBinding(root);
    }
}
