package unnamed;

/**
 * A fund holding handed to the redemption (the holdings view model's row: 2604/2027): its code and name,
 * strategy, market value, cost, the shares and assets that can be used and those on the way.
 */
public class RedemptionParams {
    public String fundCode;
    public String fundName;
    public String strategyCode;
    public String strategyName;
    public String marketValue;
    public String currentCost;
    public String availableShares;
    public String availableAssets;
    public String onWayShare;
    public String onWayAssets;
}
