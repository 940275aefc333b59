/*
 * Binds the page_wt_openfund_info_disclosure layout to typed fields for its read-confirmation
 * button, PDF viewer and view switcher, rooted in a ConstraintLayout. inflate creates the tree
 * unattached, adds it to the parent only when asked, then passes it to bind. bind finds each view
 * by ID in turn and throws a NullPointerException naming the first one absent, so every public
 * field is non-null once construction succeeds.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.vangogh.view.PDFView;

public final class PageWtOpenfundInfoDisclosureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HXUIButton btnHasRead;

  @NonNull
  public final PDFView pdfview;

  @NonNull
  public final ViewSwitcher vsLogintype;

  private PageWtOpenfundInfoDisclosureBinding(@NonNull ConstraintLayout rootView,
      @NonNull HXUIButton btnHasRead, @NonNull PDFView pdfview,
      @NonNull ViewSwitcher vsLogintype) {
    this.rootView = rootView;
    this.btnHasRead = btnHasRead;
    this.pdfview = pdfview;
    this.vsLogintype = vsLogintype;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtOpenfundInfoDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtOpenfundInfoDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly. The
    // inflater still receives parent so it can generate layout params for the root.
    View root = inflater.inflate(R.layout.page_wt_openfund_info_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtOpenfundInfoDisclosureBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingName;
    // missingName is updated before every lookup, so a null result breaks out with it still naming
    // that view. For example, a layout without btn_has_read reports btnHasRead.
    missingId: {
      missingName = "btnHasRead";
      HXUIButton btnHasRead = (HXUIButton) rootView.findViewById(R.id.btn_has_read);
      if (btnHasRead == null) {
        break missingId;
      }

      missingName = "pdfview";
      PDFView pdfview = (PDFView) rootView.findViewById(R.id.pdfview);
      if (pdfview == null) {
        break missingId;
      }

      missingName = "vsLogintype";
      ViewSwitcher vsLogintype = (ViewSwitcher) rootView.findViewById(R.id.vs_logintype);
      if (vsLogintype == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails this cast.
      return new PageWtOpenfundInfoDisclosureBinding((ConstraintLayout) rootView, btnHasRead,
          pdfview, vsLogintype);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
