/*
 * Gets tests into a trade session. start makes sure the trade server runs, grants the phone-state
 * permission, starts the services and the UI manager, and then builds the host activity on the
 * trade log-in page. logIn fills in the account and password, ticks the tips box, taps log-in and
 * waits for trade menu 2604. openFromTradeMenu taps a menu entry and waits for its frame. find and
 * texts walk view trees depth-first. Tests call logOut in tearDown to end the account session and
 * close the connection.
 */
package com.evtanix.android.weituo.component;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountManager;
import unnamed.NetWorkClinet;
import unnamed.RouterConfig;
import unnamed.ServiceLocator;
import unnamed.UiManagerHolder;

/**
 * The tests' way into a trade session: the program's services started as the application starts
 * them, the host activity on the trade log-in page, and a log-in there against the stand-in that
 * ends on the trade menu (2604).
 */
public final class TradeSession {
    private TradeSession() {
    }

    /** The host activity at the trade log-in page, services started, nobody logged in. */
    public static TabFrameHostTest.FrameHost start() {
        TradeServer.ensureRunning();
        // The permission and the services are set up before the activity is built, and the
        // activity comes last.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        ServiceLocator.get(UiManagerHolder.class).initImmediate(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(TabFrameHostTest.FrameHost.class).setup().get();
    }

    /** Logs in on the trade log-in page and returns the host at the trade menu. */
    public static TabFrameHostTest.FrameHost logIn(String account, String password) throws Exception {
        // Each call starts a new host activity, so one test should call this overload only once.
        return logIn(start(), account, password);
    }

    /** Logs in on the host's trade log-in page and returns the host at the trade menu. */
    public static TabFrameHostTest.FrameHost logIn(TabFrameHostTest.FrameHost host, String account, String password)
            throws Exception {
        WeituoLogin login = find(host.getWindow().getDecorView(), WeituoLogin.class);
        // Typing waits until the page holds a current branch from the server's list.
        await(() -> login.weituoInfoManager.getCurrentQs() != null);
        ((EditText) login.findViewById(R.id.weituo_edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText(password);
        ((CompoundButton) login.findViewById(R.id.cb_account_login_read_tips)).setChecked(true);
        login.findViewById(R.id.weituo_btn_login).performClick();
        // Returning only at page 2604 means callers receive the host already on the trade menu.
        await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        return host;
    }

    public static void logOut() {
        // The account is logged out before the connection is closed.
        AccountManager.getInstance().logout();
        NetWorkClinet.getInstance().disconnect();
    }

    /** Taps the trade menu's entry of that title and waits for its frame. */
    public static void openFromTradeMenu(TabFrameHostTest.FrameHost host, String title, int frame) throws Exception {
        MenuListViewWeituo menu = find(host.getWindow().getDecorView(), MenuListViewWeituo.class);
        // The first entry whose title matches is tapped; if none matches, nothing is tapped and
        // the wait below fails after 20 s.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuListViewWeituo.MenuItemInfo) menu.getAdapter().getItem(i)).title)) {
                menu.performItemClick(null, i, i);
                break;
            }
        }
        await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        // One more idle lets the new page's posted work run after the frame id has changed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        StandInTrader.await(done);
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under the view, a line each. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
