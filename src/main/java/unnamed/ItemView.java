/*
 * A read-only Room view that left-joins the stock table with the pinyin table on quick code.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.DatabaseView;

/**
 * Each stock with its pinyin (null where there is none).
 */
@DatabaseView(viewName = "view_stock", value = "SELECT stock.quick_code AS quick_code, code, name, market, pinyin "
        + "FROM TABLE_STOCK AS stock LEFT JOIN TABLE_PINYIN AS pinyin ON stock.quick_code = pinyin.quick_code")
public class ItemView {
    @ColumnInfo(name = "quick_code")
    public String quickCode;

    @ColumnInfo(name = "code")
    public String code;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "market")
    public int market;

    /**
     * The LEFT JOIN keeps stocks that have no pinyin row; a quick code with several pinyin rows
     * appears once per row.
     */
    @ColumnInfo(name = "pinyin")
    public String pinyin;
}
