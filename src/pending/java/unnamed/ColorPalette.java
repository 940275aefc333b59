/*
 * Builds a lookup from position to the ThemeColorConverter form of each COLORS entry, once at
 * class load, and hands those values out by index. Later writes to the public COLORS array do not
 * change the lookup.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * 颜色调色板
 */
public class ColorPalette {
    /** 颜色值数组 */
    public static int[] COLORS = {0,43176,65280,65535,5526783,5570388,5570559,11010048,11053224,13158600,16711680,16733268,16733439,16776960,16777044,16777215};
    private static SparseIntArray colorMap = new SparseIntArray(COLORS.length);
    static{
        for(int i = 0;i<COLORS.length;i++){
            colorMap.put(i, ThemeColorConverter.convert(COLORS[i]));
        }
    }

    /**
     * 根据索引获取颜色
     *
     * @param index 颜色索引
     * @return 对应的颜色值
     */
    public static int getColor(int index){
        // An index at or past the table size, such as 16 or more, falls back to entry 0.
        if(index >= colorMap.size()){
            return colorMap.get(0);
        }else{
            return colorMap.get(index);
        }
    }
}
