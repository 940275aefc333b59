/*
 * Runs the app's launcher activity under Robolectric with native drawing and drives it from system
 * properties. It starts TradeServer, resolves the launcher activity from the manifest, replaces
 * the intent with a VIEW of -Durl when that is given, and builds the activity up to visible. It
 * then accepts any privacy dialog, optionally logs in, and handles each -Dtap entry in turn:
 * typing, turning to landscape, or finding and tapping a view. Activities that a tap starts are
 * pushed on a deque and popped when they finish. The main looper is idled after every action so
 * that work posted to it runs. At the end it prints the dialogs and current frame and draws the
 * window with its dialogs into target/apphost.png.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host: the manifest's Application, then its launcher activity created,
 * started and resumed (with -Durl=amihexin://... as a VIEW intent); the privacy agreement, if
 * shown, is accepted as a user would, and every other dialog (the signature-error dialog) is left
 * showing. With -Dlogin=account/password the user logs in on the trade log-in page behind them
 * (phone-state permission granted, 已阅读 ticked, 登录 clicked). Prints the dialogs showing, the
 * frame under them and saves a screenshot. -Dtap=text,text,... then taps, in turn, what shows that
 * text (a menu or list row, a button; the top dialog first; a chart named so is touched at its middle, a
 * button that takes touches is pressed and let go), as a user would; text=value types the
 * value into the input showing that hint; 横屏 turns the phone to landscape.
 * Run: mvn -q test -Dtest=AppHost [-Durl=amihexin://gotoHQ] [-Dlogin=10001001/123456] [-Dtap=撤单]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        com.evtanix.stub.TradeServer.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Flags 0; the result is null when no activity in the package answers MAIN/LAUNCHER, and
        // the assertion then reports that with a message.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("the manifest names no launcher activity", info);
        Intent intent = launcher.setClassName(app, info.activityInfo.name);
        String url = System.getProperty("url");
        if (url != null && !url.isEmpty()) {
            // The VIEW intent keeps the launcher's class name, so the same activity receives the
            // url as its data; an empty property keeps the MAIN intent.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // visible() attaches the window, so views get sizes, isShown can be true and the window
        // can be drawn later.
        Activity activity = Robolectric.buildActivity(cls, intent).create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the privacy agreement is accepted, as a user would; every other dialog (the
        // signature-error dialog, whose OK leaves the app, a root warning) is left showing.
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && isPrivacyAgreement(dialog)) {
                // A privacy dialog without ok_btn is left showing.
                View ok = dialog.findViewById(R.id.ok_btn);
                if (ok != null) {
                    ok.performClick();
                    System.out.println("privacy agreement accepted");
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        String login = System.getProperty("login");
        // The account is the text before the first slash and the password everything after it, so
        // "a/b/c" gives account a and password b/c.
        if (login != null && login.contains("/")) {
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
            android.widget.TextView branch = activity.findViewById(R.id.yyb_view);
            // Waits up to 10 s, idling every 20 ms, for the branch field to show text; if it never
            // does, the log-in goes ahead anyway.
            for (long end = System.currentTimeMillis() + 10000; branch.getText().length() == 0
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle(); // the user types once the page shows the branch
            }
            ((android.widget.EditText) activity.findViewById(R.id.weituo_edit_account)).setText(login.substring(0, login.indexOf('/')));
            ((android.widget.EditText) activity.findViewById(R.id.weituo_edit_trade_password)).setText(login.substring(login.indexOf('/') + 1));
            ((android.widget.CompoundButton) activity.findViewById(R.id.cb_account_login_read_tips)).setChecked(true);
            // Snapshot of the dialog count: the loop below ends as soon as a new dialog appears,
            // the current page id is no longer 2602, or 10 s pass.
            int dialogs = ShadowDialog.getShownDialogs().size();
            activity.findViewById(R.id.weituo_btn_login).performClick();
            System.out.println("log-in sent for " + login.substring(0, login.indexOf('/')));
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                    && MiddlewareProxy.getCurrentPageId() == 2602 && ShadowDialog.getShownDialogs().size() == dialogs; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A further 300 ms and one more idle let work posted just after that change run.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Holds the activities under the current one, so the host can return to them when the
        // current one finishes.
        java.util.ArrayDeque<Activity> activities = new java.util.ArrayDeque<>();
        String taps = System.getProperty("tap");
        // Entries are split on commas, so neither a tap text nor a typed value can contain one; a
        // missing or empty property gives no steps.
        for (String text : taps == null || taps.isEmpty() ? new String[0] : taps.split(",")) {
            // eq > 0 means an entry that starts with "=" is treated as text to tap, not as typing.
            int eq = text.indexOf('=');
            if (eq > 0) { // field=value: types the value into the input showing that hint
                View input = null;
                java.util.List<Dialog> open = ShadowDialog.getShownDialogs();
                // Newest dialog first. When a dialog's match is not an EditText, that dialog's
                // first EditText is taken instead; if it has none, input goes back to null and
                // older dialogs are tried.
                for (int i = open.size() - 1; i >= 0 && input == null; i--) { // a dialog's input (a search) first
                    input = open.get(i).isShowing() ? find(open.get(i).getWindow().getDecorView(), text.substring(0, eq)) : null;
                    // a dialog that shows the name (its title) with an input that has no hint: its input
                    input = input == null || input instanceof android.widget.EditText ? input
                            : firstEdit(open.get(i).getWindow().getDecorView());
                }
                input = input != null ? input : find(activity.getWindow().getDecorView(), text.substring(0, eq));
                // Up to 20 rounds of scrolling, stopping early once no list can scroll further.
                for (int i = 0; input == null && i < 20 && scrollLists(activity.getWindow().getDecorView()); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    input = find(activity.getWindow().getDecorView(), text.substring(0, eq));
                }
                // instanceof is false for null, so this also covers an input that was never found;
                // break skips all remaining entries.
                if (!(input instanceof android.widget.TextView) || !input.onCheckIsTextEditor()) {
                    System.out.println("no input shows " + text.substring(0, eq));
                    break;
                }
                ((android.widget.TextView) input).setText(text.substring(eq + 1)); // an EditText, or a text view that takes input
                System.out.println("typed " + text);
                // the app's time runs on with the wall clock as the user waits (a search asks once the typing stops)
                for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                }
                continue;
            }
            if ("横屏".equals(text)) { // the phone is turned: the application hands the new orientation to the UI manager
                // "+land" changes the resource qualifiers; the configuration is copied before
                // orientation is set, so the activity's own Configuration object is not changed.
                RuntimeEnvironment.setQualifiers("+land");
                android.content.res.Configuration turned = new android.content.res.Configuration(activity.getResources().getConfiguration());
                turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                activity.getApplication().onConfigurationChanged(turned);
                for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                }
                System.out.println("turned to landscape");
                continue;
            }
            View view = null;
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            // The newest dialog is searched first, since it sits on top.
            for (int i = shown.size() - 1; i >= 0 && view == null; i--) {
                view = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), text) : null;
            }
            // a drop-down's popup window (its own root view in the window manager)
            java.util.List<View> roots = org.robolectric.util.ReflectionHelpers.getField(
                    android.view.WindowManagerGlobal.getInstance(), "mViews");
            // Window roots, newest first, skipping the activity's own decor view and any root that
            // is not shown, so popups such as a drop-down's are searched even though they are not
            // dialogs.
            for (int i = roots.size() - 1; i >= 0 && view == null; i--) {
                view = roots.get(i) != activity.getWindow().getDecorView() && roots.get(i).isShown()
                        ? find(roots.get(i), text) : null;
            }
            view = view != null ? view : find(activity.getWindow().getDecorView(), text);
            // not on the screen: the lists are scrolled down, as a user would, and looked at again
            for (int i = 0; view == null && i < 20 && scrollLists(activity.getWindow().getDecorView()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                view = find(activity.getWindow().getDecorView(), text);
            }
            // Nothing matched even after scrolling; break skips the remaining taps.
            if (view == null) {
                System.out.println("nothing shows " + text);
                break;
            }
            tap(view);
            System.out.println("tapped " + text);
            shadowOf(Looper.getMainLooper()).idle();
            // an activity of the app that the tap started comes in front; one that finished leaves the one under it
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                activities.push(activity);
                // The old activity is pushed first, so it can be returned to when the new one
                // finishes.
                activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                System.out.println("activity started: " + activity.getClass().getName());
            } else if (activity.isFinishing() && !activities.isEmpty()) {
                activity = activities.pop();
                System.out.println("activity finished, back to " + activity.getClass().getName());
            }
            // the app's time runs on with the wall clock, and the window is drawn, so animations (a swipe row
            // opening) play out as the user waits
            View window = activity.getWindow().getDecorView();
            // Math.max(1, …) because Bitmap.createBitmap rejects a width or height of zero, which
            // a window that is not yet laid out reports.
            Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                    Bitmap.Config.ARGB_8888));
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                window.draw(frame);
            }
            // Checked again after the 3 s wait, because an activity started from another thread
            // only shows up here.
            started = shadowOf(activity).getNextStartedActivity(); // or one that a thread of the tap's started as the user waited
            if (started != null && started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                activities.push(activity);
                activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                System.out.println("activity started: " + activity.getClass().getName());
            }
        }
        // A copy of the list is iterated, so dialogs opening or closing during printing cannot
        // disturb the loop.
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                System.out.println("dialog showing: " + describe(dialog));
            }
        }
        System.out.println("application: " + app.getClass().getName() + ", activity: " + activity.getClass().getName());
        // Null when the middleware has no current page; the line then says so.
        HXUIController page = MiddlewareProxy.getCurrentPage();
        System.out.println(page == null ? "no frame shown" : "frame " + page.getPageId() + " "
                + page.getClass().getName() + " (" + page.getConfig().getTitle() + ", layout "
                + page.getConfig().getLayoutName() + ")");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // the dialogs showing are windows of their own: drawn over the page, dimmed, centred
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View dv = dialog.getWindow().getDecorView();
                // Each dialog dims everything drawn so far, so with two dialogs the page is dimmed
                // twice and the lower dialog once.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centred by half the size difference: a 1080-wide bitmap and a 900-wide dialog
                // give an x offset of 90.
                canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
            }
        }
        // Relative to the working directory, inside target/.
        File png = new File("target/apphost.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value does not affect PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /** Scrolls each list shown that has rows below its last one shown; false when none has. */
    private static boolean scrollLists(View view) {
        // A shown AbsListView with rows after its last visible one is scrolled and the search
        // stops there, without looking at its children. For example, with rows 0–7 visible out of
        // 20, last is 7 and setSelection(7) brings row 7 to the top. last is -1 when nothing is
        // laid out.
        if (view instanceof android.widget.AbsListView && view.isShown()) {
            android.widget.AbsListView list = (android.widget.AbsListView) view;
            int last = list.getLastVisiblePosition();
            if (last >= 0 && last < list.getCount() - 1) {
                list.setSelection(last);
                return true;
            }
        }
        boolean scrolled = false;
        // Other views recurse into every child and OR the results, so one call can scroll several
        // lists.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrolled |= scrollLists(group.getChildAt(i));
            }
        }
        return scrolled;
    }

    /**
     * Depth first in child order; returns the first EditText found, or null.
     */
    private static View firstEdit(View view) {
        if (view instanceof android.widget.EditText) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = firstEdit(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What shows the text, a view that takes a tap (or a list row) first. */
    private static View find(View view, String text) {
        // Two passes: with tappableOnly set, a tappable view showing the text wins over a plain
        // label showing the same text, even if the label comes earlier in the tree.
        View found = find(view, text, true);
        return found != null ? found : find(view, text, false);
    }

    private static boolean tappable(View view) {
        // Walks from the view up to, but not including, the top view: the view is tappable if it
        // or an ancestor is clickable, or if it or an ancestor is a direct child of an AdapterView
        // (a list row).
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.isClickable() || v.getParent() instanceof android.widget.AdapterView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pre-order and depth first. A chart matches by content description only. A TextView matches
     * by its trimmed text, by its hint when it is an editor or clickable, or by its description.
     * Only shown views match, and the first one in child order is returned.
     */
    private static View find(View view, String text, boolean tappableOnly) {
        if (view instanceof com.evtanix.android.component.curve.view.CurveSurfaceView && view.isShown()
                && text.equals(String.valueOf(view.getContentDescription()))) { // a chart named for the reader
            return view;
        }
        if (view instanceof android.widget.TextView && view.isShown() && (!tappableOnly || tappable(view))
                && (text.equals(((android.widget.TextView) view).getText().toString().trim())
                || ((view.onCheckIsTextEditor() || view.isClickable()) // a field, or a tappable one showing its hint
                        && text.equals(String.valueOf(((android.widget.TextView) view).getHint())))
                || text.equals(String.valueOf(view.getContentDescription())))) { // or a box named for the reader
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, tappableOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A row of a list is clicked as its list's item; anything else by its nearest clickable view. */
    private static void tap(View view) {
        // obtain takes down time, event time, action, x, y and meta state; the down and up come at
        // the chart's centre, so the chart sees a tap.
        if (view instanceof com.evtanix.android.component.curve.view.CurveSurfaceView) { // a chart: touched at its middle
            float x = view.getWidth() / 2f;
            float y = view.getHeight() / 2f;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        // mListenerInfo is a private View field that is null until a listener is set; a view that
        // is not clickable but has a touch listener gets a down and an up at (1,1), just inside
        // its bounds.
        Object listeners = org.robolectric.util.ReflectionHelpers.getField(view, "mListenerInfo");
        if (!view.isClickable() && listeners != null
                && org.robolectric.util.ReflectionHelpers.getField(listeners, "mOnTouchListener") != null) { // a held button
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
            return;
        }
        // Going up from the view, the first clickable view gets performClick; if a direct child of
        // an AdapterView comes first, the list gets performItemClick with that row's position and
        // id.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.isClickable()) { // a button, also one inside a list row
                v.performClick();
                return;
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // a click area laid over the row (a clickable sibling covering it)
        for (View v = view; v.getParent() instanceof android.view.ViewGroup; v = (View) v.getParent()) {
            android.view.ViewGroup row = (android.view.ViewGroup) v.getParent();
            // Children are checked last first, since later children draw over earlier ones; the
            // bounds are in the parent's coordinates, and the area must cover v completely.
            for (int i = row.getChildCount() - 1; i >= 0; i--) {
                View area = row.getChildAt(i);
                if (area != v && area.isClickable() && area.isShown() && area.getLeft() <= v.getLeft()
                        && area.getRight() >= v.getRight() && area.getTop() <= v.getTop() && area.getBottom() >= v.getBottom()) {
                    area.performClick();
                    return;
                }
            }
        }
        // Only reached when nothing below the top view was clickable and no covering area was
        // found, so this clicks the nearest clickable ancestor, or else the top view itself.
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static boolean isPrivacyAgreement(Dialog dialog) {
        // A dialog is taken to be the privacy agreement when its description contains 隐私.
        return describe(dialog).contains("隐私");
    }

    private static String describe(Dialog dialog) {
        // HexinDialog gives its title and content directly; other dialogs use the standard message
        // view, or else every text in their window.
        if (dialog instanceof unnamed.HexinDialog) {
            unnamed.HexinDialog d = (unnamed.HexinDialog) dialog;
            return "「" + d.getTitleText() + "」 " + d.getContent();
        }
        View message = dialog.findViewById(android.R.id.message);
        return message instanceof android.widget.TextView ? "「" + ((android.widget.TextView) message).getText() + "」"
                : texts(dialog.getWindow().getDecorView()).trim();
    }

    /** The texts a view shows, in order. */
    private static String texts(View view) {
        // Buttons and EditTexts are TextViews too, so their text is included; each text is wrapped
        // in 「」 with a leading space.
        if (view instanceof android.widget.TextView) {
            return " 「" + ((android.widget.TextView) view).getText() + "」";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
