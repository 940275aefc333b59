/*
 * Binds a small layout with an available-number title and its value text view to typed fields.
 * inflate adds the layout to a caller-given parent and passes that parent to bind. bind looks up
 * both children by ID and either returns a filled instance or throws, naming the first view it
 * could not find.
 */
package com.evtanix.component.wt.tenderoffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

import java.util.Objects;

public final class ViewWtTenderOfferRescissionNumberBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final HXUITextView tvAvailableNumber;
    @NonNull
    public final HXUITextView tvAvailableNumberTitle;

    private ViewWtTenderOfferRescissionNumberBinding(
            @NonNull View rootView,
            @NonNull HXUITextView tvAvailableNumber,
            @NonNull HXUITextView tvAvailableNumberTitle
    ) {
        this.rootView = rootView;
        this.tvAvailableNumber = tvAvailableNumber;
        this.tvAvailableNumberTitle = tvAvailableNumberTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewWtTenderOfferRescissionNumberBinding bind(@NonNull View view) {
        // Holds the field name of the first lookup that returned null; lookups stop there, so the
        // throw below is reached only after a failed lookup.
        String missingId;
        HXUITextView tvAvailableNumber = view.findViewById(R.id.tv_available_number);
        if (tvAvailableNumber != null) {
            HXUITextView tvAvailableNumberTitle = view.findViewById(R.id.tv_available_number_title);
            if (tvAvailableNumberTitle != null) {
                return new ViewWtTenderOfferRescissionNumberBinding(view, tvAvailableNumber, tvAvailableNumberTitle);
            }
            missingId = "tvAvailableNumberTitle";
        } else {
            missingId = "tvAvailableNumber";
        }
        // Example: if tv_available_number is absent, the message ends with "tvAvailableNumber" and
        // the title lookup is never attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewWtTenderOfferRescissionNumberBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // The two-argument inflate attaches the layout to viewGroup, so bind receives viewGroup
        // and the binding's root is that parent rather than the layout's top view.
        layoutInflater.inflate(R.layout.view_wt_tender_offer_rescission_number, viewGroup);
        return bind(viewGroup);
    }
}
