/*
 * Binds the page_wt_exchangefund_conversion layout to typed references: a button, three edit
 * fields, two auto-complete fund-name fields, a query view, labels, two guidelines and dividers.
 * inflate creates the layout and passes its root to bind. bind resolves the 18 required ids in a
 * fixed order and builds the binding only when every one is present; otherwise it throws
 * NullPointerException with the resource name of the first absent id. Fields are final and the
 * constructor is private, so every instance holds all of its views non-null.
 */
package com.evtanix.component.wt.exchangefund.databinding;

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

/****
 * page_wt_exchangefund_conversion.xml的视图绑定实现文件
 */
public final class PageWtExchangefundConversionBinding implements ViewBinding {
  /**
   * The layout root. bind casts its argument to HXUIConstraintLayout, so a layout whose top
   * element is any other type makes bind throw ClassCastException.
   */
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
   * Guidelines are invisible positioning lines that other views in the layout constrain to. Moving
   * one at runtime shifts every view attached to it.
   */
  @NonNull
  public final Guideline glLeftMargin;

  /**
   * Right-hand counterpart of glLeftMargin. Views constrained to it move when its position
   * changes.
   */
  @NonNull
  public final Guideline glRightMargin;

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
   * Private, so the only caller is bind, after every lookup has returned a non-null view.
   */
  private PageWtExchangefundConversionBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIButton btnFundConversion, @NonNull HXUIEditText etConversionMount,
      @NonNull HXUIEditText etTransferIn, @NonNull HXUIEditText etTransferOut,
      @NonNull Guideline glLeftMargin, @NonNull Guideline glRightMargin,
      @NonNull HXBaseQueryView queryView, @NonNull HXUIView topSpace,
      @NonNull HXUITextView tvAvailabelMount, @NonNull HXUITextView tvAvailabelMountLabel,
      @NonNull HXUITextView tvConversionMountLabel,
      @NonNull HXUIAutoCompleteTextView tvTransferInFundName,
      @NonNull HXUITextView tvTransferInLabel,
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

  /**
   * Returned as HXUIConstraintLayout rather than View, so no cast is needed to use
   * constraint-layout methods on the root.
   */
  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not applied until the caller
   * adds the view to a container.
   */
  @NonNull
  public static PageWtExchangefundConversionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtExchangefundConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here. The parent, if any, only provides layout params, and the
    // returned view is the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.page_wt_exchangefund_conversion, parent, false);
    // Attaching is done manually. With attachToParent true and a null parent, addView throws
    // NullPointerException, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view that is already inflated. findViewById searches rootView and all its
   * descendants, and no new views are created.
   */
  @NonNull
  public static PageWtExchangefundConversionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is assigned before its view is looked up. A break out of this labeled block
    // therefore leaves id naming the first missing view, which the code after the block reports.
    // If query_view were the first view absent, id would equal R.id.query_view there.
    missingId: {
      id = R.id.btn_fund_conversion;
      HXUIButton btnFundConversion = rootView.findViewById(id);
      if (btnFundConversion == null) {
        break missingId;
      }

      id = R.id.et_conversion_mount;
      HXUIEditText etConversionMount = rootView.findViewById(id);
      if (etConversionMount == null) {
        break missingId;
      }

      id = R.id.et_transfer_in;
      HXUIEditText etTransferIn = rootView.findViewById(id);
      if (etTransferIn == null) {
        break missingId;
      }

      id = R.id.et_transfer_out;
      HXUIEditText etTransferOut = rootView.findViewById(id);
      if (etTransferOut == null) {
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

      id = R.id.query_view;
      HXBaseQueryView queryView = rootView.findViewById(id);
      if (queryView == null) {
        break missingId;
      }

      id = R.id.top_space;
      HXUIView topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_availabel_mount;
      HXUITextView tvAvailabelMount = rootView.findViewById(id);
      if (tvAvailabelMount == null) {
        break missingId;
      }

      id = R.id.tv_availabel_mount_label;
      HXUITextView tvAvailabelMountLabel = rootView.findViewById(id);
      if (tvAvailabelMountLabel == null) {
        break missingId;
      }

      id = R.id.tv_conversion_mount_label;
      HXUITextView tvConversionMountLabel = rootView.findViewById(id);
      if (tvConversionMountLabel == null) {
        break missingId;
      }

      id = R.id.tv_transfer_in_fund_name;
      HXUIAutoCompleteTextView tvTransferInFundName = rootView.findViewById(id);
      if (tvTransferInFundName == null) {
        break missingId;
      }

      id = R.id.tv_transfer_in_label;
      HXUITextView tvTransferInLabel = rootView.findViewById(id);
      if (tvTransferInLabel == null) {
        break missingId;
      }

      id = R.id.tv_transfer_out_fund_name;
      HXUIAutoCompleteTextView tvTransferOutFundName = rootView.findViewById(id);
      if (tvTransferOutFundName == null) {
        break missingId;
      }

      id = R.id.tv_transfer_out_label;
      HXUITextView tvTransferOutLabel = rootView.findViewById(id);
      if (tvTransferOutLabel == null) {
        break missingId;
      }

      id = R.id.v_divider_1;
      HXUIView vDivider1 = rootView.findViewById(id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      HXUIView vDivider2 = rootView.findViewById(id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.v_divider_3;
      HXUIView vDivider3 = rootView.findViewById(id);
      if (vDivider3 == null) {
        break missingId;
      }

      // Reached only when all 18 lookups found their view. The cast relies on the layout's root
      // element being an HXUIConstraintLayout.
      return new PageWtExchangefundConversionBinding((HXUIConstraintLayout) rootView,
          btnFundConversion, etConversionMount, etTransferIn, etTransferOut, glLeftMargin,
          glRightMargin, queryView, topSpace, tvAvailabelMount, tvAvailabelMountLabel,
          tvConversionMountLabel, tvTransferInFundName, tvTransferInLabel, tvTransferOutFundName,
          tvTransferOutLabel, vDivider1, vDivider2, vDivider3);
    }
    // Converts the numeric id into its package:id/entry resource name, for example
    // <package>:id/tv_transfer_out_label. It throws Resources.NotFoundException instead if the id
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers of bind or inflate never receive a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
