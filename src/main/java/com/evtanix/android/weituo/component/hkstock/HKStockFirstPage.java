/*
 * Renders a trading home page as a RelativeLayout: menu rows send navigation requests on click,
 * and a title-bar refresh image spins while page data is fetched. Setup order matters:
 * onPageFinishInflate builds the views, the animation and messageHandler, and getTitleStruct
 * creates refreshImage, so refreshImage is null until then. Each time the page comes to the
 * foreground it re-themes itself and calls request(). Data replies come in through receive, are
 * wrapped in Messages for messageHandler, and reach the private update methods through the static
 * forward methods at the end of the class.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.NetworkChecker;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PermissionRequester;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.H5DataReceiver;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.CtrlRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.optimize.RefreshClickListener;
import com.evtanix.optimize.TradeHandler;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Acts as the click listener for its own menu rows, a component with lifecycle callbacks, and the
 * receiver of data replies.
 */
public class HKStockFirstPage extends RelativeLayout implements View.OnClickListener, ComponentLifecycle,
        ComponentContainerListener,DataReceiver {
    /**
     * Page id passed with request code 3330 in request().
     */
    public static final int EDU_PAGE_ID = 21628;
    /**
     * The trade-status views and the value/unit pairs are filled by updateTradeInfo; the labels
     * are only recolored by applyTheme.
     */
    private TextView hgtTradeDate, sgtTradeDate, hgtRestLimitValue, sgtRestLimitValue, hgtRestLimitUnit,
            sgtRestLimitUnit, voteLabel, permLabel;
    private RelativeLayout voteLayout, permLayout, ruleLayout;
    /**
     * Half-turn spin of 250 ms repeated 80 more times, so it runs for up to 81 × 250 = 20250 ms
     * unless a reply, a new refresh or onBackground clears it first.
     */
    private RotateAnimation refreshAnimation;
    /**
     * Stays null until getTitleStruct runs, which is why every clearAnimation call outside onClick
     * checks it first.
     */
    private ImageView refreshImage;

    /**
     * The permission row uses this requester instead of a FrameRequest when the H5 config flag is
     * set.
     */
    private DataReceiver h5Requester = new H5DataReceiver(this);

    public HKStockFirstPage(Context context) {
        super(context);
    }

    public HKStockFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        // Must run before onForeground or onClick, because applyTheme and the click handling use
        // fields that initViews assigns.
        initViews();
    }

    /**
     * Set in initViews; receive posts to it, so replies that arrive before inflation finishes have
     * no handler to go to.
     */
    private TradeHandler messageHandler;

    /**
     * Finds the views and stores the ones used later in fields, registers this as the click
     * listener for every menu row, and builds the refresh animation once so each refresh reuses
     * it.
     */
    private void initViews() {
        messageHandler = new TradeHandler(this);
        RelativeLayout ggtBuyLayout = (RelativeLayout) findViewById(R.id.ggt_buy_layout);
        ggtBuyLayout.setOnClickListener(this);
        RelativeLayout ggtSaleLayout = (RelativeLayout) findViewById(R.id.ggt_sale_layout);
        ggtSaleLayout.setOnClickListener(this);
        RelativeLayout ggtWithdrawalsLayout = (RelativeLayout) findViewById(R.id.ggt_withdrawals_layout);
        ggtWithdrawalsLayout.setOnClickListener(this);
        RelativeLayout ggtChicangLayout = (RelativeLayout) findViewById(R.id.ggt_chicang_layout);
        ggtChicangLayout.setOnClickListener(this);
        RelativeLayout queryLayout = (RelativeLayout) findViewById(R.id.query_layout);
        queryLayout.setOnClickListener(this);
        voteLayout = (RelativeLayout) findViewById(R.id.vote_layout);
        voteLayout.setOnClickListener(this);
        permLayout = (RelativeLayout) findViewById(R.id.perm_active_layout);
        permLayout.setOnClickListener(this);
        ruleLayout = (RelativeLayout) findViewById(R.id.rule_layout);
        ruleLayout.setOnClickListener(this);
        hgtRestLimitValue = (TextView) findViewById(R.id.tv_hgt_rest_limit_value);
        sgtRestLimitValue = (TextView) findViewById(R.id.tv_sgt_rest_limit_value);
        refreshAnimation = new android.view.animation.RotateAnimation(0.0f, 180.0f,
           RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(250);
        refreshAnimation.setRepeatCount(80);
        refreshAnimation.setRepeatMode(RotateAnimation.RESTART);
        refreshAnimation.setFillAfter(true);
        hgtTradeDate = (TextView) findViewById(R.id.tv_hgt_is_trade_date);
        sgtTradeDate = (TextView) findViewById(R.id.tv_sgt_is_trade_date);
        voteLabel = (TextView) findViewById(R.id.tv_vote);
        permLabel = (TextView) findViewById(R.id.tv_perm);
        hgtRestLimitUnit = (TextView) findViewById(R.id.tv_hgt_rest_limit_value_unit);
        sgtRestLimitUnit = (TextView) findViewById(R.id.tv_sgt_rest_limit_value_unit);
        // A function value of 10000 acts as an on switch; the default of 0 leaves the row visible.
        if (RequestManager.getConfigStore().getFunctionValue("ggt_jy_first_page_hide_permission_open",0) == 10000) {
            permLayout.setVisibility(View.GONE);
            findViewById(R.id.line6).setVisibility(View.GONE);
        }
        if (RequestManager.getConfigStore().getFunctionValue("ggt_jy_first_page_hide_vote_and_permission",0) == 10000) {
            voteLayout.setVisibility(View.GONE);
            permLayout.setVisibility(View.GONE);
            findViewById(R.id.line5).setVisibility(View.GONE);
            findViewById(R.id.line6).setVisibility(View.GONE);
            findViewById(R.id.line7).setVisibility(View.GONE);
        }
    }

    /**
     * Reads every color and drawable through ThemeResources, so calling it again after a theme
     * change repaints the page in the current theme.
     */
    private void applyTheme() {
        int dark = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int light = ThemeResources.getColor(getContext(), R.color.text_light_color);
        int titleTxtColor =ThemeResources.getColor(getContext(), R.color.titlebar_title_color);
        int bgColor = ThemeResources.getColor(getContext(), R.color.global_bg);
        this.setBackgroundColor(bgColor);
        int bgId = ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor);
        int lineColor = ThemeResources.getColor(getContext(), R.color.banner_line);
        // Any theme index other than 0 counts as night mode.
        boolean nightMode = ThemeResources.getCurrentTheme() != 0;
        // The white text and the night background for the status area are set only on this branch.
        if (nightMode) {
            findViewById(R.id.center_holder).setBackgroundColor(
                    getResources().getColor(R.color.global_bg_night));
            hgtTradeDate.setTextColor(getResources().getColor(R.color.white));
            sgtTradeDate.setTextColor(getResources().getColor(R.color.white));
            TextView hghLabel = (TextView) findViewById(R.id.tv_hgt_rest_limit);
            hghLabel.setTextColor(getResources().getColor(R.color.white));
            hghLabel = (TextView) findViewById(R.id.tv_sgt_rest_limit);
            hghLabel.setTextColor(getResources().getColor(R.color.white));
        }
        findViewById(R.id.trade_info_layout).setBackgroundColor(
                getResources().getColor(R.color.trade_info_layout_bg));
        voteLabel.setTextColor(dark);
        voteLayout.setBackgroundResource(bgId);
        permLabel.setTextColor(dark);
        permLayout.setBackgroundResource(bgId);
        ruleLayout.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        ((TextView) findViewById(R.id.ggt_buy)).setTextColor(dark);
        ((TextView) findViewById(R.id.ggt_sale)).setTextColor(dark);
        ((TextView) findViewById(R.id.ggt_withdrawals)).setTextColor(dark);
        ((TextView) findViewById(R.id.ggt_chicang)).setTextColor(dark);
        ((TextView) findViewById(R.id.tv_query)).setTextColor(dark);
        ((TextView) findViewById(R.id.tv_query_content)).setTextColor(light);
        ((TextView) findViewById(R.id.tv_rule)).setTextColor(dark);
        ((TextView) findViewById(R.id.tv_rule_go)).setTextColor(ThemeResources.getColor(getContext(), R.color.new_yellow));
        findViewById(R.id.line1).setBackgroundColor(lineColor);
        findViewById(R.id.line2).setBackgroundColor(lineColor);
        findViewById(R.id.line3).setBackgroundColor(lineColor);
        findViewById(R.id.line4).setBackgroundColor(lineColor);
        findViewById(R.id.line5).setBackgroundColor(lineColor);
        findViewById(R.id.line6).setBackgroundColor(lineColor);
        findViewById(R.id.line7).setBackgroundColor(lineColor);
        findViewById(R.id.line8).setBackgroundColor(lineColor);
        findViewById(R.id.ght_navi_layout).setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        findViewById(R.id.ggt_buy_layout).setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        findViewById(R.id.ggt_sale_layout).setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        findViewById(R.id.ggt_withdrawals_layout).setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        findViewById(R.id.ggt_chicang_layout).setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
        ((ImageView) findViewById(R.id.query_img)).setImageBitmap(ThemeResources.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_query));
        ((ImageView) findViewById(R.id.vote_img)).setImageBitmap(ThemeResources.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_vote));
        ((ImageView) findViewById(R.id.perm_img)).setImageBitmap(ThemeResources.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_perm));
        ((ImageView) findViewById(R.id.ggt_buy_img)).setImageBitmap(ThemeResources.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_buy));
        ((ImageView) findViewById(R.id.ggt_sale_img)).setImageBitmap(ThemeResources.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_sale));
        ((ImageView) findViewById(R.id.ggt_withdrawals_img)).setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_hkstock_withdrawals));
        ((ImageView) findViewById(R.id.ggt_chicang_img)).setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_hkstock_chicang));
        findViewById(R.id.query_layout).setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor));
    }

    @Override
    public void onClick(View v) {
        boolean sendCtrlrequest = true;
        boolean sendNetRequest = false;
        int id = v.getId();
        int requestid = 0;

        if (id == R.id.btn_refresh) {
            // A refresh only reloads this page's data, so it skips the request at the end of the
            // method.
            sendCtrlrequest = false;
            // Clearing first makes a repeated click restart the spin from 0 degrees instead of
            // leaving it at a half-finished angle.
            refreshImage.clearAnimation();
            // The spinner starts only when NetworkChecker.isConnected() passes, but request() is sent either
            // way.
            if (NetworkChecker.isConnected()) {
                refreshImage.startAnimation(refreshAnimation);
            }
            request();
        } else if (id == R.id.ggt_buy_layout) {
            requestid = 3181;
        } else if (id == R.id.ggt_sale_layout) {
            requestid = 3182;
        } else if (id == R.id.ggt_withdrawals_layout) {
            requestid = 3184;
        } else if (id == R.id.ggt_chicang_layout) {
            requestid = 3183;
        } else if (id == R.id.query_layout) {
            requestid = 3185;
        } else if (id == R.id.vote_layout) {
            sendNetRequest = true;
            requestid = 3331;
        } else if (id == R.id.perm_active_layout) {
            sendNetRequest = true;
            requestid = 3333;
            // With the H5 flag on, the permission row goes through h5Requester and returns before
            // the FrameRequest for 3333 is built.
            if (RequestManager.getConfigStore().getFunctionValue("ggt_kh_use_security_h5_url",0) == 10000) {
                h5Requester.request();
                return ;
            }
        } else if (id == R.id.rule_layout) {
            sendNetRequest = true;
            requestid = 3319;
        }

        // An id not matched above keeps requestid 0 and still sends CtrlRequest(1, 3180, 0).
        if (sendCtrlrequest) {
            if (sendNetRequest) {
                RequestManager.executeRequest(new FrameRequest(1, requestid));
            } else {
                RequestManager.executeRequest(new CtrlRequest(1,3180,requestid));
            }
        }
    }

    @Override
    public void request() {
        // Under the same H5 flag used in onClick, a PermissionRequester also runs on each data
        // request.
        if (RequestManager.getConfigStore().getFunctionValue("ggt_kh_use_security_h5_url",0) == 10000) {
            new PermissionRequester(getContext()).request();
        }
        RequestManager.sendRequest(3330, EDU_PAGE_ID, getInstanceid(), null);
    }

    public int getInstanceid() {
        // -1 is returned when the registry cannot resolve this view; the exception is only
        // printed.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(DataMessage data) {
        if (data instanceof CtrlDataReply) {
            CtrlDataReply trd = (CtrlDataReply) data;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = trd;
            messageHandler.sendMessage(msg);

        } else if (data instanceof TextDataReply) {
            TextDataReply trd = (TextDataReply) data;
            Message msg = new Message();
            msg.what = 0;
            msg.obj = trd;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Reads four controls. 34834 and 34835 give the two trade-status lines, and 34820 and 34832
     * give the two remaining-limit amounts. A null reply, or a control whose text has fewer than
     * two lines, leaves that view unchanged.
     */
    private void updateTradeInfo(CtrlDataReply trd) {
        if (trd != null) {
            String data = trd.getCtrlContent(34834);
            if (data != null) {
                // String.split drops trailing empty strings, so "a\n" gives one element and is
                // skipped. "a\n\nb" gives ["a", "", "b"], and the empty middle element is then
                // shown as "---".
                String[] strs = data.split("\n");
                if (strs.length > 1) {
                    if (TextUtils.isEmpty(strs[1])) {
                        strs[1]="---";
                    }
                    // The status view shows the localized prefix followed by the second line of
                    // the control text.
                    data = getContext().getResources().getString(R.string.ggt_edu_page_trade_status) + strs[1];
                    hgtTradeDate.setText(data);
                }
            }
            data = trd.getCtrlContent(34835);
            if (data != null) {
                String[] strs = data.split("\n");
                if (strs.length > 1) {
                    if (TextUtils.isEmpty(strs[1])) {
                        strs[1]="---";
                    }
                    data = getContext().getResources().getString(R.string.ggt_edu_page_trade_status) + strs[1];
                    sgtTradeDate.setText(data);
                }
            }
            data = trd.getCtrlContent(34820);
            if (data != null) {
                String[] strs = data.split("\n");
                if (strs.length > 1) {
                    // After StringUtils2.formatAmountWithUnit, the last character is the unit and the rest is the
                    // number. For example, "520.3X" shows "520.3" in the value view and "X" in the
                    // unit view.
                    String value =StringUtils2.formatAmountWithUnit(strs[1]);
                    // The formatted string has to be non-empty; an empty result would make
                    // charAt(-1) throw StringIndexOutOfBoundsException.
                    String unit = value.charAt(value.length() - 1) + "";
                    hgtRestLimitValue.setText(value.substring(0,value.length() - 1));
                    hgtRestLimitUnit.setText(unit);
                }
            }
            data = trd.getCtrlContent(34832);
            if (data != null) {
                String[] strs = data.split("\n");
                if (strs.length > 1) {
                    String value = StringUtils2.formatAmountWithUnit(strs[1]);
                    String unit = value.charAt(value.length() - 1) + "";
                    sgtRestLimitValue.setText(value.substring(0,value.length() - 1));
                    sgtRestLimitUnit.setText(unit);
                }
            }
            // Stops the spinner only once a non-null reply has been applied.
            if (refreshImage != null) {
                refreshImage.clearAnimation();
            }
        }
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

    public int OnNotifyProcess(String key) {
       
        // Returns 0 for any key.
        return 0;
    }

    @Override
    public void onForeground() {
        
        // Theme first, then the data request, so the views are recolored before any reply can
        // update them.
        applyTheme();
        request();
    }

    @Override
    public void onRemove() {
       
    }

    @Override
    public boolean getBottomVisiable() {
     
        // Returns false every time.
        return false;
    }

    @Override
    public void onActivity() {
       
    }

    @Override
    public void onBackground() {
        // Stops the spinner when the page leaves the foreground, so it does not keep running for
        // up to 20 seconds while hidden.
        if (refreshImage != null) {
            refreshImage.clearAnimation();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menu) {
       
        // Returns false for every menu item.
        return false;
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
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getResources().getString(R.string.hgt_name));
        refreshImage = (ImageView) ViewFactory.createImageButton(getContext(),R.drawable.hk_refresh_img);
        refreshImage.setOnClickListener(new RefreshClickListener(this));
        titleStruct.setRightView(refreshImage);
        refreshImage.setVisibility(View.VISIBLE);
        titleStruct.setLeftVisible(true);
        titleStruct.setRightVisible(true);
        return titleStruct;
    }




    private void handleInitResult(TextDataReply result) {
        // Cleared before the checks, so even a reply that is ignored still stops the spinner.
        if (refreshImage != null) {
            refreshImage.clearAnimation();
        }
        // Only a text reply with id 0 is shown.
        if (result == null || result.getId() != 0) {
            return;
        }
        // The dialog appears only while the config value is 0, which is also the default.
        if (RequestManager.getConfigStore().getFunctionValue( "weituo_ggt_firstpage_init",0) == 0) {
            showDialog(result.getCaption(), result.getContent());
        }
    }

    private void showDialog( String title, String message) {
        // Expects the layout built by DialogFactory to contain ok_btn; the OK handler is given
        // both this page and the dialog.
        Dialog dialog = DialogFactory.create(
                getContext(),
                title, message, getContext().getResources().getString(
                        R.string.label_ok_key));
        Button ok = (Button) dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new DialogOkListener(this, dialog));
        dialog.show();
    }

    /**
     * These static helpers take the page explicitly and expose its private refresh image, update
     * methods and animation to code outside the class.
     */
    public static ImageView getRefreshImage(HKStockFirstPage paramHKStockFirstPage) {
        return paramHKStockFirstPage.refreshImage;
    }

    /**
     * Runs updateTradeInfo on the given page with the control reply.
     */
    public static void forwardTradeInfo(HKStockFirstPage paramHKStockFirstPage, CtrlDataReply paramCtrlDataReply) {
        paramHKStockFirstPage.updateTradeInfo(paramCtrlDataReply);
    }

    /**
     * Runs handleInitResult on the given page with the text reply.
     */
    public static void forwardInitResult(HKStockFirstPage paramHKStockFirstPage, TextDataReply paramTextDataReply) {
        paramHKStockFirstPage.handleInitResult(paramTextDataReply);
    }

    public static RotateAnimation getRefreshAnimation(HKStockFirstPage paramHKStockFirstPage) {
        return paramHKStockFirstPage.refreshAnimation;
    }
}
