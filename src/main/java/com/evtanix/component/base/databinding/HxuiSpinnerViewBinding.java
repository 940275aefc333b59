/*
 * Binds a spinner layout that is inflated straight into a caller's container rather than as a
 * separate root. The only inflate overload requires a parent and attaches the views to it, then
 * binds against that parent, so getRoot returns the container. bind looks up the arrow and two
 * text views in order and throws naming the first one missing.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

import java.util.Objects;

public final class HxuiSpinnerViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container inflate or bind received, not a view from
   * this layout's own tree.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HXUIImageView ivArrow;

  @NonNull
  public final HXUITextView tvEditText;

  @NonNull
  public final HXUIFontFitTextView tvText;

  private HxuiSpinnerViewBinding(@NonNull View rootView, @NonNull HXUIImageView ivArrow,
      @NonNull HXUITextView tvEditText, @NonNull HXUIFontFitTextView tvText) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvEditText = tvEditText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HxuiSpinnerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", since the layout cannot
    // be inflated without a container.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to the non-null parent, so the layout's children are added
    // into it here.
    inflater.inflate(R.layout.hxui_spinner_view, parent);
    // Binding against the parent works because the children now sit under it; the same ids are
    // searched across the whole parent.
    return bind(parent);
  }

  @NonNull
  public static HxuiSpinnerViewBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.iv_arrow;
      missingName = "ivArrow";
      HXUIImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_editText;
      missingName = "tvEditText";
      HXUITextView tvEditText = rootView.findViewById(id);
      if (tvEditText == null) {
        break missingId;
      }

      id = R.id.tv_text;
      missingName = "tvText";
      // tvText is a font-fit text view here, unlike the plain text view used for the same id in
      // the style-1 binding.
      HXUIFontFitTextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new HxuiSpinnerViewBinding(rootView, ivArrow, tvEditText, tvText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
