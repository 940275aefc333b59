/*
 * Callback contract a table view uses to create, bind and recycle its views and to read its
 * layout: row, column, fixed-column, header and footer counts, plus column widths, row heights and
 * section heights. Most create methods have a matching bind method, and each pair takes the
 * table's RowHolder. createSpanView, createSideView, createFooterView and createFixedView may
 * return null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.lib.hxui.widget.table.HXUITableView;

public interface TableViewAdapter {

    void bindHeaderView(int colSection, int rowSection, @NonNull View header, @NonNull HXUITableView.RowHolder holder);


    void bindFixedView(int colSection, int rowSection, @NonNull View view, @NonNull HXUITableView.RowHolder holder);

    /**
     * 创建固定Header视图
     */
    View createHeaderView(int rowSection, ViewGroup parent);


    @Nullable
    View createSpanView(int left, int top, @NonNull ViewGroup container, @NonNull HXUITableView.RowHolder holder);

    @Nullable
    View createSideView(int position, int viewType, @NonNull ViewGroup parent, @NonNull HXUITableView.RowHolder holder);
    @Nullable
    View createFooterView(int row, int column, @NonNull ViewGroup child, @NonNull HXUITableView.RowHolder rowHolder);

    void bindFooterView(int colSection, int rowSection, @NonNull View part, @NonNull HXUITableView.RowHolder holder);


    @Nullable
    View createFixedView(int position, int viewType, @NonNull ViewGroup parent, @NonNull HXUITableView.RowHolder holder);

    /**
     * Unlike the other creators this returns void, so any view it makes has to be placed through
     * the holder or parent it receives.
     */
    void createCellView(int viewType, @NonNull HXUITableView.RowHolder holder, @NonNull ViewGroup parent);

    /**
     * 根据类型绑定视图
     */
    void bindCellView(int viewType, @NonNull HXUITableView.RowHolder holder, @NonNull ViewGroup parent);



    /**
     * 某个分区的高度
     */
    int getSectionHeight(int section);
    int getColumnWidth(int sectionPosition);

    int getColumnCount();

    /**
     * The View argument here is named holder and the RowHolder is named parent, the reverse of the
     * other methods.
     */
    void recycleCellView(int rowSection, int colSection, @NonNull View holder, @NonNull HXUITableView.RowHolder parent);

    // 固定列数
    int getFixedColumnCount();


    // 行数
    int getRowCount();

    int getRowHeight(int row);

    int getHeaderRowCount();

    int getFooterRowCount();

    View getCellView(int position, View convertView, ViewGroup container);
}
