/*
 * Static helpers that pad a string with trailing spaces up to a minimum length and substitute
 * three-element placeholder arrays for null input.
 */
package unnamed;

public class PaddingUtils {

    /**
     * 在右边填充空格
     */
    public static String padRight(String s, int n) {
        if (s.length() < n) {
            // Example: "ab" with n = 4 gets two spaces and becomes "ab  "; a string already n or
            // more characters long is returned unchanged.
            for (int i = s.length(); i < n; i++) {
                s += " ";
            }
        }
        return s;
    }

    /**
     * 如果 b 空的话，返回有 3 个 -1 的数组
     */
    public static int[] withDefaultInts(int[] b) {
        if (null == b) {
            return new int[]{-1, -1, -1};
        }

        return b;
    }

    /**
     * 如果 b 空的话，返回有 3 个 -- 的数组
     */
    public static String[] withDefaultStrings(String[] b) {
        if (null == b) {
            return new String[]{"--", "--", "--"};
        }

        return b;
    }

}
