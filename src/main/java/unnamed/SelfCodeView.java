/*
 * Room database view that lists every TABLE_STOCK row with its pinyin and the self-code table's
 * last_time, joined on quick_code. The LEFT JOINs keep stocks that lack either match.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.DatabaseView;

@DatabaseView(viewName = "view_self_code", value = "SELECT code, name," +
        "pinyin,market,belong,stock.quick_code AS quick_code " +
        ",self.last_time AS last_time " +
        "FROM TABLE_STOCK AS stock " +
        "LEFT JOIN TABLE_PINYIN AS pinyin ON stock.quick_code = pinyin.quick_code " +
        "LEFT JOIN TABLE_SELF_CODE AS self ON stock.quick_code = self.quick_code "
)
public class SelfCodeView {
    //指定字段名称
    @ColumnInfo(name = "quick_code")
    public String quickCode;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "market")
    public int market;

    //证券代码
    @ColumnInfo(name = "code")
    public String code;

    @ColumnInfo(name = "pinyin")
    public String pinyin;

    /**
     * Null for stocks without a TABLE_SELF_CODE row, because of the left join.
     */
    @ColumnInfo(name = "last_time")
    public String lastTime;

    @ColumnInfo(name = "belong")
    public String belong;
}
