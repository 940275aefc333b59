/*
 * Process-wide holder of one TopFrame, reached through getInstance. The top frame keeps at most
 * one back handler registered with BackHandlerRegistry. Setting a new page first removes the old
 * handler, so only the latest page answers back; removing leaves no handler at all.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;

import unnamed.BackHandlerRegistry;

/**
 * The frames as an older page reaches them: the top frame holds the page that is asked first when
 * back is pressed (BackHandlerRegistry, which the host activity asks before going back).
 */
public final class FrameManager {
    private static final FrameManager INSTANCE = new FrameManager();
    private final TopFrame topFrame = new TopFrame();

    private FrameManager() {
    }

    public static FrameManager getInstance() {
        return INSTANCE;
    }

    public TopFrame getTopFrame() {
        return topFrame;
    }

    /** The frame in front. */
    public static final class TopFrame {
        private BackHandlerRegistry.BackHandler handler;

        /**
         * Unregistering first keeps the registry from holding two handlers for this frame when a
         * new page takes the top.
         */
        public void setOnBackActionOnTopListener(final ComponentPage page) {
            removeOnBackActionOnTopListener();
            handler = new BackHandlerRegistry.BackHandler() {
                @Override
                public boolean onKeyDownBack(int keyCode, KeyEvent event) {
                    // The page's answer is handed back to the registry as this handler's answer.
                    return page.onBackAction();
                }
            };
            BackHandlerRegistry.instance().register(handler);
        }

        public void removeOnBackActionOnTopListener() {
            // The null check lets this run when nothing is set, which setOnBackActionOnTopListener
            // relies on each time it is called.
            if (handler != null) {
                BackHandlerRegistry.instance().unregister(handler);
                handler = null;
            }
        }
    }
}
