/*
 * Holds the body of the batch confirmation dialog: a list of label and value rows with a prompt
 * line, or a cancel-all message. After inflation, bindViews finds the three child views.
 * setupDialog then stores the value rows, picks a title set by side and policy, and attaches an
 * adapter over this view. Fixed quantity uses the 每笔基数 titles and the other policies use 数量区间,
 * matching the sixth row built by buildDialogRows.
 */
package com.evtanix.android.weituo.component.plxd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.BaseLinearLayout;
import com.evtanix.optimize.BatchOrderDialogAdapter;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 委托下单确认对话框的容器布局
 *
 */
public class BatchOrderWeituoDialogView extends BaseLinearLayout {

    /**
     * Each title array lines up index by index with the seven rows of buildDialogRows.
     */
    public static String[] titleStrBye = {"证券代码", "证券名称", "买入价格", "买入数量", "拆单策略", "每笔基数", "委托笔数"};
    public static String[] titleStr2Bye = {"证券代码", "证券名称", "买入价格", "买入数量", "拆单策略", "数量区间", "委托笔数"};
    public static String[] titleStrSale = {"证券代码", "证券名称", "卖出价格", "卖出数量", "拆单策略", "每笔基数", "委托笔数"};
    public static String[] titleStr2Sale = {"证券代码", "证券名称", "卖出价格", "卖出数量", "拆单策略", "数量区间", "委托笔数"};

    private ListView listView;
    private TextView tipView;
    private TextView contentView;
    private Context context;
    private String tipText;
    /**
     * titles and names are read as pairs by index.
     */
    public String[] titles;
    public String[] names;


    public BatchOrderWeituoDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatchOrderWeituoDialogView(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Must run after onFinishInflate, since it uses listView and tipView.
     */
    void setupDialog(Context context, String[] names, int policy, boolean buyMode) {
        this.context = context;
        this.names = names;

        if (buyMode) {
            titles = policy == BatchOrderTransaction.POLICY_GDSL ? titleStrBye : titleStr2Bye;
            tipText = "是否确认以上批量买入委托";
        } else {
            titles = policy == BatchOrderTransaction.POLICY_GDSL ? titleStrSale : titleStr2Sale;
            tipText = "是否确认以上批量卖出委托";
        }
        listView.setAdapter(new BatchOrderDialogAdapter(this, null));
        tipView.setText(tipText);
    }


    /**
     * maxStr fills the %s in the message as the number of cancellable orders.
     */
    void showCancelMessage(Context context, String maxStr) {
        String contentText = "全撤将撤销您当日委托列表中所有可撤委托单，共%s笔可撤委托单。";

        String msg = String.format(contentText, maxStr);
        contentView.setText(msg);
        tipText = "是否确认以上撤单请求？";
        tipView.setText(tipText);
    }


    private void bindViews() {
        listView = (ListView) findViewById(R.id.batch_order_weituo_dialog_lv);
        tipView = (TextView) findViewById(R.id.batch_order_weituo_dialog_tip_tv);
        contentView = (TextView) findViewById(R.id.batch_order_weituo_dialog_content_tv);
    }
}
