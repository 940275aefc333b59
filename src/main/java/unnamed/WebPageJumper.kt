/*
 * Builds the frame's parameter as '^'-separated fields that carry the page id 2804 again as webid,
 * followed by the title and url as given.
 */
package unnamed

import android.content.Context

/** Opens a web page in the app's browser frame (2804) under a title. */
class WebPageJumper {
    companion object {
        fun openWebPage(context: Context, title: String, url: String) {
            PageRouter.with(context).setPageId(2804)
                .setParam(ParamStore(19, "client.html?action=ymtz^webid=2804^title=$title^url=$url")).start()
        }
    }
}
