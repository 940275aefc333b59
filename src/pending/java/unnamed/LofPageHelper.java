/*
 * Static page helpers: one builds a title holder whose view shows a localized string, and the
 * other sends a request action carrying a stock code through the middleware proxy.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class LofPageHelper {


    /**
     * 首页标题
     */
    public static TitleStruct buildFirstPage(@NonNull Context context) {
        TitleStruct title = new TitleStruct();
        title.setTitleView(TitleViewFactory.createTitleView(context, context.getString(R.string.lof_firstpage_title)));
        return title;
    }


    /**
     * 页面通信数据转发
     */
    public static void sendRequest(int stockCode) {
        // The fixed arguments 1 and 3630 and the parameter key 0 are passed through unchanged.
        BaseAction request = new ActionRequest(1, 3630);
        request.setParam(new ActionParam(0, stockCode));
        MiddlewareProxy.executorAction(request);
    }
}
