package com.evtanix.optimize;

/** The title-bar content of a page that sets nothing of its own: the frame's title shows. */
public final class TitleStructProvider {

    private TitleStructProvider() {
    }

    public static TitleStruct getTitleStruct() {
        return new TitleStruct();
    }
}
