package unnamed;

import android.util.SparseIntArray;

import java.util.Vector;

/**
 * Writes table output into a caller-supplied StringBuffer rather than returning a string.
 */
public interface TableFormatter {

    /**
     * 根据请求参数和转换后的数据格式化table
     *
     * @param sb     接收转换结果
     * @param kwPair 请求参数
     */
    void write(StringBuffer sb, RequestParams2 kwPair);

    /**
     * 格式行数据
     */
    void writeRows(StringBuffer sb, int field, Vector<TableData.Row> rows, SparseIntArray columnSize);
}
