/*
 * Gives typed access to the remind dialog container: eight views found under its linear root,
 * including a title, a top image, a nested scroll view, an inner container, a risk tip, a button
 * layout and positive and negative buttons. inflate creates
 * R.layout.hx_wt_ipo_remind_dialog_container_view and passes the root to bind. bind resolves all
 * eight children by ID before constructing the holder, so a holder never has a null field.
 * negativeBtn is typed as a plain TextView and positiveBtn as an HXUITextView, so callers get only
 * TextView methods on the negative button.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

/**
 * </P>
 * 注意： 禁止修改该文件内的代码 使用ViewBinding机制生成的辅助类！
 * <p>
 */
public final class HxWtIpoRemindDialogContainerViewBinding implements ViewBinding {
  /**
   * HXUILinearLayout root returned by getRoot; the cast in bind requires this type.
   */
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUILinearLayout buttonLayout;

  @NonNull
  public final HXUILinearLayout container;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final HXUITextView positiveBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final HXUIImageView topBg;

  @NonNull
  public final HXUITextView tvRiskTip;

  @NonNull
  public final HXUITextView tvTitle;

  private HxWtIpoRemindDialogContainerViewBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUILinearLayout buttonLayout, @NonNull HXUILinearLayout container,
      @NonNull TextView negativeBtn, @NonNull HXUITextView positiveBtn,
      @NonNull NestedScrollView scrollView, @NonNull HXUIImageView topBg,
      @NonNull HXUITextView tvRiskTip, @NonNull HXUITextView tvTitle) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.container = container;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.scrollView = scrollView;
    this.topBg = topBg;
    this.tvRiskTip = tvRiskTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached for the caller to add.
   */
  @NonNull
  public static HxWtIpoRemindDialogContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoRemindDialogContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets layout params be built for the root, and attachToRoot false keeps the
    // returned view the layout root so bind receives it. A null parent with attachToParent true
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.hx_wt_ipo_remind_dialog_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoRemindDialogContainerViewBinding bind(@NonNull View rootView) {
    int id;
    String name;
    // Each block stores the field name before its lookup, so the throw after the label reports the
    // first absent view. If only tv_title is absent, seven lookups succeed and the message ends in
    // tvTitle.
    missingId: {
      id = R.id.button_layout;
      name = "buttonLayout";
      HXUILinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.container;
      name = "container";
      HXUILinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      name = "negativeBtn";
      TextView negativeBtn = rootView.findViewById(id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      name = "positiveBtn";
      HXUITextView positiveBtn = rootView.findViewById(id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      name = "scrollView";
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_bg;
      name = "topBg";
      HXUIImageView topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      // This ID is referenced as R.id.tvRiskTip, in camel case unlike the IDs around it, so
      // renaming it in the layout means changing this line too.
      id = R.id.tvRiskTip;
      name = "tvRiskTip";
      HXUITextView tvRiskTip = rootView.findViewById(id);
      if (tvRiskTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      name = "tvTitle";
      HXUITextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HxWtIpoRemindDialogContainerViewBinding((HXUILinearLayout) rootView, buttonLayout,
          container, negativeBtn, positiveBtn, scrollView, topBg, tvRiskTip, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
