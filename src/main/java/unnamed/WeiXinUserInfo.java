/*
 * A plain holder of public fields with no checks; the strings stay null and type stays 0 until
 * set.
 */
package unnamed;

/** A WeChat user as the sign-in gives it (type 3: WeChat). */
public class WeiXinUserInfo {
    public String nickName;
    public String sex;
    public String headImgUrl;
    public String openId;
    public int type;
    public String city;
    public String province;
    public String country;
    public String unionId;
}
