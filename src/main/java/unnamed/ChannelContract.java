/*
 * Pairs the channel list's view and presenter. The presenter fetches and sorts the channels and
 * calls the view's show methods; the view's row actions call setTop, unsetTop and allread.
 */
package unnamed;

import com.evtanix.android.component.push.base.AdsData;

import java.util.List;

/** The message centre's channel list: its view and its presenter. */
public interface ChannelContract {
    interface ChannelView<T> {
        void setPresenter(Presenter presenter);

        void showMessages(List<T> dataList);

        void showAtTop(List<T> dataList);

        void showAtBottom(T data);

        void showAd(List<AdsData.ContentData> contentData);

        void showError(String errMsg);

        /**
         * Called with the server's message when there are no channels.
         */
        void showEmpty(String errMsg);

        /**
         * Called after a pin change or a server operation has completed.
         */
        void finishOperation();

        void allread(T val);
    }

    interface Presenter {
        void start();

        void loadData();

        void setTop(BasePushData data);

        void unsetTop(BasePushData data);

        void allread(BasePushData data);
    }
}
