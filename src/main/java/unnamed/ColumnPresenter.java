/*
 * Presents one channel's messages. setChannelData must come before any load; without it, load only
 * finishes the refresh. refresh asks for page 0 and loadMore for the page after the last one
 * shown. show replaces or appends the messages, then decides from the server's total whether more
 * pages remain. The operations call the push server's operate address and call finishOperation on
 * success, and the channel list uses operate as well.
 */
package unnamed;

import android.content.Context;

import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.MessageData;
import com.evtanix.plat.android.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A channel's messages: pages them in from the push server (newest first, {@link #PAGE_SIZE} a
 * page), shows the empty view when the channel has none, and marks read or deletes the channel's
 * messages, or one message, on the server before the list refreshes. A message the push
 * connection delivers refreshes the list.
 */
public class ColumnPresenter implements MessageContract.Presenter, PushCenter.MessageListener {
    public static final int PAGE_SIZE = 20;

    private final MessageContract.View<MessageData> view;
    private final Context context;
    /**
     * Set by the page after construction. load and the operations read its id, so it must be set
     * first.
     */
    private ChannelData channelData;
    /**
     * The last page the server answered successfully; loadMore asks for page + 1.
     */
    private int page;

    public ColumnPresenter(MessageContract.View<MessageData> view) {
        this.view = view;
        this.context = ((android.view.View) view).getContext();
        view.setPresenter(this);
        PushCenter.getInstance().addMessageListener(this);
    }

    @Override
    public void onPushMessage() {
        refresh();
    }

    @Override
    public void setChannelData(ChannelData channelData) {
        this.channelData = channelData;
    }

    @Override
    public void refresh() {
        load(0);
    }

    @Override
    public void loadMore() {
        load(page + 1);
    }

    private void load(final int requestedPage) {
        // Without a channel there is nothing to load, so the refresh indicator is closed to stop
        // it spinning.
        if (channelData == null) {
            view.finishRefresh();
            return;
        }
        HttpClient.get(context.getString(R.string.push_column_url))
                .addParam("userid", ChannelCenterPresenter.userId())
                .addParam("forum", channelData.id)
                .addParam("page", String.valueOf(requestedPage))
                .addParam("size", String.valueOf(PAGE_SIZE))
                .setAsync(true)
                .enqueue(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(int tag, HttpResponse<String> response) {
                        // Parse errors become null, and show reports them as a network error.
                        Result<List<MessageData>> result;
                        try {
                            result = new Gson().fromJson(response.get(),
                                    new TypeToken<Result<List<MessageData>>>() {}.getType());
                        } catch (JsonParseException e) {
                            result = null;
                        }
                        // requestedPage is captured, so each reply is shown against the page it
                        // asked for.
                        show(requestedPage, result);
                    }
                });
    }

    private void show(int requestedPage, Result<List<MessageData>> result) {
        // On failure both indicators stop, since the call may have come from refresh or from
        // load-more. page stays as it was, so the next loadMore asks for the same page again.
        if (result == null || result.r != 1) {
            view.finishRefresh();
            view.finishLoadMore();
            view.showError(result == null || result.msg == null
                    ? context.getString(R.string.push_network_error) : result.msg);
            return;
        }
        // The page counter moves only after a good answer.
        page = requestedPage;
        List<MessageData> messages = result.data;
        if (requestedPage == 0) {
            view.finishRefresh();
            // An empty first page shows the empty view and returns, skipping the no-more-data
            // check.
            if (messages == null || messages.isEmpty()) {
                view.showEmptyView(result.msg, true);
                return;
            }
            view.setNewMessages(messages);
        } else if (messages != null) {
            view.addMessages(messages);
        }
        // Without paging info, the count already shown is taken as the total, so loading stops.
        // For example, a total of 45 with 40 shown keeps load-more on, and 45 shown ends it.
        int total = result.page != null ? result.page.total : view.getMessageCount();
        if (view.getMessageCount() >= total) {
            view.finishLoadMoreWithNoMoreData();
        } else {
            view.finishLoadMore();
        }
    }

    @Override
    public void markAllRead() {
        // channelData must be set before this call, since its id is read here.
        operate(context, channelData.id, "allread", null, view::finishOperation);
    }

    @Override
    public void deleteAll() {
        operate(context, channelData.id, "delall", null, view::finishOperation);
    }

    @Override
    public void delete(MessageData message) {
        // Only del names a message; the other operations pass a null msgid.
        operate(context, channelData.id, "del", message.msgid, view::finishOperation);
    }

    /** Asks the push server to run op (allread, delall, del) on the user's channel forum; then done. */
    static void operate(final Context context, String forum, String op, String msgid, final Runnable done) {
        HttpClient.get(context.getString(R.string.push_operate_url))
                .addParam("userid", ChannelCenterPresenter.userId())
                .addParam("forum", forum)
                .addParam("op", op)
                .addParam("msgid", msgid)
                .setAsync(true)
                .enqueue(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int tag, HttpResponse<String> response) {
                        // done runs only on success. A failure shows the network error toast
                        // instead and leaves the view unchanged.
                        done.run();
                    }

                    @Override
                    public void onFailure(int tag, HttpResponse<String> response) {
                        ToastUtil.makeText(context, context.getString(R.string.push_network_error), 2000, 4).show();
                    }
                });
    }
}
