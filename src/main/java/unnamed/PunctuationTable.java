/*
 * Provides a fixed set of symbol characters as int values sorted ascending, built once in the
 * static block.
 */
package unnamed;

import java.util.Arrays;

public class PunctuationTable {

    private static final char[] SYMBOLS = new char[]{' ', '!', '&', ',', '/', ':', '<', '?',
            '@', ']', '`', '}', '~', '±', '÷', '‘', '“', '”', '…', '′', '↗', '↘', '∏', '∞', '∥', '∩',
            '☆', '、', '。', '.', '\u4e2c', '\u4e36', '\u4e3f', '\u4ebb', '\u4ed2', '\u5196', '\u51ab', '\u6c35', '\u8fb6',
            '\ufe41', '！', '，', '：', '＜', '？', '＿', '￣'};

    private static final int sortedSymbols[];

    static {
        int N;
        N = SYMBOLS.length;
        sortedSymbols = new int[N];
        for (int i = 0; i < N; i++) {
            sortedSymbols[i] = (int) SYMBOLS[i];
        }
        // Sorting lets callers use Arrays.binarySearch; the array itself is returned, so writes to
        // it change the table for everyone.
        Arrays.sort(sortedSymbols);
    }

    public static int[] getSortedSymbols() {
        return sortedSymbols;
    }
}
