/*
 * Mutable holder of ten strings, an int level and a public flags field, read and written through
 * plain getters and setters with no validation.
 */
package unnamed;

public class TradeParams {
    /**
     * Public and without accessors, unlike every other field; starts at 0.
     */
    public int flags = 0;

    /**
     * Defaults to "0" rather than null, so getVersion returns null only after setVersion(null).
     */
    private String version = "0";

    private String url;
    private String code;
    private String token;
    private String hash;
    private String phone;
    private String name;
    private String remark;
    private String address;
    private String email;
    /**
     * Defaults to 1; the remaining strings default to null.
     */
    private int level = 1;

    public int getLevel() {
        return level;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public String getToken() {
        return token;
    }

    public String getHash() {
        return hash;
    }

    public String getVersion() {
        return version;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public TradeParams() {
    }

    /**
     * Sets only url, code, token and hash; version, level and flags keep their defaults and the
     * rest stay null.
     */
    public TradeParams(String url,String code,String token, String hash) {
        this.url = url;
        this.code = code;
        this.token = token;
        this.hash = hash;
    }
}
