/*
 * Query list for cross-border trading records that, on a row click, packs that row's fields into a
 * colon-separated string. The constructor reads the page id from layout attributes, may replace
 * the default request for one page, loads the filter id list and reads a stock-code transfer
 * switch. A registered StockSelectListener receives the string directly. Otherwise, once
 * parseRuntimeParam has set target page 3335 or 3337, the string becomes the parameter of a
 * request that opens that page.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.view.base.WeiTuoColumnDragableView;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.StockSelectListener;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.AttrIds;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class HKQueryCommon extends WeiTuoColumnDragableView {

    /**
     * Set from a type-5 runtime parameter; it stays 0 until then, which blocks navigation.
     */
    private int targetPageId;

    /**
     * When on, the 2192 field sent to the listener is replaced by the stock code.
     */
    private boolean transferStockCode;

    private StockSelectListener stockSelectListener;

    public HKQueryCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.GGTQuery);
        PAGE_ID = a.getInt(0, -1);
        int handleJsonMany = RequestManager.getRuntimeConfig().getIntValue("handle_json_many_data", 0);
        // Only page 21618 with the config switch at 10000 gets a default request carrying control
        // 36637 set to 1.
        if (PAGE_ID == 21618 && handleJsonMany == 10000) {
            RequestBuilder2 builder = new RequestBuilder2();
            builder.put(36637, "1");
            Default_Request = builder.build();
        }
        a.recycle();
        String[] data = getResources().getStringArray(R.array.ggt_query_filter_list);
        // A non-numeric entry ends the loop, keeping only the ids parsed before it.
        try {
            for (String s : data) {
                filterIdList.add(Integer.parseInt(s));
            }
        } catch (NumberFormatException e) {
        }
        int bb = RequestManager.getRuntimeConfig().getIntValue("is_ggt_gsxw_cx_transfer_stockcode", 0);
        if (bb == 10000) {
            transferStockCode = true;
        } else {
            transferStockCode = false;
        }
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValueType() == 5) {
            targetPageId = (Integer) param.getValue();
        }
    }

    private StringBuilder appendField(StringBuilder builder, String appendStr) {
        // Prefixes a colon, so an empty value still keeps its slot in the joined string.
        builder.append(":").append(appendStr);
        return builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Proceeds if a listener is set, or if the target page is 3335 or 3337 and a model exists.
        if ((stockSelectListener != null) || (targetPageId > 0 && model != null && (targetPageId == 3335 || targetPageId == 3337))) {
            FrameRequest request = new FrameRequest(0, targetPageId);
            String stockcode = model.getValueById(position, 2102);
            String stockname = model.getValueById(position, 2167);

            // Every string starts with code:name.
            StringBuilder data = new StringBuilder(stockcode);
            appendField(data, stockname);
            // The listener takes precedence and no page request is sent; the result is
            // code:name:f2003:f2192:f2002:f2135:f2005, with -- in 2003 and 2135, and in 2192
            // unless transfer is on, sent as empty.
            if (stockSelectListener != null) {
                String valueOf2003 = model.getValueById(position, 2003);
                appendField(data, "--".equals(valueOf2003) ? "" : valueOf2003);
                String valueOf2192 = model.getValueById(position, 2192);
                if (transferStockCode) {
                    valueOf2192 = stockcode;
                } else {
                    if ("--".equals(valueOf2192)) {
                        valueOf2192 = "";
                    }
                }
                appendField(data, valueOf2192);

                String valueOf2002 = model.getValueById(position, 2002);
                appendField(data, valueOf2002);

                String valueOf2135 = model.getValueById(position, 2135);
                appendField(data, "--".equals(valueOf2135) ? "" : valueOf2135);

                String valueOf2005 = model.getValueById(position, 2005);
                appendField(data, valueOf2005);
                stockSelectListener.notifySelectStockBehav(data.toString());
            } else {
                // For 3335 the result is code:name:f2622:position:f2135, with -- in 2135 sent as
                // empty.
                if (targetPageId == 3335) {
                    String tabType = model.getValueById(position, 2622);
                    appendField(data, tabType);

                    String jiaquan = position + "";
                    appendField(data, jiaquan);// 将item的index作为参数传入

                    String valueOf2135 = model.getValueById(position, 2135);
                    appendField(data, "--".equals(valueOf2135) ? "" : valueOf2135);

                } else if (targetPageId == 3337) {
                    // For 3337 the result is code:name:f2719:f2192:f2137:f2135:position, and only
                    // 2719 has -- blanked.
                    String valueOf2719 = model.getValueById(position, 2719);
                    appendField(data, "--".equals(valueOf2719) ? "" : valueOf2719);
                    String valueOf2192 = model.getValueById(position, 2192);
                    appendField(data, valueOf2192);
                    String valueOf2137 = model.getValueById(position, 2137);
                    appendField(data, valueOf2137);
                    String valueOf2135 = model.getValueById(position, 2135);
                    appendField(data, valueOf2135);

                    String jiaquan = position + "";
                    appendField(data, jiaquan);// 将item的index作为参数传入
                }
                RequestParam param = new RequestParam(5, data.toString());
                request.setParam(param);
                RequestManager.executeRequest(request);
            }
        }
    }

    public void addItemClickStockSelectListnerBehav(StockSelectListener conn) {
        stockSelectListener = conn;
    }

    public void removeItemClickStockSelectListnerBehav() {
        stockSelectListener = null;
    }
}
