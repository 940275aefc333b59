package unnamed;

import java.util.regex.Pattern;

/**
 * 字符串模式匹配相关工具类
 */
public class StringPatternUtils {


    /**
     * 是否汉字
     *
     * @param src 被检查字符串序列
     * @return true 汉字  false 非汉字
     */
    public static boolean isChinese(String src) {
        // The range covers only the basic CJK ideograph block, so extension characters and Chinese
        // punctuation return false.
        final String regexString = "[\u4e00-\u9fa5]+";
        // matches() needs the whole string to match and "+" needs one character, so an empty
        // string returns false; null returns false before any pattern is compiled.
        return src != null && Pattern.compile(regexString).matcher(src).matches();
    }

    /**
     * 是否字母
     *
     * @param src 被检查字符串序列
     * @return true 是 false 否
     */
    public static boolean isLetters(String src) {
        final String regexString = "[a-zA-Z]+";
        return src != null && Pattern.compile(regexString).matcher(src).matches();
    }

    /**
     * 是否数字
     *
     * @param src 被检查字符串序列
     * @return true 是 false 否
     */
    public static boolean isDigits(String src) {
        // Only ASCII 0-9 is accepted: signs, decimal points and full-width digits all fail.
        final String regexString = "[0-9]+";
        return src != null && Pattern.compile(regexString).matcher(src).matches();
    }


    /**
     * 是否数字或者字母
     *
     * @param src 被检查字符串序列
     * @return true 是 false 否
     */
    public static boolean isLetterOrDigit(String src) {
        final String regexString = "[a-zA-Z0-9]+";
        return src != null && Pattern.compile(regexString).matcher(src).matches();
    }
}
