/*
 * Gathers shared values as static fields of one class: compile-time constants (hex-written int
 * codes, single-bit masks, key names, text pieces and prefixes that open with a carriage return
 * and line feed, HTML tag parts, charset names), a few mutable floats, and final arrays of
 * table-header text. javac copies each primitive or String constant into every class that reads
 * it, so a changed value takes effect only in classes compiled again. The floats and the array
 * elements are read through the field at run time instead, so a store into them is seen by every
 * later reader.
 */
package unnamed;

/**
 * Final, so no subclass can be declared. No constructor is written, so Java supplies a public
 * no-argument one, yet every member is static and is read as AppConstants2 followed by the field
 * name, without an instance.
 */
public final class AppConstants2 {
    /** The screen's densityDpi / 100 and its density, set by the main activity at start. */
    public static float densityScale;
    /**
     * Both this field and densityScale start at 0.0f, so any size scaled by them before the main
     * activity stores real values comes out 0. Once a density of 2.0 is stored, LINE_SPACE_Y
     * scaled by it gives 6 pixels. Being non-final, neither field is a compile-time constant, so
     * each read sees the value most recently stored rather than a copy fixed at compile time.
     */
    public static float density;
    /** The charts' spacing between text lines, in pixels before the density. */
    public static final float LINE_SPACE_Y = 3;

    /**
     * The int codes below are written in hexadecimal with the decimal value in the name, so 0x01
     * here is 1 and 0xbd7 on the next line is 11·256 + 13·16 + 7 = 3031. As int constant
     * expressions they can serve as switch case labels, but two labels carrying the same value in
     * one switch, such as CODE_1 and CODE_1_2 (both 1), are a compile error.
     */
    public static final int CODE_1 = 0x01;
    /**
     * 0xbd7 = 2816 + 215 = 3031. The codes named 3011 through 3032 lie in 0xbc3 to 0xbd8, where
     * 0xbc3 = 2816 + 195 = 3011, so subtracting 3011 from any of them gives its zero-based place
     * in that span; for this one that is 20.
     */
    public static final int CODE_3031 = 0xbd7;
    public static final int CODE_2685 = 0xa7d;
    public static final int CODE_3101 = 0xc1d;
    /**
     * 0xfcf = 15·256 + 207 = 3840 + 207 = 4047. The codes named 4000 through 4068 all lie below
     * 0x1000 = 4096, so each fits in 12 bits and shifting any of them right by 12 gives 0.
     */
    public static final int CODE_4047 = 0xfcf;
    public static final int CODE_3 = 0x03;
    /**
     * Opens with a carriage return (13) and a line feed (10), so appending several of these
     * prefixes, each followed by its value, puts every key=value pair on its own line;
     * REQ_TYPE_PREFIX + 5 gives CR, LF, then reqtype=5. Because it is a constant, concatenating it
     * with other constants or literals is folded by javac into one literal at compile time.
     */
    public static final String REQ_TYPE_PREFIX = "\r\nreqtype=";
    /**
     * 0xfdeb = 65003, which is above Short.MAX_VALUE (32767) but below 65536, so it fits a char or
     * an unsigned 16-bit field. Cast to short it becomes 65003 − 65536 = −533, and masking that
     * short with 0xffff brings back 65003. The same holds for every code in the 0xfde8 to 0xfe24
     * run.
     */
    public static final int CODE_65003 = 0xfdeb;
    public static final int CODE_65054 = 0xfe1e;
    /**
     * 0xbc4 = 2816 + 196 = 3012. CODE_3012_2 and CODE_3012_3 hold the same value, and ints compare
     * by value, so a test against any one of the three names also accepts values taken from the
     * other two.
     */
    public static final int CODE_3012 = 0xbc4;
    /**
     * Key texts like this one are matched by their characters, not by the field name. Renaming the
     * field is harmless, but changing the quoted text means entries written earlier under the old
     * text are no longer found under the new one.
     */
    public static final String SP_SAVE_STOCK_OPTION_RELOGIN_ACCOUNT_KEY = "_sp_save_stock_option_relogin_account";
    public static final String SP_DYNAMIC_SERVER_ADDRESS_KEY = "_sp_dynamic_server_address";
    public static final int CODE_8036 = 0x1f64;
    public static final int CODE_8256 = 0x2040;
    /**
     * 0x9026 = 0x9000 + 0x26 = 36864 + 38 = 36902. Every value from 36864 (0x9000) up to 37119
     * (0x90ff) has 0x90 = 144 as its high byte, so for the codes in that run value >> 8 is 144 and
     * value & 0xff alone tells them apart.
     */
    public static final int CODE_36902 = 0x9026;
    public static final int CODE_37067 = 0x90cb;
    public static final String TEST_MOBILE_INFO_URL = "testm.stockapp.example/mobile/info";
    public static final int CODE_6 = 0x06;
    public static final int CODE_2623 = 0xa3f;
    public static final int CODE_3153 = 0xc51;
    public static final String ZERO_DIGIT = "0";
    public static final int CODE_2 = 0x02;
    /**
     * 0x20000 = 2^17, a single set bit. OR-ing single-bit values combines them without carry, e.g.
     * 0x20000 | 0x40000 = 0x60000 = 393216, and (x & 0x20000) != 0 tests just this bit whatever
     * other bits x carries.
     */
    public static final int CODE_131072 = 0x20000;
    public static final String TEXT_SH_LN = "沪伦";
    public static final int CODE_0 = 0x00;
    public static final String TEXT_302 = "302";
    public static final String TEXT_PUTONG = "普通";
    /**
     * Holds 2, the same as CODE_2. Comparisons see only the number, so x == CODE_2 is true for a
     * value assigned from CODE_2_2 and cannot tell which name supplied it.
     */
    public static final int CODE_2_2 = 0x02;
    public static final int CODE_3032 = 0xbd8;
    public static final int CODE_2670 = 0xa6e;
    public static final int CODE_3102 = 0xc1e;
    public static final int CODE_4014 = 0xfae;
    public static final int CODE_4 = 0x04;
    /**
     * A String, not an int. Integer.parseInt on it gives 196608 = 0x30000 = 0x20000 | 0x10000, the
     * same bits as CODE_131072 | CODE_65536 (131072 + 65536).
     */
    public static final String TEXT_196608 = "196608";
    public static final int CODE_65004 = 0xfdec;
    public static final int CODE_65055 = 0xfe1f;
    public static final int CODE_3013 = 0xbc5;
    public static final String SP_DBPHZ_WT_LOGIN_DIALOG_CHECKED_KEY = "sp_dbphz_wt_login_dialog_is_checked";
    public static final String SP_SH_GDZH_KEY = "_sp_sh_gdzh";
    public static final int CODE_8042 = 0x1f6a;
    public static final int CODE_8257 = 0x2041;
    public static final int CODE_36903 = 0x9027;
    public static final int CODE_37068 = 0x90cc;
    public static final String FOCUS_HOST = "focus.stockapp.example";
    public static final int CODE_1_2 = 0x01;
    public static final int CODE_2686 = 0xa7e;
    public static final int CODE_3154 = 0xc52;
    /**
     * A one-character String, distinct from the char constants such as CHAR_ONE_A. equals against
     * a char boxes it to Character and is false ("1".equals('1') is false); "1".charAt(0) == '1'
     * is how the two forms compare.
     */
    public static final String ONE_DIGIT = "1";
    public static final int CODE_3_2 = 0x03;
    /**
     * 0x40000 = 2^18 = 262144, twice CODE_131072, so it is the single bit just above that one, bit
     * 18.
     */
    public static final int CODE_262144 = 0x40000;
    public static final String TEXT_K = "K";
    public static final int CODE_1_3 = 0x01;
    /**
     * Parsed with Integer.parseInt it gives 12, the value of CODE_12 (0x0c); as a String it
     * compares equal only to text with the same characters, so "012" would not match.
     */
    public static final String TEXT_12 = "12";
    public static final String TEXT_XINYONG = "信用";
    public static final int CODE_3_3 = 0x03;
    public static final int CODE_6015 = 0x177f;
    public static final int CODE_2674 = 0xa72;
    public static final int CODE_3103 = 0xc1f;
    public static final int CODE_4016 = 0xfb0;
    public static final int CODE_5 = 0x05;
    /**
     * Unlike REQ_TYPE_PREFIX, the value already follows the equals sign, so it is appended as is;
     * its leading CR LF still starts a new line after whatever text comes before it.
     */
    public static final String KEYDOWN_OK_PREFIX = "\r\nkeydown=ok";
    public static final int CODE_65005 = 0xfded;
    public static final int CODE_65056 = 0xfe20;
    public static final int CODE_3014 = 0xbc6;
    public static final String SP_ZXQYGZ_LXJK_BUY_HINT_NOT_PROMPT_CHECKED_KEY = "sp_zxqygz_lxjk_buy_hint_not_prompt_is_checked";
    public static final String SP_SZ_GDZH_KEY = "_sp_sz_gdzh";
    public static final int CODE_8199 = 0x2007;
    public static final int CODE_8258 = 0x2042;
    public static final int CODE_36904 = 0x9028;
    public static final int CODE_37069 = 0x90cd;
    /**
     * The char '1' has code 49, equal to CODE_49 (0x31) and one more than CODE_48 (0x30, the code
     * of '0'). So c − '0' turns '1' into the number 1, while (int) CHAR_ONE_A is 49; char
     * constants also compare by value, so CHAR_ONE_A == CHAR_ONE_B.
     */
    public static final char CHAR_ONE_A = '1';
    public static final int CODE_2_3 = 0x02;
    public static final int CODE_3681 = 0xe61;
    public static final int CODE_3155 = 0xc53;
    public static final String TEXT_2 = "2";
    public static final int CODE_4_2 = 0x04;
    public static final int CODE_512 = 0x200;
    public static final String TEXT_KC = "KC";
    public static final char CHAR_ONE_B = '1';
    public static final String TEXT_700 = "700";
    /**
     * HTTP header field names match without regard to case under the HTTP standard, so a receiver
     * treats x-requested-with and this spelling as the same header.
     */
    public static final String X_REQUESTED_WITH_HEADER = "X-Requested-With";
    public static final int CODE_4_3 = 0x04;
    public static final int CODE_6000 = 0x1770;
    public static final int CODE_3891 = 0xf33;
    public static final int CODE_3807 = 0xedf;
    public static final int CODE_4009 = 0xfa9;
    public static final int CODE_6_2 = 0x06;
    /**
     * Ends with an underscore rather than an equals sign, so a number and EQUALS_SIGN come after
     * it: CTRL_ID_PREFIX + 3 + EQUALS_SIGN + 7 gives CR, LF, then ctrlid_3=7. CTRL_VALUE_PREFIX
     * follows the same pattern with ctrlvalue_.
     */
    public static final String CTRL_ID_PREFIX = "\r\nctrlid_";
    public static final int CODE_65006 = 0xfdee;
    public static final int CODE_65057 = 0xfe21;
    public static final int CODE_3015 = 0xbc7;
    public static final String SP_ZXQYGZ_LXJK_SALE_HINT_NOT_PROMPT_CHECKED_KEY = "sp_zxqygz_lxjk_sale_hint_not_prompt_is_checked";
    public static final String SP_PL_IPO_TIP_KEY = "_sp_pl_ipo_tip";
    public static final int CODE_8200 = 0x2008;
    public static final int CODE_8259 = 0x2043;
    public static final int CODE_36905 = 0x9029;
    public static final int CODE_37070 = 0x90ce;
    public static final int CODE_11 = 0x0b;
    public static final int CODE_3_4 = 0x03;
    public static final int CODE_5000 = 0x1388;
    public static final int CODE_3156 = 0xc54;
    public static final int CODE_1_4 = 0x01;
    public static final int CODE_5_2 = 0x05;
    /**
     * 0x100000 = 2^20 = 1024 · 1024 = 1048576, bit 20 alone.
     */
    public static final int CODE_1048576 = 0x100000;
    public static final String TEXT_KR = "KR";
    public static final int CODE_38 = 0x26;
    public static final String TEXT_701 = "701";
    public static final String NEED_HQ_LOGIN_KEY = "needHQLogin";
    public static final int CODE_10 = 0x0a;
    public static final int CODE_6019 = 0x1783;
    public static final int CODE_2602 = 0xa2a;
    public static final int CODE_3808 = 0xee0;
    public static final int CODE_4010 = 0xfaa;
    public static final int CODE_7 = 0x07;
    public static final String CTRL_VALUE_PREFIX = "\r\nctrlvalue_";
    public static final int CODE_65007 = 0xfdef;
    public static final int CODE_65058 = 0xfe22;
    public static final int CODE_3016 = 0xbc8;
    public static final String IS_NEW_PUSH_KEY = "is_new_push";
    /**
     * 0x70c = 7·256 + 12 = 1792 + 12 = 1804. CODE_1803, CODE_1805 and CODE_1808 lie in the same
     * span, 0x70b to 0x710, so shifting any of the four right by 8 gives 7.
     */
    public static final int CODE_1804 = 0x70c;
    public static final int CODE_8200_2 = 0x2008;
    public static final int CODE_8260 = 0x2044;
    public static final int CODE_36906 = 0x902a;
    public static final int CODE_37071 = 0x90cf;
    public static final int CODE_15 = 0x0f;
    public static final int CODE_0_2 = 0x00;
    public static final int CODE_2631 = 0xa47;
    public static final int CODE_3157 = 0xc55;
    public static final int CODE_2_4 = 0x02;
    public static final int CODE_6_3 = 0x06;
    public static final int CODE_2097152 = 0x200000;
    public static final String TEXT_KRC = "KRC";
    public static final int CODE_39 = 0x27;
    public static final String TEXT_39 = "39";
    public static final String NEED_WT_LOGIN_KEY = "needWTLogin";
    public static final int CODE_11_2 = 0x0b;
    public static final int CODE_6029 = 0x178d;
    public static final int CODE_2682 = 0xa7a;
    public static final int CODE_3809 = 0xee1;
    public static final int CODE_4011 = 0xfab;
    public static final int CODE_8 = 0x08;
    /**
     * Ends with neither an equals sign nor an underscore, so what is appended runs straight on:
     * INDEX_PREFIX + 2 gives CR, LF, then index2.
     */
    public static final String INDEX_PREFIX = "\r\nindex";
    public static final int CODE_65008 = 0xfdf0;
    public static final int CODE_65059 = 0xfe23;
    public static final int CODE_3017 = 0xbc9;
    public static final String IS_SHOW_FIRST_PAGE_LOGO_KEY = "Is_show_fistpagelogo";
    public static final int CODE_1805 = 0x70d;
    public static final int CODE_8201 = 0x2009;
    public static final int CODE_8261 = 0x2045;
    public static final int CODE_36907 = 0x902b;
    public static final int CODE_37072 = 0x90d0;
    public static final int CODE_17 = 0x11;
    public static final int CODE_1_5 = 0x01;
    public static final int CODE_2122 = 0x84a;
    public static final int CODE_3158 = 0xc56;
    public static final int CODE_3_5 = 0x03;
    public static final int CODE_7_2 = 0x07;
    public static final int CODE_4194304 = 0x400000;
    /**
     * Ends in a percent sign. Passed as a String.format pattern, a lone % begins a conversion and
     * the call fails with an exception instead of printing the text, so pass the string as an
     * argument to a %s pattern, or write %% where a literal percent sign is wanted in a pattern.
     */
    public static final String TEXT_PLUS_MINUS_20_PERCENT = "\u00b120%";
    public static final int CODE_40 = 0x28;
    public static final String TEXT_113 = "113";
    public static final String NEED_ONLY_PT_WT_LOGIN_KEY = "needOnlyPTWTLogin";
    public static final int CODE_12 = 0x0c;
    public static final int CODE_6030 = 0x178e;
    public static final int CODE_2617 = 0xa39;
    public static final int CODE_3812 = 0xee4;
    public static final int CODE_4025 = 0xfb9;
    public static final int CODE_9 = 0x09;
    public static final String EQUALS_SIGN = "=";
    public static final int CODE_65009 = 0xfdf1;
    public static final int CODE_65060 = 0xfe24;
    public static final int CODE_3018 = 0xbca;
    /**
     * A bare file name with no directory part, so the directory it lands in depends entirely on
     * how the caller opens it; MSG_CENTER_INFO_FILE and H5_PUBLIC_KEY_FILE are the same kind.
     */
    public static final String PUSH_SETTING_FILE = "push_setting.dat";
    public static final int CODE_1808 = 0x710;
    public static final int CODE_8202 = 0x200a;
    public static final int CODE_8266 = 0x204a;
    public static final int CODE_36908 = 0x902c;
    public static final int CODE_37073 = 0x90d1;
    public static final int CODE_19 = 0x13;
    public static final int CODE_2_5 = 0x02;
    public static final int CODE_2945 = 0xb81;
    public static final int CODE_3159 = 0xc57;
    public static final int CODE_2642 = 0xa52;
    public static final String MAST_SERVER_LIST_KEY = "mast_server_list";
    public static final int CODE_8388608 = 0x800000;
    public static final int CODE_0_3 = 0x00;
    public static final String TEXT_888880 = "888880";
    public static final String TEXT_91 = "91";
    public static final int CODE_48 = 0x30;
    public static final int CODE_101 = 0x65;
    public static final int CODE_6002 = 0x1772;
    public static final int CODE_2604 = 0xa2c;
    public static final int CODE_3813 = 0xee5;
    public static final int CODE_4023 = 0xfb7;
    public static final int CODE_10_2 = 0x0a;
    public static final String REQ_CTRL_PREFIX = "\r\nreqctrl=";
    public static final int CODE_65010 = 0xfdf2;
    /**
     * A constant false. An if on it has a constant condition, and javac leaves the guarded block
     * out of the class file, so changing this value alters behaviour only in classes that are
     * compiled again. BOOL_FALSE_2 works the same way.
     */
    public static final boolean BOOL_FALSE = false;
    public static final int CODE_3019 = 0xbcb;
    public static final String MSG_CENTER_INFO_FILE = "msgcenter_info.dat";
    public static final int CODE_6604 = 0x19cc;
    public static final int CODE_8203 = 0x200b;
    public static final int CODE_8280 = 0x2058;
    public static final int CODE_36909 = 0x902d;
    public static final int CODE_37074 = 0x90d2;
    public static final int CODE_21 = 0x15;
    public static final int CODE_3_6 = 0x03;
    public static final int CODE_2963 = 0xb93;
    public static final int CODE_3160 = 0xc58;
    public static final int CODE_3061 = 0xbf5;
    /**
     * 0x1000000 = 2^24 = 16777216, bit 24 alone, so value >>> 24 is 1 and value & 0xffffff is 0.
     */
    public static final int CODE_16777216 = 0x1000000;
    public static final int CODE_1_6 = 0x01;
    public static final String TEXT_131990 = "131990";
    public static final String TEXT_333 = "333";
    public static final int CODE_49 = 0x31;
    public static final int CODE_102 = 0x66;
    public static final int CODE_6004 = 0x1774;
    public static final int CODE_3037 = 0xbdd;
    public static final int CODE_3814 = 0xee6;
    public static final int CODE_4024 = 0xfb8;
    public static final int CODE_11_3 = 0x0b;
    /**
     * Square brackets form a character class in a regular expression, so using this text with
     * split or replaceAll matches any single one of the letters f, r, a, m, e, not the whole tag.
     * String.replace with a CharSequence, or Pattern.quote, treats it literally.
     */
    public static final String FRAME_TAG = "[frame]";
    public static final int CODE_65011 = 0xfdf3;
    public static final boolean BOOL_TRUE = true;
    public static final int CODE_3020 = 0xbcc;
    public static final String SP_PASS_TEMP_KEY = "_sp_pass_temp";
    public static final int CODE_6610 = 0x19d2;
    public static final int CODE_8204 = 0x200c;
    public static final int CODE_8299 = 0x206b;
    public static final int CODE_36910 = 0x902e;
    public static final int CODE_37075 = 0x90d3;
    public static final int CODE_22 = 0x16;
    public static final int CODE_4_4 = 0x04;
    public static final int CODE_2964 = 0xb94;
    public static final int CODE_3161 = 0xc59;
    public static final int CODE_0_4 = 0x00;
    public static final String QS_INFO_KEY = "QSINFO";
    public static final int CODE_33554432 = 0x2000000;
    public static final int CODE_2_6 = 0x02;
    public static final String TEXT_HK = "HK";
    public static final String TEXT_230 = "230";
    /**
     * 0x8600 = 134·256 = 34304; its low byte is zero, so 34304 & 0xff is 0 and 34304 >> 8 is 134.
     */
    public static final int CODE_34304 = 0x8600;
    public static final int CODE_1_7 = 0x01;
    public static final int CODE_6029_2 = 0x178d;
    public static final int CODE_2605 = 0xa2d;
    public static final int CODE_3815 = 0xee7;
    public static final int CODE_4027 = 0xfbb;
    public static final int CODE_12_2 = 0x0c;
    /**
     * Like FRAME_TAG, as a regular expression this is a class matching any one of p, a, g, e, so
     * literal matching needs Pattern.quote or replace.
     */
    public static final String PAGE_TAG = "[page]";
    public static final int CODE_65012 = 0xfdf4;
    public static final boolean BOOL_TRUE_2 = true;
    public static final int CODE_3021 = 0xbcd;
    public static final String SP_HANGQING_SHOW_TIMES_KEY = "_sp_hangqing_showtimes";
    public static final int CODE_6600 = 0x19c8;
    public static final int CODE_8205 = 0x200d;
    public static final int CODE_8299_2 = 0x206b;
    public static final int CODE_36911 = 0x902f;
    public static final int CODE_37076 = 0x90d4;
    public static final int CODE_23 = 0x17;
    public static final int CODE_5_3 = 0x05;
    public static final int CODE_2966 = 0xb96;
    public static final int CODE_3162 = 0xc5a;
    public static final int CODE_1_8 = 0x01;
    public static final String ZERO_DIGIT_2 = "0";
    public static final int CODE_67108864 = 0x4000000;
    public static final int CODE_3_7 = 0x03;
    /**
     * Ends with a dollar sign. As a regular expression, $ anchors to the end of input, so it
     * matches HK only at the end of the text. As a replaceAll replacement, the trailing $ is read
     * as a group reference and throws IllegalArgumentException; Matcher.quoteReplacement makes it
     * literal.
     */
    public static final String TEXT_HK_DOLLAR = "HK$";
    public static final String TEXT_13 = "13";
    public static final String PERCENT_SIGN = "%";
    public static final int CODE_2_7 = 0x02;
    public static final int CODE_6030_2 = 0x178e;
    public static final int CODE_2618 = 0xa3a;
    public static final int CODE_3478 = 0xd96;
    public static final int CODE_4031 = 0xfbf;
    public static final int CODE_13 = 0x0d;
    public static final String ID_PREFIX = "\r\nid=";
    public static final int CODE_65013 = 0xfdf5;
    public static final boolean BOOL_FALSE_2 = false;
    public static final int CODE_3022 = 0xbce;
    public static final String SP_SWITCH_DAY_NIGHT_KEY = "_sp_switch_daynight";
    public static final int CODE_6603 = 0x19cb;
    public static final int CODE_8206 = 0x200e;
    public static final int CODE_8300 = 0x206c;
    public static final int CODE_36912 = 0x9030;
    public static final int CODE_37077 = 0x90d5;
    public static final int CODE_24 = 0x18;
    public static final String FROM_POP_BANKUAI_KEY = "fromPopBankuai";
    public static final int CODE_2967 = 0xb97;
    public static final int CODE_3163 = 0xc5b;
    public static final int CODE_2_8 = 0x02;
    public static final String ONE_DIGIT_2 = "1";
    /**
     * In two's complement all 32 bits of −1 are set, 0xffffffff, so −1 >>> 24 is 255 (CODE_255)
     * and −1 & 0xff is also 255. CODE_MINUS_1_2 through CODE_MINUS_1_12 hold the same −1.
     */
    public static final int CODE_MINUS_1 = -1;
    /**
     * 0xff = 255 keeps only the low 8 bits: b & 0xff lifts a signed byte into 0 to 255, turning
     * the byte −1 into 255 and the byte 0x80 (−128) into 128.
     */
    public static final int CODE_255 = 0xff;
    /**
     * A double literal, so storing it in a float needs a cast. 0.7895 has no exact binary value,
     * so a ratio computed at run time may differ from it in the last bits; a tolerance comparison
     * is steadier than ==. RATIO_0_7895_2 is the same literal, so the two constants compare equal.
     */
    public static final double RATIO_0_7895 = 0.7895;
    public static final String TEXT_36 = "36";
    public static final int CODE_18 = 0x12;
    public static final int CODE_3_8 = 0x03;
    public static final int CODE_6000_2 = 0x1770;
    public static final int CODE_2620 = 0xa3c;
    public static final int CODE_2951 = 0xb87;
    public static final int CODE_4068 = 0xfe4;
    public static final int CODE_14 = 0x0e;
    public static final String CTRL_COUNT_PREFIX = "\r\nctrlcount=";
    public static final int CODE_65014 = 0xfdf6;
    public static final String FILE_LIST_KEY = "filelist";
    public static final int CODE_3023 = 0xbcf;
    public static final String SP_SYSTEM_THEME_KEY = "_sp_system_theme";
    public static final int CODE_6089 = 0x17c9;
    public static final int CODE_8207 = 0x200f;
    public static final int CODE_8028 = 0x1f5c;
    public static final int CODE_36913 = 0x9031;
    public static final int CODE_37078 = 0x90d6;
    public static final String EXIT_INTENT_START_PUSH_FLAG = "hexin_exit_intent_startpush_flag";
    public static final int CODE_3011 = 0xbc3;
    public static final int CODE_2968 = 0xb98;
    public static final int CODE_3186 = 0xc72;
    public static final int CODE_10_3 = 0x0a;
    /**
     * Integer.parseInt on this text gives −1, the value of CODE_MINUS_1. As a String it equals
     * MINUS_ONE_TEXT_2, and both name the same interned object.
     */
    public static final String MINUS_ONE_TEXT = "-1";
    public static final int CODE_1_9 = 0x01;
    public static final int CODE_24_2 = 0x18;
    public static final double RATIO_0_7895_2 = 0.7895;
    public static final String TEXT_199 = "199";
    public static final int CODE_19_2 = 0x13;
    public static final int CODE_4_5 = 0x04;
    public static final int CODE_6019_2 = 0x1783;
    public static final int CODE_2680 = 0xa78;
    public static final int CODE_2952 = 0xb88;
    public static final int CODE_4033 = 0xfc1;
    public static final int CODE_15_2 = 0x0f;
    public static final String PAGE_LIST_PREFIX = "\r\npageList=";
    public static final int CODE_65015 = 0xfdf7;
    public static final String FILE_KEY = "file";
    public static final int CODE_3024 = 0xbd0;
    public static final String SP_SELF_CODE_TIP_KEY = "_sp_selfcode_tip";
    public static final int CODE_6090 = 0x17ca;
    public static final int CODE_8208 = 0x2010;
    public static final int CODE_8236 = 0x202c;
    public static final int CODE_36914 = 0x9032;
    public static final int CODE_37079 = 0x90d7;
    public static final String EXIT_INTENT_START_PUSH_FLAG_KEY = "hexin_exit_intent_startpush_flag_key";
    public static final int CODE_3012_2 = 0xbc4;
    public static final int CODE_2735 = 0xaaf;
    public static final int CODE_3187 = 0xc73;
    public static final int CODE_11_4 = 0x0b;
    public static final String LOCAL_UDATA_KEY = "LOCAL_UDATA";
    public static final int CODE_8_2 = 0x08;
    public static final int CODE_25 = 0x19;
    public static final String EMPTY_TEXT = "";
    public static final String TEXT_195 = "195";
    /**
     * 0xc8 = 12·16 + 8 = 200.
     */
    public static final int CODE_200 = 0xc8;
    public static final int CODE_5_4 = 0x05;
    public static final int CODE_6095 = 0x17cf;
    public static final int CODE_2607 = 0xa2f;
    public static final int CODE_2953 = 0xb89;
    public static final int CODE_4032 = 0xfc0;
    public static final int CODE_16 = 0x10;
    /**
     * String.split drops trailing empty pieces: "a,b,,".split(",") gives 2 pieces, while
     * split(",", -1) keeps them and gives 4 (a, b, and two empty ones). A comma has no special
     * meaning in a regular expression, so it needs no escaping.
     */
    public static final String COMMA = ",";
    public static final int CODE_65016 = 0xfdf8;
    public static final String TYPE_KEY = "type";
    public static final int CODE_3026 = 0xbd2;
    public static final String SP_WEITUO_FLAG_TIP_KEY = "_sp_weituo_flag_tip";
    public static final int CODE_6045 = 0x179d;
    public static final int CODE_8209 = 0x2011;
    /**
     * 0x9000 = 9·4096 = 36864, with a zero low byte. The codes just after it, 0x9001 and up, equal
     * 36864 plus their low byte, e.g. 0x9010 = 36864 + 16 = 36880.
     */
    public static final int CODE_36864 = 0x9000;
    public static final int CODE_36915 = 0x9033;
    public static final int CODE_37080 = 0x90d8;
    public static final String CONNECT_HANGQING_FLAG_KEY = "hexin_connect_hangqing_flag_key";
    public static final int CODE_3013_2 = 0xbc5;
    public static final int CODE_2736 = 0xab0;
    public static final int CODE_3188 = 0xc74;
    public static final int CODE_3_9 = 0x03;
    public static final int CODE_0_5 = 0x00;
    public static final int CODE_16_2 = 0x10;
    public static final int CODE_26 = 0x1a;
    public static final double RATIO_1_0 = 1.0;
    public static final String TEXT_75 = "75";
    public static final int CODE_0_6 = 0x00;
    public static final int CODE_6_4 = 0x06;
    public static final int CODE_6093 = 0x17cd;
    public static final int CODE_2647 = 0xa57;
    public static final int CODE_2954 = 0xb8a;
    public static final int CODE_4040 = 0xfc8;
    public static final int CODE_17_2 = 0x11;
    /**
     * The trailing equals sign keeps this prefix apart from REQ_PAGE_COUNT_PREFIX. A line
     * beginning with the reqPageCount prefix does not start with this text, because after reqPage
     * it has C where this has =; dropping the equals sign would make both line kinds match a
     * startsWith test.
     */
    public static final String REQ_PAGE_PREFIX = "\r\nreqPage=";
    public static final int CODE_65017 = 0xfdf9;
    public static final String OPTION_KEY = "option";
    public static final int CODE_3045 = 0xbe5;
    public static final String SP_SELLING_SHORT_KEY = "_sp_selling_short";
    public static final int CODE_6052 = 0x17a4;
    public static final int CODE_8210 = 0x2012;
    public static final int CODE_36865 = 0x9001;
    public static final int CODE_36916 = 0x9034;
    public static final int CODE_37081 = 0x90d9;
    public static final String CONNECT_HANGQING_FLAG = "hexin_connect_hangqing_flag";
    public static final int CODE_3014_2 = 0xbc6;
    public static final int CODE_2737 = 0xab1;
    public static final int CODE_3189 = 0xc75;
    public static final int CODE_4_6 = 0x04;
    public static final int CODE_1_10 = 0x01;
    public static final int CODE_32 = 0x20;
    public static final int CODE_27 = 0x1b;
    public static final String TEXT_17 = "17";
    public static final String TEXT_15 = "15";
    public static final int CODE_1_11 = 0x01;
    public static final int CODE_7_3 = 0x07;
    public static final int CODE_6002_2 = 0x1772;
    public static final int CODE_3661 = 0xe4d;
    public static final int CODE_2955 = 0xb8b;
    public static final int CODE_4042 = 0xfca;
    public static final int CODE_18_2 = 0x12;
    /**
     * Shares its start, up to reqPage, with REQ_PAGE_PREFIX; only the characters after that
     * (Count=) separate them, so REQ_PAGE_PREFIX should not lose its equals sign.
     */
    public static final String REQ_PAGE_COUNT_PREFIX = "\r\nreqPageCount=";
    public static final int CODE_65018 = 0xfdfa;
    public static final String PURPOSE_KEY = "purpose";
    public static final int CODE_3046 = 0xbe6;
    public static final String SP_RZRQ_FXJS_VERSION_KEY = "sp_rzrq_fxjs_version";
    public static final int CODE_6059 = 0x17ab;
    public static final int CODE_8211 = 0x2013;
    public static final int CODE_36866 = 0x9002;
    public static final int CODE_36917 = 0x9035;
    public static final int CODE_37082 = 0x90da;
    public static final String CONNECT_HANGQING_WATCH_FLAG_KEY = "hexin_connect_hangqing_watch_flag_key";
    public static final int CODE_3015_2 = 0xbc7;
    public static final int CODE_3753 = 0xea9;
    public static final String GGQQ_KEY = "ggqq";
    public static final int CODE_5_5 = 0x05;
    public static final int CODE_2_9 = 0x02;
    public static final int CODE_64 = 0x40;
    public static final int CODE_32_2 = 0x20;
    public static final String TEXT_33 = "33";
    public static final String TEXT_29 = "29";
    public static final int CODE_2_10 = 0x02;
    public static final int CODE_8_3 = 0x08;
    public static final int CODE_6043 = 0x179b;
    public static final int CODE_3057 = 0xbf1;
    public static final int CODE_2956 = 0xb8c;
    public static final int CODE_4043 = 0xfcb;
    public static final int CODE_19_3 = 0x13;
    /**
     * A lone | in a regular expression is an alternation of two empty patterns that matches
     * between every pair of characters, so "a|b".split("|") gives three pieces: a, |, b.
     * split("\\|") or Pattern.quote gives the two pieces a and b.
     */
    public static final String VERTICAL_BAR = "|";
    public static final int CODE_65019 = 0xfdfb;
    public static final String FILE_NAME_KEY = "filename";
    public static final int CODE_3050 = 0xbea;
    public static final String SP_RZRQ_FXJS_FLAG_KEY = "sp_rzrq_fxjs_flag";
    public static final int CODE_6067 = 0x17b3;
    public static final int CODE_8212 = 0x2014;
    public static final int CODE_36867 = 0x9003;
    public static final int CODE_36918 = 0x9036;
    public static final int CODE_33007 = 0x80ef;
    public static final String CONNECT_HANGQING_WATCH_FLAG = "hexin_connect_hangqing_watch_flag";
    public static final int CODE_3016_2 = 0xbc8;
    public static final int CODE_3754 = 0xeaa;
    public static final String SP_GGQQ_WEITUO_AUTO_KEY = "_sp_ggqq_weituo_auto";
    public static final int CODE_6_5 = 0x06;
    public static final String ZERO_DIGIT_3 = "0";
    /**
     * 0x80 = 2^7 = 128. Cast to byte it becomes −128, and (byte) 0x80 & 0xff brings back 128.
     */
    public static final int CODE_128 = 0x80;
    public static final int CODE_33 = 0x21;
    public static final String TEXT_41 = "41";
    public static final String TEXT_327 = "327";
    public static final String CLIENT_PHYSICAL_RETURN_KEY = "clientPhysicalReturn";
    public static final int CODE_9_2 = 0x09;
    public static final int CODE_6085 = 0x17c5;
    public static final int CODE_3059 = 0xbf3;
    public static final int CODE_2957 = 0xb8d;
    public static final int CODE_4046 = 0xfce;
    public static final int CODE_20 = 0x14;
    public static final String STOCK_CODE_PREFIX = "\r\nstockcode=";
    public static final int CODE_65020 = 0xfdfc;
    public static final String URL_KEY = "url";
    public static final int CODE_3051 = 0xbeb;
    public static final String SP_BROKER_YHXX_AUTH_KEY = "sp_haufu_yhxx_auth";
    public static final int CODE_6080 = 0x17c0;
    public static final int CODE_8213 = 0x2015;
    public static final int CODE_36867_2 = 0x9003;
    public static final int CODE_36919 = 0x9037;
    public static final int CODE_37084 = 0x90dc;
    public static final String CONNECT_PUSH_FLAG_KEY = "hexin_connect_push_flag_key";
    public static final int CODE_3017_2 = 0xbc9;
    public static final int CODE_3755 = 0xeab;
    public static final String SP_WEITUO_XGSG_INFO_KEY = "_sp_weituo_xgsg_info";
    public static final int CODE_7_4 = 0x07;
    public static final String ONE_DIGIT_3 = "1";
    /**
     * 0x100 = 2^8 = 256. For non-negative x, x / 256 equals x >> 8, and x % 256 equals x & 0xff.
     */
    public static final int CODE_256 = 0x100;
    public static final int CODE_34 = 0x22;
    public static final String TEXT_73 = "73";
    public static final String TEXT_23 = "23";
    public static final int CODE_2200 = 0x898;
    public static final int CODE_10_4 = 0x0a;
    public static final int CODE_6016 = 0x1780;
    public static final int CODE_3009 = 0xbc1;
    public static final int CODE_2958 = 0xb8e;
    public static final int CODE_4042_2 = 0xfca;
    public static final int CODE_21_2 = 0x15;
    /**
     * Two pipes are still only empty alternatives in a regular expression, matching at every
     * position as VERTICAL_BAR does, so literal splitting needs Pattern.quote; with it, "a||b"
     * splits into a and b.
     */
    public static final String DOUBLE_BAR = "||";
    public static final int CODE_65021 = 0xfdfd;
    public static final String TIP_KEY = "tip";
    public static final int CODE_3067 = 0xbfb;
    public static final String IS_ALL_SYNC_STOCK_LIST_KEY = "is_all_sync_stocklist";
    public static final int CODE_33283 = 0x8203;
    public static final int CODE_8214 = 0x2016;
    public static final int CODE_36868 = 0x9004;
    public static final int CODE_36920 = 0x9038;
    public static final int CODE_37273 = 0x9199;
    public static final String CONNECT_PUSH_FLAG = "hexin_connect_push_flag";
    public static final int CODE_3018_2 = 0xbca;
    public static final int CODE_3756 = 0xeac;
    public static final String MARKET_CODE_KEY = "marketcode";
    public static final int CODE_8_4 = 0x08;
    public static final int CODE_0_7 = 0x00;
    /**
     * 0x180 = 256 + 128 = 384, the same bits as CODE_256 | CODE_128.
     */
    public static final int CODE_384 = 0x180;
    public static final int CODE_35 = 0x23;
    public static final String TEXT_76 = "76";
    public static final String TEXT_023 = "023";
    public static final int CODE_1_12 = 0x01;
    public static final String TEXT_RISE = "\u6da8";
    public static final int CODE_6075 = 0x17bb;
    public static final int CODE_2697 = 0xa89;
    public static final int CODE_2959 = 0xb8f;
    public static final int CODE_4048 = 0xfd0;
    public static final int CODE_22_2 = 0x16;
    public static final String DOUBLE_ARROW = ">>";
    public static final int CODE_65022 = 0xfdfe;
    public static final String APPLET_VERSION_KEY = "appletversion";
    public static final int CODE_3070 = 0xbfe;
    public static final String IS_BROKER_LOGIN_ACTIVATED_KEY = "is_sywg_login_activated";
    /**
     * 0x1f40 = 31·256 + 64 = 7936 + 64 = 8000; CODE_8000_2 holds the same value. The codes named
     * 8001 through 8009 follow it in order, up to 0x1f49.
     */
    public static final int CODE_8000 = 0x1f40;
    public static final int CODE_8215 = 0x2017;
    public static final int CODE_36869 = 0x9005;
    public static final int CODE_36921 = 0x9039;
    public static final int CODE_0_8 = 0x00;
    public static final String CONNECT_STOCK_DIARY_KEY = "hexin_connect_stock_diary_key";
    public static final int CODE_3052 = 0xbec;
    public static final int CODE_3757 = 0xead;
    public static final String MARKET_ID_KEY = "marketid";
    public static final int CODE_9_3 = 0x09;
    public static final int CODE_1_13 = 0x01;
    public static final int CODE_1024 = 0x400;
    public static final int CODE_36 = 0x24;
    public static final String TEXT_153 = "153";
    public static final String TEXT_110 = "110";
    /**
     * 0x270f = 39·256 + 15 = 9984 + 15 = 9999, the largest number with four decimal digits.
     */
    public static final int CODE_9999 = 0x270f;
    public static final String TEXT_FALL = "\u8dcc";
    public static final int CODE_6097 = 0x17d1;
    public static final int CODE_3060 = 0xbf4;
    public static final int CODE_2085 = 0x825;
    public static final int CODE_3996 = 0xf9c;
    public static final int CODE_23_2 = 0x17;
    public static final String COLON = ":";
    public static final int CODE_65023 = 0xfdff;
    public static final String VERSION_CODE_KEY = "versioncode";
    public static final int CODE_3071 = 0xbff;
    public static final String SP_BROKER_LOGIN_PHONE_NUM_KEY = "_sp_sywg_login_phone_num";
    public static final int CODE_8001 = 0x1f41;
    public static final int CODE_8216 = 0x2018;
    public static final int CODE_36870 = 0x9006;
    public static final int CODE_36922 = 0x903a;
    public static final int CODE_1_14 = 0x01;
    public static final String CONNECT_STOCK_DIARY_FLAG = "hexin_connect_stock_diary_flag";
    public static final int CODE_3019_2 = 0xbcb;
    public static final int CODE_3758 = 0xeae;
    public static final String P_INTERVAL_KEY = "pinterval";
    public static final int CODE_12_3 = 0x0c;
    public static final int CODE_2_11 = 0x02;
    public static final int CODE_2048 = 0x800;
    public static final String DNS1_PROPERTY = "net.dns1";
    public static final String TEXT_156 = "156";
    public static final String TEXT_11 = "11";
    public static final String FUND_INFO_PDF_TITLE_KEY = "fund_info_pdf_title";
    public static final String TEXT_EXCHANGE = "\u6362";
    public static final int CODE_6812 = 0x1a9c;
    public static final int CODE_3328 = 0xd00;
    public static final int CODE_2086 = 0x826;
    public static final int CODE_3995 = 0xf9b;
    public static final int CODE_24_3 = 0x18;
    /**
     * Same text as DOUBLE_BAR. String constants with equal text are interned into one object, so
     * DOUBLE_BAR == DOUBLE_BAR_2 is true, and the regular-expression rule for DOUBLE_BAR applies
     * to it as well.
     */
    public static final String DOUBLE_BAR_2 = "||";
    public static final int CODE_65024 = 0xfe00;
    public static final String VERSION_KEY = "version";
    public static final int CODE_3096 = 0xc18;
    public static final String SP_DXJL_SETTING_KEY = "_sp_dxjl_setting";
    public static final int CODE_8002 = 0x1f42;
    public static final int CODE_8217 = 0x2019;
    public static final int CODE_36871 = 0x9007;
    public static final int CODE_36923 = 0x903b;
    public static final int CODE_2_12 = 0x02;
    public static final int CODE_10_5 = 0x0a;
    public static final int CODE_3020_2 = 0xbcc;
    public static final int CODE_3759 = 0xeaf;
    public static final String END_TIME_KEY = "endtime";
    public static final int CODE_13_2 = 0x0d;
    public static final int CODE_3_10 = 0x03;
    /**
     * 0x1000 = 2^12 = 4096, bit 12 alone; CODE_4096_2 and CODE_4096_3 hold the same value.
     */
    public static final int CODE_4096 = 0x1000;
    public static final String DNS2_PROPERTY = "net.dns2";
    public static final String TEXT_49 = "49";
    public static final String TEXT_83 = "83";
    public static final String FUND_INFO_URL_KEY = "fund_info_url";
    public static final String TEXT_HIGH = "\u9ad8";
    public static final int CODE_6813 = 0x1a9d;
    public static final int CODE_3058 = 0xbf2;
    public static final int CODE_2087 = 0x827;
    public static final int CODE_3994 = 0xf9a;
    public static final int CODE_25_2 = 0x19;
    /**
     * # has no special meaning in a Java regular expression unless the COMMENTS flag is set, so
     * this text can be given to split as it is.
     */
    public static final String DOUBLE_HASH = "##";
    public static final int CODE_65025 = 0xfe01;
    public static final String PROTOCOL_KEY = "protocol";
    public static final int CODE_3056 = 0xbf0;
    public static final String SP_CHANNEL_AD_SHOW_KEY = "_sp_channelad_show";
    public static final int CODE_8003 = 0x1f43;
    public static final int CODE_8218 = 0x201a;
    public static final int CODE_36872 = 0x9008;
    public static final int CODE_36924 = 0x903c;
    public static final int CODE_3_11 = 0x03;
    public static final String NEWS_HEADLINE_CACHE_FILE = "news_head_line_cache.xml";
    public static final int CODE_3021_2 = 0xbcd;
    public static final int CODE_3760 = 0xeb0;
    public static final String STOCK_CODE_KEY = "stockcode";
    public static final int CODE_14_2 = 0x0e;
    public static final int CODE_4_7 = 0x04;
    /**
     * 0x4000 = 2^14 = 16384, bit 14 alone; CODE_16384_2 is the same.
     */
    public static final int CODE_16384 = 0x4000;
    public static final int CODE_1_15 = 0x01;
    public static final String TEXT_99 = "99";
    public static final String TEXT_591 = "591";
    public static final String ZERO_DIGIT_4 = "0";
    public static final String TEXT_KDJ = "KDJ";
    public static final int CODE_6814 = 0x1a9e;
    public static final int CODE_3849 = 0xf09;
    public static final int CODE_2088 = 0x828;
    /**
     * 0x7d0 = 7·256 + 208 = 1792 + 208 = 2000. CODE_1999 (0x7cf) is one below it, and CODE_2001
     * and CODE_2002 (0x7d1, 0x7d2) are one and two above.
     */
    public static final int CODE_2000 = 0x7d0;
    public static final int CODE_26_2 = 0x1a;
    public static final int CODE_1_16 = 0x01;
    public static final int CODE_65026 = 0xfe02;
    public static final String ADD_KEY = "add";
    public static final int CODE_3100 = 0xc1c;
    public static final String SP_DEVICE_ID_KEY = "_sp_device_id";
    public static final int CODE_8004 = 0x1f44;
    public static final int CODE_8219 = 0x201b;
    public static final int CODE_36873 = 0x9009;
    public static final int CODE_36925 = 0x903d;
    public static final int CODE_4_8 = 0x04;
    public static final String NEWS_JIEPAN_CACHE_FILE = "news_jiepan_cache.xml";
    public static final int CODE_3022_2 = 0xbce;
    public static final int CODE_3761 = 0xeb1;
    public static final String STOCK_NAME_KEY = "stockname";
    public static final int CODE_15_3 = 0x0f;
    public static final int CODE_5_6 = 0x05;
    public static final int CODE_4096_2 = 0x1000;
    public static final int CODE_2_13 = 0x02;
    public static final String TEXT_9 = "9";
    public static final String TEXT_128 = "128";
    public static final String FUND_INFO_STRONG_READ_KEY = "fund_info_strong_read";
    public static final String TEXT_BOLL = "\u5e03\u6797\u7ebf";
    public static final int CODE_6035 = 0x1793;
    public static final int CODE_3056_2 = 0xbf0;
    public static final int CODE_3075 = 0xc03;
    public static final int CODE_1000 = 0x3e8;
    public static final int CODE_27_2 = 0x1b;
    public static final int CODE_1_17 = 0x01;
    public static final int CODE_65027 = 0xfe03;
    public static final String UPGRADE_KEY = "upgrade";
    public static final int CODE_1000_2 = 0x3e8;
    public static final int CODE_6022 = 0x1786;
    public static final int CODE_8005 = 0x1f45;
    public static final int CODE_8220 = 0x201c;
    public static final int CODE_36874 = 0x900a;
    public static final int CODE_36926 = 0x903e;
    public static final int CODE_5_7 = 0x05;
    public static final String SELF_STOCK_NEWS_CACHE_FILE = "selfStock_news_cache.xml";
    public static final int CODE_3023_2 = 0xbcf;
    public static final int CODE_3762 = 0xeb2;
    public static final String PERIOD_KEY = "period";
    public static final int CODE_16_3 = 0x10;
    public static final int CODE_6_6 = 0x06;
    public static final int CODE_8192 = 0x2000;
    public static final int CODE_3_12 = 0x03;
    public static final String TEXT_8 = "8";
    public static final String TEXT_349 = "349";
    public static final String FUND_INFO_STRONG_INFO_KEY = "fund_info_strong_info";
    public static final String TEXT_MACD = "MACD";
    public static final int CODE_6034 = 0x1792;
    public static final int CODE_20115 = 0x4e93;
    /**
     * Contains a letter, so Integer.parseInt on it throws NumberFormatException, unlike
     * TEXT_399001, which parses. Codes in this text form are therefore kept and compared as
     * strings; parsing would also lose leading zeros, turning TEXT_023 into 23.
     */
    public static final String TEXT_1A0001 = "1A0001";
    /**
     * 0xfff0 = 65520. AND-ing a 16-bit value with it clears its low four bits, e.g. 0x1234 &
     * 0xfff0 = 0x1230.
     */
    public static final int CODE_65520 = 0xfff0;
    public static final int CODE_28 = 0x1c;
    public static final int CODE_1_18 = 0x01;
    public static final int CODE_65028 = 0xfe04;
    public static final String UPGRADE_F_KEY = "upgrade_f";
    public static final int CODE_1000_3 = 0x3e8;
    public static final int CODE_6028 = 0x178c;
    public static final int CODE_8006 = 0x1f46;
    public static final int CODE_8221 = 0x201d;
    public static final int CODE_36875 = 0x900b;
    public static final int CODE_36927 = 0x903f;
    public static final int CODE_6_7 = 0x06;
    public static final String SELF_STOCK_XW_CACHE_FILE = "selfstock_xw_cache.xml";
    public static final int CODE_3024_2 = 0xbd0;
    public static final int CODE_3763 = 0xeb3;
    public static final String KLINE_COUNT_KEY = "klinecount";
    public static final int CODE_17_3 = 0x11;
    public static final int CODE_7_5 = 0x07;
    /**
     * 0x8000 = 2^15 = 32768, one above Short.MAX_VALUE, so (short) 0x8000 is Short.MIN_VALUE,
     * −32768; CODE_32768_2 is the same value.
     */
    public static final int CODE_32768 = 0x8000;
    public static final int CODE_0_9 = 0x00;
    public static final String TEXT_NORMAL_TRADING = "\u6b63\u5e38\u4ea4\u6613";
    public static final String TEXT_124 = "124";
    public static final int CODE_0_10 = 0x00;
    /**
     * 0x1f4 = 256 + 240 + 4 = 500. The L suffix makes it a long, so an expression mixing it with
     * int constants is computed in long arithmetic, e.g. LONG_500 * CODE_1000 gives 500000 as a
     * long.
     */
    public static final long LONG_500 = 0x1f4L;
    public static final String TEXT_250_DAYS = "250\u65e5";
    public static final int CODE_6372 = 0x18e4;
    public static final int CODE_20290 = 0x4f42;
    public static final String TEXT_399001 = "399001";
    public static final int CODE_1999 = 0x7cf;
    public static final int CODE_29 = 0x1d;
    public static final int CODE_2_14 = 0x02;
    public static final int CODE_65029 = 0xfe05;
    public static final String UPDATE_ID_KEY = "updateid";
    public static final int CODE_1012 = 0x3f4;
    public static final String SP_BROKER_LOGIN_KEY = "_sp_guojin_login";
    public static final int CODE_8007 = 0x1f47;
    public static final int CODE_8222 = 0x201e;
    public static final int CODE_36876 = 0x900c;
    public static final int CODE_36928 = 0x9040;
    public static final int CODE_7_6 = 0x07;
    public static final String SELF_STOCK_YB_CACHE_FILE = "selfstock_yb_cache.xml";
    public static final int CODE_3025 = 0xbd1;
    public static final int CODE_3764 = 0xeb4;
    public static final String PREDICTION_KEY = "prediction";
    public static final String SP_AD_TIME_RECORD_KEY = "_sp_ad_time_record";
    public static final int CODE_8_5 = 0x08;
    public static final int CODE_131072_2 = 0x20000;
    public static final int CODE_1_19 = 0x01;
    public static final String TEXT_RESTRICT_BUY = "\u9650\u5236\u4e70\u5165";
    public static final String TEXT_61 = "61";
    public static final int CODE_1_20 = 0x01;
    /**
     * 40 hex digits, i.e. 20 bytes or 160 bits, the length of a SHA-1 digest. The letters are
     * upper case, so a digest printed with lower-case hex matches it only through
     * equalsIgnoreCase, not equals.
     */
    public static final String SHA1_DIGEST_HEX = "77F14AEABB5620A3B98BC0008DC4E4650EC61F35";
    public static final String TEXT_100_DAYS = "100\u65e5";
    public static final int CODE_6373 = 0x18e5;
    public static final int CODE_20114 = 0x4e92;
    public static final String TEXT_HSI = "HSI";
    public static final int CODE_4488 = 0x1188;
    public static final int CODE_30 = 0x1e;
    public static final int CODE_2_15 = 0x02;
    public static final int CODE_65030 = 0xfe06;
    public static final String LOGO_UPDATE_KEY = "logoupdate";
    public static final int CODE_1001 = 0x3e9;
    public static final String SP_WT_PHONE_NUMBER_REMAIN_TIMES_KEY = "_sp_wt_phone_number_remain_times";
    public static final int CODE_8008 = 0x1f48;
    public static final int CODE_8223 = 0x201f;
    public static final int CODE_36877 = 0x900d;
    public static final int CODE_36929 = 0x9041;
    public static final int CODE_8_6 = 0x08;
    public static final String SELF_STOCK_GG_CACHE_FILE = "selfstock_gg_cache.xml";
    public static final int CODE_3026_2 = 0xbd2;
    public static final int CODE_3765 = 0xeb5;
    public static final String QUAN_KEY = "quan";
    public static final int CODE_9_4 = 0x09;
    public static final int CODE_262144_2 = 0x40000;
    public static final int CODE_2_16 = 0x02;
    public static final String TEXT_RESTRICT_SELL = "\u9650\u5236\u5356\u51fa";
    public static final String TEXT_57 = "57";
    public static final int CODE_2_17 = 0x02;
    public static final String APP_SCHEME = "hexinapp";
    public static final String TEXT_60_DAYS = "60\u65e5";
    public static final int CODE_6645 = 0x19f5;
    public static final int CODE_20118 = 0x4e96;
    public static final String TEXT_399006 = "399006";
    public static final int CODE_4497 = 0x1191;
    public static final int CODE_29_2 = 0x1d;
    public static final int CODE_2_18 = 0x02;
    public static final int CODE_65031 = 0xfe07;
    public static final String TYPE_KEY_2 = "type";
    public static final int CODE_1013 = 0x3f5;
    public static final String IS_RESTORE_BROKER_ZX_LOGIN_KEY = "is_restore_gj_zx_login";
    public static final int CODE_8009 = 0x1f49;
    public static final int CODE_8224 = 0x2020;
    public static final int CODE_36878 = 0x900e;
    public static final int CODE_36930 = 0x9042;
    public static final int CODE_9_5 = 0x09;
    public static final String INFORMATION_CACHE_KEY = "infomationCache";
    public static final int CODE_3027 = 0xbd3;
    public static final int CODE_2270 = 0x8de;
    public static final String DATE_KEY = "date";
    public static final int CODE_MINUS_1_2 = -1;
    /**
     * 0x20001 = 131072 + 1, the same bits as CODE_131072 | CODE_1: bit 17 and bit 0 both set.
     */
    public static final int CODE_131073 = 0x20001;
    public static final int CODE_1_21 = 0x01;
    public static final String TEXT_RESTRICT_TRADE = "\u9650\u5236\u4e70\u5356";
    public static final int CODE_3114 = 0xc2a;
    public static final int CODE_3_13 = 0x03;
    public static final int CODE_0_11 = 0x00;
    public static final String TEXT_30_DAYS = "30\u65e5";
    public static final int CODE_6098 = 0x17d2;
    public static final int CODE_20756 = 0x5114;
    public static final int CODE_9000 = 0x2328;
    public static final int CODE_4498 = 0x1192;
    public static final int CODE_30_2 = 0x1e;
    public static final int CODE_2_19 = 0x02;
    public static final int CODE_65032 = 0xfe08;
    public static final String VERSION_KEY_2 = "version";
    public static final int CODE_MINUS_1_3 = -1;
    public static final String IS_SECOND_LOGIN_KEY = "is_second_login";
    public static final int CODE_8010 = 0x1f4a;
    public static final int CODE_8225 = 0x2021;
    public static final int CODE_36879 = 0x900f;
    public static final int CODE_36931 = 0x9043;
    public static final String REFRESH_SORT_ID_FLAG_KEY = "refreahs_sortid_flag";
    public static final String LOGIN_CACHE_KEY = "login_cache";
    public static final int CODE_3077 = 0xc05;
    public static final int CODE_3121 = 0xc31;
    public static final String HISTORY_KLINE_END_TIME_KEY = "history_kline_endtime";
    public static final int CODE_0_12 = 0x00;
    /**
     * 0x40001 = 262144 + 1, the same bits as CODE_262144 | CODE_1: bit 18 and bit 0 both set.
     */
    public static final int CODE_262145 = 0x40001;
    public static final int CODE_2_20 = 0x02;
    public static final String HSGT_FLAG_KEY = "hsgt_flag";
    public static final int CODE_3115 = 0xc2b;
    public static final int CODE_4_9 = 0x04;
    /**
     * Not final, so not a constant: it starts at 0.0f, any class may assign it, and readers get
     * whatever value was last stored rather than a copy fixed at compile time. floatValue2 below
     * behaves the same way.
     */
    public static float floatValue;
    public static final String TEXT_10_DAYS = "10\u65e5";
    public static final int CODE_6099 = 0x17d3;
    public static final int CODE_1803 = 0x70b;
    public static final String TEXT_899001 = "899001";
    public static final int CODE_6031 = 0x178f;
    public static final int CODE_31 = 0x1f;
    public static final int CODE_4_10 = 0x04;
    public static final int CODE_65033 = 0xfe09;
    public static final String OPTION_KEY_2 = "option";
    public static final int CODE_9_6 = 0x09;
    public static final int CODE_2066 = 0x812;
    public static final int CODE_8011 = 0x1f4b;
    public static final int CODE_8226 = 0x2022;
    public static final int CODE_36880 = 0x9010;
    public static final int CODE_36932 = 0x9044;
    public static final int CODE_2_21 = 0x02;
    public static final String LOGIN_PAGE = "login.html";
    public static final int CODE_3033 = 0xbd9;
    public static final int CODE_3122 = 0xc32;
    public static final String HISTORY_KLINE_COUNT_KEY = "history_kline_count";
    /**
     * 0x3330 = 51·256 + 48 = 13056 + 48 = 13104. CODE_13115 (0x333b) is 11 higher, so the two
     * share the high byte 0x33.
     */
    public static final int CODE_13104 = 0x3330;
    public static final int CODE_1_22 = 0x01;
    public static final int CODE_2097152_2 = 0x200000;
    public static final int CODE_3_14 = 0x03;
    public static final String TEXT_HSGT = "\u6caa\u3001\u6df1\u6e2f\u901a";
    public static final int CODE_3462 = 0xd86;
    public static final String APP_NAME = "StockApp";
    public static float floatValue2;
    public static final String TEXT_5_DAYS = "5\u65e5";
    public static final int CODE_6815 = 0x1a9f;
    public static final int CODE_2010 = 0x7da;
    public static final String TEXT_899002 = "899002";
    public static final int CODE_6032 = 0x1790;
    public static final int CODE_32_3 = 0x20;
    public static final int CODE_4_11 = 0x04;
    public static final int CODE_65034 = 0xfe0a;
    public static final String FILE_NAME_KEY_2 = "filename";
    public static final int CODE_12_4 = 0x0c;
    public static final int CODE_2067 = 0x813;
    public static final int CODE_8012 = 0x1f4c;
    public static final int CODE_8227 = 0x2023;
    public static final int CODE_36881 = 0x9011;
    public static final int CODE_36933 = 0x9045;
    public static final int CODE_4_12 = 0x04;
    public static final String REGISTER_PAGE = "reg.html";
    public static final int CODE_3034 = 0xbda;
    public static final int CODE_3123 = 0xc33;
    public static final String REQ_KLINE_COUNT_KEY = "req_klinecount";
    public static final int CODE_13115 = 0x333b;
    public static final int CODE_2_22 = 0x02;
    public static final int CODE_4194304_2 = 0x400000;
    /**
     * Charset.forName matches names without regard to case, so this lower-case spelling finds the
     * same charset as UTF-8. new String(bytes, CHARSET_UTF8) declares the checked
     * UnsupportedEncodingException, which StandardCharsets.UTF_8 avoids.
     */
    public static final String CHARSET_UTF8 = "utf-8";
    public static final String TEXT_WHAT_IS_HSGT = "\u4ec0\u4e48\u662f\u6caa\u6df1\u6e2f\u901a\uff1f";
    public static final int CODE_35409 = 0x8a51;
    public static final String TEXT_300033 = "300033";
    public static final String ZERO_DIGIT_5 = "0";
    public static final int CODE_6626 = 0x19e2;
    public static final int CODE_MINUS_1_4 = -1;
    public static final int CODE_20110 = 0x4e8e;
    public static final int CODE_8000_2 = 0x1f40;
    public static final int CODE_MINUS_1_5 = -1;
    public static final int CODE_33_2 = 0x21;
    public static final int CODE_4_13 = 0x04;
    public static final int CODE_65035 = 0xfe0b;
    public static final String URL_KEY_2 = "url";
    public static final int CODE_3_15 = 0x03;
    public static final int CODE_2068 = 0x814;
    public static final int CODE_8013 = 0x1f4d;
    public static final int CODE_8228 = 0x2024;
    public static final int CODE_36882 = 0x9012;
    public static final int CODE_36934 = 0x9046;
    public static final String WXTS_TEXT_KEY = "_wxts_text";
    public static final String FORGET_PASSWORD_PAGE = "forget_pw.html";
    public static final int CODE_3051_2 = 0xbeb;
    public static final int CODE_3124 = 0xc34;
    public static final String CURSOR_X_KEY = "cursorX";
    public static final int CODE_1277 = 0x4fd;
    public static final int CODE_3_16 = 0x03;
    public static final int CODE_67108864_2 = 0x4000000;
    /**
     * GBK is a superset of GB2312, so bytes that are valid GB2312 decode to the same text under
     * CHARSET_GBK, while GBK text that goes beyond GB2312 is not guaranteed to decode under this
     * charset.
     */
    public static final String CHARSET_GB2312 = "gb2312";
    public static final String TEXT_49_2 = "49";
    public static final String SP_XED_FIRST_USE_KEY = "sp_xed_first_use";
    public static final String TEXT_33_2 = "33";
    public static final int CODE_5_8 = 0x05;
    public static final int CODE_6627 = 0x19e3;
    public static final int CODE_2653 = 0xa5d;
    public static final int CODE_2019 = 0x7e3;
    public static final int CODE_3997 = 0xf9d;
    public static final int CODE_0_13 = 0x00;
    public static final int CODE_34_2 = 0x22;
    public static final int CODE_4_14 = 0x04;
    public static final int CODE_65036 = 0xfe0c;
    public static final String START_DATE_KEY = "startDate";
    public static final int CODE_8_7 = 0x08;
    public static final int CODE_2069 = 0x815;
    public static final int CODE_8014 = 0x1f4e;
    public static final int CODE_8229 = 0x2025;
    public static final int CODE_36883 = 0x9013;
    public static final int CODE_36935 = 0x9047;
    public static final String WXTS_ID_KEY = "wxtsid";
    public static final String HELP_PAGE = "help.html";
    public static final int CODE_3040 = 0xbe0;
    public static final int CODE_3125 = 0xc35;
    public static final String CURSOR_Y_KEY = "cursorY";
    public static final int CODE_2813 = 0xafd;
    public static final int CODE_MINUS_1_6 = -1;
    public static final int CODE_134217728 = 0x8000000;
    public static final String CHARSET_GBK = "GBK";
    public static final String TEXT_55 = "55";
    public static final String EXTRA_PARAMS_KEY = "extra_params";
    /**
     * Used between query parameters, a value that itself contains & must be URL-encoded first;
     * URLEncoder turns & into %26 so that the separator stays unambiguous.
     */
    public static final String AMPERSAND = "&";
    public static final int CODE_180 = 0xb4;
    public static final int CODE_6628 = 0x19e4;
    public static final int CODE_2649 = 0xa59;
    public static final int CODE_20033 = 0x4e41;
    public static final int CODE_3998 = 0xf9e;
    public static final int CODE_MINUS_1_7 = -1;
    public static final int CODE_35_2 = 0x23;
    public static final int CODE_8_8 = 0x08;
    public static final int CODE_65037 = 0xfe0d;
    public static final String END_DATE_KEY = "endDate";
    public static final String TEXT_113_2 = "113";
    public static final int CODE_2070 = 0x816;
    public static final int CODE_8015 = 0x1f4f;
    public static final int CODE_8230 = 0x2026;
    public static final int CODE_36884 = 0x9014;
    public static final int CODE_36936 = 0x9048;
    public static final String USERNAME_KEY = "username";
    public static final String LOGIN_CACHE_TEMP_KEY = "login_cache_temp";
    public static final int CODE_3039 = 0xbdf;
    public static final int CODE_3126 = 0xc36;
    public static final int CODE_242 = 0xf2;
    public static final int CODE_4444 = 0x115c;
    public static final int CODE_0_14 = 0x00;
    public static final int CODE_16777216_2 = 0x1000000;
    /**
     * A lone + is a quantifier with nothing to repeat, so split("+") throws
     * PatternSyntaxException; split("\\+") or Pattern.quote works. URLEncoder also writes a space
     * as +, so a plus sign that is meant to survive encoding becomes %2B.
     */
    public static final String PLUS_SIGN = "+";
    public static final String TEXT_73_2 = "73";
    public static final String CONNECT_APPLY_NOTICE_KEY = "hexin_connect_apply_notice_key";
    public static final String NAME_KEY = "name";
    public static final int CODE_6629 = 0x19e5;
    public static final int CODE_2650 = 0xa5a;
    public static final int CODE_3081 = 0xc09;
    public static final int CODE_4015 = 0xfaf;
    public static final int CODE_0_15 = 0x00;
    public static final int CODE_36_2 = 0x24;
    public static final String REQ_STOCK_CODE_KEY = "reqStockcode";
    public static final int CODE_65038 = 0xfe0e;
    public static final int CODE_2000_2 = 0x7d0;
    public static final String TEXT_101 = "101";
    public static final int CODE_2071 = 0x817;
    public static final int CODE_8016 = 0x1f50;
    public static final int CODE_8231 = 0x2027;
    public static final int CODE_36885 = 0x9015;
    public static final int CODE_36937 = 0x9049;
    public static final String IS_READ_KEY = "is_read";
    public static final int CODE_0_16 = 0x00;
    public static final int CODE_3041 = 0xbe1;
    public static final int CODE_3127 = 0xc37;
    public static final int CODE_600 = 0x258;
    public static final int CODE_4445 = 0x115d;
    public static final int CODE_1_23 = 0x01;
    public static final String TEXT_SUB_NEW = "\u6b21\u65b0";
    public static final int CODE_600_2 = 0x258;
    public static final String TEXT_166 = "166";
    public static final String CONNECT_APPLY_NOTICE_FLAG = "hexin_connect_apply_notice_flag";
    public static final String IP_KEY = "ip";
    public static final int CODE_6625 = 0x19e1;
    public static final int CODE_2652 = 0xa5c;
    public static final int CODE_3810 = 0xee2;
    public static final int CODE_4013 = 0xfad;
    public static final int CODE_0_17 = 0x00;
    public static final int CODE_37 = 0x25;
    public static final String DASH = "-";
    public static final int CODE_65039 = 0xfe0f;
    public static final int CODE_2000_3 = 0x7d0;
    public static final int CODE_3_17 = 0x03;
    public static final int CODE_2072 = 0x818;
    public static final int CODE_8017 = 0x1f51;
    public static final int CODE_8233 = 0x2029;
    public static final int CODE_36886 = 0x9016;
    public static final int CODE_36938 = 0x904a;
    public static final String WXTS_CONTENT_KEY = "wxts_content";
    public static final int CODE_1_24 = 0x01;
    public static final int CODE_3042 = 0xbe2;
    public static final int CODE_3128 = 0xc38;
    public static final int CODE_30_3 = 0x1e;
    public static final String SP_USERNAME_RECORD_KEY = "_sp_username_record";
    public static final int CODE_2_23 = 0x02;
    public static final String TEXT_NEW = "\u65b0";
    public static final int CODE_31_2 = 0x1f;
    public static final String TEXT_181 = "181";
    public static final String SP_SAVE_SHOUYE_INFO_KEY = "_sp_save_shouye_info";
    public static final String IPV6_KEY = "ipV6";
    public static final int CODE_6630 = 0x19e6;
    public static final int CODE_2654 = 0xa5e;
    public static final int CODE_3082 = 0xc0a;
    public static final int CODE_4012 = 0xfac;
    public static final int CODE_MINUS_1_8 = -1;
    public static final int CODE_38_2 = 0x26;
    /**
     * Two characters, '\r' (13, the value of CODE_13) then '\n' (10, the value of CODE_10). The
     * prefixes above begin with exactly this pair, so CRLF + "reqtype=" equals REQ_TYPE_PREFIX.
     */
    public static final String CRLF = "\r\n";
    public static final int CODE_65040 = 0xfe10;
    public static final int CODE_2001 = 0x7d1;
    public static final int CODE_2_24 = 0x02;
    public static final int CODE_2073 = 0x819;
    public static final int CODE_8018 = 0x1f52;
    public static final int CODE_8234 = 0x202a;
    public static final int CODE_36887 = 0x9017;
    public static final int CODE_36939 = 0x904b;
    public static final String SESS_ID_PREFIX = "SessId=";
    public static final int CODE_2_25 = 0x02;
    public static final int CODE_3049 = 0xbe9;
    public static final int CODE_3129 = 0xc39;
    public static final int CODE_120 = 0x78;
    public static final String SP_SERVER_INDEX_RECORD_KEY = "_sp_sever_index_record";
    public static final int CODE_4_15 = 0x04;
    public static final String TEXT_RONG = "\u878d";
    public static final int CODE_41 = 0x29;
    public static final String TEXT_313 = "313";
    public static final String IMAGE_DIR_NAME = "Hexin_image";
    public static final String TCP_PORT_KEY = "tcp_port";
    public static final int CODE_3_18 = 0x03;
    public static final int CODE_2670_2 = 0xa6e;
    public static final int CODE_3083 = 0xc0b;
    public static final int CODE_4038 = 0xfc6;
    public static final int CODE_MINUS_1_9 = -1;
    public static final int CODE_39_2 = 0x27;
    /**
     * Only a line feed. Splitting text with CRLF line ends on it leaves a '\r' at the end of each
     * piece: "a\r\nb".split("\n") gives a\r and b.
     */
    public static final String NEWLINE = "\n";
    public static final int CODE_65041 = 0xfe11;
    public static final int CODE_2002 = 0x7d2;
    public static final int CODE_1_25 = 0x01;
    public static final int CODE_2074 = 0x81a;
    public static final int CODE_8019 = 0x1f53;
    public static final int CODE_8235 = 0x202b;
    public static final int CODE_36888 = 0x9018;
    public static final int CODE_36940 = 0x904c;
    /**
     * Nine characters long, so substring(INTERVAL_PREFIX.length()) on Interval=30 gives 30. The
     * same length trick applies to SessId= (7), Addr= (5), Port= (5), GID= (4) and FirstLogin=
     * (11).
     */
    public static final String INTERVAL_PREFIX = "Interval=";
    public static final int CODE_3_19 = 0x03;
    public static final int CODE_3044 = 0xbe4;
    public static final int CODE_3130 = 0xc3a;
    public static final int CODE_240 = 0xf0;
    public static final int CODE_8_9 = 0x08;
    public static final String TEXT_HK_2 = "HK";
    public static final int CODE_94 = 0x5e;
    public static final String TEXT_343 = "343";
    public static final String SP_SYSTEM_BRIGHT_KEY = "_sp_system_bright";
    public static final String HTTP_PORT_KEY = "http_port";
    public static final int CODE_6236 = 0x185c;
    public static final int CODE_2671 = 0xa6f;
    public static final int CODE_3084 = 0xc0c;
    public static final int CODE_4039 = 0xfc7;
    public static final int CODE_MINUS_1_10 = -1;
    public static final int CODE_40_2 = 0x28;
    public static final int CODE_30_4 = 0x1e;
    public static final int CODE_65056_2 = 0xfe20;
    public static final int CODE_2014 = 0x7de;
    public static final int CODE_0_18 = 0x00;
    public static final int CODE_2075 = 0x81b;
    public static final int CODE_8020 = 0x1f54;
    public static final int CODE_8249 = 0x2039;
    public static final int CODE_36889 = 0x9019;
    public static final int CODE_36941 = 0x904d;
    /**
     * Six characters long; substring(6) on text that starts with it gives the part after the
     * equals sign. ComponentId= (12), frameId= (8) and pageId= (7) work the same way with their
     * own lengths.
     */
    public static final String GP_INT_PREFIX = "GPInt=";
    public static final int CODE_4_16 = 0x04;
    public static final int CODE_3048 = 0xbe8;
    public static final int CODE_3131 = 0xc3b;
    public static final int CODE_151 = 0x97;
    public static final String SB_XD_JGKH_FRXM_KEY = "sb_xd_jgkh_frxm";
    public static final int CODE_16_4 = 0x10;
    public static final String TEXT_AH = "AH";
    public static final int CODE_95 = 0x5f;
    public static final String TEXT_331 = "331";
    public static final String HQ_GOTO_WEITUO_KEY = "hq_goto_weituo";
    public static final String ENABLE_KEY = "enable";
    public static final int CODE_6237 = 0x185d;
    public static final int CODE_2899 = 0xb53;
    public static final int CODE_3085 = 0xc0d;
    public static final int CODE_4029 = 0xfbd;
    public static final String EMPTY_TEXT_2 = "";
    public static final int CODE_41_2 = 0x29;
    /**
     * Leaves the size attribute's quote open. Concatenating FONT_SIZE_OPEN, a size such as 4,
     * TAG_CLOSE_QUOTE, a label and FONT_CLOSE gives an opening font tag with size set to 4, the
     * label, and a closing font tag.
     */
    public static final String FONT_SIZE_OPEN = "<font size=\"";
    public static final int CODE_65042 = 0xfe12;
    public static final int CODE_3000 = 0xbb8;
    public static final int CODE_720 = 0x2d0;
    public static final int CODE_2076 = 0x81c;
    public static final int CODE_8021 = 0x1f55;
    public static final int CODE_8237 = 0x202d;
    public static final int CODE_36890 = 0x901a;
    public static final int CODE_36942 = 0x904e;
    public static final String ADDR_PREFIX = "Addr=";
    public static final int CODE_5_9 = 0x05;
    public static final int CODE_3053 = 0xbed;
    public static final int CODE_3132 = 0xc3c;
    public static final int CODE_1_26 = 0x01;
    public static final String SB_XD_JGKH_JBRXM_KEY = "sb_xd_jgkh_jbrxm";
    public static final int CODE_32_4 = 0x20;
    public static final String TEXT_HS = "\u6caa\u6df1";
    public static final String TEXT_HGT = "HGT";
    public static final String TEXT_301 = "301";
    public static final String ONE_DIGIT_4 = "1";
    public static final String VISIBLE_KEY = "visible";
    public static final int CODE_6238 = 0x185e;
    public static final int CODE_2672 = 0xa70;
    public static final int CODE_3086 = 0xc0e;
    public static final int CODE_4021 = 0xfb5;
    public static final String DOUBLE_DASH = "--";
    public static final int CODE_42 = 0x2a;
    /**
     * Same pattern as FONT_SIZE_OPEN: the colour value goes between this text and TAG_CLOSE_QUOTE,
     * and FONT_CLOSE ends the element after the coloured text. A colour written in hex form would
     * begin with HASH_SIGN.
     */
    public static final String FONT_COLOR_OPEN = "<font color=\"";
    public static final int CODE_65043 = 0xfe13;
    public static final int CODE_3000_2 = 0xbb8;
    public static final int CODE_480 = 0x1e0;
    public static final int CODE_2102 = 0x836;
    public static final int CODE_8022 = 0x1f56;
    public static final int CODE_8238 = 0x202e;
    public static final int CODE_36891 = 0x901b;
    public static final int CODE_36943 = 0x904f;
    public static final String PORT_PREFIX = "Port=";
    public static final int CODE_0_19 = 0x00;
    public static final int CODE_2610 = 0xa32;
    public static final int CODE_3133 = 0xc3d;
    public static final int CODE_2_26 = 0x02;
    public static final String SB_XD_JGKH_JBRSJ_KEY = "sb_xd_jgkh_jbrsj";
    public static final int CODE_64_2 = 0x40;
    public static final String TEXT_SH_HK = "\u6caa\u6e2f";
    public static final String TEXT_SGT = "SGT";
    public static final String TEXT_32 = "32";
    public static final String SUBSCRIBE_KEY = "subscribe";
    public static final String VIP_KEY = "vip";
    public static final int CODE_3004 = 0xbbc;
    public static final int CODE_2673 = 0xa71;
    public static final int CODE_3087 = 0xc0f;
    public static final int CODE_4030 = 0xfbe;
    public static final String EMPTY_TEXT_3 = "";
    public static final int CODE_43 = 0x2b;
    public static final String FONT_CLOSE = "</font>";
    public static final int CODE_65044 = 0xfe14;
    public static final int CODE_3002 = 0xbba;
    public static final int CODE_320 = 0x140;
    public static final int CODE_2103 = 0x837;
    public static final int CODE_8028_2 = 0x1f5c;
    public static final int CODE_8239 = 0x202f;
    public static final int CODE_36892 = 0x901c;
    public static final int CODE_36944 = 0x9050;
    public static final int CODE_6000_3 = 0x1770;
    public static final int CODE_1_27 = 0x01;
    public static final int CODE_2611 = 0xa33;
    public static final int CODE_3140 = 0xc44;
    public static final String FIRST_PAGE_KEY = "firstpage";
    public static final String SB_XD_JGKH_JBRZJHM_KEY = "sb_xd_jgkh_jbrzjhm";
    public static final int CODE_128_2 = 0x80;
    public static final String TEXT_SZ_HK = "\u6df1\u6e2f";
    public static final String TEXT_SGT_LOWER = "sgt";
    public static final String TEXT_53 = "53";
    public static final String UNSUBSCRIBE_KEY = "unsubscribe";
    public static final String NET_KEY = "net";
    public static final int CODE_3012_3 = 0xbc4;
    public static final int CODE_2658 = 0xa62;
    public static final int CODE_3088 = 0xc10;
    public static final int CODE_4041 = 0xfc9;
    public static final String EMPTY_TEXT_4 = "";
    public static final int CODE_44 = 0x2c;
    /**
     * Closes the attribute's double quote and then the tag itself, so it always follows an
     * attribute value, never a tag name.
     */
    public static final String TAG_CLOSE_QUOTE = "\">";
    public static final int CODE_65045 = 0xfe15;
    public static final int CODE_3003 = 0xbbb;
    /**
     * Ends with an equals sign, so the sequence value is appended directly. Nothing here encodes
     * that value; a value with spaces or an ampersand would need URL encoding before it is
     * appended.
     */
    public static final String ARTICLE_URL_PREFIX = "http://eq.stockapp.example/news/article.php?seq=";
    public static final int CODE_2282 = 0x8ea;
    public static final int CODE_8030 = 0x1f5e;
    public static final int CODE_8240 = 0x2030;
    public static final int CODE_36893 = 0x901d;
    public static final int CODE_36945 = 0x9051;
    public static final String GID_PREFIX = "GID=";
    public static final int CODE_2_27 = 0x02;
    public static final int CODE_2615 = 0xa37;
    public static final int CODE_3141 = 0xc45;
    public static final String DATA_KEY = "data";
    public static final String SB_XD_JGKH_JBRZJLX_KEY = "sb_xd_jgkh_jbrzjlx";
    public static final int CODE_256_2 = 0x100;
    public static final String TEXT_US = "US";
    public static final String TEXT_HGT_LOWER = "hgt";
    public static final String TEXT_552 = "552";
    public static final String END_TIME_KEY_2 = "endtime";
    public static final String SERVER_TYPE_KEY = "server_type";
    public static final int CODE_3080 = 0xc08;
    public static final int CODE_2666 = 0xa6a;
    public static final int CODE_3089 = 0xc11;
    public static final int CODE_4043_2 = 0xfcb;
    public static final String EMPTY_TEXT_5 = "";
    public static final int CODE_45 = 0x2d;
    /**
     * The HTML entity for a non-breaking space. HTML collapses runs of ordinary spaces into one,
     * whereas each such entity keeps its own width, so repeating it is how fixed gaps survive
     * rendering.
     */
    public static final String HTML_NBSP = "&nbsp;";
    public static final int CODE_65046 = 0xfe16;
    public static final int CODE_3004_2 = 0xbbc;
    public static final String SP_USERINFO_MOBILE_RECORD_KEY = "sp_userinfo_mobile_record";
    public static final int CODE_2299 = 0x8fb;
    public static final int CODE_8032 = 0x1f60;
    public static final int CODE_8241 = 0x2031;
    public static final int CODE_36894 = 0x901e;
    public static final int CODE_36946 = 0x9052;
    public static final String FIRST_LOGIN_PREFIX = "FirstLogin=";
    public static final int CODE_1_28 = 0x01;
    public static final int CODE_2630 = 0xa46;
    public static final int CODE_3142 = 0xc46;
    public static final String POSITION_KEY = "position";
    public static final String SB_XD_YHLCRG_HISPC_KEY = "sb_xd_yhlcrg_hispc";
    public static final int CODE_512_2 = 0x200;
    public static final String TEXT_GUI = "\u8d35";
    public static final String SGT_ZHISHI_KEY = "sgt_zhishi";
    public static final String TEXT_304 = "304";
    public static final String LEFT_DAYS_KEY = "leftdays";
    public static final String SERVER_KEY = "server";
    public static final int CODE_3081_2 = 0xc09;
    public static final int CODE_2667 = 0xa6b;
    public static final int CODE_3090 = 0xc12;
    public static final int CODE_4044 = 0xfcc;
    public static final int CODE_32_5 = 0x20;
    public static final int CODE_46 = 0x2e;
    public static final String HTML_BR = "<br>";
    public static final int CODE_65047 = 0xfe17;
    public static final int CODE_3005 = 0xbbd;
    public static final String SP_NEW_SHOW_TIMES_KEY = "_sp_new_showtimes";
    public static final int CODE_2201 = 0x899;
    public static final int CODE_8023 = 0x1f57;
    public static final int CODE_8250 = 0x203a;
    public static final int CODE_36895 = 0x901f;
    public static final int CODE_36947 = 0x9053;
    public static final int CODE_121 = 0x79;
    public static final int CODE_2_28 = 0x02;
    public static final int CODE_2634 = 0xa4a;
    public static final int CODE_3143 = 0xc47;
    public static final String HANGQING_PAGE_KEY = "hangqingpage";
    public static final String SB_XD_YHLCRG_HISPN_KEY = "sb_xd_yhlcrg_hispn";
    public static final int CODE_1024_2 = 0x400;
    public static final String TEXT_CHUANG = "\u521b";
    public static final String HGT_ZHISHI_KEY = "hgt_zhishi";
    public static final String TEXT_16 = "16";
    public static final int CODE_3543 = 0xdd7;
    public static final String HASH_SIGN = "#";
    public static final int CODE_3019_3 = 0xbcb;
    public static final int CODE_2678 = 0xa76;
    public static final int CODE_3091 = 0xc13;
    public static final int CODE_4045 = 0xfcd;
    public static final String EMPTY_TEXT_6 = "";
    public static final int CODE_47 = 0x2f;
    /**
     * Opens bold text; HTML_BOLD_CLOSE ends it, so the two go around the text to be emphasised in
     * that order.
     */
    public static final String HTML_BOLD_OPEN = "<b>";
    public static final int CODE_65048 = 0xfe18;
    public static final int CODE_3006 = 0xbbe;
    public static final String SP_AUTO_ROTATE_KEY = "_sp_auto_rotate";
    public static final int CODE_MINUS_1_11 = -1;
    public static final int CODE_8024 = 0x1f58;
    public static final int CODE_8250_2 = 0x203a;
    public static final int CODE_36896 = 0x9020;
    public static final int CODE_37063 = 0x90c7;
    public static final int CODE_152 = 0x98;
    public static final int CODE_3_20 = 0x03;
    public static final int CODE_2616 = 0xa38;
    public static final int CODE_3144 = 0xc48;
    public static final String PUSH_APP_ID = "<PUSH_APP_ID>";
    public static final String SB_XD_YHLCRG_HISPCY_KEY = "sb_xd_yhlcrg_hispcy";
    public static final int CODE_2048_2 = 0x800;
    public static final String TEXT_YOU = "\u4f18";
    public static final int CODE_73 = 0x49;
    public static final String TEXT_339 = "339";
    public static final String H5_PUBLIC_KEY_FILE = "h5_pubkey.dat";
    public static final String FRAME_ID_PREFIX = "frameId=";
    public static final int CODE_3090_2 = 0xc12;
    public static final int CODE_2681 = 0xa79;
    public static final int CODE_3092 = 0xc14;
    public static final int CODE_4049 = 0xfd1;
    public static final int CODE_MINUS_1_12 = -1;
    public static final int CODE_48_2 = 0x30;
    public static final String HTML_BOLD_CLOSE = "</b>";
    public static final int CODE_65049 = 0xfe19;
    public static final int CODE_3007 = 0xbbf;
    public static final String SP_QUIT_WEITUO_TIMEOUT_KEY = "_sp_quitweituo_timeout";
    public static final int CODE_2205 = 0x89d;
    public static final int CODE_8025 = 0x1f59;
    public static final int CODE_8251 = 0x203b;
    public static final int CODE_36897 = 0x9021;
    /**
     * 0xa09f9 = 10·65536 + 0x9f9 = 655360 + 2553 = 657913, where 0x9f9 = 9·256 + 15·16 + 9.
     */
    public static final int CODE_657913 = 0xa09f9;
    public static final int CODE_150 = 0x96;
    public static final int CODE_4_17 = 0x04;
    public static final int CODE_2607_2 = 0xa2f;
    public static final int CODE_3146 = 0xc4a;
    public static final String PUSH_APP_KEY = "<PUSH_APP_KEY>";
    public static final String SB_XD_YHLCRG_HISPCYCODE_KEY = "sb_xd_yhlcrg_hispcycode";
    public static final int CODE_4096_3 = 0x1000;
    public static final String TEXT_HIGH_PLEDGE = "\u9ad8\u8d28\u62bc";
    public static final int CODE_153 = 0x99;
    public static final String TEXT_191 = "191";
    /**
     * Concatenating a null reference produces this text ("" + null gives null spelled out), as
     * does String.valueOf on a null Object, so comparing with NULL_TEXT catches values that passed
     * through such a conversion.
     */
    public static final String NULL_TEXT = "null";
    public static final String PAGE_ID_PREFIX = "pageId=";
    public static final int CODE_3027_2 = 0xbd3;
    public static final int CODE_2679 = 0xa77;
    public static final int CODE_3093 = 0xc15;
    public static final int CODE_4048_2 = 0xfd0;
    public static final String MINUS_ONE_TEXT_2 = "-1";
    public static final int CODE_49_2 = 0x31;
    /**
     * 0xfde8 = 65000; CODE_65000_2 is the same. The codes named 65000 through 65060 run from
     * 0xfde8 to 0xfe24, all below 65536, so each fits 16 bits unsigned but becomes negative when
     * cast to short.
     */
    public static final int CODE_65000 = 0xfde8;
    public static final int CODE_65050 = 0xfe1a;
    public static final int CODE_3008 = 0xbc0;
    public static final String SP_LETTER_MAX_ID_KEY = "_sp_letter_maxid";
    public static final String SP_SYNC_TIME_AFTER_AUTH_SUCCESS_KEY = "_sp_syn_time_after_auth_success";
    public static final int CODE_8026 = 0x1f5a;
    public static final int CODE_8252 = 0x203c;
    public static final int CODE_36898 = 0x9022;
    public static final int CODE_37064 = 0x90c8;
    public static final int CODE_2000_4 = 0x7d0;
    public static final int CODE_5_10 = 0x05;
    public static final int CODE_2606 = 0xa2e;
    public static final int CODE_3147 = 0xc4b;
    public static final int CODE_48_3 = 0x30;
    public static final String SB_XD_YHLCRG_HISRGA_KEY = "sb_xd_yhlcrg_hisrga";
    public static final int CODE_8192_2 = 0x2000;
    public static final String TEXT_SH_HK_CODE = "\u6caaHK";
    public static final int CODE_2_29 = 0x02;
    public static final String TEXT_33_3 = "33";
    public static final String DOUBLE_DASH_2 = "--";
    public static final String COMPONENT_ID_PREFIX = "ComponentId=";
    public static final int CODE_3028 = 0xbd4;
    public static final int CODE_2659 = 0xa63;
    public static final int CODE_3094 = 0xc16;
    public static final int CODE_4020 = 0xfb4;
    /**
     * −3 in two's complement is 0xfffffffd; −3 & 0xff gives 253.
     */
    public static final int CODE_MINUS_3 = -3;
    public static final int CODE_50 = 0x32;
    public static final int CODE_65000_2 = 0xfde8;
    public static final int CODE_65051 = 0xfe1b;
    public static final int CODE_3009_2 = 0xbc1;
    public static final String SP_SAVE_RZRQ_RELOGIN_ACCOUNT_KEY = "_sp_save_rzrq_relogin_account";
    public static final String SP_APP_TABLE_KEY = "_sp_hexin_table";
    public static final int CODE_8027 = 0x1f5b;
    public static final int CODE_8253 = 0x203d;
    public static final int CODE_36899 = 0x9023;
    public static final int CODE_37064_2 = 0x90c8;
    public static final int CODE_120_2 = 0x78;
    public static final int CODE_6_8 = 0x06;
    public static final int CODE_34054 = 0x8506;
    public static final int CODE_3150 = 0xc4e;
    public static final int CODE_55 = 0x37;
    public static final String SB_XD_YHLCRG_HISA_KEY = "sb_xd_yhlcrg_hisa";
    public static final int CODE_16384_2 = 0x4000;
    public static final String TEXT_SZ_HK_CODE = "\u6df1HK";
    /**
     * Same char as CHAR_ONE_A and CHAR_ONE_B. Chars compare by value, so all three are equal, and
     * each is 49 when widened to int.
     */
    public static final char CHAR_ONE_C = '1';
    public static final String TEXT_85 = "85";
    public static final String CAN_BE_PAUSED_KEY = "can_be_paused";
    public static final String EMPTY_TEXT_7 = "";
    public static final int CODE_3029 = 0xbd5;
    public static final int CODE_2660 = 0xa64;
    public static final int CODE_3805 = 0xedd;
    public static final int CODE_3999 = 0xf9f;
    public static final int CODE_1_29 = 0x01;
    public static final int CODE_51 = 0x33;
    public static final int CODE_65001 = 0xfde9;
    public static final int CODE_65052 = 0xfe1c;
    public static final int CODE_3010 = 0xbc2;
    public static final String SP_SAVE_RZRQ_LOGIN_ACCOUNT_BY_JIAOYI_KEY = "_sp_save_rzrq_login_account_by_jiaoyi";
    public static final String SP_READ_PUSH_MSG_IDS_KEY = "_sp_readed_push_msgids";
    public static final int CODE_8034 = 0x1f62;
    public static final int CODE_8254 = 0x203e;
    public static final int CODE_36900 = 0x9024;
    public static final int CODE_37065 = 0x90c9;
    public static final int CODE_2_30 = 0x02;
    public static final int CODE_34060 = 0x850c;
    public static final int CODE_3151 = 0xc4f;
    public static final String XYYYB_KEY = "xyyyb";
    public static final String SB_XD_YHLCRG_HISWP_KEY = "sb_xd_yhlcrg_hiswp";
    public static final int CODE_32768_2 = 0x8000;
    public static final String TEXT_CDR = "CDR";
    /**
     * 0x1b7740 = 1048576 + 11·65536 + 7·4096 + 7·256 + 4·16 = 1048576 + 720896 + 28672 + 1792 + 64
     * = 1800000. The L suffix keeps arithmetic with it in long.
     */
    public static final long LONG_1800000 = 0x1b7740L;
    public static final String TEXT_322 = "322";
    public static final String TEXT_FXJS = "FXJS";
    public static final String NEWLINE_2 = "\n";
    public static final int CODE_3030 = 0xbd6;
    public static final int CODE_2684 = 0xa7c;
    public static final int CODE_3100_2 = 0xc1c;
    public static final int CODE_4000 = 0xfa0;
    public static final int CODE_2_31 = 0x02;
    /**
     * Same two characters as CRLF; the two String constants are the same interned object.
     */
    public static final String CRLF_2 = "\r\n";
    public static final int CODE_65002 = 0xfdea;
    public static final int CODE_65053 = 0xfe1d;
    public static final int CODE_3011_2 = 0xbc3;
    public static final String SP_SAVE_WT_LOGIN_ACCOUNT_KEY = "_sp_save_wt_login_account";
    public static final String SP_CBAS_SESSION_INFO_KEY = "sp_cbas_session_info";
    public static final int CODE_8035 = 0x1f63;
    public static final int CODE_8255 = 0x203f;
    public static final int CODE_36901 = 0x9025;
    public static final int CODE_37066 = 0x90ca;
    public static final String NEWS_HOST = "news.stockapp.example";
    public static final int CODE_4_18 = 0x04;
    public static final int CODE_3888 = 0xf30;
    public static final int CODE_3152 = 0xc50;
    public static final int CODE_4816 = 0x12d0;
    public static final int CODE_1_30 = 0x01;
    /**
     * 0x10000 = 2^16 = 65536, one above the largest unsigned 16-bit value, so (char) 65536 and
     * (short) 65536 are both 0; for non-negative x, x % 65536 equals x & 0xffff.
     */
    public static final int CODE_65536 = 0x10000;
    public static final String TEXT_INNOVATION = "\u521b\u65b0";
    /**
     * 0x3e8 = 3·256 + 232 = 1000 as a long literal, matching the int CODE_1000 in value.
     */
    public static final long LONG_1000 = 0x3e8L;
    public static final String TEXT_89 = "89";
    public static final String TEXT_TS = "TS";
    /**
     * Eighteen pairs. The first entries cover 0 to 15 plus 22 and 23, each once, with 16 to 21
     * absent. Only seven second entries are 0 or more, running 0 to 6; the other eleven are −1.
     * Looking up 13 in the first column gives 5, and looking up 10 gives −1. The field is final
     * but the arrays inside are not, so an assignment such as INDEX_MAPPING[7][1] = 2 compiles and
     * changes the table for every reader.
     */
    public static final int[][] INDEX_MAPPING = {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}, {13, 5}, {15, 6}, {10, -1}, {9, -1},
            {8, -1}, {7, -1}, {6, -1}, {5, -1}, {14, -1}, {11, -1}, {12, -1}, {23, -1}, {22, -1}};
    /**
     * Three header strings of four fields each, every field ended by a semicolon. In entries 0 and
     * 2 each field holds two labels split by a line feed, while entry 1 has one label per field.
     * Splitting an entry on ";" yields four pieces, because the empty piece after the last
     * semicolon is dropped. The array's elements can be reassigned at run time, since only the
     * field is final.
     */
    public static final String[] FUND_TABLE_HEADERS = {"\u57fa\u91d1\u540d\u79f0\n\u57fa\u91d1\u4ee3\u7801;\u5f53\u524d\u4efd\u989d\n\u53ef\u7528\u4efd\u989d;\u57fa\u91d1\u51c0\u503c\n\u53c2\u8003\u6210\u672c;\u53c2\u8003\u5e02\u503c\n\u53c2\u8003\u76c8\u4e8f;",
            "\u57fa\u91d1\u4ee3\u7801;\u57fa\u91d1\u540d\u79f0;\u5f53\u524d\u4efd\u989d;\u5206\u7ea2\u65b9\u5f0f;",
            "\u57fa\u91d1\u540d\u79f0\n\u57fa\u91d1\u4ee3\u7801;\u6210\u4ea4\u65e5\u671f\n\u6210\u4ea4\u65f6\u95f4;\u64cd\u4f5c\n\u624b\u7eed\u8d39;\u6210\u4ea4\u91d1\u989d\n\u6210\u4ea4\u4efd\u989d;"};
    /**
     * Ten entries of four fields each. Entries 0 and 2 have the same text, and entries 1 and 3
     * separate two labels with a pipe instead of a line feed, so splitting those needs "\\|". The
     * last entry has no trailing semicolon, yet split(";") still gives four fields because
     * trailing empty pieces are dropped.
     */
    public static final String[] CREDIT_TABLE_HEADERS = {"\u8bc1\u5238\u540d\u79f0\n\u59d4\u6258\u65f6\u95f4;\u59d4\u6258\u4ef7\u683c\n\u6210\u4ea4\u5747\u4ef7;\u59d4\u6258\u6570\u91cf\n\u6210\u4ea4\u6570\u91cf;\u64cd\u4f5c\u7c7b\u522b\n\u59d4\u6258\u72b6\u6001;",
            "\u540d\u79f0|\u65f6\u95f4;\u6210\u4ea4\u4ef7\u683c;\u6210\u4ea4\u6570\u91cf;\u91d1\u989d|\u64cd\u4f5c;",
            "\u8bc1\u5238\u540d\u79f0\n\u59d4\u6258\u65f6\u95f4;\u59d4\u6258\u4ef7\u683c\n\u6210\u4ea4\u5747\u4ef7;\u59d4\u6258\u6570\u91cf\n\u6210\u4ea4\u6570\u91cf;\u64cd\u4f5c\u7c7b\u522b\n\u59d4\u6258\u72b6\u6001;",
            "\u540d\u79f0|\u5e02\u503c;\u6d6e\u52a8\u76c8\u4e8f;\u6301\u4ed3|\u53ef\u7528;\u6210\u672c|\u73b0\u4ef7;",
            "\u8bc1\u5238\u540d\u79f0;\u8bc1\u5238\u4ee3\u7801;\u5c1a\u6b20\u6570\u91cf;\u878d\u5238\u76c8\u4e8f;",
            "\u8bc1\u5238\u540d\u79f0\n\u6210\u4ea4\u91d1\u989d;\u8d1f\u503a\u5229\u7387\n\u878d\u8d44\u8d1f\u503a\u91cf;\u878d\u8d44\u606f\u8d39\n\u8d1f\u503a\u91d1\u989d;\u5f00\u4ed3\u65e5\u671f\n\u5230\u671f\u65e5\u671f;",
            "\u8bc1\u5238\u540d\u79f0\n\u8d1f\u503a\u91d1\u989d;\u878d\u5238\u76c8\u4e8f\n\u6210\u4ea4\u6570\u91cf;\u8d1f\u503a\u5229\u7387\n\u8d1f\u503a\u6570\u91cf;\u5f00\u4ed3\u65e5\u671f\n\u5230\u671f\u65e5\u671f;",
            "\u8bc1\u5238\u540d\u79f0;\u59d4\u6258\u65e5\u671f;\u59d4\u6258\u6570\u91cf;\u59d4\u6258\u72b6\u6001;",
            "\u8bc1\u5238\u540d\u79f0\n\u8bc1\u5238\u4ee3\u7801;\u878d\u8d44\u76c8\u4e8f;\u671f\u521d\u8d1f\u503a\u989d;\u5f53\u524d\u8d1f\u503a\u989d;",
            "\u8bc1\u5238\u540d\u79f0\n\u8bc1\u5238\u4ee3\u7801;\u878d\u5238\u76c8\u4e8f;\u671f\u521d\u8d1f\u503a\u989d;\u5f53\u524d\u8d1f\u503a\u989d"};
    /**
     * A separate array whose entries 0 to 7 have the same text as CREDIT_TABLE_HEADERS; only
     * entries 8 and 9 differ. Assigning an element in one array leaves the other unchanged,
     * although equal literals share one interned String object.
     */
    public static final String[] CREDIT_TABLE_HEADERS_2 = {"\u8bc1\u5238\u540d\u79f0\n\u59d4\u6258\u65f6\u95f4;\u59d4\u6258\u4ef7\u683c\n\u6210\u4ea4\u5747\u4ef7;\u59d4\u6258\u6570\u91cf\n\u6210\u4ea4\u6570\u91cf;\u64cd\u4f5c\u7c7b\u522b\n\u59d4\u6258\u72b6\u6001;",
            "\u540d\u79f0|\u65f6\u95f4;\u6210\u4ea4\u4ef7\u683c;\u6210\u4ea4\u6570\u91cf;\u91d1\u989d|\u64cd\u4f5c;",
            "\u8bc1\u5238\u540d\u79f0\n\u59d4\u6258\u65f6\u95f4;\u59d4\u6258\u4ef7\u683c\n\u6210\u4ea4\u5747\u4ef7;\u59d4\u6258\u6570\u91cf\n\u6210\u4ea4\u6570\u91cf;\u64cd\u4f5c\u7c7b\u522b\n\u59d4\u6258\u72b6\u6001;",
            "\u540d\u79f0|\u5e02\u503c;\u6d6e\u52a8\u76c8\u4e8f;\u6301\u4ed3|\u53ef\u7528;\u6210\u672c|\u73b0\u4ef7;",
            "\u8bc1\u5238\u540d\u79f0;\u8bc1\u5238\u4ee3\u7801;\u5c1a\u6b20\u6570\u91cf;\u878d\u5238\u76c8\u4e8f;",
            "\u8bc1\u5238\u540d\u79f0\n\u6210\u4ea4\u91d1\u989d;\u8d1f\u503a\u5229\u7387\n\u878d\u8d44\u8d1f\u503a\u91cf;\u878d\u8d44\u606f\u8d39\n\u8d1f\u503a\u91d1\u989d;\u5f00\u4ed3\u65e5\u671f\n\u5230\u671f\u65e5\u671f;",
            "\u8bc1\u5238\u540d\u79f0\n\u8d1f\u503a\u91d1\u989d;\u878d\u5238\u76c8\u4e8f\n\u6210\u4ea4\u6570\u91cf;\u8d1f\u503a\u5229\u7387\n\u8d1f\u503a\u6570\u91cf;\u5f00\u4ed3\u65e5\u671f\n\u5230\u671f\u65e5\u671f;",
            "\u8bc1\u5238\u540d\u79f0;\u59d4\u6258\u65e5\u671f;\u59d4\u6258\u6570\u91cf;\u59d4\u6258\u72b6\u6001;",
            "\u8bc1\u5238\u540d\u79f0\n\u8bc1\u5238\u4ee3\u7801;\u76c8\u4e8f;T\u65e5\u4e4b\u524d\u5f52\u8fd8\u6570\u91cf;T\u65e5\u5f52\u8fd8\u6570\u91cf;",
            "\u8bc1\u5238\u540d\u79f0\n\u8bc1\u5238\u4ee3\u7801;\u76c8\u4e8f;T\u65e5\u4e4b\u524d\u5f52\u8fd8\u91d1\u989d;T\u65e5\u5f52\u8fd8\u91d1\u989d;"};
    /**
     * The explicit 0.0F is the same value a static float gets by default. Like the other non-final
     * floats, it is shared mutable state read at run time.
     */
    public static float floatValue3 = 0.0F;
    /**
     * Seven entries, each giving four fields when split on semicolons. Entries 1 and 2 hold the
     * same labels, but entry 1 has two spaces after the line feed in its third field and one
     * before its fourth field. String.trim removes the space before the fourth field but not the
     * spaces after the inner line feed, so the pieces stay unequal unless each line is trimmed on
     * its own.
     */
    public static final String[] PRODUCT_TABLE_HEADERS = {"\u4ea7\u54c1\u4ee3\u7801\n\u4ea7\u54c1\u540d\u79f0;\u4ea7\u54c1\u671f\u9650;\u5230\u671f\u5e74\u6536\u76ca\u7387;\u63d0\u524d\u7ec8\u6b62\u5e74\u6536\u76ca\u7387;",
            "\u4ea7\u54c1\u4ee3\u7801\n\u4ea7\u54c1\u540d\u79f0;\u6210\u4ea4\u65e5\u671f\n\u6210\u4ea4\u91d1\u989d;\u6536\u76ca\u7387\u5230\u671f\n  \u63d0\u524d\u7ec8\u6b62; \u6210\u4ea4\u91d1\u989d\n\u6210\u4ea4\u7f16\u53f7;",
            "\u4ea7\u54c1\u4ee3\u7801\n\u4ea7\u54c1\u540d\u79f0;\u6210\u4ea4\u65e5\u671f\n\u6210\u4ea4\u91d1\u989d;\u6536\u76ca\u7387\u5230\u671f\n\u63d0\u524d\u7ec8\u6b62;\u6210\u4ea4\u91d1\u989d\n\u6210\u4ea4\u7f16\u53f7;",
            "\u4ea7\u54c1\u4ee3\u7801\n\u4ea7\u54c1\u540d\u79f0;\u6210\u4ea4\u65e5\u671f\n\u6210\u4ea4\u91d1\u989d;\u6536\u76ca\u7387\u5230\u671f\n\u63d0\u524d\u7ec8\u6b62;\u5230\u671f\u65e5\u671f\n\u9884\u7ea6\u65e5\u671f;",
            "\u4ea7\u54c1\u4ee3\u7801\n\u4ea7\u54c1\u540d\u79f0;\u6210\u4ea4\u65e5\u671f\n\u6210\u4ea4\u91d1\u989d;\u5230\u671f\u6536\u76ca\u7387;\u6210\u4ea4\u7f16\u53f7;",
            "\u4ea7\u54c1\u4ee3\u7801\n\u4ea7\u54c1\u540d\u79f0;\u59d4\u6258\u65f6\u95f4;\u64cd\u4f5c;\u59d4\u6258\u91d1\u989d\n\u6210\u4ea4\u91d1\u989d;",
            "\u4ea7\u54c1\u4ee3\u7801\n\u4ea7\u54c1\u540d\u79f0;\u6210\u4ea4\u65e5\u671f\n\u5230\u671f\u65e5\u671f;\u6536\u76ca\u7387\u5230\u671f\n\u63d0\u524d\u7ec8\u6b62;\u6210\u4ea4\u91d1\u989d\n\u6210\u4ea4\u7f16\u53f7;"};
}
