/*
 * Binds the views of the page_wt_exchangefund_conversion layout to typed, non-null fields. Both
 * inflate overloads end in bind, which looks up 18 child views in a fixed order. The first id not
 * found stops the lookups and throws NullPointerException with that id's resource name. When every
 * lookup succeeds, bind hands all the views and the root, cast to HXUIConstraintLayout, to the
 * private constructor.
 */
package com.evtanix.component.wt.exchangefund.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.exchangefund.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIAutoCompleteTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtExchangefundConversionBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIButton btnFundConversion;

  @NonNull
  public final HXUIEditText etConversionMount;

  @NonNull
  public final HXUIEditText etTransferIn;

  @NonNull
  public final HXUIEditText etTransferOut;

  /**
   * A ConstraintLayout Guideline is an invisible anchor that other views constrain to. It is bound
   * with the other views, so a layout without it fails bind.
   */
  @NonNull
  public final Guideline glLeftMargin;

  @NonNull
  public final Guideline glRightMargin;

  /**
   * Bound like any other child; its type comes from the base query package, and the cast fails if
   * the id resolves to another view class.
   */
  @NonNull
  public final HXBaseQueryView queryView;

  @NonNull
  public final HXUIView topSpace;

  @NonNull
  public final HXUITextView tvAvailabelMount;

  @NonNull
  public final HXUITextView tvAvailabelMountLabel;

  @NonNull
  public final HXUITextView tvConversionMountLabel;

  /**
   * Both fund-name fields are HXUIAutoCompleteTextView, unlike the plain HXUITextView labels. Code
   * that fills them needs the autocomplete type, and bind checks that through the cast.
   */
  @NonNull
  public final HXUIAutoCompleteTextView tvTransferInFundName;

  @NonNull
  public final HXUITextView tvTransferInLabel;

  @NonNull
  public final HXUIAutoCompleteTextView tvTransferOutFundName;

  @NonNull
  public final HXUITextView tvTransferOutLabel;

  @NonNull
  public final HXUIView vDivider1;

  @NonNull
  public final HXUIView vDivider2;

  @NonNull
  public final HXUIView vDivider3;

  /**
   * Private, and reached only from bind after all 18 lookups succeed, so no field is ever null.
   */
  private PageWtExchangefundConversionBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIButton btnFundConversion, @NonNull HXUIEditText etConversionMount,
      @NonNull HXUIEditText etTransferIn, @NonNull HXUIEditText etTransferOut,
      @NonNull Guideline glLeftMargin, @NonNull Guideline glRightMargin,
      @NonNull HXBaseQueryView queryView, @NonNull HXUIView topSpace,
      @NonNull HXUITextView tvAvailabelMount, @NonNull HXUITextView tvAvailabelMountLabel,
      @NonNull HXUITextView tvConversionMountLabel,
      @NonNull HXUIAutoCompleteTextView tvTransferInFundName, @NonNull HXUITextView tvTransferInLabel,
      @NonNull HXUIAutoCompleteTextView tvTransferOutFundName,
      @NonNull HXUITextView tvTransferOutLabel, @NonNull HXUIView vDivider1,
      @NonNull HXUIView vDivider2, @NonNull HXUIView vDivider3) {
    this.rootView = rootView;
    this.btnFundConversion = btnFundConversion;
    this.etConversionMount = etConversionMount;
    this.etTransferIn = etTransferIn;
    this.etTransferOut = etTransferOut;
    this.glLeftMargin = glLeftMargin;
    this.glRightMargin = glRightMargin;
    this.queryView = queryView;
    this.topSpace = topSpace;
    this.tvAvailabelMount = tvAvailabelMount;
    this.tvAvailabelMountLabel = tvAvailabelMountLabel;
    this.tvConversionMountLabel = tvConversionMountLabel;
    this.tvTransferInFundName = tvTransferInFundName;
    this.tvTransferInLabel = tvTransferInLabel;
    this.tvTransferOutFundName = tvTransferOutFundName;
    this.tvTransferOutLabel = tvTransferOutLabel;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
    this.vDivider3 = vDivider3;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null and attachToParent is false, so the root is returned unattached. Its
   * layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static PageWtExchangefundConversionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtExchangefundConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that attaching happens through addView below. The parent still supplies
    // the LayoutParams type. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.page_wt_exchangefund_conversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order through findViewById on rootView and its descendants. The id
   * variable tracks the current lookup so the failure path can report it.
   */
  @NonNull
  public static PageWtExchangefundConversionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break leaves the labeled block and falls through to the throw. Example: if query_view is
    // missing, the six earlier lookups succeed, id equals R.id.query_view, and the exception names
    // it.
    missingId: {
      id = R.id.btn_fund_conversion;
      HXUIButton btnFundConversion = (HXUIButton) rootView.findViewById(id);
      if (btnFundConversion == null) {
        break missingId;
      }

      id = R.id.et_conversion_mount;
      HXUIEditText etConversionMount = (HXUIEditText) rootView.findViewById(id);
      if (etConversionMount == null) {
        break missingId;
      }

      id = R.id.et_transfer_in;
      HXUIEditText etTransferIn = (HXUIEditText) rootView.findViewById(id);
      if (etTransferIn == null) {
        break missingId;
      }

      id = R.id.et_transfer_out;
      HXUIEditText etTransferOut = (HXUIEditText) rootView.findViewById(id);
      if (etTransferOut == null) {
        break missingId;
      }

      // Both guideline lookups must succeed; neither one is optional.
      id = R.id.gl_left_margin;
      Guideline glLeftMargin = (Guideline) rootView.findViewById(id);
      if (glLeftMargin == null) {
        break missingId;
      }

      id = R.id.gl_right_margin;
      Guideline glRightMargin = (Guideline) rootView.findViewById(id);
      if (glRightMargin == null) {
        break missingId;
      }

      // A view registered under query_view but of another class throws ClassCastException here,
      // not the missing-view error.
      id = R.id.query_view;
      HXBaseQueryView queryView = (HXBaseQueryView) rootView.findViewById(id);
      if (queryView == null) {
        break missingId;
      }

      id = R.id.top_space;
      HXUIView topSpace = (HXUIView) rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_availabel_mount;
      HXUITextView tvAvailabelMount = (HXUITextView) rootView.findViewById(id);
      if (tvAvailabelMount == null) {
        break missingId;
      }

      id = R.id.tv_availabel_mount_label;
      HXUITextView tvAvailabelMountLabel = (HXUITextView) rootView.findViewById(id);
      if (tvAvailabelMountLabel == null) {
        break missingId;
      }

      id = R.id.tv_conversion_mount_label;
      HXUITextView tvConversionMountLabel = (HXUITextView) rootView.findViewById(id);
      if (tvConversionMountLabel == null) {
        break missingId;
      }

      // The transfer-in and transfer-out pairs are looked up name first, then label, matching the
      // field order.
      id = R.id.tv_transfer_in_fund_name;
      HXUIAutoCompleteTextView tvTransferInFundName = (HXUIAutoCompleteTextView) rootView.findViewById(id);
      if (tvTransferInFundName == null) {
        break missingId;
      }

      id = R.id.tv_transfer_in_label;
      HXUITextView tvTransferInLabel = (HXUITextView) rootView.findViewById(id);
      if (tvTransferInLabel == null) {
        break missingId;
      }

      id = R.id.tv_transfer_out_fund_name;
      HXUIAutoCompleteTextView tvTransferOutFundName = (HXUIAutoCompleteTextView) rootView.findViewById(id);
      if (tvTransferOutFundName == null) {
        break missingId;
      }

      id = R.id.tv_transfer_out_label;
      HXUITextView tvTransferOutLabel = (HXUITextView) rootView.findViewById(id);
      if (tvTransferOutLabel == null) {
        break missingId;
      }

      id = R.id.v_divider_1;
      HXUIView vDivider1 = (HXUIView) rootView.findViewById(id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      HXUIView vDivider2 = (HXUIView) rootView.findViewById(id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.v_divider_3;
      HXUIView vDivider3 = (HXUIView) rootView.findViewById(id);
      if (vDivider3 == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null views. The root cast runs last, so a wrong
      // root type fails only after every child id is present.
      return new PageWtExchangefundConversionBinding((HXUIConstraintLayout) rootView, btnFundConversion,
          etConversionMount, etTransferIn, etTransferOut, glLeftMargin, glRightMargin, queryView,
          topSpace, tvAvailabelMount, tvAvailabelMountLabel, tvConversionMountLabel,
          tvTransferInFundName, tvTransferInLabel, tvTransferOutFundName, tvTransferOutLabel,
          vDivider1, vDivider2, vDivider3);
    }
    // The id is turned into its package:type/entry resource name so the error names the layout
    // entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
