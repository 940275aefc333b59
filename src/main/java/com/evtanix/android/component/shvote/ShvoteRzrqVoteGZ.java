/*
 * Shows one voting item and collects a vote on it, with a relation choice. parseRuntimeParam takes
 * a TableData row, sets voteMode from one column, shows either the button vote area (mode 0) or
 * the text entry area (mode 1), and fills the info labels. Buttons set voteChoice or czgxChoice
 * and update the status labels, and tapping a status label opens its swipe layout to reveal those
 * buttons. On commit the input is checked, and a request built from row 0 and the choices is sent.
 * Views are looked up once into viewCache, which both the theming and the binding read.
 */
package com.evtanix.android.component.shvote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestTextBuilder;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.daimajia.swipe.SwipeLayout;

/**
 * 上海集中投票融资融券投票
 *
 */
public class ShvoteRzrqVoteGZ extends MRelativeLayout implements View.OnClickListener {

    /**
     * Typed vote content; it is checked and sent only in mode 1.
     */
    private EditText statusEdit;
    private TextView swipeStatusView;
    /**
     * Opened when its status label is tapped, showing the choice buttons behind it.
     */
    private SwipeLayout voteSwipeLayout;
    private SwipeLayout czgxSwipeLayout;

    private Button agreeButton;
    /**
     * 反对
     */
    private Button disagreeButton;
    /**
     * 弃权
     */
    private Button giveUpButton;
    /**
     * 存在关系
     */
    private Button czgxButton;
    /**
     * 不存在关系
     */
    private Button czgxSaveButton;
    /**
     * 关系状态
     */
    private TextView czgxStatusView;
    private Button commitButton;

    /**
     * Set only by parseRuntimeParam; bindVoteInfo and getRequestText read row 0 of it.
     */
    private TableData voteInfo;
    /**
     * 投票模式，逐项表决：0  累积投票:1
     */
    private int voteMode;

    /**
     * These labels are colored by applyTheme, and bindVoteInfo also fetches the value views among
     * them from viewCache.
     */
    private final int[] viewIds = {R.id.stock_info,R.id.yi_an_num,R.id.vote_type,
            R.id.can_usenum_title,R.id.can_usenum,R.id.gddh_code_title,R.id.gddh_code,
            R.id.gfye_title,R.id.gfye,R.id.ytp_num_title, R.id.ytp_num,R.id.tpyj_tv,
            R.id.swipe_shvote_title,R.id.edit_shvote_title,R.id.czgx_title};
    /**
     * Given a white background; two of these, edit_layout_vote and swipe_layout_vote, are shown or
     * hidden by voteMode.
     */
    private final int[] swipeIds = {R.id.top_area,R.id.swipe_layout_vote,R.id.edit_layout_vote,R.id.swipe_layout_czgx};
    /**
     * Filled once in initViews, keyed by view id; an id not found in the layout has no entry, and
     * get returns null for it.
     */
    private SparseArray<View> viewCache = new SparseArray<View>();

    /**
     * -1 means no choice yet, which validateInput checks for.
     */
    private int voteChoice = -1;
    private int czgxChoice = -1;

    public ShvoteRzrqVoteGZ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because applyTheme reads viewCache and the button fields it
        // sets.
        initViews();
        applyTheme();
    }

    private void initViews() {
        cacheViews(viewIds);
        cacheViews(swipeIds);
        voteSwipeLayout = (SwipeLayout)findViewById(R.id.swipe_vote);
        czgxSwipeLayout = (SwipeLayout)findViewById(R.id.swipe_czgx);
        statusEdit = (EditText) findViewById(R.id.edit_shvote_status);
        agreeButton = (Button) findViewById(R.id.agree);
        agreeButton.setOnClickListener(this);
        disagreeButton = (Button) findViewById(R.id.disagree);
        disagreeButton.setOnClickListener(this);
        giveUpButton = (Button) findViewById(R.id.give_up);
        giveUpButton.setOnClickListener(this);

        czgxButton = (Button) findViewById(R.id.btn_czgx);
        czgxButton.setOnClickListener(this);
        czgxSaveButton = (Button) findViewById(R.id.btn_bczgx);
        czgxSaveButton.setOnClickListener(this);

        czgxStatusView = (TextView) findViewById(R.id.czgx_status);
        czgxStatusView.setOnClickListener(this);
        swipeStatusView = (TextView) findViewById(R.id.swipe_shvote_status);
        swipeStatusView.setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.shvote_commit);
        commitButton.setOnClickListener(this);
    }

    private void applyTheme() {

        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        final int mTextDarkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        final int mSubTextColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
        final int mWhiteColor = ThemeResources.getColor(getContext(), R.color.new_while);
        final int mBlueColor = ThemeResources.getColor(getContext(), R.color.new_blue);
        setTextColorForIds(viewIds,mTextDarkColor);
        setBackgroundForIds(swipeIds,mWhiteColor);
        swipeStatusView.setTextColor(mBlueColor);
        agreeButton.setTextColor(mWhiteColor);
        agreeButton.setBackgroundColor(mBlueColor);
        disagreeButton.setTextColor(mWhiteColor);
        final int mRedColor = ThemeResources.getColor(getContext(), R.color.new_red);
        disagreeButton.setBackgroundColor(mRedColor);
        giveUpButton.setTextColor(mWhiteColor);
        giveUpButton.setBackgroundColor(mSubTextColor);
        statusEdit.setTextColor(mTextDarkColor);
        statusEdit.setHintTextColor(mSubTextColor);
        final int mYellowColor = ThemeResources.getColor(getContext(), R.color.new_yellow);
        commitButton.setTextColor(mWhiteColor);
        commitButton.setBackgroundColor(mYellowColor);
    }
    private void cacheViews(int[] ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
    }

    /**
     * Despite its name, resId gets a resolved color from applyTheme; the instanceof test also
     * skips null entries.
     */
    private void setTextColorForIds(int[] ids,int resId){
        if(viewCache != null){
            int len = ids.length;
            for(int i = 0;i<len;i++){
                View view = viewCache.get(ids[i]);
                if(view instanceof TextView){
                    ((TextView)view).setTextColor(resId);
                }
            }
        }
    }

    /**
     * resId is a color value here too, set as a plain background color.
     */
    private void setBackgroundForIds(int[] ids,int resId){
        if(viewCache != null){
            int len = ids.length;
            for(int i = 0;i<len;i++){
                View view = viewCache.get(ids[i]);
                if(view != null){
                    view.setBackgroundColor(resId);
                }
            }
        }
    }

    @Override
    public void initRequest() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only a non-null param of value type 12 whose value is a TableData is handled; anything
        // else leaves the current state as it was.
        if(param != null && param.getValueType()== 12 && param.getValue() instanceof TableData){
            voteInfo = (TableData) param.getValue();
            // Row 0, column 2245 equal to "0" gives mode 0; any other value, null included, gives
            // mode 1.
            voteMode = "0".equals(voteInfo.getValue(0, 2245)) ? 0:1;
            if(voteMode == 0){
                viewCache.get(R.id.edit_layout_vote).setVisibility(View.GONE);
                viewCache.get(R.id.swipe_layout_vote).setVisibility(View.VISIBLE);
            }else{
                viewCache.get(R.id.edit_layout_vote).setVisibility(View.VISIBLE);
                viewCache.get(R.id.swipe_layout_vote).setVisibility(View.GONE);
            }
            // Runs after voteMode is set, because the vote type label depends on it.
            bindVoteInfo();
        }
    }

    private void bindVoteInfo(){
        // Joins two columns of row 0 with three spaces.
        String stockInfo = voteInfo.getValue(0, 2103)+"   "+voteInfo.getValue(0, 2102);
        ((TextView)viewCache.get(R.id.stock_info)).setText(stockInfo);
        String yiAnNum = voteInfo.getColumnName(2243)+"   "+voteInfo.getValue(0, 2243);
        ((TextView)viewCache.get(R.id.yi_an_num)).setText(yiAnNum);
        // Each of the four value fields below shows "--" when its column returns null.
        String vote_type = voteMode==0 ? "逐项表决制":"累积投票制";
        ((TextView)viewCache.get(R.id.vote_type)).setText(vote_type);
        ((TextView)viewCache.get(R.id.can_usenum)).setText(voteInfo.getValue(0, 2121)!=null?voteInfo.getValue(0, 2121):"--");
        ((TextView)viewCache.get(R.id.gddh_code)).setText(voteInfo.getValue(0, 2001)!=null?voteInfo.getValue(0, 2001):"--");
        ((TextView)viewCache.get(R.id.gfye)).setText(voteInfo.getValue(0, 2117)!=null?voteInfo.getValue(0, 2117):"--");
        ((TextView)viewCache.get(R.id.ytp_num)).setText(voteInfo.getValue(0, 2002)!=null?voteInfo.getValue(0, 2002):"--");
    }

    @Override
    public void onClick(View v) {
        // Vote choices are agree 1, disagree 2 and give up 3; the relation buttons set 0 and 1.
        // These numbers are what getRequestText sends.
        if (v == agreeButton) {
            swipeStatusView.setText(getContext().getString(R.string.shvote_agree));
            voteChoice = 1;
        } else if (v == disagreeButton) {
            swipeStatusView.setText(getContext().getString(R.string.shvote_disagree));
            voteChoice = 2;
        }else if (v == giveUpButton) {
            swipeStatusView.setText(getContext().getString(R.string.shvote_give_up));
            voteChoice = 3;
        }else if(v== czgxButton){
            czgxStatusView.setText("存在关系");
            czgxChoice = 0;
        } else if(v== czgxSaveButton){
            czgxStatusView.setText("不存在关系");
            czgxChoice = 1;
        } else if(v== swipeStatusView){
            voteSwipeLayout.open();
        }  else if(v== czgxStatusView){
            czgxSwipeLayout.open();
        }else if (v == commitButton) {
            // validateInput shows the reason itself, so no request goes out on failure.
            if(validateInput()){
                request0(22511,getRequestText());
            }
        }
    }

    /**
     * Checks in a fixed order and reports only the first problem: a missing button vote in mode 0,
     * then a missing relation choice in either mode, then empty vote text in mode 1. An empty
     * alertMsg means every check passed.
     */
    private boolean validateInput(){
        String alertMsg = "";
        if(voteMode == 0 && voteChoice == -1){
            alertMsg = "请先选择表决意见！";
        }else if(czgxChoice == -1){
            alertMsg = "请先选择存在关系！";
        }else if(voteMode == 1 && TextUtils.isEmpty(statusEdit.getText().toString())){
            alertMsg = "请先输入表决意见！";
        }
        boolean result = true;
        if(!TextUtils.isEmpty(alertMsg)){
            showMessageDialog("提示",alertMsg);
            result = false;
        }
        return result;
    }

    /**
     * Mixes row 0 values from voteInfo with the user's choices, and voteInfo must already be set.
     */
    private String getRequestText(){
    	RequestTextBuilder cb = RequestBuilder.create();
        cb.put(36788, voteInfo.getValue(0, 2101));
        cb.put(2243, voteInfo.getValue(0, 2243));
        cb.put(36785, voteInfo.getValue(0, 2001));
        cb.put(2108, voteInfo.getValue(0, 2167));

        // Key 2109 carries the button choice in mode 0 (disagree is sent as "2") and the typed
        // text in mode 1.
        if(voteMode == 0){
            cb.put(2109, String.valueOf(voteChoice)); //逐项表决选项
        }else{
            cb.put(2109,statusEdit.getText().toString());//累积投票内容
        }

        cb.put(2251, String.valueOf(czgxChoice));
        // Sends the raw mode column as it came in, not the derived voteMode.
        cb.put(2219, voteInfo.getValue(0, 2245));
        cb.put(2106, voteInfo.getValue(0, 2106));
        return cb.build();
    }

    private void showMessageDialog(String title,String msg){

        // The single confirm button, found by the id ok_btn, just closes the dialog.
        Dialog dialog = DialogFactory.createDialog(getContext(), title, msg, "确定");
        Button okButton = (Button)dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

}
