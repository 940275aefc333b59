package unnamed;

import com.evtanix.component.base.utils.TradeMarketType;
import com.evtanix.component.wt.hkstockconnect.oem.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt___ArraysKt;
import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0010\n\0\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\u001a\u0010\u0010\0\u001a\u00020\u0001*\b\u0012\u0004\u0012\u00020\u00030\u0002\u00a8\u0006\u0004", d2 = { "toQueryModel",
	"Lcom/evtanix/component/base/page/query/v3/HXQueryModel;", "",
	"Lcom/evtanix/component/wt/hkstockconnect/datasource/base/transaction/data/PositionInfo;", "library_release" }, k = 2, mv = { 1, 5, 1 }, xi = 48)
public final class HoldingsQueryKt {
	@NotNull
	public static final QueryModel toQueryModel(@NotNull final List<? extends HoldingPosition> $this$toQueryModel) {
		return QueryModel.Companion.create(new QueryRowProvider() {
	        @Override
			@NotNull
	        public List<String> getHeaders() {
	            final String[] headers = ResourceUtils.getStringArray(R.array.hx_wt_hkstockconnect_hold_table_headers);
	            final List<String> headerList = ArraysKt___ArraysKt.toMutableList(headers);
	            final String column4Title = ResourceUtils.getString(R.string.hx_wt_hkstockconnect_holding_list_fourth_column_default_text)
					+ ResourceUtils.getString(R.string.hx_wt_hkstockconnect_holding_currency_hk);
	            headerList.set(3, column4Title);
	            headerList.set(3, column4Title);
	            return headerList;
	        }

	        @Override
			@NotNull
	        public List<RowData> getRows() {
	            final Iterable<? extends HoldingPosition> $this$map$iv = $this$toQueryModel;
	            final List<RowData> rows = new ArrayList<RowData>(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
	            final Iterator<? extends HoldingPosition> iterator = $this$map$iv.iterator();
	            while (iterator.hasNext()) {
	                final HoldingPosition it = iterator.next();
	                final RowData rowData = new RowData();
	                rowData.put("rowTextColor", (it.getProfit() > 0.0) ? R.color.hxui_common_color_transform_red : ((it.getProfit() < 0.0) ? R.color.hxui_common_color_transform_blue : R.color.hx_base_text_dark_color));
	                rowData.put(RowKeyProvider.getKey(), it);
	                rows.add(rowData);
	            }
	            return rows;
	        }

	        @Override
			@NotNull
	        public TableCell getCell(final int row, final int column, @NotNull final RowData rowData, @NotNull final String columnTitle) {
	            final HoldingPosition item = $this$toQueryModel.get(row);
	            switch (column) {
	                case 0: {
	                    final TableCell cell = new TableCell();
	                    TradeMarketType marketType = item.getMarketType();
					switch (marketType) {
						case HGT:
							cell.putDrawable("cellImage", R.drawable.hx_wt_hkstockconnect_icon_hu_hk_vertical);
							break;
						case SGT:
							cell.putDrawable("cellImage", R.drawable.hx_wt_hkstockconnect_icon_shen_hk_vertical);
							break;
						default:
							break;
					}
	                    cell.put("cellData1", item.getStockName());
	                    cell.put("cellData2", AmountFormatter.INSTANCE.format(item.getMarketValue()));
	                    return cell;
	                }
				case 1: {
	                final TableCell cell = new TableCell();
	                cell.put("cellData1", AmountFormatter.INSTANCE.format(item.getProfit()));
	                cell.put("cellData2", RatioFormatter.INSTANCE.format(item.getProfitRatio()));
	                return cell;
	            }
				case 2: {
	                final TableCell cell = new TableCell();
	                VolumeFormatter tmp = VolumeFormatter.INSTANCE;
	                cell.put("cellData1", tmp.format(item.getHoldingVolume()));
	                cell.put("cellData2", tmp.format(item.getAvailableVolume()));
	                return cell;
	            }
	                case 3: {
	                    final TableCell cell = new TableCell();
	                    AmountFormatter tmp = AmountFormatter.INSTANCE;
	                    cell.put("cellData1", tmp.format(item.getCostPrice()));
	                    cell.put("cellData2", tmp.format(item.getLatestPrice()));
	                    return cell;
	            }
				default:
	                return new TableCell();
	            }
	        }
	    });
	}
}
