package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Opens the pushes stored by {@link PushResultResolver} for the main activity: a push with a link
 * opens it in the browser frame (2804), a push with text only is shown in a dialog. A push
 * opened while no activity is in the foreground waits until the next onResume. A message that the
 * push connection delivers is stored and opened the same way, and the message centre's lists that
 * listen reload.
 */
public class PushCenter {

    /** Told on the main thread when the push connection delivers a message (the message centre's lists). */
    public interface MessageListener {
        void onPushMessage();
    }

    /** The web-browser frame links are opened in. */
    private static final int FRAME_BROWSER = 2804;
    /** Request code of the push-restart alarm's service intent (the main activity's). */
    private static final int REQUEST_CODE_PUSH_SERVICE = 132;

    private static final PushCenter INSTANCE = new PushCenter();

    private WeakReference<Activity> resumedActivity;
    private int pendingPushId = -1;
    /** Weakly held: a list's presenter listens while its page lives (removed at the page's onRemove). */
    private final Set<MessageListener> listeners = Collections.newSetFromMap(new WeakHashMap<MessageListener, Boolean>());

    private PushCenter() {
    }

    public synchronized void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** A message the push connection delivered (any thread): stored and opened, and the listening lists reload. */
    public void onPushMessage(String title, String content) {
        final int pushId = PushResultResolver.getInstance().save(title, content, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pushId > 0) {
                    showPushMessage(pushId);
                }
                List<MessageListener> current;
                synchronized (PushCenter.this) {
                    current = new ArrayList<>(listeners);
                }
                for (MessageListener listener : current) {
                    listener.onPushMessage();
                }
            }
        });
    }

    public static PushCenter getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
        int pushId = pendingPushId;
        if (pushId > 0) {
            pendingPushId = -1;
            showPushMessage(pushId);
        }
    }

    public void onPause() {
        resumedActivity = null;
    }

    /** Opens the stored push pushId: its link, or its text in a dialog on the resumed activity. */
    public void showPushMessage(int pushId) {
        PushResultResolver.PushRecord record = PushResultResolver.getInstance().get(pushId);
        if (record == null) {
            Logger.info("PushCenter", "no stored push " + pushId);
            return;
        }
        if (openPushLink(pushId)) {
            return;
        }
        Activity activity = getResumedActivity();
        if (activity == null) {
            pendingPushId = pushId;
            return;
        }
        PushDialogFactory.create(activity, record.getTitle(), record.getContent(), null,
                activity.getResources().getString(R.string.button_ok), pushId, 25, true, null).show();
    }

    /** Opens the link of the stored push pushId in the browser frame; false when it has none. */
    public boolean openPushLink(int pushId) {
        PushResultResolver.PushRecord record = PushResultResolver.getInstance().get(pushId);
        if (record == null || TextUtils.isEmpty(record.getUrl())) {
            return false;
        }
        StringUtil.jumpToUrl(record.getUrl(), record.getTitle(), FRAME_BROWSER);
        return true;
    }

    /**
     * The dialog of a pushed notice (message 34): close and look-over buttons when the stored push
     * pushDbId has a link, else one OK button. A forced push (type "2") or cancelable false keeps
     * back and outside touches from closing it.
     */
    public Dialog createXgtsDialog(Context context, String title, String body, String pushType, String pushDbId,
                                   boolean cancelable) {
        final int pushId = parseId(pushDbId);
        PushResultResolver.PushRecord record = PushResultResolver.getInstance().get(pushId);
        ConfirmDialog dialog;
        if (record != null && !TextUtils.isEmpty(record.getUrl())) {
            dialog = DialogFactory.createConfirmDialog(context, title, body,
                    context.getResources().getString(R.string.button_close),
                    context.getResources().getString(R.string.button_lookover));
            dialog.setConfirmListener(new DialogFactory.OnButtonClickListener() {
                @Override
                public void onButtonClick(View v, Dialog d) {
                    d.dismiss();
                    openPushLink(pushId);
                }
            });
        } else {
            dialog = DialogFactory.createOneButtonDialog(context, title, body,
                    context.getResources().getString(R.string.button_ok));
        }
        boolean closable = cancelable && !"2".equals(pushType);
        dialog.setCancelable(closable);
        dialog.setCanceledOnTouchOutside(closable);
        return dialog;
    }

    /**
     * The service intent of the push-restart alarm the main activity sets on exit (request code
     * 132, the communication service), for cancelling it when push is switched off.
     */
    public PendingIntent getPushPendingIntent() {
        Context context = HexinApplication.getInstance();
        Intent intent = new Intent(context, CommunicationService.class);
        return PendingIntent.getService(context, REQUEST_CODE_PUSH_SERVICE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Activity getResumedActivity() {
        Activity activity = resumedActivity != null ? resumedActivity.get() : null;
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    private static int parseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
