/*
 * A plain holder for the redemption page. Every value, amounts included, is kept as the String it
 * was set with, and each getter returns exactly that, or null if its setter was never called.
 * Nothing here parses, rounds, validates or links one field to another, so a caller that compares
 * or adds amounts must parse them and handle null or non-numeric text itself. The setters return
 * nothing, so a row is filled one call at a time before it is handed on.
 */
package unnamed;

/**
 * A fund holding handed to the redemption (the holdings view model's row: 2604/2027, or the row the redeemable
 * funds' picker, frame 2637, hands to FundRedemptionPage): its code and name, company code, share and redeem types,
 * strategy, market value, cost, the shares and assets that can be used and those on the way.
 */
public class RedemptionParams {
    private String fundCode;
    private String fundName;
    private String companyCode;
    private String sharesType;
    private String redeemType;
    private String strategyCode;
    private String strategyName;
    /**
     * Market value and cost are separate texts; any gain or loss shown from them is worked out by
     * whoever reads both.
     */
    private String marketValue;
    private String currentCost;
    /**
     * Usable and on-way amounts are separate fields with no rule tying them together here, so a
     * total has to be added up by the reader.
     */
    private String availableShares;
    private String availableAssets;
    private String onWayShare;
    private String onWayAssets;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getSharesType() {
        return sharesType;
    }

    public void setSharesType(String sharesType) {
        this.sharesType = sharesType;
    }

    public String getRedeemType() {
        return redeemType;
    }

    public void setRedeemType(String redeemType) {
        this.redeemType = redeemType;
    }

    public String getStrategyCode() {
        return strategyCode;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getCurrentCost() {
        return currentCost;
    }

    public void setCurrentCost(String currentCost) {
        this.currentCost = currentCost;
    }

    public String getAvailableShares() {
        return availableShares;
    }

    public void setAvailableShares(String availableShares) {
        this.availableShares = availableShares;
    }

    public String getAvailableAssets() {
        return availableAssets;
    }

    public void setAvailableAssets(String availableAssets) {
        this.availableAssets = availableAssets;
    }

    public String getOnWayShare() {
        return onWayShare;
    }

    public void setOnWayShare(String onWayShare) {
        this.onWayShare = onWayShare;
    }

    public String getOnWayAssets() {
        return onWayAssets;
    }

    public void setOnWayAssets(String onWayAssets) {
        this.onWayAssets = onWayAssets;
    }
}
