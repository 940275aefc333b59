/*
 * Turns one page of TableRow items into a QueryModel for a table view, picking one of two row
 * providers from a config flag read once per call. Both providers turn the captured rows into
 * RowData entries that carry a text color and the TableRow itself, and both build each TableCell
 * on demand from a row and a column index. The server-header provider takes its titles and column
 * keys from the page head, while the other one uses a header array from resources and lays out
 * fixed cells. Both copy the page number and page size onto the model before returning it.
 */
package unnamed;

import com.evtanix.component.base.utils.TradeMarketType;
import com.evtanix.component.wt.hkstockconnect.oem.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt___ArraysKt;
import org.jetbrains.annotations.NotNull;

public final class HkConnectQueryModelKt {
    /**
     * Builds the table model for a page of rows, using server-supplied headers when the config
     * flag is set, otherwise fixed resource headers with four fixed columns.
     */
    @NotNull
    public static final QueryModel toQueryModel(@NotNull final PageModelWithHead<TableRow, TableHead> pageModel) {
        mh5.p(pageModel, "<this>");
        final List<TableRow> rows = pageModel.getRows();
        // The flag is read only here, so a model keeps the provider it was built with even if the
        // setting changes later.
        if (AppConfig2.getInstance().useServerHeader) {
            QueryModel queryModel = QueryModel.Companion.create(new QueryRowProvider() {
                // This field is created once for each provider, and the same instance is returned
                // for every row that lacks a stored TableRow.
                @NotNull
                private final TableCell emptyCell = new TableCell();

                @Override
                @NotNull
                public List<String> getHeaders() {
                    // The head is read again on every call, so the number of titles sets the
                    // column count the view asks getCell for.
                    return pageModel.getHead().getTitles();
                }

                @Override
                @NotNull
                public List<RowData> getRows() {
                    // The captured rows list is reused on every call, and each call builds a new
                    // set of RowData objects from it.
                    List<TableRow> source = rows;
                    // The capacity hint falls back to 10 when the size is not known.
                    Collection destination = new ArrayList(e95.Y(source, 10));
                    for (Object item : source) {
                        TableRow it = (TableRow) item;
                        RowData rowData = new RowData();
                        // Each row keeps its TableRow under the shared key so getCell can recover
                        // it.
                        rowData.put("rowTextColor", it.getStatus().getColor());
                        rowData.put(RowKeyProvider.getRowDataKey(), it);
                        destination.add(rowData);
                    }
                    return (List) destination;
                }

                @Override
                @NotNull
                public TableCell getCell(int rowIndex, int columnIndex, @NotNull RowData row, @NotNull String header) {
                    mh5.p(row, "row");
                    mh5.p(header, "header");
                    // This looks up the TableRow that getRows stored under the shared row key and
                    // yields null when the key is absent.
                    TableRow rowData = (TableRow) CellAttributes.get$default(row, RowKeyProvider.getRowDataKey(), null, 2, null);
                    // Rows without a stored TableRow get one shared empty cell.
                    if (rowData == null)
                        return emptyCell;
                    TableCell cell = new TableCell();

                    // Only the first column shows the market icon; other market types get none.
                    if (columnIndex == 0) {

                        // For example, an HGT row shows the Shanghai-side icon in column 0 plus
                        // its value for the first head key, while an SGT row shows the
                        // Shenzhen-side icon instead.
                        switch (rowData.getMarketType()) {
                            case HGT: {
                                cell.putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical);
                                break;
                            }
                            case SGT: {
                                cell.putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Column index is mapped to a head key, so keys must be at least as many as
                    // the displayed columns.
                    cell.putString("cellData1", String.valueOf(rowData.getValues().get(pageModel.getHead().getKeys().get(columnIndex))));
                    // Every cell on this path holds a single text value, because cellData2 is
                    // never set here.
                    return cell;
                }
            });
            // Paging values are copied from the page so the model keeps the same page position as
            // its source.
            queryModel.setPageNumber(pageModel.getPageNumber());
            queryModel.setPageSize(pageModel.getPageSize());

            return queryModel;
        }

        QueryModel queryModel = QueryModel.Companion.create(new QueryRowProvider() {
            @Override
            @NotNull
            public List<String> getHeaders() {
                // The headers are read from resources again on every call, and the four cases in
                // getCell below expect this array to list its columns in the same order.
                String[] strings = ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_deal_query_table_headers);
                mh5.o(strings, "getStringArray(R.array.h…deal_query_table_headers)");
                // This converts the resource array into the List form that the provider interface
                // returns.
                return ArraysKt___ArraysKt.oy(strings);
            }

            @Override
            @NotNull
            public List<RowData> getRows() {
                List<TableRow> source = rows;
                Collection destination = new ArrayList(e95.Y(source, 10));
                for (Object item : source) {
                    TableRow it = (TableRow) item;
                    RowData rowData = new RowData();
                    rowData.put("rowTextColor", it.getStatus().getColor());
                    rowData.put(RowKeyProvider.getRowDataKey(), it);
                    destination.add(rowData);
                }
                return (List) destination;
            }

            @Override
            @NotNull
            public TableCell getCell(int rowIndex, int columnIndex, @NotNull RowData row, @NotNull String header) {
                mh5.p(row, "row");
                mh5.p(header, "header");
                // This path reads by rowIndex from the original list rather than from the row
                // data.
                TableRow rowData = rows.get(rowIndex);
                // rowIndex must be smaller than rows.size(), since List.get throws otherwise.
                // Column 0 shows the icon with name and code, column 1 the price, column 2 the
                // volume, and column 3 the status over the time.
                switch (columnIndex) {
                    case 0: {
                        TableCell cell = new TableCell();

                        switch (rowData.getMarketType()) {
                            case HGT: {
                                cell.putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical);
                                break;
                            }
                            case SGT: {
                                cell.putInt("cellImage", R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical);
                                break;
                            }
                            default:
                                break;
                        }
                        // The name is the main line and the code is the second line of the first
                        // cell.
                        cell.put("cellData1", rowData.getName());
                        cell.put("cellData2", rowData.getCode());
                        return cell;
                    }
                    case 1: {
                        TableCell cell = new TableCell();

                        // The price goes through the shared ValueFormatter, so its display rules
                        // live outside this class.
                        cell.put("cellData1", ValueFormatter.INSTANCE.format(rowData.getPrice()));

                        return cell;
                    }
                    case 2: {
                        TableCell cell = new TableCell();

                        // The volume is cut to an int, dropping any fraction.
                        cell.put("cellData1", String.valueOf((int) rowData.getVolume()));

                        return cell;
                    }
                    case 3: {
                        TableCell cell = new TableCell();

                        // The status text is the first line and the time formatted by
                        // DetailFormatter is the second.
                        cell.put("cellData1", rowData.getStatus().getText());
                        cell.put("cellData2", DetailFormatter.INSTANCE.format(rowData.getTime()));

                        return cell;
                    }
                    // Columns beyond the four known ones render empty.
                    default:
                        return new TableCell();
                }
            }
        });
        // Both branches end the same way, so a change to paging has to be made in both places.
        queryModel.setPageNumber(pageModel.getPageNumber());
        queryModel.setPageSize(pageModel.getPageSize());

        return queryModel;
    }
}
