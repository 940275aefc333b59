package com.evtanix.middleware.data.mobile;

/** An interaction reply (head type 13): ctrl values the server asks the page to act on. */
public class StuffInteractStruct extends StuffCtrlStruct {
}
