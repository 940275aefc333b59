package unnamed;

import com.evtanix.component.base.utils.TradeMarketType;
import com.evtanix.component.wt.hkstockconnect.oem.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.ArraysKt___ArraysKt;

@Metadata(d1 = {"\u0000\u0014\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\u001a\u0016\u0010\u0000\u001a\u00020\u0001*\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00040\u0002¨\u0006\u0005"}, d2 = {"toQueryModel", "Lcom/evtanix/component/base/page/query/v3/HXQueryModel;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/PageModelWithHead;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/withdrawals/data/OrderInfo;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/withdrawals/data/OrderInfoHeadBean;", "library_release"}, k = 2, mv = {1, 5, 1}, xi = 48)
public final class CommissionQueryKt {
    public static final HXQueryModel toQueryModel(PageModelWithHead<OrderInfo, OrderInfoHeadBean> pageModelWithHead) {
        List<OrderInfo> items = pageModelWithHead.getItems();
        if (AppConfig2.getInstance().isNewLayout) {
            HXQueryModel queryModel = HXQueryModel.Companion.create(new QueryRowProvider() {
                private final TableCell emptyCell = new TableCell();

                @Override
                public List<String> getHeaders() {
                    return pageModelWithHead.getHead().getHeaders();
                }

                @Override
                public List<RowData> getRows() {
                    List<RowData> rows = new ArrayList<>(CollectionSizeHelper.collectionSizeOrDefault(items, 10));
                    for (OrderInfo item : items) {
                        RowData rowData = new RowData();
                        rowData.put("rowTextColor", item.getStatusInfo().getTextColor());
                        rowData.put(RowKeyProvider.getKey(), item);
                        rows.add(rowData);
                    }
                    return rows;
                }

                @Override
                public TableCell getCell(int rowIndex, int columnIndex, RowData row, String header) {
                    OrderInfo item = (OrderInfo) CellAttributes.get(row, RowKeyProvider.getKey(), null, 2, null);
                    if (item == null) {
                        return emptyCell;
                    }
                    TableCell result = new TableCell();
                    if (columnIndex == 0) {
                        TradeMarketType marketType = item.getMarketType();
                        switch (marketType) {
                            case HGT:
                                result.putResource("cellImage", R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical);
                                break;
                            case SGT:
                                result.putResource("cellImage", R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical);
                                break;
                            default:
                                break;
                        }
                    }
                    result.putText("cellData1", String.valueOf(item.getValues().get(pageModelWithHead.getHead().getKeys().get(columnIndex))));
                    return result;
                }
            });
            queryModel.setPageInfo(pageModelWithHead.getPageInfo());
            queryModel.setSummary(pageModelWithHead.getSummary());
            return queryModel;
        }
        HXQueryModel queryModel = HXQueryModel.Companion.create(new QueryRowProvider() {
            @Override
            public List<String> getHeaders() {
                List<String> headers;
                if (AppConfig2.getInstance().isHs) {
                    String[] array = ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_commission_query_table_headers_hs);
                    headers = ArraysKt___ArraysKt.oy(array);
                } else {
                    String[] array = ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_commission_query_table_headers);
                    headers = ArraysKt___ArraysKt.oy(array);
                }
                return headers;
            }

            @Override
            public List<RowData> getRows() {
                List<RowData> rows = new ArrayList<>(CollectionSizeHelper.collectionSizeOrDefault(items, 10));
                for (OrderInfo item : items) {
                    RowData rowData = new RowData();
                    rowData.put("rowTextColor", item.getStatusInfo().getTextColor());
                    rowData.put(RowKeyProvider.getKey(), item);
                    rows.add(rowData);
                }
                return rows;
            }

            @Override
            public TableCell getCell(int rowIndex, int columnIndex, RowData row, String header) {
                OrderInfo item = items.get(rowIndex);
                TableCell result = new TableCell();
                switch (columnIndex) {
                    case 0:
                        switch (item.getMarketType()) {
                            case HGT:
                                result.putResource("cellImage", R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical);
                                break;
                            case SGT:
                                result.putResource("cellImage", R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical);
                                break;
                            default:
                                break;
                        }
                        result.put("cellData1", item.getOrderNo());
                        result.put("cellData2", item.getStockCode() + " " + item.getStockName());
                        return result;
                    case 1:
                        result.put("cellData1", QuantityFormatter.INSTANCE.format(item.getQuantity()));
                        if (!AppConfig2.getInstance().isHs) {
                            result.put("cellData2", QuantityFormatter.INSTANCE.format(item.getDetail()));
                        }
                        return result;
                    case 2:
                        result.put("cellData1", PriceFormatter.INSTANCE.format(item.getPrice()));
                        result.put("cellData2", PriceFormatter.INSTANCE.format(item.getAmount()));
                        return result;
                    case 3:
                        result.put("cellData1", item.getStatusInfo().getStatusText());
                        result.put("cellData2", item.getTradeInfo().getTradeText());
                        return result;
                    default:
                        return result;
                }
            }
        });
        queryModel.setPageInfo(pageModelWithHead.getPageInfo());
        queryModel.setSummary(pageModelWithHead.getSummary());
        return queryModel;
    }
}
