/*
 * Mutable record for a quote entry: level, market, type, name, code, key, account, time, remark, a
 * flag, count, text, title and status. The fields are public and also have getters and setters, so
 * values can be changed either way, and no accessor validates anything. Until set, strings are
 * null, numbers are zero and flag is false.
 */
package unnamed;

public class QuoteInfo {
    public int level;//等级
    public String market;//市场
    public String type;//类型
    public String name;
    public String code;
    public String key;
    public String account;//用户账号
    /**
     * A raw long; nothing here fixes its unit or starting point.
     */
    public long time;
    public String remark;//备注
    /**
     * Explicitly false, the same as the default for a boolean field.
     */
    public boolean flag = false;

    /**
     * count, text, title and status have no constraints here; status is a raw int whose values are
     * not defined in this class.
     */
    public int count;
    public String text;
    public String title;
    public int status;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
