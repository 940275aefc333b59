/*
 * Inflates or wraps the quota query item layout and exposes its ten child views as typed final
 * fields beside a root constraint layout. Both inflate overloads end in bind, and callers holding
 * an existing view can call bind directly. bind looks up every child by id in a fixed order and
 * builds the binding only once all lookups succeed. A failed lookup ends in a NullPointerException
 * that names the missing id.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class HxWtHkstockconnectQuotaQueryItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the concrete layout type instead of a
   * plain View.
   */
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUITextView tvInitQuotaLabel;

  @NonNull
  public final HXUIAutoAdaptContentTextView tvInitQuotaValue;

  @NonNull
  public final HXUITextView tvRemainQuotaLabel;

  @NonNull
  public final HXUIAutoAdaptContentTextView tvRemainQuotaValue;

  @NonNull
  public final HXUITextView tvStatusLabel;

  @NonNull
  public final HXUITextView tvStatusValue;

  @NonNull
  public final HXUITextView tvTitle;

  @NonNull
  public final HXUIView viewStatusBg;

  @NonNull
  public final HXUIView viewTitleDivider;

  @NonNull
  public final HXUIView viewValueDivider;

  /**
   * Private, so bind is the only way to get an instance, and every reference passed here has
   * already been checked for null.
   */
  private HxWtHkstockconnectQuotaQueryItemBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUITextView tvInitQuotaLabel, @NonNull HXUIAutoAdaptContentTextView tvInitQuotaValue,
      @NonNull HXUITextView tvRemainQuotaLabel, @NonNull HXUIAutoAdaptContentTextView tvRemainQuotaValue,
      @NonNull HXUITextView tvStatusLabel, @NonNull HXUITextView tvStatusValue,
      @NonNull HXUITextView tvTitle, @NonNull HXUIView viewStatusBg, @NonNull HXUIView viewTitleDivider,
      @NonNull HXUIView viewValueDivider) {
    this.rootView = rootView;
    this.tvInitQuotaLabel = tvInitQuotaLabel;
    this.tvInitQuotaValue = tvInitQuotaValue;
    this.tvRemainQuotaLabel = tvRemainQuotaLabel;
    this.tvRemainQuotaValue = tvRemainQuotaValue;
    this.tvStatusLabel = tvStatusLabel;
    this.tvStatusValue = tvStatusValue;
    this.tvTitle = tvTitle;
    this.viewStatusBg = viewStatusBg;
    this.viewTitleDivider = viewTitleDivider;
    this.viewValueDivider = viewValueDivider;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container.
   */
  @NonNull
  public static HxWtHkstockconnectQuotaQueryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtHkstockconnectQuotaQueryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from that parent, but leaves attaching to the explicit step below.
    View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_quota_query_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly and appends the root as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a missing child throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static HxWtHkstockconnectQuotaQueryItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first id that failed.
    // Checks run in field order, so if tv_status_value and tv_title are both absent,
    // tv_status_value is reported.
    missingId: {
      id = R.id.tv_init_quota_label;
      HXUITextView tvInitQuotaLabel = rootView.findViewById(id);
      if (tvInitQuotaLabel == null) {
        break missingId;
      }

      id = R.id.tv_init_quota_value;
      HXUIAutoAdaptContentTextView tvInitQuotaValue = rootView.findViewById(id);
      if (tvInitQuotaValue == null) {
        break missingId;
      }

      id = R.id.tv_remain_quota_label;
      HXUITextView tvRemainQuotaLabel = rootView.findViewById(id);
      if (tvRemainQuotaLabel == null) {
        break missingId;
      }

      id = R.id.tv_remain_quota_value;
      HXUIAutoAdaptContentTextView tvRemainQuotaValue = rootView.findViewById(id);
      if (tvRemainQuotaValue == null) {
        break missingId;
      }

      id = R.id.tv_status_label;
      HXUITextView tvStatusLabel = rootView.findViewById(id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_status_value;
      HXUITextView tvStatusValue = rootView.findViewById(id);
      if (tvStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      HXUITextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_status_bg;
      HXUIView viewStatusBg = rootView.findViewById(id);
      if (viewStatusBg == null) {
        break missingId;
      }

      id = R.id.view_title_divider;
      HXUIView viewTitleDivider = rootView.findViewById(id);
      if (viewTitleDivider == null) {
        break missingId;
      }

      id = R.id.view_value_divider;
      HXUIView viewValueDivider = rootView.findViewById(id);
      if (viewValueDivider == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast requires the layout root to be
      // an HXUIConstraintLayout and throws ClassCastException otherwise.
      return new HxWtHkstockconnectQuotaQueryItemBinding((HXUIConstraintLayout) rootView,
          tvInitQuotaLabel, tvInitQuotaValue, tvRemainQuotaLabel, tvRemainQuotaValue,
          tvStatusLabel, tvStatusValue, tvTitle, viewStatusBg, viewTitleDivider, viewValueDivider);
    }
    // Turns the numeric id into its resource name for the message. getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
