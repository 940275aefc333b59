/*
 * Creates one of each adapter when the component is made and returns those same instances from
 * every getter, so all bindings that use this component share them. It also fills the IComponent
 * role that the adapters' methods receive as their first argument.
 */
package com.evtanix.android.component.databinding;

import androidx.databinding.DataBindingComponent;

import unnamed.BindingComponentType;

/**
 * The app's default data-binding component, set by Hexin at start
 * (DataBindingUtil.setDefaultComponent): the bindings made without a component of their own get
 * this one, and the app's binding adapters from it.
 */
public class DefaultComponent implements DataBindingComponent, IComponent {
    private final ImageViewBindingAdapter imageViewAdapter = new ImageViewBindingAdapter();
    private final TextViewBindingAdapter textViewAdapter = new TextViewBindingAdapter();
    private final BindingComponentType viewAdapter = new BindingComponentType();

    @Override
    public ImageViewBindingAdapter getImageViewBindingAdapter() {
        return imageViewAdapter;
    }

    @Override
    public TextViewBindingAdapter getTextViewBindingAdapter() {
        return textViewAdapter;
    }

    @Override
    public BindingComponentType getViewBindingAdapter() {
        return viewAdapter;
    }
}
