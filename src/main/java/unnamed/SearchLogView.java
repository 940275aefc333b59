/*
 * A Room read-only view that joins each search log row with the stock, pinyin and self-code
 * tables; Room fills this class's public fields by matching column names.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.DatabaseView;

import java.util.Date;

/**
 * Left joins keep every search log row. Self columns are null unless both belong and quick code
 * match. Pinyin is joined through the stock's quick code, so it is also null when the stock row is
 * missing.
 */
@DatabaseView(value = "SELECT code, name, pinyin,market,"
        + "search.belong AS belong_search,"
        + "search._id AS _id,"
        + "stock.quick_code AS quick_code,"
        + "search.last_time AS last_time,"
        + "self.belong AS belong_self"
        + " FROM table_search_log AS search"
        + " LEFT JOIN TABLE_STOCK AS stock ON stock.quick_code = search.quick_code"
        + " LEFT JOIN TABLE_PINYIN AS pinyin ON stock.quick_code = pinyin.quick_code"
        + " LEFT JOIN TABLE_SELF_CODE AS self ON search.belong = self.belong AND search.quick_code = self.quick_code ",
        viewName = "view_search_log")
public class SearchLogView {

    @ColumnInfo(name = "_id")
    public int id;

    @ColumnInfo(name = "quick_code")
    public String quickCode;

    @ColumnInfo(name = "code")
    public String code;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "pinyin")
    public String pinyin;

    @ColumnInfo(name = "market")
    public int market;

    @ColumnInfo(name = "belong_search")
    public String belongSearch;

    @ColumnInfo(name = "belong_self")
    public String belongSelf;

    @ColumnInfo(name = "is_add")
    public int isAdd;

    /**
     * Room can read this Date column only through a registered type converter.
     */
    @ColumnInfo(name = "last_time")
    public Date lastTime;
}
