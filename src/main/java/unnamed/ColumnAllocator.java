/*
 * Holds per-column width shares, their total, and one chosen column index, all checked once in the
 * constructor.
 */
package unnamed;

/**
 * 列分配器
 */
public class ColumnAllocator {

    private int signColumn;

    /**
     * 列宽分配
     */
    private int[] columnAllocationPer;

    /**
     * 各列分配值之和
     */
    private int total;

    /**
     * Rejects a null or empty array, a signColumn outside 1 to length-1, and shares summing to 0
     * or less. Example: shares {2, 3, 5} with signColumn 1 give total 10, while signColumn 0 or 3
     * throws.
     */
    public ColumnAllocator(int signColumn, int[] columnAllocationPer) {
        if (columnAllocationPer == null || columnAllocationPer.length == 0) {
            throw new IllegalArgumentException("your input columnAllocationPer is error");
        }
        if (signColumn <= 0 || signColumn >= columnAllocationPer.length) {
            throw new IllegalArgumentException("your input signColumn is error, signColumn="
                    + signColumn);
        }
        this.signColumn = signColumn;
        // The array is stored as given, so later edits to it do not update total.
        this.columnAllocationPer = columnAllocationPer;

        for (int per : columnAllocationPer) {
            total += per;
        }

        if (total <= 0) {
            throw new IllegalArgumentException("your input columnAllocationPer is error");
        }
    }

    public int getTotal() {
        return total;
    }

    public int[] getColumnAllocationPer() {
        return columnAllocationPer;
    }

    public int getSignColumn() {
        return signColumn;
    }

}
