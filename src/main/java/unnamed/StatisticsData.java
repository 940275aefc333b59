/*
 * Holds one statistics record mapped by Gson. Each field is bound with @SerializedName to an
 * all-lowercase JSON key, and the getters and setters read and write those fields directly. Every
 * numeric field is a boxed Integer, so a key missing from the JSON leaves the field null instead
 * of 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class StatisticsData {
    /**
     * The JSON key comes from the annotation, not the field name, so renaming a field keeps the
     * wire format but editing an annotation value changes which key is read.
     */
    @SerializedName("source")
    private String source; //统计来源
    @SerializedName("entrustmoney")
    private Integer entrustMoney;//委托金额
    @SerializedName("statisticalitem")
    private Integer statisticalItem;//统计项目
    @SerializedName("triggercount")
    private Integer triggerCount;//触发次数
    @SerializedName("usagecount")
    private Integer usageCount;//使用次数
    @SerializedName("usercount")
    private Integer userCount;//用户数

    /**
     * Getters can return null when the key was absent, so callers that unbox into int must check
     * first.
     */
    public Integer getEntrustMoney() {
        return entrustMoney;
    }

    public String getSource() {
        return source;
    }

    public Integer getStatisticalItem() {
        return statisticalItem;
    }

    public Integer getTriggerCount() {
        return triggerCount;
    }

    public Integer getUsageCount() {
        return usageCount;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setEntrustMoney(Integer entrustMoney) {
        this.entrustMoney = entrustMoney;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatisticalItem(Integer statisticalItem) {
        this.statisticalItem = statisticalItem;
    }

    public void setTriggerCount(Integer triggerCount) {
        this.triggerCount = triggerCount;
    }

    public void setUsageCount(Integer usageCount) {
        this.usageCount = usageCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }
}
