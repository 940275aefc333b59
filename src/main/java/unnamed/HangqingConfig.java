/*
 * Holds feature switches declared against function/hangqingconfig.properties: each field carries
 * @ConfigValue, most with a property key and a default written as text. All fields are booleans
 * except ocrEntranceType.
 */
package unnamed;

@ConfigFile(propertyName = "function/hangqingconfig.properties")
public class HangqingConfig {

    /**
     * Defaults are strings, so a boolean field's default is the text "true" or "false".
     */
    @ConfigValue(name = "zndp_replace_gjyj", value = "false")
    public boolean zndpReplace;

    /**
     * This entry gives a default of "true" but no key name, unlike every other field.
     */
    @ConfigValue(value = "true")
    public boolean defaultTrueFlag;

    @ConfigValue(name = "ggbutton_show_zhengu", value = "false")
    public boolean ggbuttonShowZhengu;

    @ConfigValue(name = "hq_is_support_zdp", value = "false")
    public boolean supportZdp;

    @ConfigValue(name = "hq_is_support_qrfx", value = "false")
    public boolean supportQrfx;

    @ConfigValue(name = "is_qrfx_show_score", value = "true")
    public boolean qrfxShowScore;

    @ConfigValue(name = "zhengu_browser_change_title", value = "false")
    public boolean zhenguBrowserChangeTitle;

    @ConfigValue(name = "hq_is_support_jhjj", value = "false")
    public boolean supportJhjj;

    @ConfigValue(name = "is_support_market_status", value = "false")
    public boolean supportMarketStatus;

    @ConfigValue(name = "hq_is_support_gxd", value = "false")
    public boolean supportGxd;

    @ConfigValue(name = "is_support_selfcode_ocr", value = "false")
    public boolean supportSelfcodeOcr;

    /**
     * The only int field, and the only entry with a key name but no default value.
     */
    @ConfigValue(name = "ocr_entrance_type")
    public int ocrEntranceType;

    @ConfigValue(name = "hq_userid_is_check_illegal", value = "false")
    public boolean userIdCheckIllegal;

    @ConfigValue(name = "is_sanban_hangqing_list_show_tab_icon", value = "true")
    public boolean sanbanListShowTabIcon;

    @ConfigValue(name = "is_show_ggt_hangqing_pos", value = "false")
    public boolean showGgtHangqingPos;

    @ConfigValue(name = "is_support_kline_disclosure", value = "false")
    public boolean supportKlineDisclosure;

    @ConfigValue(name = "is_support_kline_bs_history_point", value = "false")
    public boolean supportKlineBsHistoryPoint;

    @ConfigValue(name = "is_hs_kzz_hangqing_show_zg", value = "false")
    public boolean hsKzzHangqingShowZg;

}
