package com.evtanix.lib.uiframework.uicontroller;

/**
 * The controller of an ordinary full-screen page: its view is the frame's layout and its
 * components are the LifecycleComponent views in it.
 */
public class HXPage extends HXUIController {
}
