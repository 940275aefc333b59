/*
 * Binds message data to swipeable list rows and turns a tap on a row into a navigation request.
 * convert fills the row and sets its two listeners on every bind. open serialises the tapped
 * message with Gson into a bundle, wraps it in an action and hands the action to MiddlewareProxy.
 * A deletion goes through the column list's presenter.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.android.component.push.base.AbstractSwipeQuickAdapter;
import com.evtanix.android.component.push.base.MessageData;
import com.evtanix.android.component.push.column.ColumnList;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A channel's message rows: title (marked while unread), summary and time; a tap opens the
 * message's content (frame {@link #FRAME_CONTENT}, the message as JSON under "message"), the
 * row's swipe menu deletes the message.
 */
public class MessageAdapter extends AbstractSwipeQuickAdapter<MessageData, BaseViewHolder> {
    /** The frame of a message's content (ContentDisplay), as the first page's notices open it. */
    public static final int FRAME_CONTENT = 2110;

    /**
     * The column list whose presenter receives each row's deletion.
     */
    private final ColumnList list;

    public MessageAdapter(ColumnList list, int layoutResId) {
        super(layoutResId);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MessageData item) {
        holder.setText(R.id.tv_msg_title, item.title);
        holder.setText(R.id.tv_msg_intro, item.intro != null ? item.intro : "");
        // A new formatter is made for each row; createtime is read as milliseconds since the epoch
        // and shown to the minute, without seconds.
        holder.setText(R.id.tv_msg_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(item.createtime)));
        holder.setGone(R.id.iv_msg_unread, item.read == MessageData.NOREAD);
        // The listeners are set again on every bind, so a recycled row never keeps the handlers of
        // the message it showed before.
        holder.getView(R.id.item_surface).setOnClickListener(v -> open(item));
        holder.getView(R.id.tv_delete).setOnClickListener(v -> list.presenter.delete(item));
        // The row's swipe state is bound to the position the row has at this bind.
        swipeHelper.bind(holder.itemView, holder.getLayoutPosition());
    }

    private void open(MessageData message) {
        ActionRequest action = new ActionRequest(1, FRAME_CONTENT);
        Bundle bundle = new Bundle();
        bundle.putString("message", new Gson().toJson(message, MessageData.class));
        action.setParam(new ActionParam(12, bundle));
        MiddlewareProxy.executorAction(action);
    }
}
