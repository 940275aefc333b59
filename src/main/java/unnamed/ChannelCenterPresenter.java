/*
 * Presents the message centre's channel list. Constructing it registers it as the view's presenter
 * and as a push message listener, so every pushed message calls loadData again. loadData fetches
 * the user's channels asynchronously and parses the Result with Gson. show then splits the
 * channels by the pinned ids stored per user in SharedPreferences. setTop and unsetTop rewrite
 * that stored set, and allread goes through ColumnPresenter.operate.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.ChannelsData;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The message centre's channels: loads the user's channels from the push server (each with its
 * latest message and unread count), shows the ones the user pinned at the top and the others
 * below, or the empty view when there are none; pins, unpins and marks a channel read. A message
 * the push connection delivers reloads the list.
 */
public class ChannelCenterPresenter implements ChannelContract.Presenter, PushCenter.MessageListener {
    /**
     * Preferences file that holds, under each user id as key, the set of pinned channel ids.
     */
    private static final String TOP_PREFS = "push_channel_top";

    private final ChannelContract.ChannelView<ChannelData> view;
    private final Context context;

    @SuppressWarnings("unchecked")
    public ChannelCenterPresenter(ChannelContract.ChannelView<ChannelData> view) {
        this.view = view;
        // The view must also be an Android View, or this cast throws.
        this.context = ((android.view.View) view).getContext();
        view.setPresenter(this);
        PushCenter.getInstance().addMessageListener(this);
    }

    @Override
    public void onPushMessage() {
        loadData();
    }

    static String userId() {
        UserInfo user = MiddlewareProxy.getUserInfo();
        // Falls back to an empty id when there is no user or no user name.
        return user == null || user.getUserName() == null ? "" : user.getUserName();
    }

    @Override
    public void start() {
    }

    @Override
    public void loadData() {
        HttpClient.get(context.getString(R.string.push_channel_url))
                .addParam("userid", userId())
                .setAsync(true)
                .enqueue(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int tag, HttpResponse<String> response) {
                        Result<ChannelsData> result;
                        // Malformed JSON counts the same as getting no result.
                        try {
                            result = new Gson().fromJson(response.get(),
                                    new TypeToken<Result<ChannelsData>>() {}.getType());
                        } catch (JsonParseException e) {
                            result = null;
                        }
                        // Only r == 1 means success. Otherwise the server's msg goes to showError,
                        // or null when nothing parsed.
                        if (result == null || result.r != 1) {
                            view.showError(result == null ? null : result.msg);
                            return;
                        }
                        // A missing data block or list becomes an empty list, so show still runs
                        // and can show the empty view.
                        List<ChannelData> channels = result.data == null || result.data.dataList == null
                                ? new ArrayList<ChannelData>() : result.data.dataList;
                        show(channels, result.msg);
                    }

                    @Override
                    public void onFailure(int tag, HttpResponse<String> response) {
                        // A transport failure shows the app's network error text instead of a
                        // server message.
                        view.showError(context.getString(R.string.push_network_error));
                    }
                });
    }

    private void show(List<ChannelData> channels, String msg) {
        // The pins are read fresh on every show, so pins saved since the last load take effect on
        // this one.
        Set<String> pinned = pinned();
        List<ChannelData> top = new ArrayList<>();
        List<ChannelData> rest = new ArrayList<>();
        // Server order is kept within each group. For example, channels A, B, C with B pinned give
        // top [B] and rest [A, C].
        for (ChannelData channel : channels) {
            (pinned.contains(channel.id) ? top : rest).add(channel);
        }
        view.showAtTop(top);
        view.showMessages(rest);
        // The empty view appears only when the server returned no channels at all. If every
        // channel is pinned, they still show at the top.
        if (channels.isEmpty()) {
            view.showEmpty(msg);
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(TOP_PREFS, Context.MODE_PRIVATE);
    }

    private Set<String> pinned() {
        // Copied into a new set because the set that getStringSet returns must not be modified in
        // place. savePinned edits and stores this copy.
        return new HashSet<>(preferences().getStringSet(userId(), new HashSet<String>()));
    }

    private void savePinned(BasePushData data, boolean top) {
        // Only a ChannelData has an id to pin. Other push data is ignored, and finishOperation is
        // not called.
        if (!(data instanceof ChannelData)) {
            return;
        }
        Set<String> pinned = pinned();
        if (top) {
            pinned.add(((ChannelData) data).id);
        } else {
            pinned.remove(((ChannelData) data).id);
        }
        // apply writes asynchronously. The view is told the operation finished, but savePinned
        // itself does not reload the list.
        preferences().edit().putStringSet(userId(), pinned).apply();
        view.finishOperation();
    }

    @Override
    public void setTop(BasePushData data) {
        savePinned(data, true);
    }

    @Override
    public void unsetTop(BasePushData data) {
        savePinned(data, false);
    }

    /** Marks every message of the channel read on the push server, then reloads. */
    @Override
    public void allread(BasePushData data) {
        // Reuses the column presenter's server call with no message id. The cast requires data to
        // be a ChannelData.
        ColumnPresenter.operate(context, ((ChannelData) data).id, "allread", null, new Runnable() {
            @Override
            public void run() {
                view.finishOperation();
            }
        });
    }
}
