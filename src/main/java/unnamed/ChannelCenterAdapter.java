/*
 * Binds channel rows for the message centre's list. convert binds each list row and registers it
 * with the swipe helper; addHeaderItem binds a pinned channel's view and adds it as a header. Both
 * paths go through bind, which fills the text views, sets the badge and wires the three click
 * listeners. Those listeners go to the ChannelCenter passed in, and the pinned flag decides
 * whether the top button pins or unpins.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.push.base.AbstractSwipeQuickAdapter;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.HasBadgeViewHolder;
import com.evtanix.android.component.push.center.ChannelCenter;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The message centre's channel rows: name, latest message, its time and the unread count as a
 * badge; a tap opens the channel's messages (frame {@link #FRAME_COLUMN_LIST}), the row's swipe
 * menu pins or unpins the channel and marks all its messages read. Pinned channels are header rows.
 */
public class ChannelCenterAdapter extends AbstractSwipeQuickAdapter<ChannelData, HasBadgeViewHolder> {
    /** The frame of a channel's message list (ColumnList). */
    public static final int FRAME_COLUMN_LIST = 2114;

    /**
     * Receives the pin, unpin and mark-read requests from the rows' buttons.
     */
    private final ChannelCenter center;

    public ChannelCenterAdapter(ChannelCenter center, int layoutResId) {
        super(layoutResId);
        this.center = center;
    }

    @Override
    protected HasBadgeViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflates the adapter's row layout without attaching it to the parent. The badge holder
        // is given the channel icon's id.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        return new HasBadgeViewHolder(view, parent.getContext(), R.id.iv_channel_icon);
    }

    @Override
    protected HasBadgeViewHolder createBaseViewHolder(View view) {
        // Builds a holder from an existing view with the one-argument constructor, unlike
        // onCreateDefViewHolder, which also passes the icon's id.
        return new HasBadgeViewHolder(view);
    }

    @Override
    protected void convert(HasBadgeViewHolder holder, ChannelData item) {
        // List rows are always bound as not pinned, so their top button pins the channel.
        bind(holder.itemView, item, holder.badgeView, false);
        // Registers the row with the swipe helper at its current layout position.
        swipeHelper.bind(holder.itemView, holder.getLayoutPosition());
    }

    /** Adds a pinned channel's row (view) as header row index. */
    public void addHeaderItem(View view, ChannelData data, int index) {
        // A fresh holder is made here only to attach a badge to the header's icon. pinned is true,
        // so this row's top button unpins.
        bind(view, data, new HasBadgeViewHolder(view, view.getContext(), R.id.iv_channel_icon).badgeView, true);
        addHeaderView(view);
    }

    /**
     * Shows the name, then the latest message title, or the channel description when the title is
     * null. The time shows as month-day hour:minute when msgtime is positive, read as milliseconds
     * (e.g. 3 May at 14:05 shows "05-03 14:05"); otherwise it is empty.
     */
    private void bind(View view, final ChannelData data, BadgeHandle badge, final boolean pinned) {
        ((TextView) view.findViewById(R.id.tv_channel_name)).setText(data.fname);
        ((TextView) view.findViewById(R.id.tv_channel_msg)).setText(
                data.msgtitle != null ? data.msgtitle : data.desc);
        ((TextView) view.findViewById(R.id.tv_channel_time)).setText(data.msgtime > 0
                ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(data.msgtime)) : "");
        // The badge may be null, so the count is set only when one exists.
        if (badge != null) {
            badge.setBadgeNumber(data.number);
        }
        view.findViewById(R.id.item_surface).setOnClickListener(v -> open(data));
        view.findViewById(R.id.tv_top).setOnClickListener(v -> {
            if (pinned) {
                center.unsetTop(data);
            } else {
                center.setTop(data);
            }
        });
        view.findViewById(R.id.tv_read).setOnClickListener(v -> center.allread(data));
    }

    /** Opens the channel's message list with the channel (as JSON) as its parameter. */
    private void open(ChannelData data) {
        // Targets frame FRAME_COLUMN_LIST. The channel travels as its Gson JSON in an ActionParam
        // with flag 0.
        ActionRequest action = new ActionRequest(1, FRAME_COLUMN_LIST);
        action.setParam(new ActionParam(0, new Gson().toJson(data, ChannelData.class)));
        MiddlewareProxy.executorAction(action);
    }
}
