/*
 * Pairs a message list view with its presenter. The view receives its presenter through
 * setPresenter. The presenter, given channel data, drives refreshing, paging, bulk marking and
 * deletion, and reports back through the view's list, error, empty-view and finish callbacks.
 */
package unnamed;

import com.evtanix.android.component.push.base.ChannelData;

import java.util.List;

/** A channel's message list: its view and its presenter. */
public interface MessageContract {
    interface View<T> {
        void setPresenter(Presenter presenter);

        void addMessages(List<T> messages);

        void setNewMessages(List<T> messages);

        void clearMessages();

        int getMessageCount();

        void showError(String message);

        void finishOperation();

        void finishLoadMore();

        void finishRefresh();

        void finishLoadMoreWithNoMoreData();

        void showEmptyView(String msg, boolean showNoDataView);
    }

    interface Presenter {
        void setChannelData(ChannelData channelData);

        void refresh();

        void loadMore();

        void markAllRead();

        void deleteAll();

        /** Deletes one message (a row swiped away). */
        void delete(com.evtanix.android.component.push.base.MessageData message);
    }
}
