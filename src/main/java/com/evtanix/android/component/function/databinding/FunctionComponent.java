package com.evtanix.android.component.function.databinding;

import com.evtanix.android.component.databinding.DefaultComponent;

/** The data-binding component of the function list's rows and groups: the app's binding adapters. */
public class FunctionComponent extends DefaultComponent {
}
