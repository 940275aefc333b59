package com.evtanix.optimize;

/** A page that is asked first when back is pressed (the top frame's listener): {@link ComponentPage}. */
public interface OnBackActionListener extends ComponentPage {
}
