package com.evtanix.android.component.databinding;

import androidx.databinding.DataBindingComponent;

/**
 * The app's default data-binding component, set by Hexin at start
 * (DataBindingUtil.setDefaultComponent): the bindings made without a component of their own get
 * this one. The binding adapters it hands out come in with the bindings that ask for them.
 */
public class DefaultComponent implements DataBindingComponent {
}
