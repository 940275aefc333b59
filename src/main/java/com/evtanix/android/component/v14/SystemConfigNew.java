/*
 * Settings screen view that builds a list of settings rows from a string-array resource, shows
 * them in a RecyclerView, and reacts to row clicks and switch toggles. Each array entry is split
 * on colons into a SystemConfigItem whose checked state or second text is filled from shared
 * preferences, system settings, the theme or version data, and some rows are dropped depending on
 * page node ids, account presence or temp-user state. Toggles either persist to preferences or
 * write Settings.System values after a permission request, while clicks open dialogs, dial the
 * support number or hand actions to MiddlewareProxy. onPageFinishInflate must run first: it
 * registers the auth callback and creates the recyclerView and adapter that the other handlers
 * use, and onRemove undoes the registration and releases the shared panel.
 */
package com.evtanix.android.component.v14;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.adapter.SystemConfigRecyclerViewAdapter;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.RecyclerViewDivider;
import com.evtanix.lib.hxui.widget.basic.HXUIFrameLayout;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.QuitWeituoPanel;
import unnamed.SelfListManager;
import unnamed.FrameRequest;
import unnamed.PreferenceUtil;
import unnamed.ActionParam;
import unnamed.Logger;
import unnamed.AlertDialogUtil;
import unnamed.PermissionUtil;
import unnamed.ParamStore;
import unnamed.FunctionManager;
import unnamed.CookieManager;
import unnamed.HashUtil;
import unnamed.AccountManager;
import unnamed.FirstPageNodeManager;
import unnamed.ActivityLauncher;
import unnamed.NetworkState;
import unnamed.RuntimeDataManager;
import unnamed.PageLifecycle;
import unnamed.UserInfo;
import unnamed.ThreadUtil;
import unnamed.DialogFactory;
import unnamed.AppConfig3;
import unnamed.SystemConfigItem;
import unnamed.Action2;
import unnamed.AuthCallback;
import unnamed.ConfirmDialog;
import unnamed.SelfListManagerHolder;

/**
 * Acts as its own row click listener, row change listener and auth callback, so one instance
 * renders the list and handles every event coming from it.
 */
public class SystemConfigNew extends HXUIFrameLayout implements PageLifecycle, SystemConfigRecyclerViewAdapter.OnItemClickListener, SystemConfigRecyclerViewAdapter.OnItemChangedListener, AuthCallback
{
    /**
     * Item identifiers compared against SystemConfigItem.itemId in the build and event switches;
     * TYPE_ITEM_THREE is also compared against viewType, and rows whose viewType is 3 carry only
     * their type field.
     */
    public static final int TYPE_ITEM_ONE = 1;

    public static final int TYPE_ITEM_TWO = 2;

    public static final int TYPE_ITEM_THREE = 3;

    public static final int TYPE_KEEP_ALIVE = 4;

    public static final int TYPE_SCREEN_TIMEOUT = 5;

    public static final int TYPE_ITEM_SIX = 6;

    public static final int TYPE_ITEM_SEVEN = 7;

    public static final int TYPE_ACCOUNT_CHANGE = 8;

    public static final int TYPE_USER_NOTICE = 9;

    public static final int TYPE_ITEM_TEN = 10;

    public static final int TYPE_VERSION_INFO = 11;

    public static final int TYPE_CONFIG_SWITCH = 12;

    public static final int TYPE_ITEM_THIRTEEN = 13;

    public static final int TYPE_SELF_STOCK = 14;

    public static final int TYPE_VERSION_NAME = 15;

    public static final int TYPE_CUSTOMER_SERVICE = 16;

    public static final int TYPE_SHORTCUT = 17;

    public static final int TYPE_MOBILE_TRAFFIC = 18;

    public static final int TYPE_AUTO_ROTATE = 19;

    public static final int TYPE_PUSH_NOTIFICATION = 20;

    public static final int TYPE_SECURITY_APP = 21;

    public static final int TYPE_REAL_TIME_REFRESH = 22;//持仓实时刷新

    public static final int TYPE_CONDITIONAL_ITEM = 23;

    public static final int TYPE_UNREGISTER = 24;

    public static final int TYPE_NIGHT_MODE = 25;

    public static final int TYPE_ITEM_TWENTY_SIX = 26;

    public static final int TYPE_PRIVACY_SETTING = 27;

    public static final int TYPE_CLEAR_CACHE = 28;

    public static final int TYPE_LOGIN_LENGTH = 29;

    public static final int TYPE_FEEDBACK_PANEL = 30;

    public static final int TYPE_ACCOUNT_CANCEL = 31;//帐号注销

    public static final int TYPE_ITEM_THIRTY_TWO = 32;

    public static final int TYPE_ITEM_THIRTY_THREE = 33;

    public static final int TYPE_EXPORT = 34;

    /**
     * Screen-off timeout in milliseconds; the timeout dialog overwrites it with the current system
     * value when that setting exists, and it holds the chosen option before it is written back.
     */
    private int screenTimeout = 12000;
    /**
     * When the function manager's version rule equals this value, the version text follows the
     * same build-version path as the special channels.
     */
    private static final int VERSION_RULE_DEFAULT = 10000;
    /**
     * Sentinel -1 means initList has not met a push-notification row; buildItemList never changes
     * it.
     */
    private int pushItemIndex = -1;
    private boolean defaultVisible = true;

    private SystemConfigRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Login-length choices, created whenever a row with id TYPE_ITEM_THREE is built;
     * showLoginLengthDialog maps the stored value to an index here and the chosen index back to a
     * value.
     */
    private ArrayList<Integer> loginLengthOptions;

    /**
     * Created lazily by the feedback or account-cancel row and shared between them; onRemove
     * releases it and resets it to null, so a later click creates a fresh one.
     */
    private QuitWeituoPanel optionPanel = null;

    public SystemConfigNew(Context context) {
        super(context);
    }

    public SystemConfigNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemConfigNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int OnNotifyProcess(String name) {
        return 0;
    }

    /**
     * Shows the announcement text cached per user; a missing entry shows a fixed no-notice text,
     * and the OK button only dismisses.
     */
    private void showNoticeDialog() {
        final UserInfo userInfo = MiddlewareProxy.getUserInfo();
        String userinfo = "";
        if (userInfo != null) {
            userinfo = userInfo.getUserId();
        }

        // The file name is the user id plus a fixed suffix, or just the suffix when no user info
        // exists, so each account reads its own notice.
        final SharedPreferences sharedPreferences = getContext().getSharedPreferences(userinfo + "_wxts_text", Context.MODE_PRIVATE);
        String content = sharedPreferences.getString("wxts_content", "暂无公告");
        final Dialog dialog = DialogFactory.createAlertDialog(getContext(), getResources()
                .getString(R.string.dialog_alert_title), content, "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /* 需要系统修改设置权限 */
    private void requestWritePermission(final PermissionUtil.PermissionCallback callback) {

        // Delegates to PermissionUtil with the denial message; every caller passes a callback
        // whose granted or deny branch finishes the toggle.
        PermissionUtil.requestPermission(getContext(),
                getContext().getString(R.string.permission_system_write_denied_notic), callback);
    }

    /* 获取持仓刷新按钮初始状态 */
    private boolean getChiCangRefreshState() {
        // Defaults to true when the transaction preferences hold no value, so real-time position
        // refresh starts on.
        return PreferenceUtil.getBoolean(getContext(), "_sp_config_transaction", "is_chicang_real_time_refresh", true);
    }

    /* 获取系统自动旋转开关的初始状态 */
    private boolean getSystemRotateState() {
        // Starts at 1 so a missing accelerometer_rotation setting reads as auto-rotate on; only an
        // exact 1 from the system yields true.
        int state = 1;
        try {
            state = Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation");
        }
        catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return state != 1 ? false : true;
    }

    /* 获取主题模式开关的初始状态 */
    private boolean getThemeNightModeState() {
        // Theme 1 is treated as night mode; any other theme value reports off.
        int theme = ThemeManager.getCurrentTheme();
        return (theme == 1) ? true : false;
    }

    /**
     * Picks the version text by channel and rule. Example: channel "13" with build version "5.1.0"
     * returns "5.1.0", and with an empty build version falls back to getVersionName; channel "333"
     * with build "5.1.0" returns "V5.1.0" with no emptiness check; any other channel with rule 0
     * returns getVersionName.
     */
    private String getVersionInfo() {
        String appChannelNumer = AppConfig3.getChannelConfig().channel;

        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        int versionRule = 0;
        if (functionManager != null) {
            // A missing function manager leaves the rule at 0, which never matches
            // VERSION_RULE_DEFAULT.
            versionRule = functionManager.getIntValue("system_config_version_rule", 0);
        }
        if ("113".equals(appChannelNumer) || "13".equals(appChannelNumer) || versionRule == VERSION_RULE_DEFAULT) {
            String versionBuildInfo = AppConfig3.getVersionConfig().buildVersion;
            if (!TextUtils.isEmpty(versionBuildInfo)) {
                return versionBuildInfo;
            } else {
                return getVersionName();
            }
        }
        if ("333".equals(appChannelNumer)) {
            String versionBuildInfo = AppConfig3.getVersionConfig().buildVersion;
            return "V" + versionBuildInfo;
        }

        return getVersionName();
    }

    /**
     * Prefers the runtime data manager's version name; without it, reads versionName from this
     * app's package info, where String.valueOf turns a null versionName into the text "null". An
     * unknown package yields an empty string.
     */
    private String getVersionName() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            return runtimeDataManager.getVersionName();
        }
        else {
            try {
                return String.valueOf(PrivacyProxy.getPackageInfo(
                        getContext().getPackageManager(),
                        getContext().getPackageName(), 0).versionName);
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    private int selectedTimeoutIndex;

    /**
     * Static helpers that read, write or invoke private members of a given instance; the anonymous
     * dialog and permission callbacks call them with SystemConfigNew.this instead of touching the
     * fields directly.
     */
    public static int getScreenTimeout(SystemConfigNew object) {
        return object.screenTimeout;
    }

    public static int setScreenTimeout(SystemConfigNew object, int value) {
        object.screenTimeout = value;
        return object.screenTimeout;
    }

    public static int setSelectedTimeoutIndex(SystemConfigNew object, int value) {
        object.selectedTimeoutIndex = value;
        return object.selectedTimeoutIndex;
    }

    public static void invokeWriteSetting(SystemConfigNew object, String key, int value) {
        object.writeSystemSetting(key, value);
    }

    public static SystemConfigRecyclerViewAdapter getAdapter(SystemConfigNew object) {
        return object.adapter;
    }

    public static int getSelectedTimeoutIndex(SystemConfigNew object) {
        return object.selectedTimeoutIndex;
    }

    public static void invokeScreenTimeout(SystemConfigNew object) {
        object.showScreenTimeoutDialog();
    }

    public static void invokeAccountAction(SystemConfigNew object) {
        object.handleAccountAction();
    }

    public static ArrayList getLoginLengthOptions(SystemConfigNew object) {
        return object.loginLengthOptions;
    }

    /**
     * The function manager's change_login_type decides the path: 0, which is also used when no
     * manager exists, opens the login activity; any other value first sends a middleware request
     * and then runs an ActionRequest, adding an ActionParam only when the runtime data manager
     * reports isPkgAssertZero.
     */
    private void handleAccountAction() {
        int type = 0;
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        if (functionManager != null) {
            type = functionManager.getIntValue("change_login_type", 0);
        }

        if (0 == type) {
            MiddlewareProxy.gotoLoginActivity();
        }
        else {
            MiddlewareProxy.request(2602, 20307, 10000, 0x140000, "");
            SelfListManager manager = SelfListManagerHolder.getSelfListManager();
            RuntimeDataManager runtimeDataManager = null;
            // Stays false when the self-list manager or its runtime data manager is absent, so the
            // action then runs without a param.
            boolean isPkgAssertZero = false;
            if (manager != null) {
                runtimeDataManager = manager.getRuntimeDataManager();
                if (runtimeDataManager != null) {
                    isPkgAssertZero = runtimeDataManager.isPkgAssertZero();
                }
            }


            Action2 action = new ActionRequest(0, 2602);
            if (isPkgAssertZero) {
                action.setParam(new ActionParam(0, 2021));
            }
            MiddlewareProxy.executorAction(action);
        }
    }

    /**
     * Needs recyclerView, so it may only run after initList has assigned it; the night-mode toggle
     * calls it again to repaint after a theme switch.
     */
    private void applyThemeColors() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.setting_background_color));
        recyclerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.setting_background_color));
    }

    /**
     * Builds the first list and wires the adapter. Each array entry is split on ':'; entries that
     * are not view type 3 need nine fields with a non-empty last one, because String.split drops
     * trailing empty strings and tmp[8] would then throw. Besides the rows it sets pushItemIndex,
     * loginLengthOptions and the runtime auto-add flag.
     */
    private void initList() {
        // Page node ids 28 and 10008 decide whether the shortcut row and the mobile-traffic row
        // are kept.
        boolean isShowAutoLoginLength = FirstPageNodeManager.getInstance().containsTid(28);
        boolean isShowTraffic = FirstPageNodeManager.getInstance().containsTid(10008);

        recyclerView = findViewById(R.id.system_config_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final String[] mData = getResources().getStringArray(R.array.system_config_data);
        final List<SystemConfigItem> lists = new ArrayList<>();
        for (int i = 0; i < mData.length; i++) {
            final String[] tmp = mData[i].split(":");
            SystemConfigItem goodsInfo = new SystemConfigItem();
            goodsInfo.setType(tmp[0]);

            // Type-3 entries are added as they are, with no text or tid fields read.
            if (goodsInfo.viewType == 3) {
                lists.add(goodsInfo);
                continue;
            }

            goodsInfo.setMainContent(tmp[1]);
            goodsInfo.setSecondContent(tmp[2]);
            goodsInfo.setAvailableTid(tmp[3]);
            goodsInfo.setParamTid(tmp[4]);
            goodsInfo.setParamValue(tmp[5]);
            goodsInfo.setScheme(tmp[6]);
            goodsInfo.setAct(tmp[7]);
            goodsInfo.setSneadUrl(tmp[8]);
            if (TYPE_KEEP_ALIVE == goodsInfo.itemId) {
                goodsInfo.setChecked(PreferenceUtil.getBoolean(getContext(), "_sp_config_transaction",
                        "is_trans_auto_keep_alive", true));
            }
            else if (TYPE_SELF_STOCK == goodsInfo.itemId) {
                boolean autoAddSelfStock = PreferenceUtil.getBoolean(getContext(), "sp_key_add_selfStock",
                        "sp_add_selfstock_when_buy", true);
                goodsInfo.setChecked(autoAddSelfStock);
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (null != runtimeDataManager) {
                    runtimeDataManager.setAutoAddSelfStock(goodsInfo.checked);
                }
            }
            else if (TYPE_MOBILE_TRAFFIC == goodsInfo.itemId) {
                if (!isShowTraffic) {
                    // When the traffic row is hidden and the shortcut row is hidden too, the list
                    // entry at position i - 1 is removed if its view type is 3; the size check
                    // covers the case where fewer rows than array entries have been kept.
                    if (i > 0 && i - 1 < lists.size() && lists.get(i - 1).viewType == TYPE_ITEM_THREE && !isShowAutoLoginLength) {
                        lists.remove(i - 1);
                    }
                    continue;
                }
                boolean autoAddSelfStock = PreferenceUtil.getBoolean(getContext(), "_sp_show_yidong_state",
                        "sp_key_yidong", true);
                goodsInfo.setChecked(autoAddSelfStock);
            }
            else if (TYPE_VERSION_INFO == goodsInfo.itemId) {
                goodsInfo.setSecondContent(getVersionInfo());
            }
            else if (TYPE_VERSION_NAME == goodsInfo.itemId) {
                goodsInfo.setSecondContent(getVersionInfo());
            }
            else if (TYPE_CUSTOMER_SERVICE == goodsInfo.itemId) {
                goodsInfo.setSecondContent(getResources().getString(R.string.phone_customer_service_qs));
            }
            else if (TYPE_SHORTCUT == goodsInfo.itemId) {
                if (!isShowAutoLoginLength) {
                    // Same rule as the traffic branch with the flags swapped: the view-type-3
                    // entry before a hidden shortcut row is removed only when the traffic row is
                    // hidden as well.
                    if (i > 0 && i - 1 < lists.size() && lists.get(i - 1).viewType == TYPE_ITEM_THREE && !isShowTraffic) {
                        lists.remove(i - 1);
                    }
                    continue;
                }
            }
            else if (TYPE_AUTO_ROTATE == goodsInfo.itemId) {
                goodsInfo.setChecked(getSystemRotateState());
            }
            else if (TYPE_PUSH_NOTIFICATION == goodsInfo.itemId) {
                // Stores the raw array index, not a position in the filtered list. onForeground
                // uses it only to know the row exists and looks up the adapter position by id.
                pushItemIndex = i;
                setPushNotificationState(goodsInfo);
            }
            else if (TYPE_ITEM_THREE == goodsInfo.itemId) {
                // A fresh list of 15, 30, 180 and -1 is made each time such a row is built; 180
                // matches the default read in showLoginLengthDialog.
                loginLengthOptions = new ArrayList<Integer>() {
                    {
                        add(15);
                        add(30);
                        add(180);
                        add(-1);
                    }
                };
            }
            else if (TYPE_REAL_TIME_REFRESH == goodsInfo.itemId) {
                goodsInfo.setChecked(getChiCangRefreshState());
            }
            else if (TYPE_NIGHT_MODE == goodsInfo.itemId) {
                goodsInfo.setChecked(getThemeNightModeState());
            }

            // Here visibility comes from shouldShowItem, which hides only the conditional row when
            // no accounts exist; buildItemList filters on each item's visible flag instead.
            if (shouldShowItem(goodsInfo.itemId)) {
                lists.add(goodsInfo);
            }
        }

        // The adapter is created with this list and then immediately handed a second list from
        // buildItemList through setItemList, so any change to the row rules must be made in both
        // builders.
        adapter = new SystemConfigRecyclerViewAdapter(lists, getContext());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChangedListener(this);
        adapter.setItemList(buildItemList(getResources().getStringArray(R.array.system_config_data)));
        recyclerView.setAdapter(adapter);
        // Runs once per initList call, and initList runs from onPageFinishInflate, so each inflate
        // adds one divider decoration.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext()));
    }

    /**
     * Expects getAccountList to return a list; an empty one yields false.
     */
    private boolean hasAccounts() {
        List<?> accounts = AccountManager.getInstance().getAccountList();
        return accounts.size() > 0;
    }

    /**
     * Only TYPE_CONDITIONAL_ITEM is filtered, and only by whether any account exists; every other
     * id is shown.
     */
    private boolean shouldShowItem(int itemId) {
        if (TYPE_CONDITIONAL_ITEM == itemId) {
            if (hasAccounts()) {
                return true;
            }
            return false;
        }
        return true;
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * On each return to the page the push row's text is recomputed and redrawn in place. When the
     * account config shows user ids, the hashed id, or an empty string for a temp user, goes into
     * the first row found among account change, feedback and account cancel, checked in that
     * order, so only one of them is updated.
     */
    @Override
    public void onForeground() {
        if (pushItemIndex != -1) {
            int pushPosition = adapter.findPositionByItemId(TYPE_PUSH_NOTIFICATION);
            SystemConfigItem goodsInfo = pushPosition >= 0 ? adapter.getItem(pushPosition) : null;
            if (goodsInfo != null) {
                setPushNotificationState(goodsInfo);
                adapter.notifyItemChanged(pushPosition);
            }
        }
        if (AppConfig3.getAccountConfig().showUserId) {
            int index = adapter.findPositionByItemId(TYPE_ACCOUNT_CHANGE);
            if (index >= 0) {
                adapter.getItem(index).setSecondContent(
                        MiddlewareProxy.isUserInfoTemp() ? "" : HashUtil.hash(MiddlewareProxy
                                .getUserId()));
                adapter.notifyItemChanged(index);
            }
            else {
                index = adapter.findPositionByItemId(SystemConfigNew.TYPE_FEEDBACK_PANEL);
                if (index >= 0) {
                    adapter.getItem(index).setSecondContent(
                            MiddlewareProxy.isUserInfoTemp() ? "" : HashUtil.hash(MiddlewareProxy
                                    .getUserId()));
                    adapter.notifyItemChanged(index);
                }
                else {
                    index = adapter.findPositionByItemId(SystemConfigNew.TYPE_ACCOUNT_CANCEL);
                    if (index >= 0) {
                        adapter.getItem(index).setSecondContent(
                                MiddlewareProxy.isUserInfoTemp() ? "" : HashUtil.hash(MiddlewareProxy
                                        .getUserId()));
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * Sets a fixed enabled text when the op check with code 11 passes and a not-enabled text
     * otherwise; only the second text changes, and callers redraw.
     */
    private void setPushNotificationState(SystemConfigItem goodsInfo) {
        if (HexinUtils.checkOp(getContext(), 11)) {
            goodsInfo.setSecondContent("已开启");
        }
        else {
            goodsInfo.setSecondContent("未开启");
        }
    }

    /**
     * Null or empty keys are ignored. Any exception from Settings.System.putInt, such as the one
     * thrown when the app may not write system settings, is logged and not rethrown.
     */
    private void writeSystemSetting(String key, int value) {
        if (key == null || "".equals(key)) {
            return;
        }
        try {
            Settings.System.putInt(getContext().getContentResolver(), key, value);
        }
        catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Handles switch toggles by item id, with checked as the new state. Rows that write
     * Settings.System go through requestWritePermission and settle their state in the callback,
     * reverting the row and redrawing its position on denial; preference-only rows store the value
     * at once.
     */
    @Override
    public void onChangedListener(final SystemConfigItem goodsInfo, final int position, final boolean checked) {
        switch (goodsInfo.itemId) {
        case TYPE_KEEP_ALIVE:
            PreferenceUtil.putBoolean(getContext(), "_sp_config_transaction",
                    "is_trans_auto_keep_alive", checked);
            goodsInfo.setChecked(checked);
            break;
        case TYPE_SCREEN_TIMEOUT:
            // The dialog opens only after permission is granted; a denial leaves everything
            // unchanged.
            requestWritePermission(new PermissionUtil.PermissionCallback() {
                @Override
                public void granted() {
                    invokeScreenTimeout(SystemConfigNew.this);
                }

                @Override
                public void deny() {
                }
            });
            break;
        case TYPE_SELF_STOCK:
            // The preference is stored before the permission result; granted then updates the row
            // and the runtime auto-add flag, while deny reverts only the row.
            PreferenceUtil.putBoolean(getContext(), "sp_key_add_selfStock",
                    "sp_add_selfstock_when_buy", checked);
            requestWritePermission(new PermissionUtil.PermissionCallback() {
                @Override
                public void granted() {
                    RuntimeDataManager runtimeDataManager = SelfListManagerHolder.getSelfListManager().getRuntimeDataManager();
                    goodsInfo.setChecked(checked);
                    runtimeDataManager.setAutoAddSelfStock(checked);
                }

                @Override
                public void deny() {
                    goodsInfo.setChecked(!checked);
                    getAdapter(SystemConfigNew.this).notifyItemChanged(position);
                }
            });
            break;
        case TYPE_MOBILE_TRAFFIC:
            PreferenceUtil.putBoolean(getContext(), "_sp_show_yidong_state", "sp_key_yidong", checked);
            goodsInfo.setChecked(checked);
            break;
        case TYPE_AUTO_ROTATE:
            requestWritePermission(new PermissionUtil.PermissionCallback() {
                @Override
                public void granted() {
                    goodsInfo.setChecked(checked);
                    // Writes 1 for on and 0 for off, the same encoding getSystemRotateState reads.
                    invokeWriteSetting(SystemConfigNew.this, Settings.System.ACCELEROMETER_ROTATION,
                            checked ? 1 : 0);
                }

                @Override
                public void deny() {
                    goodsInfo.setChecked(!checked);
                    getAdapter(SystemConfigNew.this).notifyItemChanged(position);
                }
            });
            break;
        case TYPE_REAL_TIME_REFRESH:
            // Only the preference is written; the row's checked flag is not touched here.
            PreferenceUtil.putBoolean(getContext(), "_sp_config_transaction", "is_chicang_real_time_refresh", checked);
            break;
        case TYPE_CONDITIONAL_ITEM:
            break;
        case TYPE_NIGHT_MODE:
            // RecyclerView throws if notifyDataSetChanged is called while it computes a layout, so
            // a toggle arriving then is dropped.
            if (recyclerView.isComputingLayout()) {
                return;
            }
            int currentTheme = ThemeManager.getCurrentTheme();
            // Stores the opposite of the current theme before switching. Example: current theme 0
            // stores 1, changeMode(1) runs, and the row reads night mode back as on.
            PreferenceUtil.putInt(getContext(), "_sp_system_theme",
                    "system_theme",
                    currentTheme == 0 ? 1 : 0);

            if (ThemeManager.getCurrentTheme() == 0) {
                ThemeManager.changeMode(1);
            }
            else {
                ThemeManager.changeMode(0);
            }

            // Reads the state back from ThemeManager instead of using checked, so the row matches
            // the theme actually applied.
            goodsInfo.setChecked(getThemeNightModeState());
            applyThemeColors();
            adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    /**
     * Dispatches clicks by item id; ids without a case fall to default, where a non-zero actionId
     * takes precedence over every id-specific branch there.
     */
    @Override
    public void onItemClick(SystemConfigItem goodsInfo, int position) {
        switch (goodsInfo.itemId) {
        case TYPE_ITEM_THREE:
            showLoginLengthDialog();
            break;
        case TYPE_SCREEN_TIMEOUT:
            // handled by the switch callback
            break;
        case TYPE_ACCOUNT_CHANGE:
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            // Signed-in non-temp users confirm first, and only the positive button continues; a
            // null or temp user goes straight to handleAccountAction.
            if (userInfo != null && !userInfo.isTempUser()) {
                AlertDialogUtil.showConfirmDialog(getContext(), getResources()
                                .getString(com.evtanix.qrcodelib.R.string.revise_notice), getResources()
                                .getString(R.string.account_change_confirm), getResources().getString(R.string.button_ok),
                        getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    invokeAccountAction(SystemConfigNew.this);
                                }
                                dialog.dismiss();
                            }
                        });
            }
            else {
                handleAccountAction();
            }
            break;
        case TYPE_USER_NOTICE:
            showNoticeDialog();
            break;
        case TYPE_CONFIG_SWITCH:
            CookieManager.getInstance().sync(false);
            break;
        case TYPE_CUSTOMER_SERVICE:
            // The number comes from the same string resource the row shows as its second text.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ getResources().getString(R.string.phone_customer_service_qs)));
            // NEW_TASK is set because this context may not be an Activity, and resolveActivity
            // skips the start when nothing can dial, which would otherwise throw
            // ActivityNotFoundException.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
            break;
        case TYPE_PUSH_NOTIFICATION:
            // The push and security rows open the same activity.
            ActivityLauncher.openActivity("com.evtanix.plat.android.ChenghaoSecurity");
            break;
        case TYPE_SECURITY_APP:
            ActivityLauncher.openActivity("com.evtanix.plat.android.ChenghaoSecurity");
            break;
        case TYPE_SHORTCUT:
            MiddlewareProxy.executorAction(new ActionRequest(1, 2942));
            break;
        default:
            int actionId = goodsInfo.actionId;
            if (actionId != 0) {
                Action2 action;
                // A non-zero frameId yields a FrameRequest carrying both ids, otherwise an
                // ActionRequest with the action id; a non-zero paramValue is then attached as a
                // ParamStore with key 5.
                if (goodsInfo.frameId != 0) {
                    action = new FrameRequest(1,
                            goodsInfo.frameId,
                            actionId);
                }
                else {
                    action = new ActionRequest(1, actionId);
                }
                int cid = goodsInfo.paramValue;
                if (cid != 0) {
                    action.setParam(new ParamStore(5, cid));
                }
                MiddlewareProxy.executorAction(action);
            }
            else if (TYPE_UNREGISTER == goodsInfo.itemId) {
                Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), getContext().getString(R.string.system_config_unregist_content),
                        getContext().getString(R.string.confirm_button));
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
            else if (TYPE_PRIVACY_SETTING == goodsInfo.itemId) {
                NetworkState.getInstance().openPrivacySettings(getContext(), true);
            }
            else if (TYPE_CLEAR_CACHE == goodsInfo.itemId) {
                NetworkState.getInstance().clearCache(getContext());
            }
            else if (TYPE_LOGIN_LENGTH == goodsInfo.itemId) {
                NetworkState.getInstance().openLoginDuration(getContext());
            }
            else if (TYPE_FEEDBACK_PANEL == goodsInfo.itemId) {
                // Feedback and account cancel share this one lazily created panel.
                if (optionPanel == null) {
                    optionPanel = new QuitWeituoPanel(getContext());
                }
                optionPanel.showFeedback();
            }
            else if (TYPE_ACCOUNT_CANCEL == goodsInfo.itemId) {
                //帐号注销
                UserInfo userInfo1 = MiddlewareProxy.getUserInfo();
                // The confirmation dialog appears only when the cancel config asks for it and a
                // non-temp user is signed in; otherwise the panel's account-cancel view opens
                // directly.
                if (AppConfig3.getCancelConfig().confirmBeforeCancel && userInfo1 != null && !userInfo1.isTempUser()) {
                    showAccountCancelDialog();
                }
                else {
                    if (optionPanel == null) {
                        optionPanel = new QuitWeituoPanel(getContext());
                    }
                    optionPanel.showAccountCancel();
                }
            }
            else if (TYPE_ITEM_THIRTY_TWO == goodsInfo.itemId) {
                MiddlewareProxy.executorAction(new ActionRequest(1, 5055, false));
            }
            else if (TYPE_EXPORT == goodsInfo.itemId) {
                NetworkState.getInstance().exportUserData(getContext());
            }
            break;
        }
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        // The list is rebuilt and redrawn on the UI thread because this callback may arrive on
        // another thread.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the adapter's list is replaced; recyclerView, the listeners and
                // pushItemIndex stay as initList set them.
                adapter.setItemList(buildItemList(getResources().getStringArray(R.array.system_config_data)));
                refreshAdapter();
            }
        });
    }

    /**
     * Builds the list the adapter receives through setItemList from initList and onNameChanged.
     * Parsing matches initList, but visibility comes from each item's visible flag, feedback and
     * account-cancel rows are hidden for temp users, and pushItemIndex is not touched. Like
     * initList, it recreates loginLengthOptions and pushes the auto-add flag to the runtime data
     * manager.
     */
    public List<SystemConfigItem> buildItemList(String[] mData) {
        boolean isShowAutoLoginLength = FirstPageNodeManager.getInstance().containsTid(28);
        boolean isShowTraffic = FirstPageNodeManager.getInstance().containsTid(10008);
        final List<SystemConfigItem> lists = new ArrayList<>();
        for (int i = 0; i < mData.length; i++) {
            final String[] tmp = mData[i].split(":");
            SystemConfigItem goodsInfo = new SystemConfigItem();
            goodsInfo.setType(tmp[0]);

            if (goodsInfo.viewType == 3) {
                lists.add(goodsInfo);
                continue;
            }

            goodsInfo.setMainContent(tmp[1]);
            goodsInfo.setSecondContent(tmp[2]);
            goodsInfo.setAvailableTid(tmp[3]);
            goodsInfo.setParamTid(tmp[4]);
            goodsInfo.setParamValue(tmp[5]);
            goodsInfo.setScheme(tmp[6]);
            goodsInfo.setAct(tmp[7]);
            goodsInfo.setSneadUrl(tmp[8]);
            if (TYPE_KEEP_ALIVE == goodsInfo.itemId) {
                goodsInfo.setChecked(PreferenceUtil.getBoolean(getContext(), "_sp_config_transaction",
                        "is_trans_auto_keep_alive", true));
            }
            else if (TYPE_SELF_STOCK == goodsInfo.itemId) {
                boolean autoAddSelfStock = PreferenceUtil.getBoolean(getContext(), "sp_key_add_selfStock",
                        "sp_add_selfstock_when_buy", true);
                goodsInfo.setChecked(autoAddSelfStock);
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (null != runtimeDataManager) {
                    runtimeDataManager.setAutoAddSelfStock(goodsInfo.checked);
                }
            }
            else if (TYPE_MOBILE_TRAFFIC == goodsInfo.itemId) {
                if (!isShowTraffic) {
                    if (i > 0 && i - 1 < lists.size() && lists.get(i - 1).viewType == TYPE_ITEM_THREE && !isShowAutoLoginLength) {
                        lists.remove(i - 1);
                    }
                    continue;
                }
                boolean autoAddSelfStock = PreferenceUtil.getBoolean(getContext(), "_sp_show_yidong_state",
                        "sp_key_yidong", true);
                goodsInfo.setChecked(autoAddSelfStock);
            }
            else if (TYPE_VERSION_NAME == goodsInfo.itemId) {
                goodsInfo.setSecondContent(getVersionInfo());
            }
            else if (TYPE_CUSTOMER_SERVICE == goodsInfo.itemId) {
                goodsInfo.setSecondContent(getResources().getString(R.string.phone_customer_service_qs));
            }
            else if (TYPE_SHORTCUT == goodsInfo.itemId) {
                if (!isShowAutoLoginLength) {
                    if (i > 0 && i - 1 < lists.size() && lists.get(i - 1).viewType == TYPE_ITEM_THREE && !isShowTraffic) {
                        lists.remove(i - 1);
                    }
                    continue;
                }
            }
            else if (TYPE_AUTO_ROTATE == goodsInfo.itemId) {
                goodsInfo.setChecked(getSystemRotateState());
            }
            else if (TYPE_PUSH_NOTIFICATION == goodsInfo.itemId) {
                setPushNotificationState(goodsInfo);
            }
            else if (TYPE_ITEM_THREE == goodsInfo.itemId) {
                loginLengthOptions = new ArrayList<Integer>() {
                    {
                        add(15);
                        add(30);
                        add(180);
                        add(-1);
                    }
                };
            }
            else if (TYPE_REAL_TIME_REFRESH == goodsInfo.itemId) {
                goodsInfo.setChecked(getChiCangRefreshState());
            }
            else if (TYPE_NIGHT_MODE == goodsInfo.itemId) {
                goodsInfo.setChecked(getThemeNightModeState());
            }
            else if (TYPE_VERSION_INFO == goodsInfo.itemId) {
                goodsInfo.setSecondContent(getVersionInfo());
            }
            else if (TYPE_FEEDBACK_PANEL == goodsInfo.itemId || TYPE_ACCOUNT_CANCEL == goodsInfo.itemId) {
                // Temp users lose these rows; for other ids, visible keeps whatever value the new
                // SystemConfigItem starts with.
                goodsInfo.visible = !MiddlewareProxy.isUserInfoTemp();
            }

            if (goodsInfo.visible) {
                lists.add(goodsInfo);
            }
        }
        return lists;
    }

    /**
     * Reads the current system timeout, preselects it and writes the choice on dismiss. Example: a
     * system value of 30000 gives index 1; tapping the fourth option sets index 3, and dismissal
     * writes 120000. A value not in the list gives index -1, so nothing is preselected and
     * dismissing without a choice writes nothing.
     */
    private void showScreenTimeoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.screen_timeout_title));
        ContentResolver contentResolver = getContext().getContentResolver();
        try {
            // If the setting is missing, screenTimeout keeps its earlier value, 12000 on first
            // use.
            screenTimeout = Settings.System.getInt(contentResolver, "screen_off_timeout");
        }
        catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        final ArrayList<Integer> timeoutOptions = new ArrayList<>();
        timeoutOptions.add(15 * 1000);
        timeoutOptions.add(30 * 1000);
        timeoutOptions.add(60 * 1000);
        timeoutOptions.add(120 * 1000);
        timeoutOptions.add(600 * 1000);
        timeoutOptions.add(1800 * 1000);
        selectedTimeoutIndex = timeoutOptions.indexOf(screenTimeout);
        // The label array must match timeoutOptions in order and count, since the picked index is
        // applied to both.
        builder.setSingleChoiceItems(getContext().getResources().getStringArray(R.array.screen_time_out),
                selectedTimeoutIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelectedTimeoutIndex(SystemConfigNew.this, which);
                        dialog.dismiss();
                    }
                });
        // The only button carries the cancel label and has no listener, so it just dismisses; the
        // dismiss listener then rewrites the preselected value, if any.
        builder.setPositiveButton(getContext().getResources().getString(R.string.button_cancel), null);
        Dialog mDialog = builder.create();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // Runs on every dismissal, whether from a choice, the button or back, and
                    // applies the index only when it lies within the options.
                    if (-1 < getSelectedTimeoutIndex(SystemConfigNew.this) &&
                            timeoutOptions.size() > getSelectedTimeoutIndex(SystemConfigNew.this)) {
                        setScreenTimeout(SystemConfigNew.this,
                                timeoutOptions.get(getSelectedTimeoutIndex(SystemConfigNew.this)));
                        invokeWriteSetting(SystemConfigNew.this,
                                Settings.System.SCREEN_OFF_TIMEOUT, getScreenTimeout(SystemConfigNew.this));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mDialog.show();
    }

    /**
     * Each view is null-checked before wiring. Close and cancel only dismiss, while OK dismisses
     * and then runs the middleware action.
     */
    private void showAccountCancelDialog() {
        View confirmView;
        confirmView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_account_cancel_confirm_view, null);
        ImageView topCloseIv = confirmView.findViewById(R.id.top_close_iv);
        TextView cancelTv = confirmView.findViewById(R.id.cancel_btn);
        TextView okTv = confirmView.findViewById(R.id.ok_btn);

        final ConfirmDialog conformDialog = DialogFactory.createViewDialog(getContext(), confirmView);
        if (topCloseIv != null) {
            topCloseIv.setOnClickListener(v -> {
                if (conformDialog != null && conformDialog.isShowing()) {
                    conformDialog.dismiss();
                }
            });
        }
        if (cancelTv != null) {
            cancelTv.setOnClickListener(v -> {
                if (conformDialog != null && conformDialog.isShowing()) {
                    conformDialog.dismiss();
                }
            });
        }
        if (okTv != null) {
            okTv.setOnClickListener(v -> {
                if (conformDialog != null && conformDialog.isShowing()) {
                    conformDialog.dismiss();
                }
                MiddlewareProxy.executorAction(new ActionRequest(1, 3992, false));
            });
        }
        conformDialog.show();
    }

    /* 选择自动退出委托的时长 */
    private void showLoginLengthDialog() {
        // 180 is used when nothing is stored; a stored value outside loginLengthOptions gives
        // index -1 for the initial image state.
        int current = PreferenceUtil.getInt(getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", 180);
        int index = loginLengthOptions.indexOf(current);
        final SystemSettingLoginLength loginLengthView
                = (SystemSettingLoginLength) LayoutInflater.from(getContext()).inflate(R.layout.component_login_length, null);
        loginLengthView.changeImageState(index);
        final Dialog dialog = DialogFactory.createCustomDialog(getContext(), "选择时长", loginLengthView, "取消", "确定", true);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position from the view indexes loginLengthOptions, so both must list the
                // choices in the same order; the quit timer is restarted right after the value is
                // saved.
                PreferenceUtil.putInt(getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", (Integer) getLoginLengthOptions(SystemConfigNew.this).get(loginLengthView.getCurrentPisiont()));
                HexinApplication.getInstance().startQuitTimer();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown only when the activity-finished check reports false; otherwise it is
        // built but never shown.
        if (!HexinUtils.isHexinActivityFinished()) {
            dialog.show();
        }
    }


    @Override
    public void parseRuntimeParam(ParamStore param) {
    }

    @Override
    public String getUserLicense() {
        return "SystemConfigNew";
    }

    /**
     * Counterpart of onPageFinishInflate: removes the auth callback added there and releases the
     * shared option panel.
     */
    @Override
    public void onRemove() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            userInfo.removeAuthCallback(this);
        }
        if (optionPanel != null) {
            optionPanel.release();
            optionPanel = null;
        }
    }

    /**
     * Must run before onForeground and the click or change handlers, which use the adapter and
     * recyclerView created by initList; theme colors are applied after initList because they paint
     * recyclerView.
     */
    @Override
    public void onPageFinishInflate(HXUIController hxuiController) {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            userInfo.addAuthCallback(this);
        }
        initList();
        applyThemeColors();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onSidChanged(String old, String renew) {
    }

}
