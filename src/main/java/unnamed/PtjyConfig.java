/*
 * Holds one boolean read from is_show_buy_sale_tip, declared with default "true".
 */
package unnamed;

@ConfigFile(
        propertyName = "function/ptjy.properties"
)
public class PtjyConfig {
    @ConfigItem(
            name = "is_show_buy_sale_tip",
            value = "true"
    )
    public boolean showBuySaleTip;
}
