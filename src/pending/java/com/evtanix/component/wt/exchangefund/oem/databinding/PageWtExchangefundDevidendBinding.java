/*
 * Wraps the page_wt_exchangefund_devidend layout in a holder with one typed, final field per
 * expected child view. Either inflate method builds the view tree and passes its root to bind.
 * bind looks up each child by id in a fixed order and hands them all to the private constructor,
 * so every binding it returns has every field filled. The first id that can't be found ends the
 * lookups with an exception, and no partial binding is returned. getRoot gives back the same top
 * view that bind was given, which must be an HXUIConstraintLayout.
 */
package com.evtanix.component.wt.exchangefund.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.exchangefund.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

/**
 * page_wt_exchangefund_devidend.xml
 */
public final class PageWtExchangefundDevidendBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and reached only through getRoot; it is the very View
   * object bind received, cast to this type.
   */
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIButton btnConfirm;

  @NonNull
  public final HXUIView cnFundDivider1;

  @NonNull
  public final HXUIView cnFundDivider2;

  @NonNull
  public final HXUIView cnFundDivider3;

  @NonNull
  public final HXUIView cnFundDivider4;

  @NonNull
  public final Guideline glLeftMargin;

  @NonNull
  public final Guideline glRightMargin;

  @NonNull
  public final HXUIView topSpace;

  @NonNull
  public final HXUITextView tvCurrentModeLabel;

  @NonNull
  public final HXUITextView tvCurrentModeValue;

  @NonNull
  public final HXUITextView tvDividendMode;

  @NonNull
  public final HXUITextView tvDividendModeLabel;

  @NonNull
  public final HXUITextView tvFundCodeLabel;

  @NonNull
  public final HXUITextView tvFundCodeValue;

  @NonNull
  public final HXUITextView tvFundName;

  @NonNull
  public final HXUITextView tvFundNameLabel;

  @NonNull
  public final HXUITextView tvRiskLevel;

  @NonNull
  public final HXUITextView tvRiskLevelLabel;

  /**
   * Only bind calls this, and only after all eighteen lookups have succeeded, so none of these
   * arguments is null.
   */
  private PageWtExchangefundDevidendBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIButton btnConfirm, @NonNull HXUIView cnFundDivider1,
      @NonNull HXUIView cnFundDivider2, @NonNull HXUIView cnFundDivider3,
      @NonNull HXUIView cnFundDivider4, @NonNull Guideline glLeftMargin,
      @NonNull Guideline glRightMargin, @NonNull HXUIView topSpace,
      @NonNull HXUITextView tvCurrentModeLabel, @NonNull HXUITextView tvCurrentModeValue,
      @NonNull HXUITextView tvDividendMode, @NonNull HXUITextView tvDividendModeLabel,
      @NonNull HXUITextView tvFundCodeLabel, @NonNull HXUITextView tvFundCodeValue,
      @NonNull HXUITextView tvFundName, @NonNull HXUITextView tvFundNameLabel,
      @NonNull HXUITextView tvRiskLevel, @NonNull HXUITextView tvRiskLevelLabel) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cnFundDivider1 = cnFundDivider1;
    this.cnFundDivider2 = cnFundDivider2;
    this.cnFundDivider3 = cnFundDivider3;
    this.cnFundDivider4 = cnFundDivider4;
    this.glLeftMargin = glLeftMargin;
    this.glRightMargin = glRightMargin;
    this.topSpace = topSpace;
    this.tvCurrentModeLabel = tvCurrentModeLabel;
    this.tvCurrentModeValue = tvCurrentModeValue;
    this.tvDividendMode = tvDividendMode;
    this.tvDividendModeLabel = tvDividendModeLabel;
    this.tvFundCodeLabel = tvFundCodeLabel;
    this.tvFundCodeValue = tvFundCodeValue;
    this.tvFundName = tvFundName;
    this.tvFundNameLabel = tvFundNameLabel;
    this.tvRiskLevel = tvRiskLevel;
    this.tvRiskLevelLabel = tvRiskLevelLabel;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent, and the caller has to attach it
   * to a container itself.
   */
  @NonNull
  public static PageWtExchangefundDevidendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtExchangefundDevidendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater.inflate returns the parent
    // rather than the new view when it attaches; passing the parent still builds the root's layout
    // params for that parent type. addView then attaches the same view, and bind receives the
    // page's own root.
    View root = inflater.inflate(R.layout.page_wt_exchangefund_devidend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the subtree under rootView, so the views may sit at any depth. Each
   * assignment also checks the found view's type, so a view with the right id but another class
   * throws ClassCastException rather than the missing-view error below.
   */
  @NonNull
  public static PageWtExchangefundDevidendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block gives every lookup the same exit: a break skips the constructor call and
    // falls through to the error code, with id still holding the view that failed. For example, if
    // btn_confirm is found but cn_fund_divider_1 is not, id equals R.id.cn_fund_divider_1 when
    // control leaves the block.
    missingId: {
      id = R.id.btn_confirm;
      HXUIButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cn_fund_divider_1;
      HXUIView cnFundDivider1 = rootView.findViewById(id);
      if (cnFundDivider1 == null) {
        break missingId;
      }

      id = R.id.cn_fund_divider_2;
      HXUIView cnFundDivider2 = rootView.findViewById(id);
      if (cnFundDivider2 == null) {
        break missingId;
      }

      id = R.id.cn_fund_divider_3;
      HXUIView cnFundDivider3 = rootView.findViewById(id);
      if (cnFundDivider3 == null) {
        break missingId;
      }

      id = R.id.cn_fund_divider_4;
      HXUIView cnFundDivider4 = rootView.findViewById(id);
      if (cnFundDivider4 == null) {
        break missingId;
      }

      id = R.id.gl_left_margin;
      Guideline glLeftMargin = rootView.findViewById(id);
      if (glLeftMargin == null) {
        break missingId;
      }

      id = R.id.gl_right_margin;
      Guideline glRightMargin = rootView.findViewById(id);
      if (glRightMargin == null) {
        break missingId;
      }

      id = R.id.top_space;
      HXUIView topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_current_mode_label;
      HXUITextView tvCurrentModeLabel = rootView.findViewById(id);
      if (tvCurrentModeLabel == null) {
        break missingId;
      }

      id = R.id.tv_current_mode_value;
      HXUITextView tvCurrentModeValue = rootView.findViewById(id);
      if (tvCurrentModeValue == null) {
        break missingId;
      }

      id = R.id.tv_dividend_mode;
      HXUITextView tvDividendMode = rootView.findViewById(id);
      if (tvDividendMode == null) {
        break missingId;
      }

      id = R.id.tv_dividend_mode_label;
      HXUITextView tvDividendModeLabel = rootView.findViewById(id);
      if (tvDividendModeLabel == null) {
        break missingId;
      }

      id = R.id.tv_fund_code_label;
      HXUITextView tvFundCodeLabel = rootView.findViewById(id);
      if (tvFundCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_fund_code_value;
      HXUITextView tvFundCodeValue = rootView.findViewById(id);
      if (tvFundCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_fund_name;
      HXUITextView tvFundName = rootView.findViewById(id);
      if (tvFundName == null) {
        break missingId;
      }

      id = R.id.tv_fund_name_label;
      HXUITextView tvFundNameLabel = rootView.findViewById(id);
      if (tvFundNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_risk_level;
      HXUITextView tvRiskLevel = rootView.findViewById(id);
      if (tvRiskLevel == null) {
        break missingId;
      }

      id = R.id.tv_risk_level_label;
      HXUITextView tvRiskLevelLabel = rootView.findViewById(id);
      if (tvRiskLevelLabel == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast throws ClassCastException if
      // the root of the tree is not an HXUIConstraintLayout.
      return new PageWtExchangefundDevidendBinding((HXUIConstraintLayout) rootView, btnConfirm,
          cnFundDivider1, cnFundDivider2, cnFundDivider3, cnFundDivider4, glLeftMargin,
          glRightMargin, topSpace, tvCurrentModeLabel, tvCurrentModeValue, tvDividendMode,
          tvDividendModeLabel, tvFundCodeLabel, tvFundCodeValue, tvFundName, tvFundNameLabel,
          tvRiskLevel, tvRiskLevelLabel);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the layout id that is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing view in lookup order is the only one reported, even if later ones are also
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
