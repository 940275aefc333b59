/*
 * Holds named compile-time constants for Hong Kong stock-connect code: many int identifiers, a few
 * type keys such as "ggt", "hgt" and "sgt", short numeric code strings, two trade-status labels, a
 * "--" marker and one parameter key. The class has no instance fields and no methods, so callers
 * only read the static fields. Because every field is a static final primitive or String set from
 * a literal, javac copies each value into the classes that use it; changing a value means
 * recompiling those callers, not just this file.
 */
package unnamed;

/**
 * Final with a private constructor, so it cannot be subclassed and no code outside this class can
 * create an instance.
 */
public final class HkStockConnectConstants {
    /**
     * The int identifiers are declared with values from several numeric ranges mixed together, so
     * neighbouring fields are not related by value. Each name ends with its own value, so renaming
     * a field or changing its value should keep the two in step.
     */
    public static final int ID_3338 = 3338;
    public static final int ID_21635 = 21635;
    public static final int ID_2124 = 2124;
    public static final int ID_2001 = 2001;
    public static final int ID_3339 = 3339;
    public static final int ID_21636 = 21636;
    public static final int ID_2126 = 2126;
    public static final int ID_2212 = 2212;
    public static final int ID_3332 = 3332;
    public static final int ID_21637 = 21637;
    public static final int ID_2127 = 2127;
    public static final int ID_4630 = 4630;
    public static final int ID_3340 = 3340;
    public static final int ID_21627 = 21627;
    public static final int ID_2128 = 2128;
    public static final int ID_4626 = 4626;
    public static final int ID_3343 = 3343;
    public static final int ID_21638 = 21638;
    public static final int ID_2141 = 2141;
    public static final int ID_4507 = 4507;
    public static final int ID_3344 = 3344;
    public static final int ID_21631 = 21631;
    public static final int ID_2142 = 2142;
    public static final int ID_4530 = 4530;
    public static final int ID_3345 = 3345;
    public static final int ID_2102 = 2102;
    public static final int ID_2131 = 2131;
    public static final int ID_3047 = 3047;
    public static final int ID_3346 = 3346;
    public static final int ID_2167 = 2167;
    public static final int ID_2129 = 2129;
    public static final int ID_3016 = 3016;
    public static final int ID_3353 = 3353;
    public static final int ID_2942 = 2942;
    public static final int ID_2213 = 2213;
    public static final int ID_3020 = 3020;
    public static final int ID_3354 = 3354;
    public static final int ID_2200 = 2200;
    /**
     * Fields with a _2 or _3 suffix repeat the value of an earlier field, here ID_2167. Code that
     * compares by value cannot tell the two apart, and using both as case labels in one switch
     * will not compile because the labels are duplicates.
     */
    public static final int ID_2167_2 = 2167;
    public static final int ID_3008 = 3008;
    public static final int ID_3323 = 3323;
    public static final int ID_2127_2 = 2127;
    public static final int ID_2214 = 2214;
    public static final int ID_3009 = 3009;
    public static final int ID_3333 = 3333;
    public static final int ID_3016_2 = 3016;
    public static final int ID_2219 = 2219;
    public static final int ID_3024 = 3024;
    public static final int ID_3258 = 3258;
    public static final int ID_2175 = 2175;
    public static final int ID_2212_2 = 2212;
    public static final int ID_3000 = 3000;
    public static final int ID_3258_2 = 3258;
    public static final int ID_34816 = 34816;
    /**
     * The third field with the value 2212, after ID_2212 and ID_2212_2; ID_3016, ID_21627 and
     * others also appear three times.
     */
    public static final int ID_2212_3 = 2212;
    public static final int ID_3016_3 = 3016;
    public static final int ID_21628 = 21628;
    public static final int ID_34821 = 34821;
    public static final int ID_2213_2 = 2213;
    /**
     * Zero is also the default value of an unset int field, so a check against ID_0 cannot tell
     * this constant from a field that was never assigned.
     */
    public static final int ID_0 = 0;
    public static final int ID_1344 = 1344;
    public static final int ID_34822 = 34822;
    public static final int ID_2719 = 2719;
    /**
     * The placeholder is the two-character string "--", not null or an empty string, so a plain
     * null or isEmpty check does not catch it; it has to be compared with equals.
     */
    public static final String STOCK_PRICE_INVALID_DATA = "--";
    public static final int ID_21613 = 21613;
    public static final int ID_34823 = 34823;
    public static final int ID_3019 = 3019;
    /**
     * ID_9 is the int 9, while CODE_9 further down is the String "9".
     * Integer.valueOf(9).equals("9") is false, so a value must be converted to the matching type
     * before it is compared with either field.
     */
    public static final int ID_9 = 9;
    public static final int ID_1807 = 1807;
    public static final int ID_34824 = 34824;
    public static final int ID_34829 = 34829;
    public static final int ID_4 = 4;
    public static final int ID_1808 = 1808;
    public static final int ID_34825 = 34825;
    public static final int ID_34818 = 34818;
    /**
     * Only this field holds a key name rather than a value. Since lookups by key are
     * case-sensitive, the exact spelling "keyongAmount" matters.
     */
    public static final String PARAM_KEY_KEYONG = "keyongAmount";
    public static final int ID_1806 = 1806;
    public static final int ID_34826 = 34826;
    public static final int ID_36614 = 36614;
    public static final int ID_21603 = 21603;
    public static final int ID_34827 = 34827;
    public static final int ID_36615 = 36615;
    public static final int ID_21604 = 21604;
    public static final int ID_34828 = 34828;
    public static final int ID_36621 = 36621;
    public static final int ID_21605 = 21605;
    public static final int ID_36694 = 36694;
    public static final int ID_36648 = 36648;
    public static final int ID_1822 = 1822;
    public static final int ID_36695 = 36695;
    public static final int ID_34819 = 34819;
    public static final int ID_1804 = 1804;
    public static final int ID_36633 = 36633;
    public static final int ID_34820 = 34820;
    public static final int ID_1805 = 1805;
    public static final int ID_36634 = 36634;
    public static final int ID_34830 = 34830;
    public static final int ID_1820 = 1820;
    public static final int ID_2945 = 2945;
    public static final int ID_34831 = 34831;
    public static final int ID_3322 = 3322;
    public static final int ID_1821 = 1821;
    public static final int ID_20220 = 20220;
    public static final int ID_34832 = 34832;
    public static final int ID_3180 = 3180;
    public static final int ID_1835 = 1835;
    public static final int ID_36637 = 36637;
    public static final int ID_34833 = 34833;
    public static final int ID_3181 = 3181;
    public static final int ID_21606 = 21606;
    public static final int ID_34834 = 34834;
    public static final int ID_34304 = 34304;
    public static final int ID_3182 = 3182;
    public static final int ID_21607 = 21607;
    public static final int ID_34835 = 34835;
    public static final int ID_2001_2 = 2001;
    public static final int ID_3184 = 3184;
    public static final int ID_21608 = 21608;
    public static final int ID_34820_2 = 34820;
    public static final int ID_2002 = 2002;
    public static final int ID_3183 = 3183;
    public static final int ID_21609 = 21609;
    public static final int ID_34832_2 = 34832;
    public static final int ID_2137 = 2137;
    public static final int ID_3185 = 3185;
    public static final int ID_21610 = 21610;
    public static final int ID_34405 = 34405;
    public static final int ID_2622 = 2622;
    public static final int ID_2391 = 2391;
    public static final int ID_21611 = 21611;
    public static final int ID_36628 = 36628;
    public static final int ID_2135 = 2135;
    public static final int ID_2392 = 2392;
    public static final int ID_21612 = 21612;
    public static final int ID_36629 = 36629;
    /**
     * ID_48 and ID_49 are small values placed among four- and five-digit identifiers; CODE_49
     * later holds the same number as a String.
     */
    public static final int ID_48 = 48;
    public static final int ID_3183_2 = 3183;
    public static final int ID_21627_2 = 21627;
    public static final int ID_36626 = 36626;
    public static final int ID_49 = 49;
    public static final int ID_3184_2 = 3184;
    public static final int ID_21627_3 = 21627;
    public static final int ID_36625 = 36625;
    /**
     * This label is a suffix of TEXT_TRADE_STATUS_NOT_TRADE_DAY, so a contains or endsWith check
     * for it also matches the non-trading-day label. Use equals to tell the two apart.
     */
    public static final String TEXT_TRADE_STATUS_TRADE_DAY = "交易日";
    public static final int ID_2619 = 2619;
    public static final int ID_21624 = 21624;
    public static final int ID_36630 = 36630;
    public static final String TEXT_TRADE_STATUS_NOT_TRADE_DAY = "非交易日";
    public static final int ID_2682 = 2682;
    public static final int ID_21616 = 21616;
    public static final int ID_36627 = 36627;
    /**
     * "all_ggt" ends with "ggt", so only an equals check tells TYPE_ALL_GGT apart from TYPE_GGT;
     * endsWith or contains matches both.
     */
    public static final String TYPE_ALL_GGT = "all_ggt";
    public static final int ID_2604 = 2604;
    public static final int ID_21618 = 21618;
    public static final int ID_2102_2 = 2102;
    public static final String TYPE_GGT = "ggt";
    public static final int ID_2617 = 2617;
    public static final int ID_21617 = 21617;
    public static final int ID_2103 = 2103;
    /**
     * Same value as TYPE_GGT, so a switch on strings cannot use both as separate case labels.
     */
    public static final String TYPE_GGT_2 = "ggt";
    public static final int ID_2618 = 2618;
    public static final int ID_21632 = 21632;
    public static final int ID_2105 = 2105;
    public static final String TYPE_HGT = "hgt";
    public static final int ID_1835_2 = 1835;
    public static final int ID_21619 = 21619;
    public static final int ID_2109 = 2109;
    public static final String TYPE_SGT = "sgt";
    public static final int ID_1830 = 1830;
    public static final int ID_21620 = 21620;
    public static final int ID_2139 = 2139;
    /**
     * The CODE_ fields hold numbers as text. Comparing them as strings is not numeric ("153" sorts
     * before "49" and "8"), and CODE_0, CODE_4, CODE_9 and CODE_49 share their numbers with int
     * fields of a different type.
     */
    public static final String CODE_8 = "8";
    public static final int ID_3186 = 3186;
    public static final int ID_21621 = 21621;
    public static final int ID_2140 = 2140;
    public static final String CODE_9 = "9";
    public static final int ID_3187 = 3187;
    public static final int ID_21622 = 21622;
    public static final int ID_2125 = 2125;
    public static final String CODE_49 = "49";
    public static final int ID_3188 = 3188;
    public static final int ID_21614 = 21614;
    public static final int ID_2147 = 2147;
    public static final String CODE_99 = "99";
    public static final int ID_3189 = 3189;
    public static final int ID_21632_2 = 21632;
    public static final int ID_3616 = 3616;
    public static final String CODE_73 = "73";
    public static final int ID_3196 = 3196;
    public static final int ID_21615 = 21615;
    public static final int ID_2117 = 2117;
    public static final String CODE_153 = "153";
    public static final int ID_3335 = 3335;
    public static final int ID_21633 = 21633;
    public static final int ID_2121 = 2121;
    public static final String CODE_0 = "0";
    public static final int ID_3337 = 3337;
    public static final int ID_21634 = 21634;
    public static final int ID_2122 = 2122;
    public static final String CODE_4 = "4";
    /**
     * The only instance, created once when the class is initialised. It carries no state, since
     * every member is static, so reading a field through INSTANCE gives the same value as reading
     * it through the class name.
     */
    public static final HkStockConnectConstants INSTANCE = new HkStockConnectConstants();


    /**
     * Private and empty, so INSTANCE is the only object of this class that ordinary code can get.
     */
    private HkStockConnectConstants() {
    }
}
