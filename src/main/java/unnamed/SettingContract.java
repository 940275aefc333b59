/*
 * Only the two contracts are declared here, with no implementation. View is generic in its row
 * type T, so showChannel takes a list of any row type, while setCheck, like the Presenter's
 * saveSetting, always works on a single ChannelData.
 */
package unnamed;

import com.evtanix.android.component.push.base.ChannelData;

import java.util.List;

/** The push settings: the view of the channels' switches and its presenter. */
public interface SettingContract {
    interface View<T> {
        void setPresenter(Presenter presenter);

        void showHead();

        void showChannel(boolean withShielded, List<T> channels);

        void setCheck(ChannelData channel);

        void settingSucced(boolean isSetSuccess);

        void settingFail(String msg);

        void showError(String noNetWork);
    }

    interface Presenter {
        void start();

        void loadChannels();

        void saveSetting(ChannelData channel);
    }
}
