/*
 * Static helpers that mostly stand alone: quote colours and coloured text spans, sign and rounding
 * of numbers, checks on stock codes and prices, a blocking HTTP GET, a cache-file writer, and
 * screen and keyboard measurements. Two helpers keep static state. isDoubleClick keeps the last
 * click time under the class lock. isHexinActivityFinished registers lifecycle callbacks on the
 * current Application, which it finds through ActivityThread by reflection, and keeps the main
 * activity weakly. No init call is needed. Tracking starts on the first isHexinActivityFinished
 * call, so a main activity that is already running is only seen at its next start or resume.
 */
package com.evtanix.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * App-wide helpers of the quote and trade pages: screen figures, quote colours, number and code
 * checks, a plain HTTP GET for the JSON configs, and the state of the main activity.
 */
public final class HexinUtils {

    private static final String TAG = "HexinUtils";

    /** Two clicks closer than this count as a double click. */
    private static final long DOUBLE_CLICK_INTERVAL = 500L;
    /**
     * Connect and read timeouts of requestJsonString, in milliseconds; each phase may wait this
     * long on its own.
     */
    private static final int HTTP_TIMEOUT = 10000;
    /**
     * Compared with the exact class name of each activity the callbacks see, so a subclass would
     * not match.
     */
    private static final String MAIN_ACTIVITY = "com.evtanix.plat.android.Hexin";

    /** Quote colours: rise, fall and unchanged text. */
    public static final int COLOR_RISE = 0xFFE93030;
    public static final int COLOR_FALL = 0xFF009801;
    public static final int COLOR_EVEN = 0xFF808080;

    /**
     * Used with matches(), so the whole string must be digits: "001" passes, while "" and "1a"
     * fail.
     */
    private static final Pattern MARKET_ID = Pattern.compile("\\d+");
    /**
     * Matches the whole string: "12" and "12.5" pass, but "-1", ".5", "1." and "1e3" fail, so a
     * signed price never reaches the BigDecimal test.
     */
    private static final Pattern PRICE = Pattern.compile("\\d+(\\.\\d+)?");
    private static final String[] GUOZHAI_PREFIXES = {"01", "02", "10", "11", "12", "13", "20"};

    /**
     * Zero means no click has been seen yet, so the very first call never counts as a double
     * click.
     */
    private static long lastClickTime = 0L;
    /**
     * Weak, so tracking never keeps the main activity alive. It is cleared whenever a new
     * Application starts being tracked.
     */
    private static WeakReference<Activity> mainActivity = new WeakReference<>(null);
    /** The application whose activities are tracked (a new application starts tracking anew). */
    private static WeakReference<Application> trackedApp = new WeakReference<>(null);

    private HexinUtils() {
    }

    /** Whether a (normal, not credit) capital account is logged in. */
    public static boolean isNormalCapitalAccountLogin() {
        return com.evtanix.middleware.MiddlewareProxy.ptLoginState();
    }

    public static boolean isLandscape() {
        // Uses the system resources rather than a context, so no context is needed.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True when this call follows the previous one within 500 ms (the second tap is dropped). */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime cannot go backwards, so a change to the wall clock has no effect.
        // Example: calls at 1000 and 1400 ms give true, since 400 < 500.
        boolean isDouble = lastClickTime != 0L && now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        // The time is updated on every call, including a double click, so the gap is measured from
        // the last call. A third call at 1950 ms is 550 ms after 1400 and gives false.
        lastClickTime = now;
        return isDouble;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform dimen by name. An id of 0 means the platform has none, and the
        // method then returns 0 instead of throwing.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Height of the theme's title (action) bar, 48dp when the theme sets none. */
    public static int getTitleBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        // 48dp rounded to the nearest pixel: at density 2.75 this is 132 + 0.5, which the cast
        // turns into 132.
        return (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen colour of a quote value from the colour the server sends: a red value shows in the
     * rise colour, a green one in the fall colour, white/black/none (-1, 0) in the even colour and
     * any other colour as sent (made opaque).
     */
    public static int getTransformedColor(int color, Context context) {
        // -1 is opaque white (0xFFFFFFFF) and 0 is transparent black. Both give the even colour
        // before the alpha is looked at.
        if (color == -1 || color == 0) {
            return COLOR_EVEN;
        }
        // The alpha is dropped, so only the RGB part decides; a translucent white also gives the
        // even colour.
        int rgb = color & 0xFFFFFF;
        if (rgb == 0xFFFFFF || rgb == 0) {
            return COLOR_EVEN;
        }
        int r = Color.red(rgb);
        int g = Color.green(rgb);
        int b = Color.blue(rgb);
        // The strongest channel decides. For 0xCC3333, red is 204 against 51 and 51, so the value
        // shows as COLOR_RISE. Ties fall through, so yellow 0xFFFF00 (r == g) keeps its own
        // colour.
        if (r > g && r > b) {
            return COLOR_RISE;
        }
        if (g > r && g > b) {
            return COLOR_FALL;
        }
        // Any other colour, such as a grey or a blue, comes back as sent with full alpha.
        return 0xFF000000 | rgb;
    }

    /** The text with the range [start, end) in the colour. */
    public static SpannableStringBuilder getSpannbleString(int color, String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // start and end are clamped to the text. An empty or reversed range leaves the text plain,
        // so setSpan never throws. Example: "abc" with start -2 and end 10 colours all three
        // characters.
        int from = Math.max(0, start);
        int to = Math.min(builder.length(), end);
        if (from < to) {
            builder.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The text with the first occurrence of {@code part} in the colour resource. */
    public static SpannableString getSpannbleString(Context context, String text, String part, int colorRes) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (text != null && part != null && !part.isEmpty()) {
            // Only the first occurrence is coloured; if part is not found, the text comes back
            // plain.
            int start = text.indexOf(part);
            if (start >= 0) {
                // Resources.getColor(int) is used without a theme; an unknown resource id throws
                // Resources.NotFoundException.
                result.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)),
                        start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /** Value with its sign: "+1.23" for a positive number, "-1.23" and "0.00" as they are. */
    public static String signValue(String value, StringBuffer buffer) {
        // The caller's buffer is cleared and reused, so its earlier contents are lost, and it
        // holds the result afterwards.
        StringBuffer out = buffer == null ? new StringBuffer() : buffer;
        out.setLength(0);
        if (value == null) {
            return out.toString();
        }
        String v = value.trim();
        out.append(v);
        if (!v.startsWith("-") && !v.startsWith("+")) {
            try {
                // A trailing % is ignored only for the test: "1.5%" becomes "+1.5%". "0.00" stays
                // as it is because it is not above zero, and "abc" stays as it is because it is
                // not a number.
                if (Double.parseDouble(v.endsWith("%") ? v.substring(0, v.length() - 1) : v) > 0) {
                    out.insert(0, '+');
                }
            } catch (NumberFormatException e) {
                // not a number: left as it is
            }
        }
        return out.toString();
    }

    /** The value rounded half-up to {@code scale} decimals, as text ("12.35"). */
    public static String round(double value, int scale) {
        // NaN and the infinities have no BigDecimal form, so they come back as "NaN", "Infinity"
        // or "-Infinity".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Double.toString gives the shortest decimal text of the double, so 2.675 at scale 2
        // rounds half-up to "2.68". new BigDecimal(2.675) would hold 2.67499… and give "2.67".
        // toPlainString never uses exponent notation, so a scale of -1 turns 123 into "120".
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** The text without blanks (also the full-width space). */
    public static String filterBlank(String text) {
        if (text == null) {
            return null;
        }
        // In Java regex, \s matches only ASCII whitespace by default, so the full-width space
        // U+3000 is listed on its own.
        return text.replaceAll("[\\s\\u3000]", "");
    }

    /** A stock name is shown when it is set and not the placeholder "--". */
    public static boolean isStockNameAvailable(String name) {
        // The name is trimmed before each test, so "  --  " and "NULL" count as missing, and a
        // name of only blanks fails the length test.
        return name != null && name.trim().length() > 0 && !"--".equals(name.trim())
                && !"null".equalsIgnoreCase(name.trim());
    }

    /** Names longer than {@code maxLength} characters are cut to that length. */
    public static String processForStockNameExpand(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        String n = name.trim();
        // The name is cut by UTF-16 units, not by display width: maxLength 4 turns "ABCDEF" into
        // "ABCD". maxLength must not be negative, or substring throws.
        return n.length() > maxLength ? n.substring(0, maxLength) : n;
    }

    /** A market id is decimal digits. */
    public static boolean isMarketIdAvailable(String marketId) {
        // The id is trimmed first, so " 17 " passes; no range of values is checked.
        return marketId != null && MARKET_ID.matcher(marketId.trim()).matches();
    }

    /** Price warnings can be set for stocks with a known market. */
    public static boolean isCanAddToStockWarning(String market) {
        return isMarketIdAvailable(market);
    }

    /** Whether a search result's market id is the market of the stock's market name. */
    public static boolean isMatchingByHexinMarketAndMarketName(int market, String marketName) {
        if (marketName == null) {
            return false;
        }
        // Compares the decimal text of the number: market 17 matches " 17 " but not "017".
        return String.valueOf(market).equals(marketName.trim());
    }

    /** A limit price from the server is shown when it is a price above zero. */
    public static boolean isMaxMinPriceLegal(String price) {
        if (price == null || !PRICE.matcher(price.trim()).matches()) {
            return false;
        }
        // The pattern already rules out signs, so only zero values such as "0" or "0.000" fail
        // here.
        return new BigDecimal(price.trim()).signum() > 0;
    }

    /** Bond and bond-repo codes (face value 100): six digits with a bond prefix. */
    public static boolean isGuoZhai(String code) {
        // Exactly six digits are needed, and in Java regex \d matches only 0-9. "019547" passes
        // through the "01" prefix; "600000" matches no prefix.
        if (code == null || code.length() != 6 || !MARKET_ID.matcher(code).matches()) {
            return false;
        }
        for (String prefix : GUOZHAI_PREFIXES) {
            if (code.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** VIP accounts are not offered by this build's servers: no user is a VIP. */
    public static boolean isUserVIP() {
        return false;
    }

    /**
     * Always false; sid is not read.
     */
    public static boolean isUserVIP(String sid) {
        return false;
    }

    /**
     * Plain HTTP GET of a JSON document; the body as UTF-8 text, or null when the url is empty or
     * the request fails. Runs on the caller's thread, so callers call it off the main thread.
     */
    public static String requestJsonString(String url) {
        // A blank url returns null without opening a connection.
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // A malformed url fails with an IOException, and a url that is not HTTP fails the cast
            // with a RuntimeException; both are caught below and give null.
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            connection.setConnectTimeout(HTTP_TIMEOUT);
            connection.setReadTimeout(HTTP_TIMEOUT);
            connection.setRequestMethod("GET");
            // Any final status other than 200 returns null, and the body of that reply is not
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The whole body is read into memory in 4 KB chunks, with no limit on its size.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The body is decoded as UTF-8, whatever charset the server names.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "requestJsonString " + url, e);
            return null;
        } finally {
            // disconnect runs on every path, including the early return on a status other than
            // 200.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Writes the bitmap as PNG to the cache directory under the name, replacing an older file. */
    public static File saveImageToCache(Bitmap bitmap, String name, Context context) {
        if (bitmap == null || name == null || context == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), name);
        // FileOutputStream truncates an existing file of the same name. The name is used as given,
        // inside the cache directory.
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            Log.w(TAG, "saveImageToCache " + name, e);
            return null;
        }
    }

    /** Drawable "qs_logo_&lt;qsId&gt;" of the broker, else the app icon. */
    public static int getQSLogoResourceId(Context context, String qsId) {
        if (qsId != null && !qsId.isEmpty()) {
            // qsId is lower-cased to fit resource naming, so "ABC" looks up qs_logo_abc; the case
            // change uses the default locale.
            int id = context.getResources().getIdentifier("qs_logo_" + qsId.toLowerCase(), "drawable",
                    context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        // The fallback is the application's icon resource id; it is 0 when the manifest sets no
        // icon.
        return context.getApplicationInfo().icon;
    }

    /** Whether the app-op (e.g. 11, post notification) is allowed for this app. */
    public static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            // With no service, the op counts as allowed.
            return true;
        }
        try {
            // checkOp(int, int, String) is not in the public SDK, so it is called through
            // reflection. A missing method or any failure in the call also counts as allowed.
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(manager, op, context.getApplicationInfo().uid, context.getPackageName());
            // Only MODE_ALLOWED gives true; the ignored, errored and default modes give false.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /** Keeps the system keyboard down in the dialog so the app's own number keyboard is used. */
    public static void adjustHXKeyBoard(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // ALWAYS_HIDDEN keeps the system keyboard closed, and ADJUST_PAN pans the window
            // instead of resizing it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * How far the page must scroll up so that the button below the focused field stays above the
     * keyboard: the part of the button below the window's visible frame, 0 when none is hidden.
     */
    public static int getTransferEditLayoutTopPixel(Context context, View focusedView, Button button,
            boolean includeMargin) {
        // The button comes first; the focused view is measured only when no button is given.
        View anchor = button != null ? button : focusedView;
        if (anchor == null) {
            return 0;
        }
        Rect visible = new Rect();
        // The bottom of the visible frame is where the keyboard or the screen edge begins. It is
        // in screen coordinates, like getLocationOnScreen.
        anchor.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int bottom = location[1] + anchor.getHeight();
        if (includeMargin) {
            // An 8dp gap is added below the anchor: at density 3 this is 24.5, which the cast
            // turns into 24 pixels.
            bottom += (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        }
        // Example: an anchor bottom at 1500 px, plus 24 px, against a visible bottom at 1400 gives
        // 124. An anchor fully above the keyboard gives 0.
        return Math.max(0, bottom - visible.bottom);
    }

    /**
     * Whether the main activity has finished (or is finishing). The main activity is tracked
     * from the first call on; before it has been seen, it counts as running.
     */
    public static boolean isHexinActivityFinished() {
        // The first call registers the callbacks and sets mainActivity to null, so it always
        // returns false.
        startTracking();
        Activity activity = mainActivity.get();
        // A main activity that has not been seen yet, or has been collected, reads as not
        // finished.
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * Synchronized, so two first calls cannot register two sets of callbacks. The identity check
     * against trackedApp turns later calls into quick returns.
     */
    private static synchronized void startTracking() {
        Application app = currentApplication();
        if (app == null || app == trackedApp.get()) {
            return;
        }
        trackedApp = new WeakReference<>(app);
        // The old main activity belongs to the earlier application, so it is dropped.
        mainActivity = new WeakReference<>(null);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Create, start and resume all record the activity, so a main activity that is already
            // running is picked up at its next start or resume. Destruction is not recorded;
            // isFinishing and isDestroyed answer for it instead.
            private void seen(Activity activity) {
                if (MAIN_ACTIVITY.equals(activity.getClass().getName())) {
                    mainActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                seen(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                seen(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                seen(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Starts the push service for the app; a failure of the push SDK is logged and does not reach
     * the caller (login or start-up goes on without push).
     */
    public static void startIPushSafety() {
        // If no Application is found, push is not started and nothing is logged.
        Application app = currentApplication();
        if (app == null) {
            return;
        }
        try {
            // Only Exception is caught below, so an Error thrown by the push SDK still reaches the
            // caller.
            unnamed.PushManager.getInstance().startPush(app);
        } catch (Exception e) {
            Log.e("HexinUtils", "startIPushSafety", e);
        }
    }

    private static Application currentApplication() {
        try {
            // ActivityThread.currentApplication is a static method outside the public SDK, reached
            // by reflection so that no context has to be passed in. Any failure gives null, and
            // callers then skip their work.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
