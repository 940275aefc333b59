/*
 * Main Android activity. It builds the tabbed page host and receives launch and new intents, such
 * as push taps, custom-scheme links, screenshots, stock diary and subscription notices. Most of
 * these become messages on the inner HexinHandler, which does the work on the main thread. Dialogs
 * pass through three queues, one replaceable dialog, one replaceable page and a pending-message
 * list, and enqueueDialog and canShowPendingMessages decide what may show. onCreate must create
 * the handler and queues before onResume, onNewIntent or setUiManager use them, and setUiManager
 * starts the first intent routing. A bit-flag field records UI attachment, quitting, idle time-out
 * and restoration after a kill, and onDestroy reads it to reschedule push alarms or kill the
 * process.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.component.databinding.DefaultComponent;
import com.evtanix.android.component.firstpage.qs.FirstPageKaiPing;
import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.component.notice.ViewMarqueeNotice;
import com.evtanix.android.component.stockdiary.StockDiaryInfo;
import com.evtanix.android.component.webjs.ScreenShotBackImg;
import com.evtanix.android.framework.provider.ui.IHXUiContainer;
import com.evtanix.android.service.update.AppUpgradeService;
import com.evtanix.android.service.update.FileRetryConnectionChangeReceiver;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.BadgeView;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.apply.mode.ApplyStockInfo;
import com.evtanix.app.QuitWeiTuoReceiver;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.hxdialog.base.DismissTag;
import com.evtanix.plat.android.hxdialog.utils.HangqingDialogHelper;
import com.evtanix.push.core.HxPush;
import com.evtanix.push.core.base.PushResponse;
import com.evtanix.push.core.entity.PushMessage;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.NewStockDialogUtil;
import com.evtanix.util.business.CookieUpdateWebView;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserBehaviorTracker;
import unnamed.RazorHelper;
import unnamed.BottomBarPresenter;
import unnamed.ActionRequest;
import unnamed.AiAssistant;
import unnamed.AppFlags;
import unnamed.MainThreadSchedulers;
import unnamed.RequestHeader;
import unnamed.SelfListManager;
import unnamed.IntentRouter;
import unnamed.ToastUtil;
import unnamed.SchemeParser;
import unnamed.DialogDismissCallback;
import unnamed.ActionGate;
import unnamed.MessageBridge;
import unnamed.SystemDimensKt;
import unnamed.ThreadPool;
import unnamed.PageHostBuilder;
import unnamed.ActionRequestEx;
import unnamed.PreferenceHelper;
import unnamed.ActionParam;
import unnamed.SessionManager;
import unnamed.BackHandlerRegistry;
import unnamed.PageSettings;
import unnamed.ActivityResultHandler;
import unnamed.SchemeUri;
import unnamed.Logger;
import unnamed.ServiceHub;
import unnamed.SessionExit;
import unnamed.JumpInfo;
import unnamed.ParamStore;
import unnamed.SdkGotoFrameHelper;
import unnamed.FloatingPopup;
import unnamed.ApplyNoticeDispatcher;
import unnamed.CacheHolder;
import unnamed.AppLifecycleHook;
import unnamed.LifecycleComponent;
import unnamed.PackageResolver;
import unnamed.FunctionManager;
import unnamed.RxObservable;
import unnamed.StackParams;
import unnamed.TabConfig;
import unnamed.PushResultResolver;
import unnamed.DialogQueueFactory;
import unnamed.TabHelper;
import unnamed.JsBridge;
import unnamed.StartupTasks;
import unnamed.NetworkChecker;
import unnamed.PushManager;
import unnamed.StringUtil;
import unnamed.PushCenter;
import unnamed.LogoutHelper;
import unnamed.FeatureFlags;
import unnamed.ApplyNoticeConfig;
import unnamed.BjhgDialogFactory;
import unnamed.SafetyChecker;
import unnamed.DialogDispatcher;
import unnamed.ActionFactory;
import unnamed.RuntimeDataManager;
import unnamed.IntentDispatcher;
import unnamed.TipDialogFactory;
import unnamed.StockPageFlags;
import unnamed.DataModelDialog;
import unnamed.PushDialogFactory;
import unnamed.UserInfo;
import unnamed.PlatformInit;
import unnamed.PushTipFactory;
import unnamed.UiHost;
import unnamed.NewStockNotice;
import unnamed.ActionExecutor;
import unnamed.BundleUtil;
import unnamed.QuoteSession;
import unnamed.SimplePushDialogFactory;
import unnamed.DialogFactory;
import unnamed.SchemeJumpHandler;
import unnamed.ModuleMarker;
import unnamed.AppConfig3;
import unnamed.FeedbackCallback;
import unnamed.PageView;
import unnamed.Action2;
import unnamed.BaseActivity;
import unnamed.FeedbackDialogHelper;
import unnamed.UserBehaviorRecorder;
import unnamed.MoreAction;
import unnamed.SignatureChecker;
import unnamed.DataRequester;
import unnamed.DialogBuilder3;
import unnamed.TitleBarPresenter;
import unnamed.DialogQueue2;
import unnamed.ThrowingConsumer;
import unnamed.Connection;
import unnamed.TechUtil;
import unnamed.ConfirmDialog;
import unnamed.FeedbackDialogHelper.QueryRecord;
import unnamed.UiManager;
import unnamed.AppConstants2;
import unnamed.UiManagerHolder;
import unnamed.SelfListSyncManager;
import unnamed.ActionParamEx;
import unnamed.RefreshHelper;
import unnamed.UrlCallback;
import unnamed.DialogWrapper;
import unnamed.ShareHelper;
import unnamed.ContainerInfo;
import unnamed.SelfListManagerHolder;
import unnamed.HandlerHost;

/**
 * The UI framework hands this activity a UiManager through setUiManager and asks it for a page
 * host through createPageHost and for its Handler through getHandler. Code that gets that handler
 * here or through MessageBridge posts the numbered messages that HexinHandler handles.
 */
@ModuleMarker
public class Hexin extends BaseActivity
        implements IHXUiContainer, UiHost, HandlerHost, TabActivity {
    public static final String TAG = "Hexin";

    public static final String ACCESS_KEY = "ACCESS";

    public static final String PUSH_VALUE = "PUSH";

    public static final String HW_MSG_KEY = "hwMsg";

    /**
     * Bit flags stored together in stateFlags: orStateFlag sets them and hasStateFlag tests them.
     * This one is set only when the UI manager service accepted this container, and onResume
     * checks it before touching the runtime data manager.
     */
    private static final int FLAG_UI_ATTACHED = 0x01;

    /**
     * Once set by message 7, HexinHandler drops every later message, so nothing runs against an
     * activity that is finishing.
     */
    public static final int FLAG_QUITTING = 0x02;

    /**
     * Set by message 29 after the idle time-out. onResume clears it, and onDestroy reads it to
     * stop the communication service even when no stop was requested.
     */
    public static final int FLAG_TIMEOUT_QUIT = 0x04;

    /**
     * Set when onCreate finds the saved "killed" marker. exitProcessIfIdle then leaves the process
     * alive while the logo activity restarts the app.
     */
    private static final int FLAG_KILLED = 0x08;

    /**
     * 30 × 60 × 1000 = 1,800,000 ms. onUserLeaveHint delays message 29 by this amount, and
     * onResume removes it again.
     */
    private static final int IDLE_TIMEOUT_MS = 30 * 60 * 1000;

    /**
     * 10 × 60 × 1000 = 600,000 ms. Ads are re-requested only when the time since the last onPause
     * is greater than this.
     */
    private static final int AD_REFRESH_INTERVAL_MS = 10 * 60 * 1000;

    /**
     * Start count at which checkFeedbackPrompt stops counting and shows the feedback dialog.
     */
    private static final int FEEDBACK_START_THRESHOLD = 80;

    /**
     * Delay used for push (26) and refresh (49) messages built from intents, so they run after the
     * current intent handling has finished.
     */
    public static final int DELAY_SHORT_MS = 1000;

    /**
     * The upgrade service alarm set in schedulePushAlarms fires 10,000 ms after elapsed realtime
     * at exit.
     */
    private static final int ALARM_INTERVAL_MS = 10000;

    private static final long DELAY_MS_LONG = 1000L;

    public static final int TOAST_DELAY_MS = 1000;

    /**
     * The push service wake-up alarm fires 1,500 ms after exit, ahead of the 10 s upgrade alarm.
     */
    private static final int PUSH_ALARM_DELAY_MS = 1500;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    /**
     * Receivers registered in initReceiversAndManagers and unregistered in
     * releaseReceiversAndExit. homeKeyReceiver is the exception: onResume registers it and onPause
     * unregisters it.
     */
    private JumpFromOtherAppReceiver jumpFromOtherAppReceiver;

    private FileRetryConnectionChangeReceiver fileRetryReceiver;// 文件重传网络广播接收器

    private ConnectionChangeReceiver connectionChangeReceiver;

    private HomeKeyEventBroadCastReceive homeKeyReceiver;

    /**
     * Created only by attachBadgeView on the first tab's icon. The badge listener checks it for
     * null because the tab bar may have no children.
     */
    private BadgeView badgeView;

    private TranslateAnimation translateAnimation;

    /**
     * Written by resolveTabIndex: 2 when a trade action key matched, 1 when a stock parameter key
     * matched. handleSchemeIntent reads it right after, so its value outside that call has no
     * meaning.
     */
    public int pageType;

    /**
     * The main queue shows dialogs. The secondary queue holds dialogs marked not showable. The
     * tertiary queue is only checked and dismissed here.
     */
    private DialogQueue2 mainDialogQueue;

    private DialogQueue2 secondaryDialogQueue;

    /**
     * The one dialog shown through showSingleDialog; a new one dismisses it first.
     */
    private DialogWrapper currentDialog;

    private DialogQueue2 tertiaryDialogQueue;

    /**
     * Page-style dialog managed by showPage. Its canDismiss value blocks replacement and holds
     * back pending messages.
     */
    private DialogBuilder3 currentPage;

    private ViewMarqueeNotice marqueeNotice;// 系统通知

    private DisplayMetrics displayMetrics;

    /**
     * Taken from SelfListManagerHolder in initReceiversAndManagers and cast to SelfListSyncManager
     * in several places, so the holder has to return that subtype.
     */
    private SelfListManager uiController;

    public UiManager tabPresenter;

    /**
     * Exists only after onCreate has passed the router and kill checks. Most methods call it
     * without a null check, so they must not run before that point.
     */
    private Handler messageHandler;

    private QuoteSession sessionState;

    private BetteryLowReceiver batteryLowReceiver;

    private QuitWeiTuoReceiver quitWeiTuoReceiver;

    private int stateFlags = 0;

    /**
     * Zero means "not paused"; onResume resets it to zero so refreshAdsIfStale does nothing until
     * the next onPause.
     */
    private long lastPauseTime = 0;

    public Map<String, String> tradePageMap = new HashMap<String, String>();

    public Map<String, String> stockPageMap = new HashMap<String, String>();

    /**
     * Set by onUserLeaveHint and consumed once in onStop, so IntentRouter.onStop runs only when
     * the user left the app rather than when another screen covered it.
     */
    private boolean leftByUser = false;

    /**
     * Read from "is_autotest" with a default of 1, so the process is killed on exit only when the
     * config explicitly gives 0 or when the function manager was missing and the field kept its
     * initial 0.
     */
    private int autoTestFlag = 0;

    private int logLocalFlag = 0;

    /**
     * Created lazily by addPendingMessage. clearAllDialogs empties it, and releaseReceiversAndExit
     * drops it.
     */
    private Vector<MessageEntry> pendingMessages = null;

    /**
     * Set the first time the broker-29 trade tab opens its SDK, so later clicks on that tab go
     * through normal tab switching for the rest of this activity's life.
     */
    public boolean guoduTgShown = false;

    /**
     * Holds a numeric orientation state from 0 to 7 plus a flag; only isStoppedState gives meaning
     * to some of the states.
     */
    @Deprecated
    public class OrientationState {
        public static final int STATE_0 = 0;

        public static final int STATE_1 = 1;

        public static final int STATE_2 = 2;

        public static final int STATE_3 = 3;

        public static final int STATE_4 = 4;

        public static final int STATE_5 = 5;

        public static final int STATE_6 = 6;

        public static final int STATE_7 = 7;

        public boolean flag = false;

        public int state = STATE_0;

        public boolean isStoppedState() {
            // States 4, 5 and 7 count as stopped; every other value, including the default 0, does
            // not.
            return state == STATE_4 || state == STATE_5 || state == STATE_7;
        }
    }

    public class MessageEntry {
        //在dialog受阻时临时管理dialog

        public Dialog dialog;

        public Message message;

        public int code;

        /**
         * The code is also written into message.arg1, so whoever later handles the Message can
         * read it without this wrapper. A null message leaves nothing to tag.
         */
        public MessageEntry(Dialog d, Message m, int code) {
            dialog = d;
            message = m;
            this.code = code;
            if (m != null)
                m.arg1 = code;
        }
    }

    /**
     * Key written as true in onSaveInstanceState; wasKilled reads the same literal "killed" back
     * in onCreate.
     */
    public interface SaveStateKeys {
        String killedKey = "killed";
    }

    private boolean isGooglePhotosUri(Uri uri) {
        // Used by getPathFromUri for non-document content URIs; for this authority the last path
        // segment is returned instead of querying the _data column.
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private void insertImageIntoMediaStore(File file) {
        // Adds only a MediaStore row that points at the file's absolute path with a JPEG MIME
        // type. The image bytes are not written, so the file must already exist at that path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = this.getContentResolver();
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void attachMarqueeNotice(ViewGroup layout, int id) {
        // Inflated once, with attachToRoot false, and kept across pages. A View can have only one
        // parent, so it is taken out of its previous parent before being added at index 0 of the
        // new layout.
        if (marqueeNotice == null) {
            marqueeNotice = (ViewMarqueeNotice) LayoutInflater.from(this).inflate(
                    R.layout.view_marquee_notice, layout, false);
        }
        if (marqueeNotice.isNeedAddNotice(id)) {
            ViewParent viewParent = marqueeNotice.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(marqueeNotice);
            }
            layout.addView(marqueeNotice, 0);
            marqueeNotice.setPageId(id);
        }
    }

    public static boolean isUserLoggedIn() {
        // A user counts as logged in only if user info exists, is not a temporary user and has a
        // non-empty id.
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        return userInfo != null && !userInfo.isTempUser() && !TextUtils.isEmpty(userInfo.getUserId());
    }

    private void handleIntentExtras(Intent intent) {
        // Its boolean result is not needed here; the call matters for its side effect of passing
        // the "ad_name" extra to the launch-screen ad.
        hasPushOrFromKaiPing(intent);
    }

    private boolean isMediaDocumentUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private void showRootWarning() {
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        // The warning is shown only when "is_check_root" equals 10000 and the device is detected
        // as rooted. It goes into the main dialog queue with type 14 and cannot be dismissed by
        // touching outside.
        if (functionManager != null
                && functionManager.getValue("is_check_root", 0) == 10000
                && SafetyChecker.getInstance().isRooted(this)) {
            final Dialog dialog = DialogFactory.createOneButtonDialog(this,
                    getResources().getString(R.string.dialog_title_tishi),
                    getResources().getString(R.string.root_disclaimer),
                    getResources().getString(R.string.button_ok));

            dialog.setCanceledOnTouchOutside(false);
            Button ok = (Button) dialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            DialogWrapper wrapper = new DialogWrapper(dialog);
            wrapper.setName("Root警告");
            wrapper.setDialogType(14);
            showDialog(wrapper);
        }
    }

    private void checkPackageSignature() {
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        // The default of 10000 means the check runs when the function manager is missing or has no
        // value. Only an explicit different config value, for example 0, skips it.
        int isCheckSignature = 10000;
        if (functionManager != null) {
            isCheckSignature = functionManager.getValue("is_check_signature", 10000);
        }
        if (isCheckSignature == 10000 && !SignatureChecker.isValid()) {
            showSignatureErrorDialog();
        }
    }

    private boolean hasPushOrFromKaiPing(Intent launchIntent) {
        // True when any one of three extras is present: a non-empty "hwMsg", a true "from_kp", or
        // ACCESS equal to "PUSH". For example, ACCESS=PUSH with no other extras gives true. The ad
        // name is passed to the launch screen whenever extras exist, whatever the result.
        boolean hasPushOrFromKaiPing = false;
        final Intent intent = launchIntent;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                FirstPageKaiPing kaiPing = this.firstPageKaiPing;
                if (kaiPing != null) {
                    kaiPing.setAdName(BundleUtil.getString(bundle, "ad_name"));
                }
                String mhwMsg = BundleUtil.getString(bundle, HW_MSG_KEY);
                if (!TextUtils.isEmpty(mhwMsg)
                        || BundleUtil.getBoolean(bundle, "from_kp") || PUSH_VALUE.equals(BundleUtil
                        .getString(bundle, ACCESS_KEY))) {
                    hasPushOrFromKaiPing = true;
                }
            }
        }
        return hasPushOrFromKaiPing;
    }

    private void cancelToasts() {
        ToastUtil.cancelAll();
    }

    // 委托地址变更后删除本地委托信息文件
    private void clearWeituoInfoIfAddressChanged() {
        // The local weituo files are deleted only when the resource flag is on and the saved
        // address differs from the current addressFor. The current value is then saved in every
        // case, so for example saved "A" and current "B" deletes the files once, and the next
        // start finds them equal and deletes nothing.
        if (!getResources().getBoolean(R.bool.is_clear_weituo_info_local_after_for_change)) {
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String savedAddress = PreferenceHelper.readString("address_for", "ADDRESS_FOR_KEY");
                if (!TextUtils.equals(AppConfig3.getInstance().addressFor, savedAddress)) {
                    // File names are matched by substring, so any file whose name contains either
                    // data file name is removed, not only exact matches.
                    File[] files = HexinApplication.getInstance().getFilesDir().listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name != null
                                    && (name.contains("weituonew_third.dat") || name.contains("weituonew_third_new.dat"));
                        }
                    });
                    for (int i = 0; i < files.length; i++) {
                        if (!files[i].delete()) {
                            Logger.debug("Hexin", "无法删除" + files[i].getName());
                        }
                    }
                }
                PreferenceHelper.saveString(Hexin.this, "address_for", "ADDRESS_FOR_KEY",
                        AppConfig3.getInstance().addressFor);
            }
        });
    }

    /**
     * Runs the activity's numbered messages on the thread whose looper created it, which is the
     * main thread in onCreate. Message codes: 2 and 9 toasts, 7 quit, 11 orientation, 12 cookie
     * URL, 13–15 progress dialog, 23 brightness, 26 push, 27–28 upgrade service, 29 idle quit, 30
     * stock diary, 32 bridge, 36 subscription page, 41 notice, 43 tab switch, 44 session, 48 jump
     * URL, 49 refresh, 50 next dialog.
     */
    public class HexinHandler extends Handler {

        /**
         * Shared by messages 13, 14 and 15, so only one progress dialog exists at a time and a
         * later 14 or 15 closes the one that 13 opened.
         */
        public ProgressDialog progressDialog = null;

        @Override
        public void handleMessage(Message msg) {
            // After the quit flag is set, every message is dropped, including a second 7 or a
            // pending 29.
            if (hasStateFlag(FLAG_QUITTING)) {
                return;
            }
            int shortDuration = 2000;
            switch (msg.what) {
                case 2: {
                    // msg.obj must be a Bundle here; the toast is shown only for a non-empty
                    // "toastBody".
                    String body = ((Bundle) msg.obj).getString("toastBody");
                    if (body != null && !body.equals("")) {
                        ToastUtil.makeToast(Hexin.this, body, 2000, 0).show();
                    }
                    break;
                }
                case 7:
                    // The quit flag is set before the UI controller detaches and finish runs, so
                    // messages already queued are ignored during teardown. finish can still be
                    // refused by a registered back handler.
                    AiAssistant.getInstance().release(HexinApplication.getInstance());
                    orStateFlag(FLAG_QUITTING);
                    if (uiController != null) {
                        uiController.detach(Hexin.this);
                    }
                    SelfListManagerHolder.release();
                    finish();
                    break;
                case 9: {
                    Bundle bundle = (Bundle) msg.obj;
                    String body = bundle.getString("toastBody");
                    if (body != null && !body.equals("")) {
                        boolean inCenter = bundle.getBoolean("toastInCenter", false);
                        // Long toasts last 4000 ms unless "toastLengthShort" is true, which gives
                        // 2000 ms. A gravity of 17 equals Gravity.CENTER.
                        int duration = !bundle.getBoolean("toastLengthShort", false) ? 4000 : shortDuration;
                        try {
                            FloatingPopup toast = ToastUtil.makeToast(Hexin.this, body, duration, 0);
                            if (inCenter) {
                                toast.setGravity(17);
                            }
                            toast.show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 11: {
                    int orientation = msg.getData().getInt("screenOrientation");
                    setRequestedOrientation(orientation);
                    break;
                }
                case 12: {
                    String url = msg.getData().getString("zixunCookieUrl");
                    new CookieUpdateWebView(Hexin.this).loadCookieUrl(url);
                    break;
                }
                case 13: {
                    DialogInterface.OnCancelListener listener = null;
                    // A new dialog is created only when none is showing. The cancel listener is
                    // taken only in that branch, so a second request while one is showing keeps
                    // the first dialog and its listener.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        listener = (DialogInterface.OnCancelListener) msg.obj;
                        Bundle data = msg.getData();
                        String body = data.getString("progressDialigBody");
                        String title = data.getString("progressDialigTitle");
                        progressDialog = ProgressDialog.show(Hexin.this, title, body, true, true);
                    }
                    if (listener != null) {
                        // Attached after show(), so it fires when message 15, the back key or an
                        // outside touch cancels the dialog. Message 14 dismisses without
                        // cancelling.
                        progressDialog.setOnCancelListener(listener);
                    }
                    break;
                }
                case 14:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 15:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    break;
                case 23: {
                    SharedPreferences sp = getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE);
                    if (sp != null) {
                        // The stored brightness runs from 0 to 255 and is scaled to the window's
                        // 0–1 range, for example 128 gives about 0.502. A stored -1 means "not
                        // set" and keeps the system brightness. onStart sends this message.
                        int brightness = sp.getInt("brighten", -1);
                        if (brightness != -1) {
                            WindowManager.LayoutParams attributes = getWindow().getAttributes();
                            attributes.screenBrightness = brightness / 255.0F;
                            getWindow().setAttributes(attributes);
                        }
                    }
                    break;
                }
                case 26: {
                    // msg.obj is the push record id as an Integer, as set by the intent handlers.
                    int pushId = (Integer) msg.obj;
                    PushCenter.getInstance().showPushMessage(pushId);
                    break;
                }
                case 27: {
                    // When storage is not ready, the upgrade service is not started and a notice
                    // dialog is shown instead; the message's data bundle is dropped.
                    if (!NetworkChecker.isStorageReady()) {
                        showNeedSdcardDialog();
                        return;
                    }
                    Bundle data = msg.getData();
                    Intent intent = new Intent(Hexin.this, AppUpgradeService.class);
                    intent.putExtras(data);
                    startService(intent);
                    break;
                }
                case 28: {
                    Intent intent = new Intent(Hexin.this, AppUpgradeService.class);
                    intent.putExtra("ad_flag", (Integer) msg.obj);
                    startService(intent);
                    break;
                }
                case 29:
                    // The idle time-out flag is set before finish, so onDestroy sees it and stops
                    // the communication service.
                    orStateFlag(FLAG_TIMEOUT_QUIT);
                    finish();
                    break;
                case 30: {
                    StockDiaryInfo info = (StockDiaryInfo) msg.obj;
                    Action2 action = new ActionRequest(1, 2804);
                    action.setParam(new ActionParam(19, info.getUrl()));
                    MiddlewareProxy.executorAction(action);
                    break;
                }
                case 32:
                    MessageBridge.getInstance().process(messageHandler);
                    break;
                case 36: {
                    RuntimeDataManager dataManager = SelfListManagerHolder.getInstance().getRuntimeDataManager();
                    // The page id is 3848 by default and 3021 when "wt_use_xgsg_new" equals 10000.
                    // If the trading session is not logged in, the page id is passed to the action
                    // for page 2602; otherwise the page is opened directly.
                    int useNew = MiddlewareProxy.getFunctionManager().getValue("wt_use_xgsg_new", 0);
                    int pageId = 3848;
                    if (useNew == 10000) {
                        pageId = 3021;
                    }
                    if (!dataManager.isWeituoLogin()) {
                        Action2 action = new ActionRequest(1, 2602);
                        action.setParam(new ActionParam(5, pageId));
                        MiddlewareProxy.executorAction(action);
                    } else {
                        UiManager uiManager = MiddlewareProxy.getUiManager();
                        if (uiManager != null) {
                            uiManager.gotoPage(new ActionRequest(0, pageId).toPageInfo());
                        }
                    }
                    break;
                }
                case 41:
                    // The ApplyStockInfo object only has to be non-null; the page to dispatch
                    // comes from ApplyNoticeConfig.
                    if ((ApplyStockInfo) msg.obj != null) {
                        int pageId = ApplyNoticeConfig.getInstance().getPageId();
                        ApplyNoticeDispatcher.getInstance().dispatch(pageId);
                    }
                    break;
                case 43: {
                    Bundle bundle = (Bundle) msg.obj;
                    int tabIndex = bundle.getInt("tabIndex");
                    int pageId = bundle.getInt("pageId");
                    // The switch applies only when the current UI manager is the tabbed one;
                    // otherwise the message is ignored.
                    if (MiddlewareProxy.isHxTabUiManager()) {
                        MiddlewareProxy.getUiManager().switchTab(tabIndex, pageId);
                    }
                    break;
                }
                case 44:
                    SessionManager.getInstance().refresh();
                    break;
                case 48:
                    jumpToUrlFromIntent();
                    break;
                case 49:
                    RefreshHelper.start();
                    break;
                case 50:
                    mainDialogQueue.showNextIfIdle();
                    break;
                default:
                    break;
            }
        }
    }

    // 根据消息类型创建推送或提示弹框
    private void showPushDialogMessage(Message message, int code) {
        // Types 10, 29 and 39 are shown at once through showSingleDialog and replace the current
        // single dialog. Types 25, 34, 35 and 38 build a wrapper that goes through enqueueDialog
        // below. Type 51 is handed to showPushDialogFromData. Any other type builds nothing, and
        // enqueueDialog ignores a null dialog.
        if (message == null) {
            return;
        }
        DialogWrapper dialog = null;
        switch (message.what) {
            case 10:
                if (!isFinishing()) {
                    Bundle bundle = (Bundle) message.obj;
                    String title = bundle.getString("tipDialogTitle");
                    String body = bundle.getString("tipDialogBody");
                    showSingleDialog(PushTipFactory.create(this, (SelfListSyncManager) uiController, title, body,
                            code, bundle), code);
                }
                break;
            case 25:
                if (!isFinishing()) {
                    Bundle bundle = (Bundle) message.obj;
                    String body = bundle.getString("pushDialogBody");
                    dialog = PushDialogFactory.create(this, bundle.getString("pushDialogTitle"), body,
                            getResources().getString(R.string.button_close),
                            getResources().getString(R.string.button_lookover), bundle.getInt("push_db_id"),
                            25, false, bundle);
                    dialog.setDialogType(2);
                    // Forcing code 25 makes shouldPauseDialog return false, so this push dialog
                    // always goes hidden into the secondary queue instead of the main queue.
                    code = 25;
                }
                break;
            case 29:
                if (!isFinishing()) {
                    Bundle bundle = (Bundle) message.obj;
                    String title = bundle.getString("tipDialogTitle");
                    String body = bundle.getString("tipDialogBody");
                    showSingleDialog(TipDialogFactory.create(this, (SelfListSyncManager) uiController, title, body,
                            code, bundle), code);
                }
                break;
            case 34: {
                Bundle bundle = (Bundle) message.obj;
                String title = bundle.getString("pushDialogTitle");
                String body = bundle.getString("pushDialogBody");
                String pushDbId = bundle.getString("push_db_id");
                String pushType = bundle.getString("pushType");
                Dialog xgDialog = PushCenter.getInstance().createXgtsDialog(this, title, body, pushType, pushDbId, false);
                // The code becomes the body's hash, so two pushes with the same body get the same
                // code.
                code = getDialogCode(body, code);
                dialog = new DialogWrapper(xgDialog).setLevel(10, true);
                break;
            }
            case 35: {
                Bundle bundle = (Bundle) message.obj;
                String body = bundle.getString("pushDialogBody");
                String btnName = bundle.getString("xgts_btn_name");
                code = getDialogCode(body, code);
                // The second button label falls back to "查看" when "xgts_btn_name" is empty or
                // missing.
                String btnNameInsteadOfOK = TextUtils.isEmpty(btnName) ? "查看" : btnName;
                dialog = PushDialogFactory.create(this, bundle.getString("pushDialogTitle"), body,
                        getResources().getString(R.string.button_close), btnNameInsteadOfOK, 0, 35, false, bundle)
                        .setLevel(10, true);
                break;
            }
            case 38: {
                Bundle bundle = (Bundle) message.obj;
                String body = bundle.getString("pushDialogBody");
                String pushType = bundle.getString("pushType");
                code = getDialogCode(body, code);
                dialog = SimplePushDialogFactory.create(this, body, "2".equals(pushType)).setLevel(10, true);
                break;
            }
            case 39: {
                Bundle bundle = (Bundle) message.obj;
                showSingleDialog(PushDialogFactory.create(this, bundle.getString("tipDialogTitle"),
                        bundle.getString("tipDialogBody"), null, getResources().getString(R.string.button_ok), 0,
                        39, true, bundle), code);
                break;
            }
            case 51: {
                Bundle bundle = (Bundle) message.obj;
                String title = bundle.getString("pushDialogTitle");
                String body = bundle.getString("pushDialogBody");
                int pushDbId = bundle.getInt("push_db_id");
                String pushType = bundle.getString("pushType");
                // The condition key is spelled with U+FF3F, a fullwidth low line, rather than an
                // ASCII underscore, so the sender must use the same character or the value comes
                // back null.
                showPushDialogFromData(title, body, bundle.getString("condition\uff3fcontent"), pushDbId, pushType);
                break;
            }
            default:
                break;
        }
        // The feature flag suppresses only queued dialogs; the immediate types above have already
        // been shown by the time this check runs.
        if (FeatureFlags.isDialogDisabled()) {
            return;
        }
        enqueueDialog(dialog, code);
    }

    private int getDialogCode(String body, int code) {
        // Equal bodies give equal codes, and a null body gives 0.
        return body == null ? 0 : body.hashCode();
    }

    private void jumpToUrlFromIntent() {
        // Message 48, sent from onCreate, runs this. The default tab page is shown first, so the
        // URL page opens on top of it. getIntentExtraString can return null or an empty string,
        // and TextUtils.isEmpty treats both as no URL.
        showDefaultTabPage();
        String url = getIntentExtraString("jumpurl");
        if (!TextUtils.isEmpty(url)) {
            if (isSchemeJumpAction(url)) {
                return;
            }
            String title = getIntentExtraString("title");
            StringUtil.jumpToUrl(url, title, 2804);
        }
    }

    private boolean isSchemeJumpAction(final String url) {
        // True only for component jump URLs whose SDK name appears in the
        // firstpage_jiugongge_jump_sdk_filters resource array. Those are sent to
        // SchemeJumpHandler, and the normal URL jump is skipped.
        if (HxURLIntent.isComponentJumpAction(url)) {
            String sdkName = StringUtil.getSdkName(url);
            String[] filterSdks = getResources().getStringArray(R.array.firstpage_jiugongge_jump_sdk_filters);
            for (String filterSdk : filterSdks) {
                if (filterSdk.equals(sdkName)) {
                    JsBridge.getInstance();
                    SchemeJumpHandler.jump(sdkName, url);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void openChannelCenter() {
        MiddlewareProxy.executorAction(new unnamed.FrameAction(1, 2102));
    }

    @Override
    public void showMarqueeNotice(ViewGroup layout, int id) {
        attachMarqueeNotice(layout, id);
    }

    private void destroyMarquee() {
        // Cleared after onDestroyView, so a later attachMarqueeNotice inflates a fresh view
        // instead of reusing a destroyed one.
        if (marqueeNotice != null) {
            marqueeNotice.onDestroyView();
            marqueeNotice = null;
        }
    }

    private void refreshAdsIfStale() {
        // With no recorded pause nothing happens. For example, paused at T and checked at T plus
        // 11 minutes gives 660,000 > 600,000 ms, so new ads are requested.
        if (lastPauseTime == 0) {
            return;
        }
        if (System.currentTimeMillis() - lastPauseTime > AD_REFRESH_INTERVAL_MS) {
            HxAdManager.getInstance(getApplicationContext()).reRequestNewAds();
        }
    }

    private void exitProcessIfIdle() {
        // Stops the communication service and kills this process only when autoTestFlag is 0 and
        // the activity was not restored after a kill. Process.killProcess ends the process at
        // once, so nothing after it runs.
        if (autoTestFlag == 0 && !hasStateFlag(FLAG_KILLED)) {
            stopService(new Intent(this, CommunicationService.class));
            Process.killProcess(Process.myPid());
        }
    }

    private void releaseReceiversAndExit() {
        // Queued and delayed messages, such as 26, 29 and 48, are removed first so none of them
        // fires against a destroyed activity. A receiver is unregistered only if onCreate got far
        // enough to create it.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (batteryLowReceiver != null) {
            unregisterReceiver(batteryLowReceiver);
        }
        if (quitWeiTuoReceiver != null) {
            unregisterReceiver(quitWeiTuoReceiver);
        }
        if (jumpFromOtherAppReceiver != null) {
            unregisterReceiver(jumpFromOtherAppReceiver);
        }
        if (null != fileRetryReceiver) {
            unregisterReceiver(fileRetryReceiver);
        }
        if (connectionChangeReceiver != null) {
            // Only this unregister is wrapped, because unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered.
            try {
                unregisterReceiver(connectionChangeReceiver);
            } catch (IllegalArgumentException e) {
                Logger.exception(e);
            }
        }
        pendingMessages = null;
        ((HexinApplication) getApplication()).refreshState();
        MiddlewareProxy.notifyUserInfoExitApp();
        DialogQueueFactory.release(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void sendFinishMessage() {
        // Quitting goes through message 7 so the teardown order in HexinHandler applies.
        // messageHandler must exist when this is called.
        Message msg = Message.obtain();
        msg.what = 7;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyMarquee();
        // Receivers and handler messages are released before the service decision. If the service
        // exists but has no stop request and no idle time-out, nothing more is done and the
        // process stays alive.
        releaseReceiversAndExit();
        CommunicationService communicationService = CommunicationService
                .getInstance();
        if (communicationService != null) {
            if (communicationService.isStopRequested() || hasStateFlag(FLAG_TIMEOUT_QUIT)) {
                communicationService.setStopped(true);
                communicationService.sendCommand(5);
                // schedulePushAlarms ends by possibly killing the process, so the bridge
                // unregister below runs only if the process survives.
                schedulePushAlarms();
            }
        } else {
            schedulePushAlarms();
        }
        JsBridge.getInstance().unregister();
    }

    @Override
    public void onPause() {
        super.onPause();
        PushCenter.getInstance().onPause();
        // Paired with the registration in onResume. The catch covers a pause with no matching
        // registration, where unregisterReceiver throws.
        try {
            unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MiddlewareProxy.requestStopRealTimeData();
        // Used as the start of the ad staleness window; onResume resets it to 0.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // On restart from another screen, landscape state and other pending requests are checked
        // again, and the flag marking entry into a landscape activity is cleared.
        if (SelfListManagerHolder.getInstance() != null) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy
                    .getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.checkLandscapeState();
                runtimeDataManager.checkOtherRequest();
                //清空横屏页面进入横屏页面的标识
                MiddlewareProxy.setUiManagerConfigValue("isStartLandscapeActivity", false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SafetyChecker.getInstance().refresh();
        resumePushServices();
        handleResumeExtras();
        IntentRouter.getInstance(this).onResume(getRouterKey());
        // Clearing the flag and removing message 29 together cancel the idle quit when the user
        // returns within 30 minutes of leaving.
        stateFlags &= (~FLAG_TIMEOUT_QUIT);// 强制退出标识置为false

        messageHandler.removeMessages(29);

        PushCenter.getInstance().onResume(this);
        // A new receiver is registered on every resume and unregistered in onPause, so home-key
        // broadcasts are received only while in the foreground.
        homeKeyReceiver = new HomeKeyEventBroadCastReceive();
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        if (hasStateFlag(FLAG_UI_ATTACHED)) {
            RuntimeDataManager dataManager = MiddlewareProxy
                    .getmRuntimeDataManager();
            if (dataManager != null) {
                dataManager.checkOtherRequest();
                dataManager.setNoNetworkShown(false);
            }
        }
        // Logout and market dialogs are attached to the main queue before showNextIfIdle, so
        // anything they queue can show on this resume.
        LogoutHelper.check(this, mainDialogQueue);

        HangqingDialogHelper.attach(this, mainDialogQueue);
        mainDialogQueue.showNextIfIdle();

        lastPauseTime = 0;
        StockPageFlags.setFlag(false);

        // The new-stock dialog helper is reset and checked again on every resume, so its check
        // runs each time the activity returns to the foreground.
        NewStockDialogUtil helper = NewStockDialogUtil.INSTANCE;
        helper.reset();
        helper.check(this);
    }

    private void handleResumeExtras() {}

    private void resumePushServices() {
        // Without a service instance, the UI controller is attached again. With one whose
        // connection is missing or dropped, the service is started again with the market
        // connection flag.
        if (CommunicationService.getInstance() == null) {
            if (uiController != null) {
                uiController.attach(this);
            }
        } else {
            Connection connection = ServiceHub.getConnection();
            if (connection == null || !connection.isConnected()) {
                Intent intent = new Intent(this, CommunicationService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
                startService(intent);
            }
        }

        // Push is resumed only when user info is present.
        if (MiddlewareProxy.getUserInfo() != null) {
            HxPush.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any saved state carries "killed"=true, so a system-recreated activity goes to the logo
        // activity in onCreate instead of rebuilding this one.
        outState.putBoolean(SaveStateKeys.killedKey, true);
    }

    @Override
    public void onStart() {
        Logger.info("Hexin", "Hexin -> onStart ->  ");
        // The service's stopped mark is cleared before super.onStart, undoing the setStopped(true)
        // done during a previous onDestroy.
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null)
            communicationService.setStopped(false);

        ((HexinApplication) getApplicationContext()).refreshState();
        super.onStart();
        if (messageHandler != null) {
            // Message 23 applies the saved screen brightness each time the activity becomes
            // visible.
            messageHandler.sendEmptyMessage(23);
        }
    }

    @Override
    public void onStop() {
        // Consumed here so IntentRouter.onStop runs once per user-initiated leave.
        if (leftByUser) {
            leftByUser = false;
            IntentRouter.getInstance(this).onStop(getRouterKey());
        }
        cancelToasts();
        MiddlewareProxy.getmRuntimeDataManager();
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            RuntimeDataManager dataManager = MiddlewareProxy
                    .getmRuntimeDataManager();
            // A ping record is requested only when there is no runtime data manager, or when
            // neither the landscape check nor the other-request check returns true, and only if
            // "ping_record_available" is non-zero.
            if (dataManager == null
                    || !dataManager.checkLandscapeState() && !dataManager.checkOtherRequest()) {
                FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
                int pingRecord = functionManager != null
                        ? functionManager.getValue("ping_record_available", 0) : 0;
                if (pingRecord != 0) {
                    communicationService.requestPingRecord();
                }
            }
        } else {
            Logger.debug("Hexin", "CommunicationService is null ");
        }

        super.onStop();
        // Orientation is fixed to NOSENSOR after stopping; onNewIntent later forces portrait
        // again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    @Override
    public void onUserLeaveHint() {
        leftByUser = true;
        ((HexinApplication) getApplicationContext()).markUserLeave();
        if (messageHandler != null) {
            // If onResume does not run within 30 minutes, message 29 finishes the activity with
            // the time-out flag.
            messageHandler.sendEmptyMessageDelayed(29, IDLE_TIMEOUT_MS);
        }

        Logger.info("Hexin", "LandscapeActivity -> onUserLeaveHint==================");
        super.onUserLeaveHint();
    }

    @Override
    public StackParams createStackParams() {
        return new StackParams(getResources().getInteger(R.integer.default_stack_index));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a user-behaviour recorder every key is refused, including back.
        if (MiddlewareProxy.getUserBehaviorInstance() == null) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            UserBehaviorTracker.recordReturnState(0);
            ActionExecutor.execute(new ActionRequest(1, 2299));
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back handling tries these in order and stops at the first that acts: close the open
            // drawer; return to the app that jumped here; move to background after a scheme
            // launch; the registered back handler; the title bar's back action when
            // "firstpage_key_back" is on; finally the tab presenter. Back is always consumed.
            if (getDrawerLayout().isDrawerOpen(findViewById(R.id.menu))) {// 若抽屉处于打开状态则先关闭
                getDrawerLayout().closeDrawers();
            } else {
                UserBehaviorTracker.recordReturnState(1);
                if (handleJumpFromOtherApp()) return true;

                if (SchemeUri.fromScheme) {
                    // The scheme flag is cleared after one back press, so the next back press goes
                    // through the normal chain.
                    moveAppToBackground();
                    SchemeUri.fromScheme = false;
                    return true;
                }
                BackHandlerRegistry.BackHandler handler = BackHandlerRegistry.instance().getCurrentHandler();
                if (handler != null && handler.onKeyDownBack(keyCode, event)) {
                    return true;
                }

                if (FunctionManager.getConfigBoolean("common", "firstpage_key_back", false)) {
                    TitleBarPresenter tp = MiddlewareProxy.getTitleBar();
                    if (tp != null) {
                        TitleBarPresenter.BackAction ba = tp.getBackAction();
                        if (ba != null) {
                            ba.onBackAction();
                            return true;
                        }
                    }
                }

                if (tabPresenter != null) {
                    tabPresenter.onKeyDown(keyCode);
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu presses are only recorded and then go to the default handling.
            UserBehaviorTracker.recordReturnState(2);
        }

        return super.onKeyDown(keyCode, event);
    }

    // 若有其他应用跳转而来，则返回该应用
    private boolean handleJumpFromOtherApp() {
        // The static jumpInfo is set by JumpFromOtherAppReceiver. It is cleared only when
        // checkComponent returns 2 and the other app's launcher activity is started; NEW_TASK with
        // RESET_TASK_IF_NEEDED brings that app's task to the front.
        JumpInfo component = JumpFromOtherAppReceiver.jumpInfo;
        if (component != null && component
                .isValid()) {
            String packagename = component.getPackageName();
            String classname = component.getClassName();
            if (classname != null && packagename != null) {
                if (PackageResolver.checkComponent(packagename, classname) == 2) {
                    JumpFromOtherAppReceiver.jumpInfo = null;
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packagename, classname));
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs before the handlers below because handleSchemeIntent and
        // getIntentExtraString read getIntent().
        IntentRouter.getInstance(this).route(intent, getRouterKey());
        setIntent(intent);
        if (SdkGotoFrameHelper.isSdkCall(intent)) {
            SdkGotoFrameHelper.handleIntent(intent);
            Logger.debug(TAG, "hexin go to frame");
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        int requestCode = intent.getIntExtra("requestCode", 0);
        // requestCode 1 marks a return from the landscape screen. The UI controller is pointed
        // back at this activity, and the other intent handlers are skipped by the return below.
        if (requestCode == 1 && uiController != null) {

            if (uiController instanceof SelfListSyncManager) {
                //从横屏界面返回
                SelfListSyncManager manager = (SelfListSyncManager) uiController;
                manager.setActivity(Hexin.this);
            }
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int landscapeBackType = bundle.getInt("landscapeBackType");
                    int landscapePushDbId = bundle.getInt("landscapePushdbid");
                    // Only back type 3 with a push id other than -1 replays the push after 1 s. A
                    // missing id reads as 0, but a missing type also reads as 0, so nothing is
                    // posted in that case.
                    if (landscapeBackType == 3 && landscapePushDbId != -1) {
                        Message message = Message.obtain();
                        message.obj = landscapePushDbId;
                        message.what = 26;
                        messageHandler.sendMessageDelayed(message, DELAY_SHORT_MS);
                    }
                }
            }
            return;
        }
        handleSchemeIntent();

        handleAccessPushIntent(intent);
        handleStockDiaryIntent(intent);
        handlePushSdkIntent(intent);
        handleWeiTuoIntent(intent);

        if (SdkGotoFrameHelper.isSdkCall(intent)) {
            SdkGotoFrameHelper.handleIntent(intent);
            Logger.debug(TAG, "hexin go to frame");
        }
        //新股申购 预通知栏
        if (MiddlewareProxy.getFunctionManager().getValue("special_new_stock_notice_setting", 0) == 10000
                && intent.getBooleanExtra("PUSH_APPOINT_ONFOREGROUND", false)) {
            NewStockNotice.getInstance().show(this, false);
        }
        //在线申购 - 预通知信息
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        if (functionManager != null && functionManager.getValue("new_stock_three_notice_open", 0) == 10000) {
            handleApplyNoticeIntent(intent);
        }
    }

    private void handleForegroundIntent(Intent intent) {
        // The launch-screen ad is told the app came to the foreground only when the intent came
        // from a push or the launch screen, as hasPushOrFromKaiPing defines it.
        if (hasPushOrFromKaiPing(intent)) {
            FirstPageKaiPing kaiPing = this.firstPageKaiPing;
            if (kaiPing != null) {
                kaiPing.onForeground();
            }
        }
    }

    @Override
    public Handler getHandler() {
        return messageHandler;
    }

    private void handleIntents() {
        // These are the same four handlers onNewIntent runs, applied to the launch intent.
        // initAndRoute calls this only after setUiManager, so page navigation has a UI manager.
        Intent intent = getIntent();
        handleAccessPushIntent(intent);
        handleStockDiaryIntent(intent);
        handlePushSdkIntent(intent);
        handleWeiTuoIntent(intent);
    }

    private void handleWeiTuoIntent(Intent intent) {
        IntentDispatcher.getInstance().handleIntent(intent);
    }

    private void handleAccessPushIntent(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        // Missing or empty extras return before the try, so the finally block never sees a null
        // bundle.
        if (bundle == null || bundle.isEmpty()) {
            return;
        }
        try {
            String access = bundle.getString(ACCESS_KEY);
            // A SCREENSHOT access value is handled and then falls through to the PUSH check, which
            // returns for it.
            if ("SCREENSHOT".equals(access)) {
                handleScreenshotIntent(intent);
            }
            if (!PUSH_VALUE.equals(access)) {
                return;
            }
            // The push is handled only for a non-negative PUSH_ID, and only when the runtime data
            // manager exists to record that the user arrived by tapping a push.
            int pushId = bundle.getInt("PUSH_ID", -1);
            if (pushId < 0 || MiddlewareProxy.getmRuntimeDataManager() == null) {
                return;
            }
            MiddlewareProxy.getmRuntimeDataManager().setFromPushClick(true);

            // An XGTS message type starts the refresh (49) instead of showing a push. For example,
            // ACCESS=PUSH, PUSH_ID=5 and no MSGTYPE posts message 26 carrying 5, one second later.
            if ("XGTS".equals(bundle.getString("MSGTYPE"))) {
                Message msg = Message.obtain();
                msg.what = 49;
                messageHandler.sendMessageDelayed(msg, DELAY_SHORT_MS);
            } else {
                Message msg = Message.obtain();
                msg.obj = pushId;
                msg.what = 26;
                messageHandler.sendMessageDelayed(msg, DELAY_SHORT_MS);
            }
        } finally {
            // The finally block runs on every return inside the try, including the non-PUSH one,
            // so these three keys are always removed from the bundle read here.
            bundle.remove(ACCESS_KEY);
            bundle.remove("PUSH_ID");
            bundle.remove("MSGTYPE");
        }
    }

    private void handlePushResponse(PushResponse response) {
        // A positive result is used as the push id. Zero or below is resolved through
        // PushResultResolver, for example 0 resolving to 12 posts message 26 carrying 12. A
        // still-negative id drops the response.
        int result = response.getResult();
        if (result <= 0) {
            result = PushResultResolver.getInstance().saveResponse(response);
        }
        if (result < 0) {
            return;
        }
        if (MiddlewareProxy.getmRuntimeDataManager() == null) {
            return;
        }
        MiddlewareProxy.getmRuntimeDataManager().setFromPushClick(true);
        Message msg = messageHandler.obtainMessage();
        msg.obj = result;
        msg.what = 26;
        messageHandler.sendMessageDelayed(msg, DELAY_SHORT_MS);
    }

    // 处理推送SDK点击通知后带入的intent
    private void handlePushSdkIntent(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        // Nothing is done unless push is enabled. The newer response format is tried first, and
        // only when it gives null are the older delivery extras checked.
        if (bundle == null || bundle.isEmpty() || !PushManager.isPushEnabled()) {
            return;
        }
        try {
            PushResponse response = HxPush.convertResponse(bundle);
            if (response != null) {
                handlePushResponse(response);
                return;
            }
            String action = bundle.getString("com.evtanix.push.action");
            String msgState = bundle.getString("com.evtanix.push.msg");
            if ("com.evtanix.action.delivery.extra".equals(action) && "com.evtanix.push.msg.ok".equals(msgState)) {
                int pushId = -1;
                byte[] byteArray = bundle.getByteArray("com.evtanix.push.extra.push");
                if (byteArray == null) {
                    return;
                }
                PushMessage pushMessage = PushMessage.toParcelable(byteArray);
                // An unparsable payload leaves pushId at -1, which the check below rejects. A
                // result of 0 or below is resolved through the saved message, as in
                // handlePushResponse.
                if (pushMessage != null) {
                    pushId = pushMessage.getResult();
                    if (pushId <= 0) {
                        pushId = PushResultResolver.getInstance().saveMessage(pushMessage);
                    }
                }
                if (pushId < 0 || MiddlewareProxy.getmRuntimeDataManager() == null) {
                    return;
                }
                MiddlewareProxy.getmRuntimeDataManager().setFromPushClick(true);
                Message msg = messageHandler.obtainMessage();
                msg.obj = pushId;
                msg.what = 26;
                messageHandler.sendMessageDelayed(msg, DELAY_SHORT_MS);
            } else {
                Logger.info("Hexin", "Hexin -> processPushSdkIntent, message is error or not from sdk push");
            }
        } finally {
            bundle.remove(ACCESS_KEY);
            bundle.remove("com.evtanix.push.extra.push");
        }
    }

    //沙箱截屏
    private void handleScreenshotIntent(Intent intent) {
        Uri s = intent.getData();
        if (s == null || !ContentResolver.SCHEME_CONTENT.equals(s.getScheme())
                || !MediaStore.AUTHORITY.equals(s.getAuthority())) {
            return;
        }
        try {
            final Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), s);
            // The captured bitmap is handed to the feedback web page through a static provider,
            // which keeps it in memory until another provider replaces it.
            ScreenShotBackImg.setScreenShotBackImgInterface(new ScreenShotBackImg.ScreenShotBackImgInterface() {
                @Override
                public Bitmap getScreenShotBackImg() {
                    return bitmap;
                }
            });
            Action2 action = new ActionRequest(7501, 2804);
            String url = getResources()
                    .getString(R.string.feedback_page_url)
                    + "?isForm=phone";
            action.setParam(new ParamStore(19, url));
            MiddlewareProxy.executorAction(action);
            // The source screenshot is deleted after navigation starts. If loading the bitmap
            // throws IOException, neither navigation nor deletion happens.
            getContentResolver().delete(s, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void handleStockDiaryIntent(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle == null || bundle.isEmpty()) {
            return;
        }
        try {
            // Only ACCESS=STOCK_DIARY is handled, and the info needs a non-null URL. The message
            // is sent without delay, unlike push messages.
            if (!"STOCK_DIARY".equals(bundle.getString(ACCESS_KEY))) {
                return;
            }
            StockDiaryInfo info = (StockDiaryInfo) bundle.getSerializable("STOCK_DIARY_INFO");
            if (info != null && info.getUrl() != null) {
                Message msg = Message.obtain();
                msg.obj = info;
                msg.what = 30;
                messageHandler.sendMessage(msg);
            }
        } finally {
            bundle.remove(ACCESS_KEY);
            bundle.remove("STOCK_DIARY_INFO");
        }
    }

    // 处理新股申购通知
    private void handleApplyNoticeIntent(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle == null || BundleUtil.isEmpty(bundle)) {
            return;
        }
        // Unlike the other handlers, the keys are removed only after a successful ACCESS match.
        // The removals run whether or not the info was present.
        if (!"APPLY_NOTICE".equals(BundleUtil.getString(bundle, ACCESS_KEY))) {
            return;
        }
        String type = BundleUtil.getString(bundle, "TYPE");
        ApplyStockInfo info = (ApplyStockInfo) BundleUtil.getSerializable(bundle, "APPLY_NOTICE_INFO");

        if (info != null) {
            Message msg = Message.obtain();
            // fillMessage sets the message fields from the info and TYPE before it is sent to
            // HexinHandler.
            ApplyNoticeConfig.getInstance().fillMessage(info, msg, type);
            messageHandler.sendMessage(msg);
        }

        BundleUtil.remove(bundle, "APPLY_NOTICE_INFO");
        BundleUtil.remove(bundle, ACCESS_KEY);
        BundleUtil.remove(bundle, "TYPE");
    }

    private QueryRecord buildFeedbackStyle() {
        QueryRecord rsa = new QueryRecord();
        rsa.setTextColor(ThemeManager.getColor(this, R.color.text_dark_color));
        rsa.setBackgroundColor(ThemeManager.getColor(this, R.color.feedback_bg));
        rsa.setItemDrawable(ThemeManager.getDrawableRes(this, R.drawable.feedback_item));
        return rsa;
    }

    private void initDialogPageMaps() {
        // Trade keys are matched against the scheme's action and stock keys against its
        // parameters. GGFS and DPFS both map to 2205, and GGKX and DPKX both map to 2216.
        tradePageMap.put("gotoHQ", "2203");
        tradePageMap.put("gotoZX", "2201");
        stockPageMap.put("GGFS", "2205");
        stockPageMap.put("DPFS", "2205");
        stockPageMap.put("GGKX", "2216");
        stockPageMap.put("DPKX", "2216");
    }

    private void enqueueDialog(DialogWrapper dialog, int code) {
        if (dialog != null) {
            // A dialog goes into the main queue, and is offered for display, only when that queue
            // has a host and shouldPauseDialog agrees. Otherwise it is marked not showable and
            // kept in the secondary queue.
            if (mainDialogQueue.getHost() != null
                    && shouldPauseDialog(dialog, code)) {
                mainDialogQueue.enqueue(dialog);
                mainDialogQueue.showNextIfIdle();
            } else {
                //其他dialog加到副队列中，不显示
                dialog.setShowable(false);
                secondaryDialogQueue.enqueue(dialog);
            }
        }
    }

    private boolean shouldPauseDialog(@NonNull DialogWrapper dialog, int code) {
        Bundle extra = dialog.getExtras();
        // canBePaused is true unless the extras explicitly hold can_be_paused=false. Code 25 is
        // always refused, so a type-25 push ends up in the secondary queue even with extras that
        // allow pausing.
        boolean canBePaused = extra == null ? true : extra.containsKey("can_be_paused") ?
                extra.getBoolean("can_be_paused") : true;
        return code != 25 && canBePaused;
    }

    @Override
    public void refresh() {
        // The exit confirmation is shown only while the activity is not finished.
        if (!HexinUtils.isHexinActivityFinished()) {
            showExitConfirmDialog();
        }
    }

    public static class WeakDialogConsumer implements ThrowingConsumer<DialogWrapper> {

        /**
         * A weak reference lets the subscription live longer than the activity without holding it
         * in memory. Once the activity is collected or finishing, dialogs are dropped.
         */
        public WeakReference<Hexin> activityRef;

        public WeakDialogConsumer(Hexin activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(DialogWrapper dialog) throws Exception {
            Hexin act = activityRef.get();
            if (act != null && !act.isFinishing() && dialog != null) {
                // Main-queue dialogs go straight into the main queue. All others follow
                // enqueueDialog's rule, using the dialog's own code.
                if (dialog.isMainQueueDialog()) {
                    act.showDialog(dialog);
                } else {
                    act.enqueueDialog(dialog, dialog.getCode());
                }
            }
        }
    }

    public static class ErrorLogConsumer implements ThrowingConsumer<Throwable> {

        private ErrorLogConsumer() {}

        @Override
        public void accept(Throwable throwable) throws Exception {
            // The Throwable is wrapped in an Exception because Logger.exception takes an
            // Exception.
            Logger.exception(new Exception(throwable));
        }
    }

    public void showDialog(DialogWrapper dialog) {
        // Only enqueues. Unlike enqueueDialog it does not call showNextIfIdle, so when the dialog
        // appears depends on DialogQueue2.
        mainDialogQueue.enqueue(dialog);
    }

    public void subscribeDialogs(RxObservable<DialogWrapper> dialogStream) {
        if (dialogStream != null) {
            // Dialog events are delivered on the main thread. A null stream is ignored.
            dialogStream.observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(new WeakDialogConsumer(this), new ErrorLogConsumer());
        }
    }

    //显示消息盒子或摇一摇弹框
    public void showPushDialogFromData(String title, String body, String condition,
                                       int pushDbId, String pushType) {
        // The condition text is parsed into a data model, and DialogDispatcher shows the built
        // dialog together with that model and the push record id.
        MDataModel datamodel = MDataModel.fromData(condition, "");
        DataModelDialog dialog = DataModelDialog.from(datamodel);
        // A null from DataModelDialog.from is skipped.
        if (dialog != null) {
            dialog.setTitle(title);
            dialog.setContent(body);
            DialogDispatcher.getInstance().show(this, dialog, datamodel, pushDbId);
        }
    }

    public void showSingleDialog(DialogWrapper dialog, int priority) {
        if (dialog != null) {
            // At most one dialog is kept here. The previous one is dismissed before the new one is
            // shown, whatever its state.
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            currentDialog = dialog;
            dialog.show();
        }
    }

    private void showNeedSdcardDialog() {
        String notice = getResources().getString(R.string.notice);
        String content = getResources().getString(R.string.needSdcard);
        String confirmMsg = getResources().getString(
                R.string.label_ok_key);
        final Dialog dialog = DialogFactory.createOneButtonDialog(this,
                notice, content, confirmMsg);
        // This dialog is shown directly rather than queued, so it can appear over queued dialogs.
        if (dialog != null) {
            Button okbtn = (Button) dialog.findViewById(R.id.ok_btn);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    private void sendDefaultPageAction() {
        ActionParam actionParam = new ActionParam(25, null);
        Action2 action = new ActionParamEx(1, 4, false);
        action.setParam(actionParam);
        MiddlewareProxy.executorAction(action);
    }

    private void showExitConfirmDialog() {
        String okText = getResources().getString(R.string.button_ok);
        String cancelText = getResources().getString(R.string.button_cancel);
        String title = "提示";
        String content = getResources().getString(R.string.dialog_exit_info);
        // OK sends command 4 to the communication service, closes the dialog and exits the
        // session. Cancel only closes the dialog.
        final ConfirmDialog confirm = DialogFactory.createConfirmDialog(this, title, content,
                cancelText, okText);
        if (confirm == null) {
            return;
        }
        Button okbutton = (Button) confirm.findViewById(R.id.ok_btn);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunicationService communicationService = CommunicationService.getInstance();
                if (communicationService != null) {
                    communicationService.sendCommand(4);
                }

                if (confirm != null) {
                    confirm.dismiss();
                }

                // 注销
                SessionExit.getInstance(Hexin.this).exit();
            }
        });
        Button cancelbutton = (Button) confirm
                .findViewById(R.id.cancel_btn);
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm != null) {
                    confirm.dismiss();
                }
            }
        });
        if (!HexinUtils.isHexinActivityFinished()) {
            confirm.show();
        }
    }

    private void showSignatureErrorDialog() {
        String msg = getResources().getString(R.string.package_signature_error);
        String title = getResources().getString(R.string.package_signature_error_title);
        String button = getResources().getString(R.string.package_signature_error_button);

        final Dialog dialog = DialogFactory.createOneButtonDialog(this, title, msg, button);
        View okBtn = dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogWrapper wrapper = new DialogWrapper(dialog);
        // Priority 0 with type 15 in the main queue. The dismiss callback sends message 7, so
        // closing this dialog quits the app, and the PAUSE tag goes back to the queue.
        wrapper.setPriority(0)
                .setName("签名异常")
                .setDialogType(15)
                .setDismissCallback(new DialogDismissCallback() {

                    @Override
                    public DismissTag onDismiss(DialogWrapper wrapper, Dialog dialog) {
                        // 签名异常关闭后退出应用
                        messageHandler.sendEmptyMessage(7);
                        return DismissTag.PAUSE;
                    }
                });
        showDialog(wrapper);
    }

    private void schedulePushAlarms() {
        try {
            // Push is on unless "open_push" is explicitly false. When on, a wake-up alarm restarts
            // the push service. When off, its pending intent is cancelled. For example, elapsed
            // time 100,000 ms sets push at 101,500 and upgrade at 110,000.
            SharedPreferences sp = getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
            boolean isOpenPush = true;
            if (sp != null) {
                isOpenPush = sp.getBoolean("open_push", true);
            }
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (isOpenPush) {
                long triggleTime = SystemClock.elapsedRealtime() + PUSH_ALARM_DELAY_MS;
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggleTime, buildPushServiceIntent(this));
            } else {
                alarmManager.cancel(PushCenter.getInstance().getPushPendingIntent());
            }

            long triggleTime = SystemClock.elapsedRealtime() + ALARM_INTERVAL_MS;
            // The upgrade alarm is set whatever the push setting, without wake-up, so it can wait
            // until the device is awake.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggleTime, buildUpgradeServiceIntent(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //释放线程池
            ThreadPool.shutdown();
            HxPush.destroy();

            exitProcessIfIdle();
        }
    }

    public static PendingIntent buildPushServiceIntent(Context context) {
        Intent intent = new Intent(context, CommunicationService.class);
        intent.putExtra("hexin_connect_push_flag_key", "hexin_connect_push_flag");
        intent.putExtra("hexin_exit_intent_startpush_flag_key", "hexin_exit_intent_startpush_flag");
        // Request code 132 with FLAG_UPDATE_CURRENT returns the same PendingIntent for an equal
        // intent and refreshes its extras, so repeated exits replace one alarm instead of adding
        // more.
        return PendingIntent.getService(context, 132, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildUpgradeServiceIntent(Context context) {
        Intent intent = new Intent(context, AppUpgradeService.class);
        intent.putExtra("ad_flag", 1);
        // Request code 133 keeps this separate from the push intent. cancelUpgradeAlarm rebuilds
        // an equal one so AlarmManager.cancel finds the alarm set at exit.
        return PendingIntent.getService(context, 133, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void cancelUpgradeAlarm(Context context) {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Called early in onCreate so an upgrade alarm left from the last exit does not fire while
        // the app is running.
        am.cancel(buildUpgradeServiceIntent(context));
    }

    private int getAppStartCount() {
        // 0 when never saved. checkFeedbackPrompt treats -1 as "feedback prompting off".
        return PreferenceHelper.readInt(HexinApplication.getInstance(), "sp_firstpage", "sp_key_app_start_count", 0);
    }

    private void incrementAppStartCount() {
        int appStartCount = getAppStartCount();
        // The "400000" event is tracked only on the first counted start. For example, 0 tracks and
        // saves 1, and later calls only increment.
        if (appStartCount <= 0) {
            RazorHelper.track(this, "400000");
        }
        appStartCount++;
        PreferenceHelper.saveInt(this, "sp_firstpage", "sp_key_app_start_count", appStartCount);
    }

    private void logPushBehavior(String time, int traceId) {
        UserBehaviorTracker.recordFullEvent(1, time, false, null, null,
                new RequestHeader("", "", String.format("push_%d", Integer.valueOf(traceId))));
    }

    private void savePushSetting(boolean enabled) {
        SharedPreferences sp = getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            // Logged-in users store the choice under their account name. Without user info it is
            // stored under "is_new_push". commit writes synchronously.
            if (userInfo != null) {
                editor.putBoolean(userInfo.getAccount(), enabled);
            } else {
                editor.putBoolean("is_new_push", enabled);
            }
            editor.commit();
        }
    }

    private void configureRazorAndTimers() {
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        // A missing function manager or "is_use_razor" of 0 disables tracking; any other value
        // enables it. The "500000" event is tracked either way and the timers start even if this
        // throws.
        int intValue = functionManager != null ? functionManager.getValue("is_use_razor", 0) : 0;
        try {
            if (intValue == 0) {
                RazorHelper.setEnabled(this, false);
            } else {
                RazorHelper.setEnabled(this, true);
            }
            RazorHelper.track(this, "500000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTimers(false);
    }

    private void checkOnekeyLoginOnStart() {
        // Nothing runs when function 0 is closed. A temporary user gets the one-key login request
        // once, because the flag is cleared first. A non-temporary user has the flag cleared so
        // the prompt never shows later.
        if (!ServiceHub.isFunctionOpen(0)) {
            return;
        }
        if (MiddlewareProxy.isUserInfoTemp()) {
            if (shouldShowOnekeyLogin()) {
                clearOnekeyLoginFlag();
                requestOnekeyLoginAsync();
            }
        } else {
            clearOnekeyLoginFlag();
        }
    }

    private void requestOnekeyLoginAsync() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String content = HexinUtils.requestJsonString(getString(R.string.onekey_login_url));
                try {
                    // Runs on the thread pool. A non-zero "isopen" or a parse failure posts the
                    // default-page action to the main thread through messageHandler.
                    if (new JSONObject(content).optInt("isopen") != 0 && messageHandler != null) {
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendDefaultPageAction();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendDefaultPageAction();
                        }
                    });
                }
            }
        });
    }

    private void checkFeedbackPrompt() {
        int appStartCount = getAppStartCount();
        // -1 turns the prompt off. Below 80 the count is only incremented, for example 79 is saved
        // as 80. At 80 or more, the dialog is posted 5 s later and the count is left unchanged.
        if (appStartCount == -1) {
            return;
        }
        if (appStartCount >= FEEDBACK_START_THRESHOLD) {
            if (messageHandler != null) {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The shown mark is saved before the dialog opens, so it is set even if
                        // the user dismisses the dialog without choosing.
                        PreferenceHelper.saveBoolean(Hexin.this, "sp_firstpage",
                                "sp_key_has_show_feedback", true);

                        FeedbackDialogHelper.show(Hexin.this,
                                R.style.JiaoYiDialog,
                                new FeedbackCallback() {
                                    @Override
                                    public void onRefuse() {
                                        UserBehaviorTracker.recordEventWithType("feedback.refuse", 1);
                                    }

                                    @Override
                                    public void onSupport() {
                                        UserBehaviorTracker.recordEventWithType("feedback.support", 1);
                                        // When no app store can be opened, action 1722 is used as
                                        // the fallback, the same action the stamp option opens.
                                        if (!FeedbackDialogHelper.openAppStore(getBaseContext(), getPackageName())) {
                                            MiddlewareProxy.executorAction(new ActionRequest(1, 1722));
                                        }
                                    }

                                    @Override
                                    public boolean onStamp() {
                                        UserBehaviorTracker.recordEventWithType("feedback.stamp", 1);
                                        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                                            MiddlewareProxy.getmRuntimeDataManager().setFeedbackStamped(true);
                                        }
                                        MiddlewareProxy.executorAction(new ActionRequest(1, 1722));
                                        return true;
                                    }
                                },
                                buildFeedbackStyle());
                    }
                }, 5000L);
            }
        } else {
            appStartCount++;
            PreferenceHelper.saveInt(this, "sp_firstpage", "sp_key_app_start_count", appStartCount);
        }
    }

    private void initAndRoute() {
        // The intent handlers run before the scheme handler, the same order onNewIntent uses, and
        // only once a UI manager has been installed.
        handleIntents();
        handleSchemeIntent();
    }

    @Override
    public void finish() {
        BackHandlerRegistry.BackHandler handler = BackHandlerRegistry.instance().getCurrentHandler();
        // Every finish, including those from messages 7 and 29 and from goToLogoActivity, first
        // offers key code 16 to the current back handler. If the handler consumes it, the activity
        // stays open.
        if (handler != null && handler.onKeyDownBack(16, null)) {
            return;
        }
        super.finish();
    }

    @Override
    public void setUiManager(UiManager uiManager) {
        // The presenter is stored before the bottom bar callbacks use it. The title height, bottom
        // bar focus and badge are set up next, and initAndRoute runs last so routed intents find a
        // ready UI.
        this.tabPresenter = uiManager;
        this.bottomBar.setBottomBarPresenter(new BottomBarPresenter(uiManager) {
            @Override
            public boolean onTabClick(int oldIndex, int tabIndex) {
                // The activity is told about every click, including clicks on the tab already
                // selected. Only a real change runs the special cases below.
                Hexin.this.onBottomTabChanged(oldIndex, tabIndex);
                if (oldIndex != tabIndex) {
                    UiManager presenter = this.uiManager;
                    if (presenter == null) {
                        return true;
                    }
                    // On the 6809 tab an open AI assistant that starts consumes the click.
                    // Otherwise a pending trade tab reopens the last frame page, unless that is
                    // 2602 or the action gate is closed, and then the pending mark is cleared.
                    if (tabIndex == presenter.getTabIndex(6809)) {
                        AiAssistant ai = AiAssistant.getInstance();
                        if (ai != null && ai.isOpen() && ai
                                .start(Hexin.this, -1, "", "")) {
                            return true;
                        }
                        if (uiController != null) {
                            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                            if (runtimeDataManager != null && runtimeDataManager.isTradeTabPending()
                                    && ActionFactory.getLastFramePageId() != 2602 && ActionGate.isOpen()) {
                                Hexin.this.tabPresenter.switchTab(tabIndex, ActionFactory.getLastFramePageId());
                                runtimeDataManager.setTradeTabPending(false);
                            }
                        }
                    } else {
                        // With the resource flag on, the 6806 tab opens an SDK and returns false
                        // without calling super. For broker "29" the 6808 tab opens its SDK once
                        // and returns true, also without calling super.
                        if (Hexin.this.getResources().getBoolean(R.bool.tab_click_jump_to_sdk)
                                && tabIndex == this.uiManager.getTabIndex(6806)) {
                            JsBridge.getInstance().openSdk("openHCLC", new Bundle());
                            return false;
                        }
                        if ("29".equals(AppConfig3.getInstance().brokerId)
                                && tabIndex == this.uiManager.getTabIndex(6808) && !guoduTgShown) {
                            JsBridge.getInstance().openSdk("guodu_tg_sdk", new Bundle());
                            guoduTgShown = true;
                            return true;
                        }
                    }
                    // After any tab change that was not consumed, tracking is refreshed, the new
                    // index recorded and the landscape title labels cleared before the default tab
                    // handling.
                    UserBehaviorTracker.refreshTrackingState();
                    MiddlewareProxy.setSelectTabIndex(tabIndex);
                    MiddlewareProxy.clearLandPageTitleLabelListStruct();
                }
                return super.onTabClick(oldIndex, tabIndex);
            }
        });

        uiManager.setHeader(TabConfig.tabNames);
        TabHelper.bind(this, uiManager);

        try {
            // The whole chain from page host to title bar view sits in the try, so a missing link
            // only logs and leaves the title bar at its inflated height.
            View titleView = uiManager.getPageHost().getTitleArea().getTitleBar().getView();
            if (titleView != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                lp.height = SystemDimensKt.getDpDimension(R.dimen.titlebar_height);
                titleView.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ContainerInfo ci = uiManager.getPageHost();
        if (ci != null && ci.getTitleArea() != null) {
            if (bottomBar != null) {
                bottomBar.setBackgroundResource(R.drawable.tabbar_bg);
                // -1 means the current page id has no tab, so no tab gets focus.
                int selectTab = MiddlewareProxy.getTabBarItemIndex(TabHelper.getCurrentPageId(), -1);
                if (selectTab != -1) {
                    bottomBar.requestTabFocus(selectTab);
                }
            }
        }
        if (TechUtil.isBadgeEnabled()) {
            if (bottomBar != null) {
                attachBadgeView(bottomBar);
            }
            updateBadgeState();
        }
        initAndRoute();
    }

    private void updateBadgeState() {
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        int toChange = functionManager != null ? functionManager.getValue("push_tab_show_reddot", 0) : 0;
        // The listener is added only when badges are enabled and "push_tab_show_reddot" is 0. A
        // true type sets the badge number to -1, a false type to 0.
        if (TechUtil.isBadgeEnabled() && toChange == 0) {
            TechUtil.getInstance().addListener(new TechUtil.BadgeListener() {
                @Override
                public void notifyBadgeUpdate(Boolean type, Object value) {
                    if (badgeView == null) {
                        return;
                    }
                    if (type) {
                        badgeView.setBadgeNumber(-1);
                    } else {
                        badgeView.setBadgeNumber(0);
                    }
                }
            });
        }
    }

    private void attachBadgeView(@NonNull TabWidget tabGroup) {
        int count = tabGroup.getChildCount();

        // Only child 0 gets a badge. With no children badgeView stays null, and the listener above
        // ignores updates.
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                View icon = tabGroup.getChildAt(i).findViewById(R.id.icon);
                badgeView = new BadgeView(Hexin.this);
                badgeView.bindTarget(icon);
            }
        }
    }

    private boolean containsMessage(List<MessageEntry> messages, MessageEntry entry) {
        for (MessageEntry m : messages) {
            // MessageEntry inherits Object.equals, so a match needs the very same entry instance.
            if (entry.equals(m)) {
                return true;
            }
        }
        return false;
    }

    private boolean isExternalStorageDocumentUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private boolean isDownloadsDocumentUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String dataColumn = "_data";
        String[] projections = {dataColumn};
        try {
            // Reads the _data column of the first row. A null cursor or no rows gives null, and
            // the cursor is always closed. getColumnIndexOrThrow throws IllegalArgumentException
            // when the provider has no _data column.
            cursor = context.getContentResolver().query(uri, projections, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int index = cursor.getColumnIndexOrThrow(dataColumn);
            return cursor.getString(index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String getPathFromUri(Context context, Uri uri) {
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        Uri contentUri = null;
        // Document URIs (API 19 and up) are resolved by authority. An external-storage id such as
        // "primary:DCIM/a.jpg" becomes the external storage directory + "/DCIM/a.jpg". Ids on
        // other volumes and other document authorities fall through to null.
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocumentUri(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else {
                if (isDownloadsDocumentUri(uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // The download document id is parsed as a long and appended to the public
                    // downloads URI, so a non-numeric id throws NumberFormatException.
                    return queryDataColumn(context,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.valueOf(documentId)), null, null);
                }
                if (isMediaDocumentUri(uri)) {
                    // A media id such as "image:42" picks the images table and queries _id=42.
                    // Types other than image, video and audio leave contentUri null.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    String type = split[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                return queryDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    // Results for request 3 go to the share helper's install callbacks; a missing
                    // intent counts as cancelled.
                    ShareHelper.getInstance().onInstallResult(data, Hexin.this);
                } else {
                    ShareHelper.getInstance().onInstallCanceled();
                }
                break;
            case 1002:
            case 1003:
                if (uiController != null) {
                    RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                    if (runtimeDataManager != null) {
                        // Requests 1002 and 1003 go to the one-shot handler stored on the runtime
                        // data manager, which is then cleared so a later result cannot reach it.
                        ActivityResultHandler resultHandler = runtimeDataManager.getActivityResultHandler();
                        if (resultHandler != null) {
                            resultHandler.onResult(data, requestCode, Hexin.this, resultCode);
                        }
                        runtimeDataManager.setActivityResultHandler(null);
                    }
                }
                break;
            case 6:
                break;
            case 7:
                // Returning from request 7 while still not logged in runs MoreAction(1).
                if (!isUserLoggedIn()) {
                    MiddlewareProxy.executorAction(new MoreAction(1));
                }
                break;
            case 2:
                if (data != null) {
                    HXUIController m = MiddlewareProxy.getCurrentPage();
                    String url = data.getStringExtra("url");
                    if (m != null && !TextUtils.isEmpty(url)) {
                        // A non-empty "url" result is passed to every component of the current
                        // page that implements UrlCallback.
                        for (LifecycleComponent component : m.getComponents()) {
                            if (component instanceof UrlCallback) {
                                ((UrlCallback) component).callBackUrl(url);
                            }
                        }
                    }
                }
                break;
            case 9:
                // Request 9 counts as success only with result code 8; any other code or a missing
                // intent cancels.
                if (resultCode == 8 && data != null) {
                    ShareHelper.getInstance().onShareImageResult(data, Hexin.this);
                } else {
                    ShareHelper.getInstance().onShareImageCanceled();
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        UserBehaviorRecorder userBehaviorInstance = MiddlewareProxy.getUserBehaviorInstance();
        UiManager presenter = this.tabPresenter;
        if (presenter != null && userBehaviorInstance != null) {
            // After rotation and similar changes, the current page id is reported again to the
            // user-behaviour recorder.
            userBehaviorInstance.onPageChanged(presenter.getCurrentController().getPageInfo().getPageId());
        }
    }

    private void handleSchemeIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            if (intent.getData() == null) {
                return;
            }
            // Accepted schemes are "amihexin" and the app's own scheme. fromScheme is set before
            // any further check, so the back key then moves the app to the background even if the
            // link resolves to nothing.
            String scheme = intent.getData().getScheme();
            // The scheme has to be amihexin or equal the app's own scheme, otherwise nothing is
            // handled.
            if (!"amihexin".equals(scheme) && !SchemeUri.getAppScheme(
                    Hexin.this).equals(scheme)) {
                return;
            }
            String schemeSpecific = intent.getData().getSchemeSpecificPart();
            if (schemeSpecific == null) {
                return;
            }
            SchemeUri.fromScheme = true;
            // A "//run/" link whose command StringUtil handles stops here. Other links are parsed
            // and mapped to a page.
            if (schemeSpecific.startsWith("//run/")
                    && StringUtil.handleRunScheme(schemeSpecific.replace("//run/", ""), "", Hexin.this)) {
                return;
            }

            SchemeUri schemeUri = parseSchemeUri(schemeSpecific);
            if (schemeUri == null) {
                return;
            }
            String page = resolveTabIndex(schemeUri);
            if ("".equals(page)) {
                return;
            }

            // For example, an action containing "gotoHQ" gives page "2203" with type 2, which is
            // opened directly. Parameters containing "GGKX" give "2216" with type 1, which is
            // opened for the link's stock code, and an empty stock code does nothing.
            int type = pageType;
            if (type == 2) {
                executePageId(page);
            } else if (type == 1) {
                if ("".equals(schemeUri.getStockCode())) {
                    return;
                }
                executeStockAction(page, schemeUri.getStockCode());
            }
        } catch (StringIndexOutOfBoundsException sise) {
            // Parse and navigation errors are only printed, so a bad link does nothing.
            sise.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SchemeUri parseSchemeUri(String uriString) {
        return SchemeParser.parse(uriString);
    }

    private String resolveTabIndex(SchemeUri uri) {
        // The maps are filled on every call; put overwrites equal values, so their contents stay
        // the same.
        initDialogPageMaps();

        // Trade keys are checked before stock keys. HashMap iteration order is unspecified, so
        // when an action contains two trade keys the chosen page is not fixed.
        for (String page : tradePageMap.keySet()) {
            if (uri.getAction().contains(page)) {
                String pageNumber = tradePageMap.get(page);
                pageType = 2;
                return pageNumber;
            }
        }

        for (String page : stockPageMap.keySet()) {
            if (uri.getParams().contains(page)) {
                String pageNumber = stockPageMap.get(page);
                pageType = 1;
                return pageNumber;
            }
        }
        return "";
    }

    private void executePageId(String pageNumber) {
        try {
            // A non-numeric page string throws NumberFormatException, which is caught and printed,
            // so nothing is opened.
            MiddlewareProxy.executorAction(new ActionRequest(1, Integer.parseInt(pageNumber)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void executeStockAction(String pageNumber, String stockCode) {
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(null, stockCode);
        // The page string is trimmed before parsing, but a parse failure here is not caught in
        // this method; handleSchemeIntent's catch takes it. The sticky parameter carries the stock
        // with the action.
        Action2 mgr = new ActionRequestEx(1, Integer.parseInt(pageNumber.trim()), (byte) 1, null);
        ActionParam param = new ActionParam(1, stockInfo);
        param.setSticky();
        mgr.setParam(param);
        MiddlewareProxy.executorAction(mgr);
    }

    private String getIntentExtraString(String key) {
        Intent intent = getIntent();
        // Returns "" when there is no intent or no extras, but null when extras exist without the
        // key, so callers must treat both as empty.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                return extras.getString(key);
            }
        }
        return "";
    }

    private void moveAppToBackground() {
        // 转入后台
        moveTaskToBack(true);
    }

    private void goToLogoActivity() {
        // Used after restoration from a kill; the logo activity restarts the app, and this
        // activity finishes through the overridden finish.
        startActivity(new Intent(this, AndroidLogoActivity.class));
        finish();
    }

    private void showBjhgDialogIfNeeded() {
        // The dialog is queued only when the show_bjhg_dialog_on_firstpage resource is true.
        if (getResources().getBoolean(R.bool.show_bjhg_dialog_on_firstpage)) {
            mainDialogQueue.enqueue(BjhgDialogFactory.create(this));
        }
    }

    private void showDefaultTabPage() {
        if (tabPresenter != null) {
            // Opens the page for TabHelper's current page id; nothing happens before setUiManager
            // has set the presenter.
            int pageId = TabHelper.getCurrentPageId();
            tabPresenter.gotoPage(new ActionRequest(0, pageId).toPageInfo());
        }
    }

    private void orStateFlag(int flag) {
        // For example, flags 0x01 OR 0x04 give 0x05, after which hasStateFlag(0x04) is true.
        stateFlags = flag | stateFlags;
    }

    private boolean wasKilled(Bundle bundle) {
        // A missing bundle, as on a fresh launch, means not killed.
        return bundle != null ? bundle.getBoolean("killed", false) : Boolean.FALSE;
    }

    private void initReceiversAndManagers() {
        // The queues are created first because onResume, enqueueDialog and canShowPendingMessages
        // dereference them without null checks.
        mainDialogQueue = DialogQueueFactory.createMainQueue(Hexin.this);
        secondaryDialogQueue = DialogQueueFactory.createQueue();
        tertiaryDialogQueue = DialogQueueFactory.createQueue();
        uiController = SelfListManagerHolder.getInstance();
        ((SelfListSyncManager) uiController).setActivity(this);
        uiController.attach(this);
        uiController.start();

        UiManagerHolder uiManagerHolder = MiddlewareProxy.getUiManagerService();
        // FLAG_UI_ATTACHED is set only when the UI manager service exists and accepted this
        // container.
        if (uiManagerHolder != null) {
            uiManagerHolder.attachHXUiContainer(this);
            orStateFlag(FLAG_UI_ATTACHED);
        }
        DataRequester.getInstance().init();

        if (MiddlewareProxy.getFunctionManager() != null) {
            // "is_autotest" defaults to 1, so the process-kill path in exitProcessIfIdle is
            // skipped unless the config gives 0. The local-log switch is applied right away.
            autoTestFlag = MiddlewareProxy.getFunctionManager().getValue("is_autotest", 1);
            logLocalFlag = MiddlewareProxy.getFunctionManager().getValue("is_loglocal", 0);
            //添加记录log开关
            Logger.setLogLocal(logLocalFlag);
        }

        // Five receivers are registered here, two of them for connectivity changes, and
        // releaseReceiversAndExit unregisters each one.
        batteryLowReceiver = new BetteryLowReceiver();
        IntentFilter batteryFilter = new IntentFilter(
                Intent.ACTION_BATTERY_LOW);
        registerReceiver(batteryLowReceiver, batteryFilter);

        quitWeiTuoReceiver = new QuitWeiTuoReceiver();
        IntentFilter quitFilter = new IntentFilter();
        quitFilter.addAction(Intent.ACTION_SCREEN_OFF);
        quitFilter.addAction(Intent.ACTION_SCREEN_ON);
        this.registerReceiver(quitWeiTuoReceiver, quitFilter);

        jumpFromOtherAppReceiver = new JumpFromOtherAppReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evtanix.plat.android.jumpfromotherapp");
        this.registerReceiver(jumpFromOtherAppReceiver, intentFilter);

        fileRetryReceiver = new FileRetryConnectionChangeReceiver();
        IntentFilter fileFilter = new IntentFilter();
        fileFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(fileRetryReceiver, fileFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionChangeReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle hook and the no-title window feature come before super.onCreate;
        // requestWindowFeature must run before any content view is set.
        AppLifecycleHook hook = HexinApplication.getInstance().getLifecycleHook();
        if (hook != null) {
            hook.onActivityCreate(this);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        HangqingDialogHelper.register(this);
        Intent intent = getIntent();
        handleIntentExtras(intent);

        // If the router refuses the launch intent, the activity finishes before any handler, queue
        // or receiver exists, and every later lifecycle step finds those fields null.
        if (!IntentRouter.getInstance(this).route(intent, getRouterKey())) {
            finish();
            return;
        }
        cancelUpgradeAlarm(this);// 取消升级Alarm
        WindowManager wmManager = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Density scale is densityDpi divided by 100, for example 480 dpi gives 4.8.
        AppConstants2.densityScale = displayMetrics.densityDpi / 100f;
        AppConstants2.density = displayMetrics.density;
        // 设置数据绑定的默认组件
        DataBindingUtil.setDefaultComponent(new DefaultComponent());
        // A restored activity sets the killed flag and hands over to the logo activity without
        // creating the handler or receivers.
        if (wasKilled(savedInstanceState)) {
            Logger.debug("AM_LOGIN", "hexinActivity is killed");
            orStateFlag(FLAG_KILLED);
            goToLogoActivity();
            return;
        }
        messageHandler = new HexinHandler();
        clearWeituoInfoIfAddressChanged();
        initReceiversAndManagers();
        handleForegroundIntent(intent);

        // Sent now but handled after onCreate returns, when the looper next runs, so the URL jump
        // happens after the rest of startup.
        messageHandler.sendEmptyMessage(48);
        PlatformInit.init(this.getApplicationContext());

        // 保存Activity消息队列
        MessageBridge.getInstance().setHandler(messageHandler);

        configureRazorAndTimers();
        showRootWarning();
        checkPackageSignature();
        showBjhgDialogIfNeeded();

        // When the first_show_pageid resource is non-empty, that page is opened at startup.
        if (!TextUtils.isEmpty(getResources().getString(R.string.first_show_pageid))) {
            executePageId(getResources().getString(R.string.first_show_pageid));
        }
        if (SdkGotoFrameHelper.isSdkCall(intent)) {
            SdkGotoFrameHelper.handleIntent(intent);
            Logger.debug(TAG, "hexin go to frame");
        }
        StartupTasks.run();
        PushManager.checkEnabled(b -> {
            if (b) {
                HexinUtils.startIPushSafety();
            }
        });
        JsBridge.getInstance().register(this);

        //首次启动根据资讯设置选择字体大小
        if (AppFlags.isEnabled() && PreferenceHelper.readInt(this,
                "_sp_font_size",
                "news_font_size", -1) == -1) {
            PreferenceHelper.saveInt(this, "_sp_font_size", "news_font_size", 0);
        }
        CacheHolder.INSTANCE.load();
    }

    public void addPendingMessage(Message message, int code) {
        // Entries built here have no dialog. The Vector is created lazily, and the duplicate check
        // compares instances.
        MessageEntry entry = new MessageEntry(null, message, code);
        if (pendingMessages == null) {
            pendingMessages = new Vector<>();
        }
        if (!containsMessage(pendingMessages, entry)) {
            addToVector(entry, pendingMessages);
        }
    }

    public void addToVector(MessageEntry entry, Vector<MessageEntry> vector) {
        vector.add(entry);
    }

    public boolean isActivityInBackground() {
        return MiddlewareProxy.isActivityOnBackground();
    }

    public boolean isActivityInForeground() {
        return MiddlewareProxy.isActivityOnForeground();
    }

    public boolean isRunningInBackground() {
        return MiddlewareProxy.isActivityOnBackground();
    }

    public boolean shouldShowOnekeyLogin() {
        // True until clearOnekeyLoginFlag writes false, so the one-key login prompt can run at
        // most once.
        return PreferenceHelper.getBoolean("sp_status", "login_onekey_show_flag", true);
    }

    public void clearOnekeyLoginFlag() {
        PreferenceHelper.putBoolean("sp_status", "login_onekey_show_flag", false);
    }

    public void clearAllDialogs() {
        // Dismisses every queue, the current page and the pending list; the single dialog in
        // currentDialog is left alone.
        if (mainDialogQueue != null) {
            mainDialogQueue.dismissAsync(false);
        }
        if (secondaryDialogQueue != null) {
            secondaryDialogQueue.dismissAsync(false);
        }
        if (tertiaryDialogQueue != null) {
            tertiaryDialogQueue.dismissAsync(false);
        }
        if (currentPage != null && currentPage.isShowing()) {
            currentPage.dismiss();
        }
        if (pendingMessages != null) {
            pendingMessages.removeAllElements();
        }
    }

    public Vector<MessageEntry> getPendingMessages() {
        // Returns the live list, which may be null before the first addPendingMessage or after
        // destroy.
        return pendingMessages;
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    @Override
    public void requestFinish() {
        sendFinishMessage();
    }

    public void setCurrentPageVisible(boolean visible) {
        if (currentPage != null) {
            currentPage.setVisible(visible);
        }
    }

    public void postPushDialogMessage(final Message message, final int code) {
        // runOnUiThread runs at once when already on the main thread and posts otherwise, so push
        // dialogs are always built on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPushDialogMessage(message, code);
            }
        });
    }

    // 当前页面可替换时延迟替换，否则直接显示
    public void showPage(final DialogBuilder3 page, long delay) {
        if (messageHandler != null) {
            // A dismissible page that is showing is replaced after the delay. The runnable reads
            // currentPage when it runs, so it dismisses whatever page is current at that moment. A
            // non-dismissible current page blocks the new page entirely.
            if (currentPage != null && currentPage.isShowing() && currentPage.canDismiss()) {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage.dismiss();
                        page.show();
                        currentPage = page;
                    }
                }, delay);
                return;
            }
        }
        if (currentPage != null && !currentPage.canDismiss()) {
            return;
        }
        page.show();
        currentPage = page;
    }

    public boolean processNextPendingMessage() {
        // Only when the current page can be dismissed, the head entry is taken off the list on the
        // main thread. Only code 51 is shown again; other entries are removed and dropped. True
        // means a task was posted, not that a dialog appeared.
        if (isCurrentPageDismissible()) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (pendingMessages != null && pendingMessages.size() > 0) {
                        MessageEntry entry = pendingMessages.get(0);
                        pendingMessages.remove(0);
                        Message message = entry.message;
                        if (message != null) {
                            int code = entry.code;
                            if (51 == code) {
                                postPushDialogMessage(message, code);
                            }
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    public boolean hasAnyStateFlag() {
        return stateFlags != 0;
    }

    public boolean canShowPendingMessages() {
        // Pending messages may show only when no queue has a current dialog, the single dialog is
        // not showing, the list is non-empty, the current page can be dismissed and the app is not
        // in the background.
        if (!mainDialogQueue.hasCurrent() && !secondaryDialogQueue.hasCurrent() && !tertiaryDialogQueue.hasCurrent()) {
            if (currentDialog == null || currentDialog.getDialog() == null
                    || !currentDialog.getDialog().isShowing()) {
                if (pendingMessages != null && pendingMessages.size() > 0) {
                    if (currentPage != null && !currentPage.canDismiss()) {
                        return false;
                    }
                    return !MiddlewareProxy.isActivityOnBackground();
                }
            }
        }
        return false;
    }

    public boolean isCurrentPageDismissible() {
        return currentPage == null || currentPage.canDismiss();
    }

    /** Whether the page in front is a trade page: frames 2601-2615 and 2617-2698, as the trade session's time-out counts them. */
    public boolean isTradePage() {
        int pageId = MiddlewareProxy.getCurrentPageId();
        // For example, page 2616 gives false and pages 2601 and 2698 give true.
        return (pageId >= 2601 && pageId <= 2615) || (pageId >= 2617 && pageId <= 2698);
    }

    public boolean hasStateFlag(int flag) {
        // With a mask of several bits, all of them must be set; hasAnyStateFlag checks for any bit
        // instead.
        return (stateFlags & flag) == flag;
    }

    @Override
    public void showViewPage(View view) {
        // The old view with id hx_page_view is removed before the new one is added at full size.
        // The page listener is notified even when no view was given.
        if (view != null && getPageContainer() != null) {
            View oldView = getPageContainer().findViewById(R.id.hx_page_view);
            if (oldView != null) {
                getPageContainer().removeView(oldView);
            }
            getPageContainer().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (getPageListener() != null) {
            getPageListener().onPageChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item counts as handled without any action.
        return true;
    }

    /**
     * Back is handled in onKeyDown, which consumes KEYCODE_BACK; a back press that reaches this
     * method does nothing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ContainerInfo createPageHost() {
        PageHostBuilder builder = new PageHostBuilder(new PageSettings());
        // Inflated without a parent. bottomBar is stored here because setUiManager uses it later
        // to install the tab presenter.
        View layout = LayoutInflater.from(this).inflate(R.layout.view_layout_frame_tab, null);
        bottomBar = (TabWidget) layout.findViewById(R.id.hx_page_bottom_bar);

        builder.setup(new PageView(layout,
                        new TitleBarPresenter((HXUITitleBar) layout.findViewById(R.id.hx_page_title_bar)), bottomBar),
                this);

        return builder;
    }

    @Override
    public int getUiType() {
        return 2;
    }

}
