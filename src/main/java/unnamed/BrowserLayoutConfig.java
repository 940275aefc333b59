/*
 * Holds one boolean bound to a key in the browser properties file, declared with default "false".
 */
package unnamed;

@ConfigFile(propertyName = "function/browser.properties")
public class BrowserLayoutConfig {
    @ConfigItem(name = "is_commonbrowserlayout_fontzoomno_normal_font", value = "false")
    public boolean fontZoomNoNormalFont;
}
