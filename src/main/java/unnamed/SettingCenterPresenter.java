package unnamed;

import android.content.Context;

import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.ChannelsData;
import com.evtanix.plat.android.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The push settings: loads the user's master switch (the answer's state, "1" on) and each
 * channel's switch (its shielded flag, 1 on) from the push server, and saves a switch the user
 * turns: a channel's under its id, the master switch under no channel.
 */
public class SettingCenterPresenter implements SettingContract.Presenter {
    private final SettingContract.View<ChannelData> view;
    private final Context context;

    public SettingCenterPresenter(SettingContract.View<ChannelData> view) {
        this.view = view;
        this.context = ((android.view.View) view).getContext();
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showHead();
    }

    @Override
    public void loadChannels() {
        HttpClient.get(context.getString(R.string.push_setting_url))
                .addParam("userid", ChannelCenterPresenter.userId())
                .setAsync(true)
                .enqueue(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(int tag, HttpResponse<String> response) {
                        Result<ChannelsData> result = parse(response.get(), new TypeToken<Result<ChannelsData>>() {});
                        if (result == null || result.r != 1 || result.data == null) {
                            view.showError(context.getString(R.string.push_network_error));
                            return;
                        }
                        view.showChannel("1".equals(result.data.state), result.data.dataList == null
                                ? new ArrayList<ChannelData>() : result.data.dataList);
                    }
                });
    }

    @Override
    public void saveSetting(ChannelData channel) {
        HttpClient.get(context.getString(R.string.push_setting_save_url))
                .addParam("userid", ChannelCenterPresenter.userId())
                .addParam("forum", channel.id)
                .addParam("shielded", String.valueOf(channel.shielded))
                .setAsync(true)
                .enqueue(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(int tag, HttpResponse<String> response) {
                        Result<Object> result = parse(response.get(), new TypeToken<Result<Object>>() {});
                        if (result != null && result.r == 1) {
                            view.settingSucced(true);
                        } else {
                            if (result == null) {
                                view.showError(context.getString(R.string.push_network_error));
                            }
                            view.settingFail(result == null ? null : result.msg);
                        }
                    }
                });
    }

    static <T> T parse(String json, TypeToken<T> type) {
        try {
            return json == null ? null : new Gson().<T>fromJson(json, type.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
