/*
 * Sets up push messaging for the app through HxPush, but only when the push configuration flag is
 * on. init checks that flag and calls startPush with the application instance. startPush hands
 * HxPush a builder carrying the server URL, post server, processor, stack dispatcher, icons,
 * notification channel and info handler, then registers a process action. The stack list is static
 * shared state: StackFactory.createStack replaces it with a new empty list, and getStacks and
 * setStacks read and overwrite that same reference.
 */
package unnamed;

import android.content.Context;

import androidx.core.util.Consumer;

import com.evtanix.R;
import com.evtanix.android.service.push.GlobalPushProcessor;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.push.core.HxPush;
import com.evtanix.push.core.StackDispatcher;
import com.evtanix.push.core.base.PushStack;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static List<PushStack> stacks;

    private PushManager() {

    }

    public static List getStacks() {
        return stacks;
    }

    public static List setStacks(List<PushStack> stackList) {
        stacks = stackList;
        return stackList;
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static void init() {
        if (isPushEnabled()) {
            getInstance().startPush(HexinApplication.getInstance());
        }
    }

    /**
     * Hard-coded to false, so the device is never reported as supported.
     */
    public static boolean isSupportedOnDevice() {
        return false;
    }

    /**
     * The consumer is called at once, on the calling thread, with the current flag.
     */
    public static void checkEnabled(Consumer<Boolean> consumer) {
        consumer.accept(isPushEnabled());
    }

    public static boolean isPushEnabled() {
        return AppConfig.getPushConfig().pushEnabled;
    }

    /** Takes the app's push notifications off the status bar (once the user reads the messages). */
    public void clear() {
        androidx.core.app.NotificationManagerCompat.from(HexinApplication.getInstance()).cancelAll();
    }

    public void startPush(Context context) {
        HxPush.init(
                context,
                new HxPush.Builder()
                        .setBaseUrl(context.getResources().getString(com.evtanix.plat.android.R.string.push_url))
                        .setPostServer(PushPostServer.create())
                        .setPushProcessor(new GlobalPushProcessor())
                        .setStackDispatcher(new StackFactory())
                        .setIco(com.evtanix.plat.android.R.drawable.icon_push_notify, com.evtanix.plat.android.R.drawable.icon)
                        .setChannelId(NotificationChannelHelper.getChannelId(), context.getResources().getString(R.string.app_name))
                        .setPushInfoHandler(PushInfoHandlerFactory.create())
        );
        HxPush.addProcessAction(PushProcessActionFactory.create());

    }

    public static class StackFactory extends StackDispatcher {
        private StackFactory() {
        }

        @Override
        public List<PushStack> createStack() {
            // Each call discards the previous list, so a list obtained earlier from getStacks no
            // longer matches the shared field.
            stacks = new ArrayList<>();
            return stacks;
        }
    }
}
