/*
 * Base class for menu pages: subclasses call its helpers to build list and grid menus from
 * parallel label, icon-name and color arrays, to build a title bar that has an exit button when
 * logged in, to show one- or two-button dialogs, to check login and pending state, and to leave
 * the trading session. handleTradeCheck returns true when it has taken over the flow, either by
 * clearing a pending task or by routing a user who is not logged in to a login frame through
 * sendRequest. Subclasses go on with their own action only when it returns false. Most lifecycle
 * and callback methods are empty hooks meant for overriding.
 */
package com.evtanix.android.component.huafu;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.view.ExpandAllGridView;
import com.evtanix.android.view.ExpandAllListView;
import com.evtanix.optimize.UiModeUtils;
import com.evtanix.optimize.DialogOkClickListener;
import com.evtanix.optimize.DialogCancelClickListener;
import com.evtanix.optimize.ExitButtonClickListener;
import com.evtanix.optimize.ExitDialogCancelListener;
import com.evtanix.optimize.ExitDialogOkListener;
import com.evtanix.optimize.MenuItemModel;
import com.evtanix.optimize.GridMenuAdapter;
import com.evtanix.optimize.ListMenuAdapter;
import com.evtanix.optimize.TitleStructProvider;
import com.evtanix.optimize.NodeLifecycle;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DataManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppSession;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.PendingTask;
import com.evtanix.optimize.StatusEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.PageFrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SpUtils;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class ListParentPage extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,NodeLifecycle, ComponentLifecycle, ComponentContainerListener,DataReceiver{

    /**
     * This is read once when the class loads and shared by every subclass instance. The login
     * detour in handleTradeCheck reads the page id itself at each check.
     */
    protected static final int pageId = TitleStructProvider.getPageId();

    protected boolean pageFlag = true;
    
    protected boolean showExitButton = true;//标题栏是否显示退出按钮，默认true
    
    public LayoutInflater inflater;
    protected ListView listView;
    protected GridView gridView;
    protected ListMenuAdapter listAdapter;
    protected GridMenuAdapter gridAdapter;
    public CheckBox agreementCheckBox;
    /**
     * Mirrors the state of whatever button this page was registered with through onCheckedChanged.
     */
    protected boolean checked;
    public String text;
    protected int sourceCode = 4036;
    /**
     * Read only by initListMenu; the grid menu resolves icons regardless.
     */
    public boolean useDrawableIcons;
    /**
     * Set only when setWeituoAccount is called with true; otherwise it keeps its previous value.
     */
    public String account;

    public ListParentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListParentPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
   
        // The field initializer has already run at construction, so switching to 4998 here
        // overrides the default 2602 for every later sendRequest.
        if (UiModeUtils.isAlternateMode())
        {
        	requestCodeO =4998;
        }
        
        inflater = LayoutInflater.from(getContext());

        initViews();

    }

    private void initViews() {

        // If the layout lacks this id, the cast of null succeeds and gridView stays null, which
        // initGridMenu checks for.
        gridView = (ExpandAllGridView) findViewById(R.id.hf_gridview);

            View mHostView = findViewById(R.id.host_layout);
            // The host view is either the expanding list or a plain ListView; both are held in the
            // same ListView field. A missing view leaves listView null, which initListMenu checks
            // for.
            if(mHostView instanceof ExpandAllListView){
                listView = (ExpandAllListView)mHostView;
            }else{
                listView = (ListView)mHostView;
            }
    }

    public boolean isLoggedIn(){

        LoginState login = AppContext.getSession().getLoginState();
        // A missing login state counts as not logged in.
        return login != null ? login.isLoggedIn() : false;
    }

    protected boolean isTradeEnabled(){
        LoginState login = AppContext.getSession().getLoginState();
        return login != null ? login.isTradeEnabled() : false;
    }

    public void setWeituoAccount(boolean loggedIn){
        if (loggedIn){
            account = AccountManager.getInstance(getContext()).getAccount();
        }
    }

    
    /**
     * Frame code used by sendRequest: 2602 by default, 4998 in the alternate UI mode.
     */
    private int requestCodeO = 2602;
    
    
    protected void sendRequest(RequestParam param){
        FrameRequest request =  new FrameRequest(0, requestCodeO);
        if(param!=null){
            request.setParam(param);
        }
        // The frame opened here is not kept in history, and the refresh flag is set after
        // navigation is requested.
        request.setKeepHistory(false);
        RequestManager.gotoFrame(request);
        RequestManager.setNeedRefresh(true);
    }

    protected boolean handleTradeCheck(int requestId, int runTimeParam) {
        // A pending task is checked first, so it is cleared and reported as handled even when the
        // user is not logged in.
        if (handlePendingStatus()){
            return true;
        }
        if (!isLoggedIn()) {
            int pageId = TitleStructProvider.getPageId();
            FrameRequest request;
            // For example, page 2607 gets a PageFrameRequest that also carries requestId, while
            // any other page gets a plain FrameRequest of type 19. In both cases runTimeParam
            // travels as a type 5 parameter, and the request is wrapped as a type 52 parameter of
            // the frame sendRequest opens.
            if (pageId == 2607) {
                request = new PageFrameRequest(19, pageId, requestId);
            } else {
                request = new FrameRequest(19, pageId);
            }
            request.setParam(new RequestParam(5, Integer.valueOf(runTimeParam)));
            sendRequest(new RequestParam(52, request));

            return true;
        }
        return false;
    }
    public boolean handlePendingStatus(){
        PendingTask pending = RequestManager.getPendingTask();
        // True only when a task exists and reports itself pending; the pending state is then
        // marked handled before returning.
        if (pending != null && pending.isPending()){
            clearPendingState();
            return true;
        }
        return false;
    }
    private void clearPendingState() {
        LoginState login = RequestManager.getLoginState();
        if (login != null) {
            login.setPendingHandled(true);
        }
        RequestManager.dispatchEvent(new StatusEvent(1, 0, false));
    }

    protected boolean isRzrqSkipped(){

        // A stored value other than 0 means skip; a missing setting reads as 0 and so does not
        // skip.
        return RequestManager.getSettings().getInt("skip_rzrq_khjy", 0) != 0;
    }

    protected void confirmExit(FrameRequest request){
        // The request is passed as dialog data with id 0. Because customButton is true and the
        // title is null, the title becomes the revise_notice string.
        showDialog(null, "确定退出委托？", null, "否", "是", request, 0, false, true);
    }

    public void showDialog(String title, String msg, View view, String cancel, String ok, final Object data, final int dialogID, boolean onebtn, boolean customButton){
        if (customButton && TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.revise_notice);
        }
        if (TextUtils.isEmpty(cancel)) {
            cancel = getResources().getString(R.string.button_cancel);
        }
        if (TextUtils.isEmpty(ok)) {
            ok = getResources().getString(R.string.button_ok);
        }
        Dialog dialog;
        // The custom view is used only when msg is empty, so a non-empty message wins. For
        // example, msg "abc" with a non-null view gives a text dialog.
        boolean hasView = TextUtils.isEmpty(msg) && view != null;
        if (onebtn) {
            if (hasView) {
                dialog = DialogFactory.createOneButtonViewDialog(getContext(), title, view, ok);
            } else {
                dialog = DialogFactory.createOneButtonDialog(getContext(), title, msg, ok);
            }
        } else {
            if (hasView) {
                dialog = DialogFactory.createTwoButtonViewDialog(getContext(), title, view, cancel, ok);
            } else {
                dialog = DialogFactory.createTwoButtonDialog(getContext(), title, msg, cancel, ok);
            }
        }
        // Each button is looked up separately and wired only if the dialog layout contains it, so
        // a one-button dialog without a cancel button is handled.
        if (dialog.findViewById(R.id.ok_btn) != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogOkClickListener(this, dialogID, data, dialog));
        }
        if (dialog.findViewById(R.id.cancel_btn) != null) {
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogCancelClickListener(this, dialogID, data, dialog));
        }
        dialog.show();
    }
    public void onDialogButton(Object data, int id){}
    public void onDialogCancel(Object data, int id){}
    
    public void onPageFinishInflate() {
        
    }
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck){
        if (isCheck){
            checked = true;
        }else{
            checked = false;
        }
    }

    public void exitWeituo(FrameRequest request){
        // The exit request is sent first. The login flag is then read before the account list is
        // cleared, the auto-login flag is reset and the data cache is cleared. Only a session that
        // was logged in gets parameter 0 with value 2021 attached before navigation.
        sendExitRequest();
        AppSession session = AppContext.getSession();
        boolean loggedIn;
        if (session != null) {
            LoginState login = session.getLoginState();
            loggedIn = login != null ? login.isLoggedIn() : false;
            if (login != null && login.getAccountList().size() != 0) {
                login.getAccountList().clear();
            }
        } else {
            loggedIn = false;
        }
        SpUtils.putBoolean(getContext(), "is_restore_gj_zx_login", "_key_guojin_zx_autologin", false);
        DataManager.getInstance().clearCache();
        if (loggedIn) {
            request.setParam(new RequestParam(0, Integer.valueOf(2021)));
        }
        RequestManager.gotoFrame(request);
    }

    private void sendExitRequest() {
        RequestManager.sendRequestWithMode(2602, 20307, 10000, 1310720, "");
    }

    public int OnNotifyProcess(String filedValue) {
        return 0;
    }
    public void onBackground() {
        
    }
    public void onForeground() {

    }
    public void onRemove() {
        
    }
    public void onActivity() {
        
    }
    public void lock() {
        
    }
    public void unlock() {
        
    }
    public void notifyThemeChanged() {
        
    }

    public void onClick(View view) {
      
    }
    
    protected void initGridMenu( String[] labels, String[] imageNames, int[] colors){
        
            // Without a grid view no adapter is built.
            if (gridView == null){
                return;
            }
    
            ArrayList<MenuItemModel> list = new ArrayList<MenuItemModel>();
    
            // imageNames and colors must be at least as long as labels, or indexing throws.
            // getIdentifier returns 0 when no drawable has that name.
            for (int i = 0; i < labels.length; i++){
                MenuItemModel item = new MenuItemModel(this);
                item.label = labels[i];
                item.color = colors[i];
                item.iconResId = getResources().getIdentifier(imageNames[i], "drawable", getContext().getPackageName());
                list.add(item);
            }
    
            gridAdapter = new GridMenuAdapter(this, list);
    
            gridView.setAdapter(gridAdapter);
    }
    
    public void onGridItemClick(int position, MenuItemModel item){}

    public void receive(DataMessage dataMessage) {
        
    }

    public void request() {
        
    }

    public void onComponentContainerForeground() {
        
    }

    public void onComponentContainerBackground() {
        
    }

    public void onComponentContainerRemove() {
        
    }
    public int getInstanceid(){
        int instanceid = -1;
        try{
            instanceid = InstanceRegistry.getInstanceId(this);
        }catch(InstanceIdException e){
            e.printStackTrace();
        }
        return instanceid;
    }

    protected void initListMenu( String[] labels, String[] imageNames, int[] colors) {

        // Without a list view no adapter is built.
        if (listView == null ){
            return;
        }

        listAdapter = new ListMenuAdapter(this);
        List<MenuItemModel> models = new ArrayList<MenuItemModel>();

        for(int i = 0; i < labels.length; i++){

            MenuItemModel model = new MenuItemModel(this);
            model.label = labels[i];
            model.color = colors[i];
            // When drawable icons are off, iconResId is not assigned here.
            if (useDrawableIcons){
                model.iconResId = getResources().getIdentifier(imageNames[i], "drawable", getContext().getPackageName());
            }
            models.add(model);
        }

        listAdapter.setItems(models);

        listView.setAdapter(listAdapter);
    }

    public void onListItemClick(int position, MenuItemModel item){}

    protected TitleStruct buildTitleStruct(String title, boolean noBack){
        TitleStruct struct = new TitleStruct();
        // A null or empty title falls back to the first-page title string.
        title = TextUtils.isEmpty(title) ? getResources().getString(R.string.weituo_firstpage_title): title;
        struct.setTitle(title);
        // Auto-back is turned off when noBack is true. When noBack is false, the TitleStruct
        // default is left in place.
        if(noBack){
            struct.setAutoBack(false);
        }
            // The exit button appears only when showExitButton is true and the user is logged in;
            // otherwise the right-hand view is hidden.
            if (showExitButton && isLoggedIn()){
            String exitText = getResources().getString(R.string.wt_menu_exit);
            Button exitButton = (Button)ViewFactory.createTitleButton(getContext(), exitText);
            // Unit 0 is pixels, so the dimension is applied as the exact pixel size it resolves
            // to.
            exitButton.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.titlebar_left_size));
            struct.setRightView(exitButton);
            exitButton.setOnClickListener(new ExitButtonClickListener(this));
            struct.setRightVisible(true);
        }else{
            struct.setRightVisible(false);
        }
        return struct;
    }
    /**
     * Static entry point that lets other classes open the private exit dialog.
     */
    public static void triggerExit(ListParentPage temp){
        temp.showExitDialog();
    }
    private void showExitDialog(){
        String title = getResources().getString(R.string.system_info);
        String msg = getResources().getString(R.string.weituo_firstpage_exit_msg_text);
        String no = getResources().getString(R.string.button_cancel);
        String yes = getResources().getString(R.string.button_ok);
        Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, msg, no, yes);
        // Unlike showDialog, both buttons are used without a null check, so the two-button layout
        // must contain both ids.
        Button btnNo = (Button)dialog.findViewById(R.id.cancel_btn);
        btnNo.setOnClickListener(new ExitDialogCancelListener(this,dialog));
        Button btnYes = (Button)dialog.findViewById(R.id.ok_btn);
        btnYes.setOnClickListener(new ExitDialogOkListener(this,dialog));
        dialog.show();
    }

    public static int getRequestCode(ListParentPage temp){
        return temp.requestCodeO;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        
    }
    @Override
    public TitleStruct getTitleStruct() {
        // Returns null here; subclasses that need a title can return the result of
        // buildTitleStruct.
        return null;
    }
    @Override
    public boolean getBottomVisiable() {
        return false;
    }
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

}
