package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.lib.hxui.widget.table.HXUITableView;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0016\n\u0002\u0018\u0002\n\u0002\b\u0005\b&\u0018\0 J2\u00020\u0001:\u00015B\u000f\u0012\u0006\u0010G\u001a\u00020F\u00a2\u0006\u0004\bH\u0010IJ\u0017\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0017\u0010\t\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u0007H\0\u00a2\u0006\u0004\b\t\u0010\nJ1\u0010\u0013\u001a\u0004\u0018\u00010\u00122\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0011\u001a\u00020\u0010H\u0016\u00a2\u0006\u0004\b\u0013\u0010\u0014J/\u0010\u0017\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u0010H\u0016\u00a2\u0006\u0004\b\u0017\u0010\u0018J1\u0010\u0019\u001a\u0004\u0018\u00010\u00122\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0011\u001a\u00020\u0010H\u0016\u00a2\u0006\u0004\b\u0019\u0010\u0014J/\u0010\u001a\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u0010H\u0016\u00a2\u0006\u0004\b\u001a\u0010\u0018J\u000f\u0010\u001b\u001a\u00020\u000bH\u0016\u00a2\u0006\u0004\b\u001b\u0010\u001cJ\u000f\u0010\u001d\u001a\u00020\u000bH\u0016\u00a2\u0006\u0004\b\u001d\u0010\u001cJ\u000f\u0010\u001e\u001a\u00020\u000bH\u0016\u00a2\u0006\u0004\b\u001e\u0010\u001cJ'\u0010\u001f\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u000f\u001a\u00020\u000eH\u0016\u00a2\u0006\u0004\b\u001f\u0010 J'\u0010!\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u000f\u001a\u00020\u000eH\u0016\u00a2\u0006\u0004\b!\u0010 J\u000f\u0010\"\u001a\u00020\u000bH\u0016\u00a2\u0006\u0004\b\"\u0010\u001cJ1\u0010#\u001a\u0004\u0018\u00010\u00122\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0016\u001a\u00020\u0010H\u0016\u00a2\u0006\u0004\b#\u0010\u0014J/\u0010$\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u0010H\u0016\u00a2\u0006\u0004\b$\u0010\u0018J1\u0010%\u001a\u0004\u0018\u00010\u00122\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0016\u001a\u00020\u0010H\u0016\u00a2\u0006\u0004\b%\u0010\u0014J/\u0010&\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u0010H\u0016\u00a2\u0006\u0004\b&\u0010\u0018J9\u0010'\u001a\u0004\u0018\u00010\u00122\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b'\u0010(J7\u0010)\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b)\u0010*J9\u0010+\u001a\u0004\u0018\u00010\u00122\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b+\u0010(J7\u0010,\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b,\u0010*JM\u00101\u001a\u0004\u0018\u00010\u00122\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0016\u001a\u00020\u00102\b\u0010.\u001a\u0004\u0018\u00010-2\b\u00100\u001a\u0004\u0018\u00010/2\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b1\u00102JK\u00103\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u00102\b\u0010.\u001a\u0004\u0018\u00010-2\b\u00100\u001a\u0004\u0018\u00010/2\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b3\u00104JM\u00105\u001a\u0004\u0018\u00010\u00122\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0016\u001a\u00020\u00102\b\u0010.\u001a\u0004\u0018\u00010-2\b\u00100\u001a\u0004\u0018\u00010/2\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b5\u00102JK\u00106\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u00102\b\u0010.\u001a\u0004\u0018\u00010-2\b\u00100\u001a\u0004\u0018\u00010/2\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b6\u00104J\u001f\u00107\u001a\u0004\u0018\u00010-2\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000b\u00a2\u0006\u0004\b7\u00108J\u0017\u00109\u001a\u0004\u0018\u00010/2\u0006\u0010\f\u001a\u00020\u000b\u00a2\u0006\u0004\b9\u0010:R$\u0010\u0003\u001a\u0004\u0018\u00010\u00028\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b;\u0010<\u001a\u0004\b=\u0010>\"\u0004\b?\u0010\u0006R\"\u0010E\u001a\u00020\u00078\u0006@\u0006X\u0086.\u00a2\u0006\u0012\n\u0004\b@\u0010A\u001a\u0004\bB\u0010C\"\u0004\bD\u0010\n\u00a8\u0006K", d2 = {"Lop1;",
        "Lg93;", "Lqp1;", "queryModel", "La85;", "w", "(Lqp1;)V", "Lgp1;", "queryViewStyle", "G", "(Lgp1;)V", "", "row",
        "column", "Landroid/view/ViewGroup;", "parent", "Lcom/evtanix/lib/hxui/widget/table/HXUITableView$i;",
        "headerHolder", "Landroid/view/View;", "F",
        "(IILandroid/view/ViewGroup;Lcom/evtanix/lib/hxui/widget/table/HXUITableView$i;)Landroid/view/View;",
        "columnView", "rowHolder", "f", "(IILandroid/view/View;Lcom/evtanix/lib/hxui/widget/table/HXUITableView$i;)V",
        "y", "g", "M", "()I", "getColumnCount", "C", "m",
        "(ILcom/evtanix/lib/hxui/widget/table/HXUITableView$i;Landroid/view/ViewGroup;)V", "e", "b", "o", "B", "E", "D",
        "d", "(IILandroid/view/ViewGroup;Lcom/evtanix/lib/hxui/widget/table/HXUITableView$i;Lqp1;)Landroid/view/View;",
        "u", "(IILandroid/view/View;Lcom/evtanix/lib/hxui/widget/table/HXUITableView$i;Lqp1;)V", "h", "v", "Llp1;",
        "cell", "Ltp1;", "rowData", "c",
        "(IILandroid/view/ViewGroup;Lcom/evtanix/lib/hxui/widget/table/HXUITableView$i;Llp1;Ltp1;Lqp1;)Landroid/view/View;",
        "r", "(IILandroid/view/View;Lcom/evtanix/lib/hxui/widget/table/HXUITableView$i;Llp1;Ltp1;Lqp1;)V", "a", "q", "k",
        "(II)Llp1;", "n", "(I)Ltp1;", "v2", "Lqp1;", "l", "()Lqp1;", "x", "j4", "Lgp1;", "p", "()Lgp1;", "z", "style",
        "Landroid/content/Context;", "context", "<init>", "(Landroid/content/Context;)V", "m4",
        "component_base_release"}, k = 1, mv = {1, 4, 1})
public abstract class BaseQueryTableAdapter extends BaseTableAdapter {
    public static final int DEFAULT_FIX_COLUMN_COUNT = 1;
    public static final int DEFAULT_HEADER_COUNT = 1;
    @NotNull
    public static final Companion COMPANION = new Companion(null);
    @Nullable
    private QueryModel queryModel;
    public QueryViewStyle queryViewStyle;

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0005\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0004\u00a8\u0006\b", d2 = {"op1$a",
            "", "", "DEFAULT_FIX_COLUMN_COUNT", "I", "DEFAULT_HEADER_COUNT", "<init>", "()V", "component_base_release"}, k = 1, mv = {1,
            4, 1})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Nullable
    public abstract View onCreateFixedBodyView(int row, int column, @NotNull ViewGroup viewGroup, @NotNull HXUITableView.RowHolder rowHolder, @Nullable TableCell tableCell, @Nullable RowData rowData, @NotNull QueryModel queryModel);

    @Nullable
    public abstract View onCreateBodyView(int row, int column, @NotNull ViewGroup viewGroup, @NotNull HXUITableView.RowHolder rowHolder, @Nullable TableCell tableCell, @Nullable RowData rowData, @NotNull QueryModel queryModel);

    @Nullable
    public abstract View onCreateHeaderView(int row, int column, @NotNull ViewGroup viewGroup, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel);

    @Nullable
    public abstract View onCreateFixedHeaderView(int row, int column, @NotNull ViewGroup viewGroup, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel);

    public abstract void onBindFixedBodyView(int row, int column, @NotNull View view, @NotNull HXUITableView.RowHolder rowHolder, @Nullable TableCell tableCell, @Nullable RowData rowData, @NotNull QueryModel queryModel);

    public abstract void onBindBodyView(int row, int column, @NotNull View view, @NotNull HXUITableView.RowHolder rowHolder, @Nullable TableCell tableCell, @Nullable RowData rowData, @NotNull QueryModel queryModel);

    public abstract void onBindHeaderView(int row, int column, @NotNull View view, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel);

    public abstract void onBindFixedHeaderView(int row, int column, @NotNull View view, @NotNull HXUITableView.RowHolder rowHolder, @NotNull QueryModel queryModel);

    public BaseQueryTableAdapter(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @NotNull
    public final QueryViewStyle getQueryViewStyle() {
        QueryViewStyle queryViewStyle = this.queryViewStyle;
        if (queryViewStyle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("style");
        }
        return queryViewStyle;
    }

    public final void applyQueryViewStyle(@NotNull QueryViewStyle queryViewStyle) {
        Intrinsics.checkNotNullParameter(queryViewStyle, "queryViewStyle");
        this.queryViewStyle = queryViewStyle;
    }

    public final void updateQueryModel(@Nullable QueryModel queryModel) {
        this.queryModel = queryModel;
    }

    @Nullable
    public final QueryModel getQueryModel() {
        return this.queryModel;
    }

    public final void setQueryViewStyle(@NotNull QueryViewStyle queryViewStyle) {
        Intrinsics.checkNotNullParameter(queryViewStyle, "<set-?>");
        this.queryViewStyle = queryViewStyle;
    }

    public final void setQueryModel(@Nullable QueryModel queryModel) {
        this.queryModel = queryModel;
    }

    @Override
    public int getRowCount() {
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            return queryModel.getRowCount();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            return queryModel.getColumnCount();
        }
        return 0;
    }

    @Override
    public int getFixedColumnCount() {
        if (this.queryModel != null) {
            return 1;
        }
        return 0;
    }

    // One header row, but only when the model provides a header.
    @Override
    public int getHeaderCount() {
        QueryModel queryModel = this.queryModel;
        if ((queryModel != null ? queryModel.getHeader() : null) == null) {
            return 0;
        }
        return 1;
    }

    @Override
    @Nullable
    public View createBodyView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            return onCreateBodyView(row, column, parent, rowHolder, queryModel.getCell(row, column), queryModel.getRowData(row), queryModel);
        }
        return null;
    }

    @Override
    public void bindBodyView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(columnView, "columnView");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            onBindBodyView(row, column, columnView, rowHolder, queryModel.getCell(row, column), queryModel.getRowData(row), queryModel);
        }
    }

    @Override
    @Nullable
    public View createFixedBodyView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            return onCreateFixedBodyView(row, column, parent, rowHolder, queryModel.getCell(row, column), queryModel.getRowData(row), queryModel);
        }
        return null;
    }

    @Override
    public void bindFixedBodyView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(columnView, "columnView");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            onBindFixedBodyView(row, column, columnView, rowHolder, queryModel.getCell(row, column), queryModel.getRowData(row), queryModel);
        }
    }

    @Override
    @Nullable
    public View createHeaderView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder headerHolder) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(headerHolder, "headerHolder");
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            return onCreateHeaderView(row, column, parent, headerHolder, queryModel);
        }
        return null;
    }

    @Override
    public void bindHeaderView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(columnView, "columnView");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            onBindHeaderView(row, column, columnView, rowHolder, queryModel);
        }
    }

    @Override
    @Nullable
    public View createFixedHeaderView(int row, int column, @NotNull ViewGroup parent, @NotNull HXUITableView.RowHolder headerHolder) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(headerHolder, "headerHolder");
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            return onCreateFixedHeaderView(row, column, parent, headerHolder, queryModel);
        }
        return null;
    }

    @Override
    public void bindFixedHeaderView(int row, int column, @NotNull View columnView, @NotNull HXUITableView.RowHolder rowHolder) {
        Intrinsics.checkNotNullParameter(columnView, "columnView");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            onBindFixedHeaderView(row, column, columnView, rowHolder, queryModel);
        }
    }

    @Nullable
    public final TableCell getCell(int row, int column) {
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            return queryModel.getCell(row, column);
        }
        return null;
    }

    @Override
    public void prepareHeaderRow(int row, @NotNull HXUITableView.RowHolder headerHolder, @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(headerHolder, "headerHolder");
        Intrinsics.checkNotNullParameter(parent, "parent");
    }

    @Override
    public void prepareRow(int row, @NotNull HXUITableView.RowHolder rowHolder, @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        Intrinsics.checkNotNullParameter(parent, "parent");
    }

    @Nullable
    public final RowData getRowData(int row) {
        QueryModel queryModel = this.queryModel;
        if (queryModel != null) {
            return queryModel.getRowData(row);
        }
        return null;
    }
}
