/*
 * Static helpers for the trade pages: regex checks on typed text, money and unit formatting,
 * market id conversion from decimal to hex, day distances, screen figures, and a few Android
 * actions such as opening a URL or writing a file. Patterns are compiled once, and every check
 * treats null as not matching. The only shared state is the volatile busy flag, which pages set
 * and read across threads.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and small helpers of the older trade pages: number and stock-code validation of
 * typed input, amount formatting, market-id conversion and screen figures.
 */
public final class StringUtils2 {

    private static final String TAG = "StringUtils2";

    /** Optional sign, digits, optional fraction; also ".5" and "5.". Double.parseDouble accepts it. */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
    /** Non-negative number, digits with an optional fraction. */
    private static final Pattern DECIMAL = Pattern.compile("\\d+(\\.\\d+)?");
    /** Number with a fraction part, e.g. "12.345". */
    private static final Pattern WITH_FRACTION = Pattern.compile("\\d*\\.\\d+");
    /**
     * Digits only, with no sign or point. isInteger, isDigits, isDigital and isAllDigits all use
     * it, so they accept exactly the same strings.
     */
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    /** A-share stock code: six digits. */
    private static final Pattern STOCK_CODE_6 = Pattern.compile("\\d{6}");
    /** Stock code of five (Hong Kong) or six digits. */
    private static final Pattern STOCK_CODE = Pattern.compile("\\d{5,6}");
    /** Mainland mobile number used as a login account. */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /**
     * Thresholds for formatAmountWithUnit: 1e8 for 亿 and 1e4 for 万.
     */
    private static final double YI = 100000000d;
    private static final double WAN = 10000d;

    private StringUtils2() {
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty here, unlike StringUtils.isNotEmpty, which checks
        // only the length.
        return s == null || s.trim().length() == 0;
    }

    private static boolean matches(Pattern p, String s) {
        // matches() needs the whole text to fit the pattern, and null is never a match.
        return s != null && p.matcher(s).matches();
    }

    /** Signed number text that Double.parseDouble accepts. */
    public static boolean isNumber(String s) {
        return matches(NUMBER, s);
    }

    /**
     * The same check as isNumber: "-3.5" and "+.5" pass, while "1e5", "." and "" fail.
     */
    public static boolean isNumeric(String s) {
        return matches(NUMBER, s);
    }

    /** Non-negative number, integer or with a fraction. */
    public static boolean isDecimal(String s) {
        // No sign and no bare point: "12" and "12.5" pass, while "12." and ".5" fail.
        return matches(DECIMAL, s);
    }

    /** Non-negative integer text (digits only). */
    public static boolean isInteger(String s) {
        return matches(DIGITS, s);
    }

    public static boolean isDigits(String s) {
        return matches(DIGITS, s);
    }

    public static boolean isDigital(String s) {
        return matches(DIGITS, s);
    }

    public static boolean isAllDigits(String s) {
        return matches(DIGITS, s);
    }

    /** Non-negative amount text (a quantity or money value). */
    public static boolean isValidNumber(String s) {
        return matches(DECIMAL, s);
    }

    /** Price text that has a fraction part, so its decimals can be counted. */
    public static boolean hasFraction(String s) {
        // Digits before the point are optional: ".5" and "1.25" pass, while "12" and "12." fail.
        return matches(WITH_FRACTION, s);
    }

    /**
     * Whether a trade page that returns to the front restores its buy/sell position from its
     * direction. Always on.
     */
    public static boolean isRestorePositionOnReturn() {
        return true;
    }

    /** Number whose value is zero ("0", "0.00"); false for text that is no number. */
    public static boolean isZero(String s) {
        if (!isNumber(s)) {
            return false;
        }
        // Only one of two changes is made before BigDecimal reads the text: a leading "+" is
        // dropped, or else a trailing point gets a "0", so "0." becomes "0.0". signum ignores
        // scale, so "0.00" counts as zero.
        return new BigDecimal(s.startsWith("+") ? s.substring(1) : s.endsWith(".") ? s + "0" : s)
                .signum() == 0;
    }

    /** Six-digit A-share code. */
    public static boolean isValidCode(String s) {
        return matches(STOCK_CODE_6, s);
    }

    public static boolean isValidStockCode(String s) {
        // The same six-digit rule as isValidCode. Five-digit codes fail here but pass isStockCode.
        return matches(STOCK_CODE_6, s);
    }

    /** Five-digit (Hong Kong) or six-digit stock code. */
    public static boolean isStockCode(String s) {
        return matches(STOCK_CODE, s);
    }

    /** Login account that is a mobile number (11 digits starting with 1). */
    public static boolean isValidAccount(String s) {
        // Exactly eleven digits with a leading 1. A plus sign, spaces or a twelfth digit make it
        // fail.
        return matches(MOBILE, s);
    }

    /** Market type 2 (codes with the configured special prefixes) is the special market. */
    public static boolean isSpecialMarket(int marketType) {
        return marketType == 2;
    }

    /**
     * Whether a row's code hash (market id text, decimal or "0x" hex) names the market
     * {@code marketId}.
     */
    public static boolean matchesMarket(int marketId, String codeHash) {
        // codeHash is trimmed first, so padded text still matches. Text that parses as neither hex
        // nor decimal gives false instead of throwing.
        if (codeHash == null) {
            return false;
        }
        String value = codeHash.trim();
        try {
            if (value.startsWith("0x") || value.startsWith("0X")) {
                // Hex is read after the prefix: "0x11" gives 17, so it and "17" both match market
                // 17.
                return Integer.parseInt(value.substring(2), 16) == marketId;
            }
            return Integer.parseInt(value) == marketId;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Market id as the request's market field wants it: decimal ids become hex, others pass. */
    public static String convertMarket(String market) {
        // Null gives an empty string, never null.
        if (market == null) {
            return "";
        }
        if (matches(DIGITS, market)) {
            try {
                // Hex output is lowercase and unpadded: "17" becomes "11" and "10" becomes "a".
                // Digit text too large for an int comes back unchanged.
                return Integer.toHexString(Integer.parseInt(market));
            } catch (NumberFormatException e) {
                return market;
            }
        }
        // Text with any non-digit, such as "b" or "0x11", is returned as it is. An all-digit
        // result such as "11" would be converted again if passed back in.
        return market;
    }

    public static String formatMarket(String market) {
        return convertMarket(market);
    }

    /** Null-safe substring; null when the text is null or the range lies outside it. */
    public static String substring(String s, int start, int end) {
        // An end past the text is clipped to its length, but a negative start, a start past the
        // text or a start after the end gives null: ("abc",1,9) gives "bc", ("abc",3,5) gives ""
        // and ("abc",4,5) gives null.
        if (s == null || start < 0 || start > end || start > s.length()) {
            return null;
        }
        return s.substring(start, Math.min(end, s.length()));
    }

    public static String safeSubstring(String s, int start, int end) {
        return substring(s, start, end);
    }

    public static String replace(String s, String target, String replacement) {
        // Null text, or a null or empty target, returns the text as it is. A null replacement
        // deletes every occurrence of the target.
        if (s == null || target == null || target.isEmpty()) {
            return s;
        }
        return s.replace(target, replacement == null ? "" : replacement);
    }

    /**
     * Amount with a Chinese unit as its last character: "亿" from 1e8, "万" from 1e4, "元" below,
     * two decimals without trailing zeros. Text that is no number comes back unchanged.
     */
    public static String formatAmountWithUnit(String s) {
        if (s == null) {
            return "";
        }
        String value = s.trim();
        if (!isNumber(value)) {
            return value;
        }
        // The sign is kept while the absolute value picks the unit: "123456789" gives "1.23亿",
        // "-25000" gives "-2.5万" and "5000" gives "5000元".
        double amount = Double.parseDouble(value);
        double abs = Math.abs(amount);
        String unit;
        if (abs >= YI) {
            amount /= YI;
            unit = "亿";
        } else if (abs >= WAN) {
            amount /= WAN;
            unit = "万";
        } else {
            unit = "元";
        }
        // A new DecimalFormat is made per call. "0.##" rounds half-even to at most two decimals
        // and drops trailing zeros, so 2.50 prints "2.5".
        return new DecimalFormat("0.##").format(amount) + unit;
    }

    /** Money text with thousands separators and two decimals; other text comes back unchanged. */
    public static String format(String s) {
        if (s == null) {
            return "";
        }
        String value = s.trim();
        if (!isNumber(value)) {
            return value;
        }
        // BigDecimal keeps the exact digits up to the rounding to two places: "1234567.5" gives
        // "1,234,567.50". The "+" and trailing-point handling is the same as in isZero.
        return new DecimalFormat("#,##0.00").format(new BigDecimal(
                value.startsWith("+") ? value.substring(1) : value.endsWith(".") ? value + "0" : value));
    }

    /**
     * Days from today to the date {@code yyyyMMdd} (negative once it has passed); Long.MAX_VALUE
     * when the number is no date.
     */
    public static long daysUntil(long yyyyMMdd) {
        // With lenient parsing off, impossible values such as month 13 or day 32 throw instead of
        // rolling over, so they give Long.MAX_VALUE.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(String.valueOf(yyyyMMdd));
            Calendar today = Calendar.getInstance();
            // Today is cut to midnight, matching the midnight of the parsed date, so only whole
            // days are counted.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long diff = date.getTime() - today.getTimeInMillis();
            // Rounding instead of truncating absorbs an hour's daylight-saving shift in the
            // difference. Tomorrow gives 1 and yesterday -1.
            return Math.round(diff / (24d * 60 * 60 * 1000));
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Resources.getSystem() needs no Context, so these figures can be read from anywhere.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /** Tablet screen: smallest width of 600dp or more. */
    public static boolean isPad() {
        // Reads the system configuration, so no Context is needed.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5, which gives 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the dialog's window in the middle of the screen. */
    public static void centerDialog(Dialog dialog) {
        // A null dialog, or one without a window, is left alone.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }

    /** The app's user-agent mark: package name and version name. */
    public static String getUserAgentSuffix(Context context) {
        String version = "";
        try {
            // Any failure here is logged and leaves the version empty, so the result is the
            // package name followed by "/".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                version = info.versionName;
            }
        } catch (Exception e) {
            Log.w(TAG, "no package info", e);
        }
        return context.getPackageName() + "/" + version;
    }

    /** Busy flag: the page keeps its loading dialog while a request is running. */
    private static volatile boolean busy = false;

    /**
     * volatile makes a value set on one thread visible to readers on other threads. There is no
     * compare-and-set, so two setters simply overwrite each other.
     */
    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean value) {
        busy = value;
    }

    /** Opens the url in the phone's browser. */
    public static void openUrl(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        // The application context is found by reflection, so callers pass no Context. If it cannot
        // be found, a warning is logged and nothing opens.
        Context context = currentApplication();
        if (context == null) {
            Log.w(TAG, "openUrl: no application");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed to start an activity from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no installed app can handle the URL, the exception is caught and logged, so the
            // caller sees no error.
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "openUrl: no activity for " + url, e);
        }
    }

    private static Context currentApplication() {
        try {
            // Calls the static ActivityThread.currentApplication() by reflection, hence the null
            // target. Any reflection failure returns null.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the text to the file in UTF-8, replacing its content. */
    public static boolean writeToFile(File file, String text) {
        if (file == null || text == null) {
            return false;
        }
        File parent = file.getParentFile();
        // Missing parent directories are created first. If that fails, opening the stream throws
        // and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream without append empties any existing content first. try-with-resources
        // closes the writer even when write throws.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text);
            // The writer is closed before the method returns, so a failure while closing also
            // reaches the catch and makes the result false.
            return true;
        } catch (IOException e) {
            Log.w(TAG, "writeToFile " + file, e);
            return false;
        }
    }
}
