/*
 * Maps an int to its string through two parallel resource arrays, one of ints and one of strings,
 * read from the application's resources.
 */
package unnamed;

import android.content.res.Resources;

import com.evtanix.plat.android.HexinApplication;

public class StringArrayLookup {
    /**
     * 方法说明：根据对应关系获取数据
     *
     * @param integerValue 要获取数据的值
     * @param stringArray  数据数组
     * @param integerArray 值数组
     * @return String 返回结果
     */
    public static String lookupStringByValue(int integerValue, int stringArray, int integerArray) {
        final String EMPTY = "";
        // A zero value or resource id gives an empty string before any resources are read.
        if (integerValue == 0 || stringArray == 0 || integerArray == 0) {
            return EMPTY;
        }
        Resources resources = HexinApplication.getInstance().getResources();
        String[] strings = resources.getStringArray(stringArray);
        int[] integers = resources.getIntArray(integerArray);
        if (strings.length != integers.length) {
            return EMPTY;
        }
        int position = 0;
        // Takes the first match. With ints {10,20,30} and strings {"a","b","c"}, a value of 20
        // gives "b", and a value of 99 leaves position at 0 and gives "a".
        for (int i = 0, length = integers.length; i < length; i++) {
            if (integers[i] == integerValue) {
                position = i;
                break;
            }
        }
        return strings[position];
    }
}
