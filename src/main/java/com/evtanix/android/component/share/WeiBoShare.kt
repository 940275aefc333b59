/*
 * Shares an image and composed text through ShareSender under the "weibo_share" action, then
 * reports the outcome. shareWebPage wraps the model's bitmap in a ShareImage and builds the text
 * with buildShareText. It registers a callback that, on success or failure, shows a toast from
 * string resources and records a behavior string by formatting the model's cbasInfo into the
 * matching success or fail constant.
 */
package com.evtanix.android.component.share

import android.os.Bundle
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.android.R
import unnamed.ShareCallback
import unnamed.ShareConstants
import unnamed.ShareImage
import unnamed.ShareSender
import unnamed.ToastUtil

class WeiBoShare {
    /**
     * buildShareText用于生成微博分享文字
     *
     * @param model 数据模型
     * @return 分享文字
     */
    private fun buildShareText(model: ShareHXDataModel): String {
        val sb = StringBuffer()
        //生成 #话题# 标签，其后接标题
        sb.append("#").append(model.topic).append("#").append(model.title)
        sb.append(model.summary)
        return sb.toString()
    }

    /**
     * shareWebPage 分享图文到微博
     * */
    fun shareWebPage(hxDataModel: ShareHXDataModel) {
        val shareImage = ShareImage(hxDataModel.bitmap)
        ShareSender(shareImage).share {
            action("weibo_share")
            text(buildShareText(hxDataModel))
            callback(object : ShareCallback<Bundle>() {

                // Fetched once when the callback object is created, then used by both outcomes as
                // the toast context and for string lookup.
                val application = HexinApplication.getInstance()

                override fun onSucceed(result: Bundle) {
                    ToastUtil.makeText(
                        application,
                        application.resources.getString(R.string.share_success),
                        2000,
                        2
                    )
                        .show()
                    MiddlewareProxy.saveBehaviorStr(
                        String.format(ShareConstants.CBAS_SHARE_SINA_SUCCESS, hxDataModel.cbasInfo)
                    )
                }

                override fun onFailed(errorCode: Int, message: String) {
                    super.onFailed(errorCode, message)
                    ToastUtil.makeText(
                        application,
                        application.resources.getString(R.string.share_fail),
                        2000,
                        2
                    )
                        .show()
                    MiddlewareProxy.saveBehaviorStr(
                        String.format(ShareConstants.CBAS_SHARE_SINA_FAIL, hxDataModel.cbasInfo)
                    )
                }
            })
        }
    }
}
