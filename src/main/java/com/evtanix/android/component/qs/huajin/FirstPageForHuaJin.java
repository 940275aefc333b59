/*
 * Builds a home screen of icon grids in a swipeable pager, plus four shortcut areas and an ad
 * image, and turns taps on them into frame requests or trade commands. onFinishInflate looks up
 * the views, makes this class their click listener and calls initIconsAndPages, which fills
 * iconItems and gridViews for the grid and pager adapters. The static accessors give the helper
 * tasks and listeners access to private state. Trade commands check login state first and may
 * queue a credit-account relogin dialog through the handler. Replies arrive in receive and are
 * split by type, and dialogs and tab switches are posted as tasks to run on the view's UI thread.
 */
package com.evtanix.android.component.qs.huajin;

import android.app.Dialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.view.ExpandAllGridView;
import com.evtanix.android.view.PageIndex;
import com.evtanix.optimize.AccountSwitchListener;
import com.evtanix.optimize.ClearAccountTask;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.EntryGridAdapter;
import com.evtanix.optimize.EntryHolder;
import com.evtanix.optimize.EntryPagerAdapter;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.IconItem;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.MessageHandler;
import com.evtanix.optimize.PageChangeListener;
import com.evtanix.optimize.ReloginCancelListener;
import com.evtanix.optimize.ReloginDialogTask;
import com.evtanix.optimize.ReloginOkListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqAccountFillTask;
import com.evtanix.optimize.RzrqLoginFailTask;
import com.evtanix.optimize.RzrqLoginSuccessTask;
import com.evtanix.optimize.ShowDialogTask;
import com.evtanix.optimize.SkipRzrqTask;
import com.evtanix.optimize.SpUtils;
import com.evtanix.optimize.TabSwitchTask;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TwoBtnDialogTask;
import com.evtanix.optimize.ViewFocusTask;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

public class FirstPageForHuaJin extends LinearLayout
    implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, CompoundButton.OnCheckedChangeListener,
    ComponentLifecycle, ComponentContainerListener, DataReceiver, AccountSwitchListener {

    /**
     * Message codes for handler: showReloginDialog queues 5 when its value is 3052 and 6
     * otherwise, and runTradeCommand queues 4 with the relogin value 3051 in obj.
     */
    public static final int HIDE_RELOGIN_DIALOG_ACCOUNT = 5;

    /**
     * Relogin value that makes showReloginDialog queue the HIDE code. It is also one of the reply
     * ids sent to handleRzrqLoginFail while the skip setting is on.
     */
    public static final int RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT = 3052;

    public static final int SHOW_RELOGIN_DIALOG_ACCOUNT = 6;

    public static final int SHOW_RZRQ_RELOGIN_DIALOG = 4;

    /**
     * Static, so every instance shares the last known login state. That value is returned
     * unchanged whenever RequestManager has no account state.
     */
    private static boolean loggedIn = false;

    private LinearLayout accountLayout;

    private ImageView adView;

    /**
     * Read by resolveEntryIndex and clearEntries. While it is null or empty, both do nothing and
     * resolveEntryIndex returns -1.
     */
    private ArrayList<EntryHolder> entries;

    private String[] iconImages;

    private ArrayList<IconItem> iconItems;

    private String[] iconNames;

    private int[] iconPageIds;

    private LayoutInflater inflater;

    private LinearLayout jkdLayout = null;

    private RelativeLayout khzhLayout = null;

    private LinearLayout lcscLayout = null;

    private ArrayList<GridView> gridViews;

    private PageIndex pageIndex;

    private EntryPagerAdapter pagerAdapter;

    private RelativeLayout ggtLayout = null;

    private CheckBox rememberAccount;

    /**
     * Mirrors the remember checkbox in the relogin dialog. On a successful credit login (reply
     * 3044), true stores rzrqAccount and false removes the stored account.
     */
    private boolean savePassword = false;

    private ViewPager viewPager;

    private LinearLayout.LayoutParams layoutParams = null;

    /**
     * Receives the relogin codes above. sendMessage only queues them, so they are handled later on
     * the handler's thread, not inside the sending call.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Set from outside through setRzrqAccount. handleTextData writes it to storage only when it is
     * non-null.
     */
    private String rzrqAccount;

    // Accessors used by the helper classes.

    public static int callResolveEntryIndex(FirstPageForHuaJin page, View view) {
        return page.resolveEntryIndex(view);
    }

    public static PageIndex getPageIndex(FirstPageForHuaJin page) {
        return page.pageIndex;
    }

    /**
     * Returns the stored value so that a caller can use the assignment inline.
     */
    public static String setRzrqAccount(FirstPageForHuaJin page, String account) {
        page.rzrqAccount = account;
        return account;
    }

    public static void callRouteCommand(FirstPageForHuaJin page, int command) {
        page.routeCommand(command);
    }

    public static ArrayList getGridViews(FirstPageForHuaJin page) {
        return page.gridViews;
    }

    public static void callShowReloginDialog(FirstPageForHuaJin page, int value) {
        page.showReloginDialog(value);
    }

    public static ArrayList getIconItems(FirstPageForHuaJin page) {
        return page.iconItems;
    }

    public static LayoutInflater getInflater(FirstPageForHuaJin page) {
        return page.inflater;
    }

    public static LinearLayout getAccountLayout(FirstPageForHuaJin page) {
        return page.accountLayout;
    }

    public static CheckBox getRememberAccount(FirstPageForHuaJin page) {
        return page.rememberAccount;
    }

    public static void callClearEntries(FirstPageForHuaJin page) {
        page.clearEntries();
    }

    public FirstPageForHuaJin(Context context) {
        super(context);
    }

    public FirstPageForHuaJin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMultiAccountLogin() {
        return false;
    }

    @Override
    public void afterMultiAccountLogin() {
    }

    @Override
    public boolean onSwitchAccount() {
    	return false;
    }

    @Override
    public void onClick(View view) {
        // The ad image and the lcsc and khzh layouts open frames directly. jkd and ggt go through
        // runTradeCommand, so the login check applies to them. Any other id, such as the relogin
        // dialog's edit fields that also use this listener, does nothing.
        final int id = view.getId();
        if (id != R.id.adview) {
            if (id == R.id.lcsc_layout) {
                RequestManager.executeRequest(new FrameRequest(0, 3707));
            } else if (id == R.id.khzh_layout) {
                RequestManager.executeRequest(new FrameRequest(0, 3709));
            } else if (id == R.id.jkd_layout) {
                runTradeCommand(3423);
            } else if (id == R.id.ggt_layout) {
                runTradeCommand(3180);
            }
        } else {
            RequestManager.executeRequest(new FrameRequest(0, 3708));
        }
    }

    @Override
    public void onFinishInflate() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        // Every id looked up here must exist in the layout, because each result is used at once
        // without a null check.
        adView = (ImageView) findViewById(R.id.adview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        inflater = LayoutInflater.from(getContext());

        lcscLayout = (LinearLayout) findViewById(R.id.lcsc_layout);
        jkdLayout = (LinearLayout) findViewById(R.id.jkd_layout);
        khzhLayout = (RelativeLayout) findViewById(R.id.khzh_layout);
        ggtLayout = (RelativeLayout) findViewById(R.id.ggt_layout);

        pageIndex = (PageIndex)findViewById(R.id.pageindex);
        pageIndex.setYPosition(15);
        // The indicator is fixed at two pages, whatever number of grids initIconsAndPages builds.
        pageIndex.setCount(2);
        pageIndex.setPosition(1);
        pageIndex.setCurrentColor(Color.GRAY);
        pageIndex.setDefaultColor(Color.LTGRAY);
        pageIndex.setType(2);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        adView.setOnClickListener(this);
        lcscLayout.setOnClickListener(this);
        jkdLayout.setOnClickListener(this);
        khzhLayout.setOnClickListener(this);
        ggtLayout.setOnClickListener(this);
        // Runs last because it sets the adapter on viewPager, which must already be found.
        initIconsAndPages();
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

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
    public void parseRuntimeParam(RuntimeParam paramRuntimeParam) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct t = new TitleStruct();
        // A new navigation bar view is inflated on every call, with its username icon hidden and
        // both side buttons turned off.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.component_firstpage_navibar_qs, null);
        v.findViewById(R.id.navi_title_username_icon).setVisibility(View.INVISIBLE);
        t.setLeftVisible(false);
        t.setRightVisible(false);
        t.setMiddleView(v);
        t.setMiddleViewEnabled(true);
        return t;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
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
    public void receive(final DataMessage message) {
        // Control replies choose a tab and text replies choose a dialog or login step. Any other
        // message type is ignored.
        if (message instanceof CtrlDataReply) {
            handleCtrlData((CtrlDataReply) message);
        } else if (message instanceof TextDataReply) {
            handleTextData((TextDataReply) message);
        } 
    }

    @Override
    public void request() {

    }

	/**
	 * 初始化Items数据
	 */
    private void initIconsAndPages() {

	    // The three arrays are read together by index, so the image and page-id arrays must be at
	    // least as long as the name array.
	    iconNames = getResources().getStringArray(R.array.hjzq_frist_page_icon_name);
        iconImages = getResources().getStringArray(R.array.hjzq_first_page_icon_image);
        iconPageIds = getResources().getIntArray(R.array.hjzq_first_page_link_pageid);

        iconItems = new ArrayList<>();
        IconItem item;
        for (int i = 0; i < iconNames.length; i++) {
            item = new IconItem(this);
            item.name = iconNames[i];
            // getIdentifier gives 0 when no drawable has that name.
            item.iconId = getResources().getIdentifier(iconImages[i], "drawable", getContext().getPackageName());
            item.pageId = iconPageIds[i];
            iconItems.add(item);
        }
        // Eight icons per page, rounded up: 16 names give 2 pages and 17 give 3. With no names,
        // count is 0 and no grid is built.
        int count = 1;
        if (iconNames.length % 8 == 0) {
            count = iconNames.length / 8;
        } else {
            count = iconNames.length / 8 + 1;
        }
        gridViews = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            XmlResourceParser layoutParser = getResources().getLayout(R.layout.first_page_huaxin);
            ExpandAllGridView gridView = new ExpandAllGridView(getContext(), layoutParser);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setNumColumns(4);
            EntryGridAdapter gridViewAdapter = new EntryGridAdapter(this);
            gridViewAdapter.setPage(k);
            gridView.setAdapter(gridViewAdapter);
            // 去颜色
            gridView.setSelector(R.color.transparent);
            gridViews.add(gridView);
        }
        
        pagerAdapter = new EntryPagerAdapter(this);
        // The pager adapter is set only after gridViews has been filled.
        viewPager.setAdapter(pagerAdapter);
    }

    private boolean isLoggedIn() {
        // Refreshes the static cache when account state exists; otherwise the last cached value is
        // returned.
        if (RequestManager.getAccountState() != null) {
            loggedIn = RequestManager.getAccountState().isLoggedIn();
        }
        return loggedIn;
    }

    /**
     * When logged out, the frame request carries the command as a type-5 param and is redirected
     * to frame 3474. When logged in, 0xa57 without credit login either sends a direct request
     * (skip setting on) or queues SHOW_RZRQ_RELOGIN_DIALOG with 3051; both paths return without
     * navigating. 0xa57 with credit login falls through to the frame request. 0xC80 sends its own
     * request and returns, and every other command executes the frame request.
     */
    private void runTradeCommand(int command) {
        FrameRequest request = new FrameRequest(0, command);
        if (!isLoggedIn()) {
            request.setParam(new RequestParam(5, Integer.valueOf(command)));
            request.setRedirectFrameId(3474);
        } else if (command == 0xa57) {
            if (!RequestManager.getAccountState().isRzrqLoggedIn()) {
            	if(isSkipRzrqLogin()){
            		// The instance id ties the reply to this component.
            		RequestManager.sendRequest(2602, 1989,getInstanceid(), "reqctrl=2020\n");
            		return ;
            	}
                Message msg = new Message();
                msg.obj = Integer.valueOf(3051);
                msg.what = SHOW_RZRQ_RELOGIN_DIALOG;
                handler.sendMessage(msg);
                return;
            }
        } else if (command == 0xC80) {
            RequestManager.sendRequest(2604, 2037, getInstanceid(), "");
            return;
        }
        RequestManager.executeRequest(request);
    }

    public boolean isSkipRzrqLogin() { //是否跳过融资融券登录
        // Any nonzero skip_rzrq_khjy config value counts as on. A missing key defaults to 0, which
        // is off.
        return RequestManager.getConfig().getInt("skip_rzrq_khjy", 0) != 0;
    }

	/**
	 * 命令分发.
	 * 
	 * @param command
	 */
    private void routeCommand(int command) {
        // Only 0xa57 and 0xc80, the values runTradeCommand treats specially, go through it. Every
        // other command opens its frame with no param and no login check.
        switch (command) {
        case 0xa57:
        case 0xc80:
            runTradeCommand(command);
            break;
        default:
            FrameRequest frameRequest = new FrameRequest(0, command);
            frameRequest.setParam(null);
            RequestManager.executeRequest(frameRequest);
        }
    }

    /**
     * getInstanceid:读取InstanceId，该值和请求Id绑定
     * @return
     */
    public int getInstanceid() {
        // Starts at -1 so that callers get -1, not an exception, when the registry throws.
        int instanceid = -1;
        try {
            instanceid = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException ex) {
            ex.printStackTrace();
        }
        return instanceid;
    }

    public void showDialog() {
        Dialog dialog = null;
        // Shown at once on the calling thread, unlike the overloads below, which post a task.
        dialog = DialogFactory.createOneBtnDialog(getContext(), "提示", "您已退出委托", "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogOkListener(this, dialog));
        dialog.show();
    }

    public void showDialog(String message) {
        // Posting moves the dialog work onto the UI thread, so this and the next two methods can
        // be called from a reply thread.
        post(new ShowDialogTask(this, message));
    }

    public void handleRzrqLoginFail(TextDataReply reply) {
        post(new RzrqLoginFailTask(this, reply));
    }

    public void showTwoBtnDialog(String title, String text) {
        post(new TwoBtnDialogTask(this, title, text));
    }

    public void handleTextData(TextDataReply reply) {
        // Null replies are ignored. Id 3100 opens a two-button dialog with the reply's title and
        // content, 3058 posts ReloginDialogTask, and 3044 marks the credit account as logged in.
        // With the skip setting on, ids 3095, 3051 and 3052 go to the failure handler. Everything
        // else, including those ids when skip is off, shows the content in a one-button dialog.
        if (reply == null) {
            return;
        }
        if (reply.getId() == 3100) {
            showTwoBtnDialog(reply.getTitle(), reply.getContent());
        } else if (reply.getId() == 3058) {
            post(new ReloginDialogTask(this));
        } else if (reply.getId() == 3044) {
        	
            RequestManager.getAccountState().setRzrqLoggedIn(true);
            // With skip on, the stored account is neither written nor removed.
            if(isSkipRzrqLogin()){
                post(new SkipRzrqTask(this));
            }else{
	            if (savePassword) {
	                if (rzrqAccount != null) {
	                    SpUtils.putString(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account", rzrqAccount);
	                }
	            } else {
	                SpUtils.remove(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
	            }
	            post(new RzrqLoginSuccessTask(this));
            }
        } else if (isSkipRzrqLogin() && (reply.getId() == 3095 || 3051 == reply.getId() || RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT == reply.getId())) {
        	handleRzrqLoginFail(reply);
        } else {
            showDialog(reply.getContent());
        }
    }
    
    public void handleCtrlData(CtrlDataReply reply) {
        if (reply != null) {
        	// Field 36766 equal to "1" switches to tab 3180. Any other value, including null,
        	// switches to 3408.
        	String command =  reply.getValue(36766);
        	int skipPage = 3180;
			if(!"1".equals(command)){
				skipPage= 3408;
        	}
            final int page =skipPage;
			post(new TabSwitchTask(this, page));
        }
    }

    private void showReloginDialog(int value) {
        // Builds the credit-account login dialog and wires both fields to this class's key, focus
        // and click listeners. accountLayout and rememberAccount are kept in fields so the helper
        // tasks can reach them.
        View relogin = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_rzrq_relogin_confirmdialog, null);
        accountLayout = (LinearLayout) relogin.findViewById(R.id.account_layout);
        rememberAccount = (CheckBox) relogin.findViewById(R.id.save_account_cb);
        rememberAccount.setOnCheckedChangeListener(this);
        EditText rzrqAccountEt = (EditText) relogin.findViewById(R.id.account_et);
        rzrqAccountEt.setOnKeyListener(this);
        rzrqAccountEt.setOnFocusChangeListener(this);
        rzrqAccountEt.setOnClickListener(this);
        
        EditText rzrqPasswordEt = (EditText) relogin.findViewById(R.id.tranction_password_et);
        rzrqPasswordEt.setOnKeyListener(this);
        rzrqPasswordEt.setOnFocusChangeListener(this);
        rzrqPasswordEt.setOnClickListener(this);
        
        // A config value of 10000 switches the password field to plain text input, while the
        // transformation still masks the shown characters.
        if (RequestManager.getConfig().getInt("password_input_char", 0) ==  10000) {
        	rzrqPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT);
        	rzrqPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // With login style 0, a posted task fills in a stored account, or clears the field when
        // none was saved.
        if(RequestManager.getConfig().getInt("is_rzrq_login_style", 0) == 0){
            String loginAccount = SpUtils.getString(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
            if (loginAccount == null || "".equals(loginAccount)) {
                post(new ClearAccountTask(this, rzrqAccountEt));
            } else {
                post(new RzrqAccountFillTask(this, rzrqAccountEt, loginAccount, rzrqPasswordEt));
            }
        }
        if (RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT == value) {
            handler.sendEmptyMessage(HIDE_RELOGIN_DIALOG_ACCOUNT);
        } else {
            handler.sendEmptyMessage(SHOW_RELOGIN_DIALOG_ACCOUNT);
        }
        final Dialog dialog = DialogFactory.createTwoBtnDialog(getContext(), "信用账号登录", relogin, "取消", "确定");
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        // The ok listener gets the original relogin value, both fields and the dialog.
        okBtn.setOnClickListener(new ReloginOkListener(this, value, rzrqPasswordEt, dialog, rzrqAccountEt));
        Button cancleBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancleBtn.setOnClickListener(new ReloginCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            savePassword = true;
        } else {
            savePassword = false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters; the index result is discarded here.
        if (hasFocus) {
            resolveEntryIndex(v);
        }
    }

    private int resolveEntryIndex(View focusedView) {
        // For the entry whose view is the focused one, posts a focus task and shows its helper.
        // Every other entry with a showing helper is hidden, and its index becomes the result, so
        // the last one hidden wins. Example: entries 0, 1 and 2, with 2 focused and only 0's
        // helper showing, return 0. If nothing is hidden, -1 is returned.
        int result = -1;
        if (entries != null && entries.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                EntryHolder entry = entries.get(i);
                if (entry != null) {
                    InputFocusHelper helper = entry.focusHelper;
                    if (helper != null) {
                        if (entry.view == focusedView) {
                            post(new ViewFocusTask(this, focusedView));
                            activateEntry(helper);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                if (focusedView instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView)focusedView).setRawInputType(0);
                                } else if (focusedView instanceof EditText) {
                                    ((EditText)focusedView).setRawInputType(0);
                                }
                            }
                        } else {
                            if (deactivateEntry(helper)) {
                                result = entry.index;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    private void activateEntry(InputFocusHelper inputFocusHelper) {
        // Shows only when hidden, so repeated focus does not show the helper twice.
        if (!inputFocusHelper.isShowing()) {
            inputFocusHelper.show(true,getContext());
        }
    }

    private boolean deactivateEntry(InputFocusHelper inputFocusHelper) {
        // Returns true only when it actually hid something, which is what records an index in
        // resolveEntryIndex.
        if (inputFocusHelper.isShowing()) {
            inputFocusHelper.hide();
            return true;
        }
        return false;
    }

    private void clearEntries() {
        // Hides and then destroys every helper; the entries list itself is left as it is.
        if (entries != null && entries.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                EntryHolder entry = entries.get(i);
                if (entry != null) {
                    InputFocusHelper helper = entry.focusHelper;
                    if (helper != null) {
                        helper.hide();
                        helper.destroy();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled, starting from the parent's onKeyDown result. For back,
        // resolveEntryIndex runs with a null view, so entries with a non-null view have any
        // showing helper hidden. The key is consumed when the last one hidden was index 0.
        boolean result = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			result = super.onKeyDown(keyCode, event);
            View focusedView = null;
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                int prevEntry = resolveEntryIndex(focusedView);
                if (prevEntry == 0) {
                    result = true;
                }
            }
		}
		return result;
    }
}
