/*
 * Shows the permission-opening page for one of two markets, chosen by the type attribute (0 or 1),
 * with four check rows, a state line, a tip and an open button. Each row gets an Integer tag from
 * a resource flag array, and every later lookup (texts, images, visibility, click targets) finds
 * rows by tag rather than by position. Becoming foreground sends a query, and receive queues
 * control and text replies to PermissionHandler. updateView relies on transImageByFlag to mark
 * each check and decide whether the button is enabled. handleClick sends the stored account code
 * and risk level onward.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PermissionHandler;
import com.evtanix.optimize.PermissionDialogListener;
import com.evtanix.optimize.PermissionRequester;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class GGTPermissionOpen extends LinearLayout implements View.OnClickListener, ComponentLifecycle,
        ComponentContainerListener, DataReceiver {
    // views
    private TextView openStateText;
    private TextView openText;
    private TextView tipsText;
    private TextView permissionTipText;
    private Button openButton;

    /**
     * The five id arrays are parallel: index i in each names one part of row i. Each array has
     * four entries, so the view arrays below are sized to match.
     */
    private int[] rowLayoutIds = {R.id.item_layout_row1, R.id.item_layout_row2,
            R.id.item_layout_row3, R.id.item_layout_row4};
    private int[] rowImageIds = {R.id.item_img_row1, R.id.item_img_row2,
            R.id.item_img_row3, R.id.item_img_row4};
    private int[] rowTextIds = {R.id.item_tv_row1, R.id.item_tv_row2,
            R.id.item_tv_row3, R.id.item_tv_row4};

    private int[] leftTextIds = {R.id.item_tv_left_row1, R.id.item_tv_left_row2,
            R.id.item_tv_left_row3, R.id.item_tv_left_row4};
    private int[] rightImageIds = {R.id.item_img_right_row1, R.id.item_img_right_row2,
            R.id.item_img_right_row3, R.id.item_img_right_row4};

    private RelativeLayout[] rowLayouts = new RelativeLayout[rowLayoutIds.length];
    private ImageView[] rowImages = new ImageView[rowImageIds.length];
    private TextView[] rowTexts = new TextView[rowTextIds.length];
    private TextView[] leftTexts = new TextView[leftTextIds.length];
    private ImageView[] rightImages = new ImageView[rightImageIds.length];

    private String marketName = "";
    private String pageTitle = "";
    private int type = 0;
    private PermissionHandler handler;
    /**
     * Both are filled by transImageByFlag from each control reply and read by handleClick.
     */
    private String accountCode;
    private String riskLevel;

    private boolean riskLevelCheck = true;// 为false时校验风险等级
    /**
     * Set true when a reply carries skip flag 1 and never reset, so later replies keep the
     * override.
     */
    private boolean skipChecks = false;// 跳过检查

    // type 0:沪港通 1:深港通
    public GGTPermissionOpen(Context context) {
        // This constructor reads no attributes, so type stays 0.
        super(context);
    }

    public GGTPermissionOpen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads attribute index 0 of the AttrIds.GGTQuery set as the type, defaulting to 0;
        // recycle hands the TypedArray back for reuse.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.GGTQuery);
        this.type = ta.getInt(0, 0);
        ta.recycle();
    }

    @Override
    public void onPageFinishInflate() {
        // initViews must come first, because applyTheme colors the views it looks up.
        initViews();
        applyTheme();
    }

    /**
     * A type other than 0 or 1 sets up no items, which leaves every row tag null and marketName
     * empty in all formatted strings.
     */
    private void initViews() {
        openStateText = (TextView) findViewById(R.id.tvOpenState);
        openText = (TextView) findViewById(R.id.ggt_permision_open_text);
        tipsText = (TextView) findViewById(R.id.tips);
        for (int i = 0; i < rowLayoutIds.length; i++) {
            rowLayouts[i] = (RelativeLayout) findViewById(rowLayoutIds[i]);
            // Every row forwards clicks to onClick, which compares the clicked id against ids
            // found by tag.
            rowLayouts[i].setOnClickListener(this);

            rowImages[i] = (ImageView) findViewById(rowImageIds[i]);
            rowTexts[i] = (TextView) findViewById(rowTextIds[i]);

            leftTexts[i] = (TextView) findViewById(leftTextIds[i]);
            rightImages[i] = (ImageView) findViewById(rightImageIds[i]);
        }
        permissionTipText = (TextView) findViewById(R.id.tvPermissionTip);
        openButton = (Button) findViewById(R.id.btnPermissionOpen);
        openButton.setOnClickListener(this);
        Resources res = getResources();
        if (type == 0) {
            marketName = res.getString(R.string.ggt_hgt_str);
            String[] hgtStrs = res.getStringArray(R.array.hgt_permission_item_strs);
            int[] hgtFlag = res.getIntArray(R.array.hgt_permission_item_flag);
            setupItems(hgtStrs, hgtFlag);
        } else if (type == 1) {
            marketName = res.getString(R.string.ggt_sgt_str);
            String[] sgtStrs = res.getStringArray(R.array.sgt_permission_item_strs);
            int[] sgtFlag = res.getIntArray(R.array.sgt_permission_item_flag);
            setupItems(sgtStrs, sgtFlag);
        }
        pageTitle = String.format(res.getString(R.string.ggt_permission_page_title), marketName);
        openText.setText(String.format(res.getString(R.string.ggt_permission_page_type),
                marketName));
        tipsText.setText(String.format(res.getString(R.string.ggt_permission_page_top_tips),
                marketName));
        
        // The handler only exists after inflation; until then receive drops every reply.
        handler = new PermissionHandler(this);        
        // Config value 10000 is the only value that turns the risk-level check off.
        int mConfig = RequestManager.getConfig().getInt("ggt_open_risk_level_is_matter", 0);
        
        if(mConfig == 10000) {
        	riskLevelCheck = false;
        }
    }

    /**
     * Colors each row's background and both text columns, then the fixed header, tip area and
     * divider views looked up by id.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        int textColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int line_bg = ThemeResources.getColor(getContext(), R.color.list_divide_color);
        int rowbg_color = ThemeResources.getColor(getContext(), R.color.ggqq_jiaoyi_bg_color);
        for (int i = 0; i < rowLayouts.length; i++) {
            rowLayouts[i].setBackgroundColor(rowbg_color);
            rowTexts[i].setTextColor(textColor);
            leftTexts[i].setTextColor(textColor);
        }
        openStateText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
        openText.setTextColor(textColor);
        tipsText.setTextColor(textColor);
        permissionTipText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
        openButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.red_btn_bg));
        openButton.setTextColor(getResources().getColor(R.color.white));
        View openTopLy = findViewById(R.id.ggt_open_top);
        openTopLy.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.lgt_list_divider));
        View mTips = findViewById(R.id.tips_layout);
        mTips.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.pankou_dxjl_bg_color));
        View dividerLine = findViewById(R.id.line);
        View dividerLine1 = findViewById(R.id.line1);
        dividerLine.setBackgroundColor(line_bg);
        dividerLine1.setBackgroundColor(line_bg);
    }

    /**
     * Returns without tagging anything when either array is null or empty or their lengths differ;
     * null tags then count as -1 in every lookup. Example: three strings tag rows 0 to 2 from the
     * flag array, and row 3 is hidden with tag -1. More than four entries throw at index 4, and
     * the catch only logs it, so the first four rows stay set.
     */
    private void setupItems(String[] strs, int[] flags) {
        if (strs == null || strs.length <= 0 || flags == null || flags.length <= 0) {
            return;
        }
        if (strs.length != flags.length) {
            return;
        }
        try {
            for (int i = 0; i < strs.length; i++) {
                leftTexts[i].setText(strs[i]);
                setItemTags(i, flags[i]);
                if (flags[i] == 1) {
                    rightImages[i].setVisibility(View.INVISIBLE);// 资产行隐藏右箭头
                }
            }
            // Hidden rows get tag -1 so that no lookup by a real flag matches them.
            for (int i = strs.length; i < rowLayouts.length; i++) {
                rowLayouts[i].setVisibility(View.GONE);
                setItemTags(i, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All five views of a row carry the same tag, so a search over any one view array finds the
     * same row.
     */
    private void setItemTags(int index, int tag) {
        leftTexts[index].setTag(Integer.valueOf(tag));
        rowTexts[index].setTag(Integer.valueOf(tag));
        rowLayouts[index].setTag(Integer.valueOf(tag));
        rowImages[index].setTag(Integer.valueOf(tag));
        rightImages[index].setTag(Integer.valueOf(tag));
    }

    /**
     * Returns the view id of the first row layout carrying the tag, or -1 when no row has it.
     */
    private int getRowIdByTag(int flag) {
        int id;
        for (RelativeLayout rl : rowLayouts) {
            int tag = -1;
            if (rl.getTag() != null) {
                tag = ((Integer) rl.getTag()).intValue();
            }
            if (tag == flag) {
                id = rl.getId();
                return id;
            }
        }
        return -1;
    }

    /**
     * Only the first view with a matching tag changes; untagged views count as -1.
     */
    private void setTextByTag(int tag, String text) {
        TextView targetView;
        for (TextView tv : rowTexts) {
            int temp = -1;
            if (tv.getTag() != null) {
                temp = ((Integer) tv.getTag()).intValue();
            }
            if (temp == tag) {
                targetView = tv;
                targetView.setText(text);
                break;
            }
        }
    }

    private void setImageByTag(int tag, int srcId) {
        ImageView targetView;
        for (ImageView iv : rowImages) {
            int temp = -1;
            if (iv.getTag() != null) {
                temp = ((Integer) iv.getTag()).intValue();
            }
            if (temp == tag) {
                targetView = iv;
                targetView.setImageResource(srcId);
                break;
            }
        }
    }

    /**
     * Finds the first row tagged 1 by its left text, replaces both texts and hides the status
     * image. Used when the asset check reports '#' followed by a value.
     */
    private void setAssetRow(String assetText, String valueText) {
        for (int i = 0; i < leftTexts.length; i++) {
            int tag = -1;
            if (leftTexts[i].getTag() != null) {
                tag = ((Integer) leftTexts[i].getTag()).intValue();
            }
            if (tag == 1) {
                leftTexts[i].setText(assetText);
                rowTexts[i].setText(valueText);
                rowImages[i].setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Acts only on the first row tagged 4. Index 0 shows the text with no arrow and disables
     * clicks, and index 1 shows it with the arrow and keeps the row clickable. Index 2 puts the
     * message in the left text and hides the value and the arrow. Any other index changes nothing
     * but still ends the loop.
     */
    private void setContractState(String stateText, int index) {
        TextView targetView;
        for (int i = 0; i < rowTexts.length; i++) {
            int tag = -1;
            if (leftTexts[i].getTag() != null) {
                tag = ((Integer) leftTexts[i].getTag()).intValue();
            }
            if (tag != 4) {
                continue;
            }
            if (index == 0) {
                rowTexts[i].setText(stateText);
                rowTexts[i].setVisibility(View.VISIBLE);
                rightImages[i].setVisibility(View.INVISIBLE);
                rowLayouts[i].setClickable(false);
            } else if (index == 1) {
                rowTexts[i].setText(stateText);
                rowTexts[i].setVisibility(View.VISIBLE);
                rightImages[i].setVisibility(View.VISIBLE);
                rowLayouts[i].setClickable(true);
            } else if (index == 2) {
                leftTexts[i].setText(stateText);
                rowTexts[i].setVisibility(View.INVISIBLE);
                rightImages[i].setVisibility(View.INVISIBLE);
                rowLayouts[i].setClickable(false);
            }
            break;
        }
    }

    /**
     * Returns true only when a row with this tag is VISIBLE. A flag that is absent from the
     * resource array matches no row and gives false.
     */
    private boolean isRowVisible(int flag) {
        for (RelativeLayout rl : rowLayouts) {
            int tag = -1;
            if (rl.getTag() != null) {
                tag = ((Integer) rl.getTag()).intValue();
            }
            if (tag != flag) {
                continue;
            }
            if (rl.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Later setImageByTag calls change only the drawable, not the visibility, so images hidden
     * here stay hidden for the rest of the reply.
     */
    private void hideRowImages() {
        for (ImageView img : rowImages) {
            img.setVisibility(View.INVISIBLE);
        }
    }

    public int OnNotifyProcess(String language) {
        return 0;
    }

    @Override
    public void onForeground() {
        // The query is re-sent each time the page comes to the foreground.
        request();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only a type-18 value equal to the string "1" starts a PermissionRequester; other values
        // are ignored.
        if (null != param && 18 == param.getType()) {
            if ("1".equals(param.getValue()) ) {
                PermissionRequester permissionRequester = new PermissionRequester(getContext());
                permissionRequester.request();
            }
        }
    }

    @Override
    public void receive(DataMessage message) {
        // Replies are dropped when they are null or arrive before initViews has created the
        // handler.
        if (null == message || null == handler) {
            return;
        }
        // Replies are queued rather than handled inline, so the view work happens when the handler
        // processes them. Control replies travel whole as what 0, while text replies carry only
        // their string as what 1.
        if(message instanceof CtrlDataReply) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = message;
            handler.sendMessage(msg);
        } else if (message instanceof TextDataReply) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = ((TextDataReply) message).getText();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void request() {
        // Type 1 adds field 2167 set to sgt; type 0 sends the query with no extra fields.
        RequestBuilder2 rb = RequestBuilder.create();
        if (type == 1) {
            rb.put(2167, "sgt");
        }
        RequestManager.sendParamRequest(2602, 21625, this.getInstanceId(), rb.build());
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct mTitleStruct = new TitleStruct();
        mTitleStruct.setTitle(pageTitle);
        return mTitleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menu) {
        return false;
    }

    public int getInstanceId() {
        // Falls back to 0 when the lookup fails, where GGTHtmlTest falls back to -1.
        int instanceId = 0;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * The background changes with the enabled state, so a disabled button also looks disabled.
     */
    public void setButtonEnable(boolean toEnable) {
        openButton.setEnabled(toEnable);
        if (toEnable) {
            openButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.red_btn_bg));
        } else {
            openButton.setBackgroundResource(ThemeResources
                    .getDrawableRes(getContext(), R.drawable.apply_disable));
        }
    }

    /**
     * The check result sets the button and tip first. After that, an opened flag of "1" in field
     * 36766 disables the button whatever the checks said.
     */
    public void updateView(CtrlDataReply data) {
        boolean isOpend = transImageByFlag(data);
        if (isOpend) {
            setButtonEnable(true);
            permissionTipText.setText(String.format(getResources().getString(
                    R.string.ggt_permission_page_bottom_fit_tips), marketName));
            permissionTipText.setTextColor(ThemeResources
                    .getColor(getContext(), R.color.new_green));
        } else {
            setButtonEnable(false);// 开通按钮点灰
            permissionTipText.setText(String.format(getResources().getString(
                    R.string.ggt_permission_page_bottom_not_fit_tips), marketName));
            permissionTipText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_red));
        }
        if ("1".equals(data.getCtrlValue(36766))) {
            setButtonEnable(false);// 已开通
            openStateText.setText(getResources().getString(R.string.ggt_permision_opened));
        } else {
            openStateText.setText(getResources().getString(R.string.ggt_permision_not_open));
        }

    }

    /**
     * Fills the row texts from reply fields and stores riskLevel and accountCode. If checkStr has
     * fewer than three characters, no image is set and the result stays false. Character 0 marks
     * the tag 3 row, character 1 the tag 2 row, and character 2 the tag 1 row, where '#' shows a
     * value instead of a mark. Example: 11#1234 passes tags 3 and 2 and shows 1234, formatted, in
     * the asset row.
     */
    public boolean transImageByFlag(CtrlDataReply data) {
        boolean result = false;
        setTextByTag(1, StringUtils2.format(data.getCtrlValue(36764)));
        setTextByTag(2, data.getCtrlValue(36763));// 投资知识测试说明
        riskLevel = data.getCtrlValue(36762);// 客户风险测评等级
        setTextByTag(3, riskLevel);
        accountCode = data.getCtrlValue(36768);// 港股通账号
        String skip = data.getCtrlValue(36771);
        // Only the exact string "1" sets the skip override; any other value leaves earlier state
        // unchanged.
        if (skip != null && skip.equals("1")) {
            hideRowImages();
            skipChecks = true;
        }
        String checkStr = data.getCtrlValue(36767);
        // A character at position 2 other than 1, 0 or # leaves the asset row unmarked and the
        // result unchanged.
        if (checkStr != null && checkStr.length() >= 3) {
            result = true;
            if (checkStr.charAt(0) == '1') {
                setImageByTag(3, R.drawable.check_right);// 风险等级匹配
            } else {
                setImageByTag(3, R.drawable.check_error);// 风险等级匹配
                result = false;
            }
            if (checkStr.charAt(1) == '1') {
                setImageByTag(2, R.drawable.check_right);
            } else {
                setImageByTag(2, R.drawable.check_error);
                result = false;
            }
            if (checkStr.charAt(2) == '1') {
                setImageByTag(1, R.drawable.check_right);// 资产达标
            } else if (checkStr.charAt(2) == '0') {
                setImageByTag(1, R.drawable.check_error);
                result = false;
            } else if (checkStr.charAt(2) == '#') {
                if (checkStr.length() > 3) {
                    String assetValue = checkStr.substring(3);
                    assetValue = StringUtils2.format(assetValue);
                    setAssetRow("您的资产", assetValue);
                }
            }
            if ("1".equals(data.getCtrlValue(36765))) {
                setImageByTag(4, R.drawable.check_right);// 电子签名状态
                setContractState("已签署", 0);
            } else {
                setImageByTag(4, R.drawable.check_error);// 电子签名状态
                // Config value 10000 keeps the unsigned row clickable with an arrow; otherwise the
                // row shows a message telling the user to sign at a branch and cannot be clicked.
                if (RequestManager.getConfig().getInt("ggt_permission_open_contract_2jump", 0) == 10000) {
                    setContractState("未签署", 1);
                } else {
                    setContractState("您尚未签署电子签名约定书，请前往开户网点签署", 2);
                }
                // An unsigned contract blocks opening only when the tag 4 row is shown, so a
                // market whose flag array lacks 4 is not blocked.
                if (isRowVisible(4)) {
                    result = false;
                }
            }
            // A skip flag overrides every check, even failures. With riskLevelCheck false,
            // a missing risk level blocks opening.
            if (skipChecks == true) {// 跳过所有校验
                result = true;
            } else if (riskLevelCheck && result == true) {
            	result = true;
            } else if (!riskLevelCheck && result == true  && riskLevel != null && !riskLevel.equals("未知")) {
            	result = true;
            } else {
            	result = false;
            }
        }
        
        return result;
    }

    @Override
    public void onClick(View v) {
        // The request starts as frame 0 with no parameter; a row that matches no branch below,
        // such as the tag 1 row, still reaches executeAction with it.
        FrameRequest fr = new FrameRequest(0, 0);
        int id = v.getId();
        if (id == R.id.btnPermissionOpen) {// 开通按钮
            handleClick();
            return;
        } else if (id == this.getRowIdByTag(3)) {
            fr.setFrameId(getResources().getInteger(R.integer.hgt_permission_open_fxcp));
            RequestParam runtimeParam = null;
            // Config value 10000 here wins, giving frame 2642. Otherwise the special-test config
            // value 10000 gives frame 3422 with the market's risk key, one of the keys GGTHtmlTest
            // accepts. With neither, the resource frame id is used with a null parameter.
            int mConfig = RequestManager.getConfig().getInt("ggt_jump_to_kfsjj_with_frameid", 0);
            if(mConfig == 10000) {
            	fr.setFrameId(2642);
            	runtimeParam = new RequestParam(5, 2642);
            } else {
            	 mConfig = RequestManager.getConfig().getInt("ggt_open_risk_test_is_special", 0);
            	 if(mConfig == 10000) {
                 	String param = (type == 0) ? GGTHtmlTest.HGT_RISK_PARAM : GGTHtmlTest.SGT_RISK_PARAM;
                 	runtimeParam = new RequestParam(
                         18, param);
                 	fr.setFrameId(3422);
                 }
            }
           
            fr.setParam(runtimeParam);
           
        } else if (id == this.getRowIdByTag(2)) {
            // The tag 2 row always opens frame 3422 with the knowledge key that matches the
            // current type.
            RequestParam runtimeParam = new RequestParam(
                    18, type == 0 ? GGTHtmlTest.HGT_KNOWLEDGE_PARAM : GGTHtmlTest.SGT_KNOWLEDGE_PARAM);
            fr.setParam(runtimeParam);
            fr.setFrameId(3422);
        } else if (id == this.getRowIdByTag(4)) {
            RequestParam runtimeParam = new RequestParam(
                5, Integer.valueOf(3052));
            fr.setParam(runtimeParam);
            fr.setFrameId(3040);
        }
        RequestManager.executeAction(fr);
    }

    /**
     * Builds a one-button notice dialog; when creation returns null, nothing is shown.
     */
    public void showDialog(String info) {
        String title = getContext().getResources().getString(R.string.notice);
        String buttonText = getContext().getResources().getString(R.string.label_ok_key);
        Dialog dialog = DialogFactory.createDialog(getContext(), title, info, buttonText);
        if (dialog != null) {
            View btnOk = dialog.findViewById(R.id.ok_btn);
            btnOk.setOnClickListener(new PermissionDialogListener(this, dialog));
            dialog.show();
        }
    }

    public void handleClick() {
        // Without an account code, only a notice dialog appears and nothing is sent.
        if (accountCode == null || "".equals(accountCode)) {
            showDialog(getResources().getString(R.string.hgt_permission_open_no_ghzh_tip));
            return;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(accountCode);
            sb.append(":");
            // The parameter is account:level when the risk-level check is off, or
            // account:EmptyValue when it is on, with :SGT added for type 1. Example: account A1,
            // check off, level C3, type 1 gives A1:C3:SGT.
            sb.append(!riskLevelCheck ? riskLevel : "EmptyValue");
            if (type == 1) {
                sb.append(":");
                sb.append("SGT");
            }
            FrameRequest fr = new FrameRequest(0, 3321);
            RequestParam runtimeParam = new RequestParam(26, sb.toString());
            fr.setParam(runtimeParam);
            RequestManager.executeAction(fr);
        }
    }

}
