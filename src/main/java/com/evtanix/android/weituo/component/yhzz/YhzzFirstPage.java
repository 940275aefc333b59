/*
 * Shows the bank–securities transfer home page. It has a list of entries built from two resource
 * arrays and two clickable layouts, one for bank-to-stock and one for stock-to-bank. When the
 * function flag read in findViews equals 10000, a click stores the target page in selectedPageId
 * and sends a query. The text reply with id 4100 then goes through verifyYzzzAgreement, which
 * posts a signed or unsigned runnable. With any other flag value a click navigates at once through
 * a FrameRequest. The list reaches the adapter only in onForeground, and static accessors read or
 * set private state from outside the instance.
 */
package com.evtanix.android.weituo.component.yhzz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.AgreementSignedRunnable;
import com.evtanix.optimize.AgreementUnsignedRunnable;
import com.evtanix.optimize.ShowResultRunnable;
import com.evtanix.optimize.YhzzItem;
import com.evtanix.optimize.YhzzItemAdapter;
import com.evtanix.optimize.YhzzItemClickListener;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 银证转账首页
 */
public class YhzzFirstPage extends LinearLayout implements OnClickListener,
        ComponentLifecycle, DataReceiver {
    /**
     * Target page for the bank-to-stock layout. It is sent directly in a FrameRequest, or copied
     * into selectedPageId when the agreement check is on.
     */
    private static int bankToStockPageId = 1826;

    /**
     * Target page for the stock-to-bank layout, used the same two ways as bankToStockPageId.
     */
    private static int stockToBankPageId = 1828;

    /**
     * Null until loadItems runs. After that it holds one entry per name in the resource array and
     * is handed to the adapter on every onForeground.
     */
    List<YhzzItem> items;

    private ListView listView;

    private YhzzItemAdapter adapter;

    private LinearLayout bankToStockLayout;

    private LinearLayout stockToBankLayout;

    private int signAgreement;// 是否需要校验银证转账协议，10000表示需要

    private int selectedPageId;// 选择的跳转页面

    public YhzzFirstPage(Context context) {
        super(context);
    }

    public YhzzFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        // The only place view setup starts, so none of the view fields below are set before this
        // callback.
        initViews();
    }

    private void initViews() {

        // findViews must run first because bindListeners uses listView and the two layouts it
        // assigns. loadItems only fills the list; the adapter does not see it until onForeground.
        findViews();
        loadItems();
        bindListeners();

    }

    private void bindListeners() {
        listView.setOnItemClickListener(new YhzzItemClickListener(this));
        bankToStockLayout.setOnClickListener(this);
        stockToBankLayout.setOnClickListener(this);
    }

    private void findViews() {
        // Read once with default 0, so any value except 10000 (the default included) makes clicks
        // navigate without the agreement query.
        signAgreement = RequestManager.getFunctionManager().getInt("is_yzzz_sign_agreement", 0);
        bankToStockLayout = (LinearLayout) findViewById(R.id.llyt_bank_to_stock);
        stockToBankLayout = (LinearLayout) findViewById(R.id.llyt_stock_to_bank);

        listView = (ListView) findViewById(R.id.lv_yhzz_item);
        adapter = new YhzzItemAdapter();
        listView.setAdapter(adapter);
    }

    private void loadItems() {
        // Entries are appended, not replaced, so a second call would list every row twice.
        if (items == null) {
            items = new ArrayList<YhzzItem>();
        }
        String[] name_s = getContext().getResources().getStringArray(
                R.array.yhzz_lv_name);
        int[] pageId = getContext().getResources().getIntArray(
                R.array.yhzz_lv_link_pageid);
        // Names drive the loop, so the page-id array must be at least as long as the name array or
        // pageId[i] throws ArrayIndexOutOfBoundsException. Extra ids are ignored.
        if (name_s != null && pageId != null) {
            for (int i = 0; i < name_s.length; i++) {
                YhzzItem entry = new YhzzItem();
                entry.setName(name_s[i]);
                entry.setPageId(pageId[i]);
                items.add(entry);
            }
        }
    }

    public int OnNotifyProcess(String transferContent) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // The same list instance is passed again on each return to the foreground.
        adapter.setItems(items);

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public void onClick(View v) {

        // Agreement check on: the chosen target is remembered before the query goes out, and the
        // reply is handled later in receive.
        if (signAgreement == 10000) {
            if (R.id.llyt_bank_to_stock == v.getId()) {
                selectedPageId = bankToStockPageId;
            } else if (R.id.llyt_stock_to_bank == v.getId()) {
                selectedPageId = stockToBankPageId;
            }
            RequestManager.sendRequest(2621, 22421, getInstanceId(), "");
        } else {
            // Agreement check off: the layout's own page id is opened directly.
            switch (v.getId()) {
            case R.id.llyt_bank_to_stock:
                RequestManager.executeRequest(new FrameRequest(7501, bankToStockPageId));
                break;
            case R.id.llyt_stock_to_bank:
                RequestManager.executeRequest(new FrameRequest(7501, stockToBankPageId));
                break;
            }
        }
    }

    @Override
    public void receive(DataMessage dataMessage) {
        // Messages that are not TextDataReply are ignored. Reply id 4100 is treated as the
        // agreement answer, and every other id only shows its caption and content.
        if (dataMessage instanceof TextDataReply) {
            TextDataReply reply = (TextDataReply) dataMessage;
            int requestID = reply.getReplyId();

            if (requestID == 4100) {
                verifyYzzzAgreement(reply.getCaption(), reply.getContent());
            } else {
                showResult(reply.getCaption(), reply.getContent());
            }
        }
    }

    @Override
    public void request() {
    }

    private int getInstanceId() {
        // Stays -1 when the registry throws InstanceIdException, and that -1 is what sendRequest
        // receives.
        int id = -1;
        try {
            id = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return id;
    }

    private void showResult(String header, String msg) {
        // Posting on the view queues the display onto the UI thread.
        post(new ShowResultRunnable(this, header, msg));
    }

    /**
     * 判断是否签署了银证转账协议
     */
    public void verifyYzzzAgreement(String header, String msg) {
        // The number in msg is written in binary, and the character 15 places from the right, bit
        // 14 (value 16384), decides the result. Example: "16384" gives "100000000000000", 15 chars
        // with bin[0]='1', so signed. "8" gives "1000", too short, so unsigned. Empty msg posts
        // nothing; non-numeric msg makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(msg)) {
            char[] bin = Integer.toBinaryString(Integer.parseInt(msg))
                    .toCharArray();
            if (bin.length > 14 && bin[bin.length - 15] == '1') {
                post(new AgreementSignedRunnable(this));
            } else {
                post(new AgreementUnsignedRunnable(this, header));
            }
        }
    }

    /**
     * Returns the value it stored, not the previous one.
     */
    public static int setSelectedPageId(YhzzFirstPage yhzzFirstPage,
            int selectedPageId) {
        yhzzFirstPage.selectedPageId = selectedPageId;
        return selectedPageId;
    }

    public static YhzzItemAdapter getAdapter(YhzzFirstPage yhzzFirstPage) {
        return yhzzFirstPage.adapter;
    }

    public static int getSignAgreement(YhzzFirstPage yhzzFirstPage) {
        return yhzzFirstPage.signAgreement;
    }

    public static int getPageInstanceId(YhzzFirstPage yhzzFirstPage) {
        return yhzzFirstPage.getInstanceId();
    }

    public static int getSelectedPageId(YhzzFirstPage yhzzFirstPage
            ) {
        return yhzzFirstPage.selectedPageId;
    }
}
