package com.evtanix.android.component.databinding;

/** The data-binding component as the app's binding adapters are handed it (DefaultComponent). */
public interface IComponent {
}
