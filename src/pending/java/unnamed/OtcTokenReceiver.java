/*
 * Fetches a token through the middleware into OTCFirstPage.otcToken. register hands this receiver
 * to RequestManager. request sends fixed codes with the RequestManager instance id of this
 * receiver, and receive takes content 2020 from a control reply.
 */
package unnamed;

import com.evtanix.android.weituo.otc.OTCFirstPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

/**
 *  获取OTC token
 */

public class OtcTokenReceiver implements DataReceiver2 {
    public void register(){
        RequestManager.register(this);
    }

    /**
     * 请求token
     */
    @Override
    public void request(){
        MiddlewareProxy.request(3641,23012, RequestManager.getInstanceId(this), "");
    }
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // 处理请求token返回结果，截取token保存在全局对象中
        if (stuffBaseStruct instanceof StuffCtrlStruct){
            StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) stuffBaseStruct;
            // Replies of any other type are ignored, so the previously stored token remains in
            // place.
            OTCFirstPage.otcToken = ctrlStruct.getCtrlContent(2020);
        }
    }
}
