package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

/**
 * 给COMM发送请求.
 *
 */
public class PayRequestSender {
    /**
     * 请求超时时间 milliseconds
     */
    public static final int TIMEOUT_MS = 20000;
    /**
     * Looked up once at class load; every sender below quietly does nothing while it is null.
     */
    private static RequestService connectionService = (RequestService) ServiceLocator.f(RequestService.class, "ConnectionService");
    public static void onPageNodeChanged(PageContext currentPageNode) {
        PageContext lastPageNode = MiddlewareProxy.getGlobalLastPageNode();
        // Without a previous page there is no transition to handle.
        if (lastPageNode == null) {
            return;
        }
        int lastNodeId = lastPageNode.i();
        
        // A null current page maps to -1, which never matches a real node id.
        int currentNodeId = (currentPageNode == null) ? -1 : currentPageNode.i();

        // Leaving the 3995 menu group for a page outside it replays the last page's request.
        if (lastNodeId != currentNodeId && isInEqMenu(lastNodeId, 3995)
                && !isInEqMenu(currentNodeId, 3995)) {
            handlePageChange(lastNodeId);
        }
        // A null current page counts as not H(), so leaving an H() page for no page also refreshes.
        if (lastNodeId != currentNodeId && lastPageNode.H() &&
                (currentPageNode == null || !currentPageNode.H())) {
            sendPageRefresh();
        }

    }

    /**
     * 向COMM发送请求
     *
     * @param pageId 待请求的页面ID
     * @param id 请求ID
     * @param urgency 请求的紧急程度
     * @param fields 需要请求的字段的列表
     * @param rid 需要请求的字段的数目
     * @param reqstr 请求串
     */
    public static void sendRequest(int pageId, int id, int urgency, int[] fields, int rid, String reqstr) {
        RequestService cs = connectionService;
        // Also requires isInit(); other senders only check for null.
        if (cs != null && cs.isInit()) {
            connectionService.getRequestEmitter().b().h(pageId).D(id).l(urgency).F(fields).m(rid).s(reqstr).request();
        }
    }

    /**
     * 向COMM发送请求，并缓存字段
     *
     * @param pageId 待请求的页面ID
     * @param id 请求ID
     * @param urgency 请求的紧急程度
     * @param fields 需要请求的字段的列表
     * @param rid 需要请求的字段的数目
     * @param reqstr 请求串
     * @param isEQFunction 是否为交易功能号
     * @param isFlush 是否立即发送
     * @param items 需要缓存的字段
     */
    public static void sendRequestWithList(int pageId, int id, int urgency, String reqstr, boolean isEQFunction, boolean isFlush, int[] fields, List<RequestItem> items, int rid) {
        // Fields are cached before sending so the reply can be matched against them; 65536 is
        // passed as the timeout argument.
        RequestCache.e().b(urgency, items, fields, rid);
        sendPagedRequest(pageId, id, urgency, 65536, reqstr, isEQFunction, isFlush, true);
    }

    public static void removeRequest(int pageId) {
        if (connectionService != null) {
            // Clears the cached fields and the queued entry for the same page id together.
            RequestCache.e().j(pageId);
            connectionService.getQueueManagement().remove(pageId);
        }
    }

    public static void removeQueuedRequest(QueueItem item) {
        RequestService cs = connectionService;
        if (cs != null) {
            // Resolves the queue item to a page id, then removes it as removeRequest does.
            removeRequest(cs.getQueueManagement().b(item));
        }
    }

    /**
     * 向COMM 发送请求.
     *
     * @param main     消息主id
     * @param second   消息资源id
     * @param urgency  请求紧急程度
     * @param reqstr   请求串
     */
    public static void emitRequest(int main, int second, int urgency, String reqstr) {
        RequestService cs = connectionService;
        if (cs != null) {
            cs.getRequestEmitter().build().g(main, second, urgency, reqstr);
        }
    }

    /**
     * 向COMM 发送请求.
     *
     * @param main     消息主id
     * @param second   消息资源id
     * @param urgency  请求紧急程度
     * @param reqstr   请求串
     * @param fields   请求的字段列表
     * @param items    数据需要缓存项数组
     * @param itemSize 数据缓存项数
     */
    public static void emitRequestWithList(int main, int second, int urgency, String reqstr, int[] fields, List<RequestItem> items, int itemSize) {
        RequestCache.e().b(urgency, items, fields, itemSize);
        emitRequest(main, second, urgency, reqstr);
    }

    public static void cancelRequests() {
        RequestService cs = connectionService;
        if (cs != null) {
            cs.getRequestEmitter().build().c();
        }
    }

    public static void initRequest(int pageId) {
        RequestService cs = connectionService;
        if (cs != null) {
            // Only obtains the emitter; pageId is not used.
            cs.getRequestEmitter();
        }
    }

    private static int getCurrentPageId() {
        // Returns -1 if any of holder, manager or controller is missing.
        int pageId = -1;
        UiManagerHolder holder = ServiceLocator.e(UiManagerHolder.class);
        if (holder != null) {
            UiManager uiManager = holder.getCurUiManager();
            if (uiManager != null) {
                HXUIController controller = uiManager.l();
                if (controller != null) {
                    pageId = controller.f0();
                }
            }
        }
        return pageId;
    }

    private static PageContext getCurrentPageNode() {
        UiManagerHolder holder = ServiceLocator.e(UiManagerHolder.class);
        if (holder != null) {
            UiManager uiManager = holder.getCurUiManager();
            if (uiManager != null) {
                return uiManager.c();
            }
        }
        return null;
    }

    private static boolean isInEqMenu(int pageId, int firstNodePageId) {
        UiManagerHolder holder = ServiceLocator.e(UiManagerHolder.class);
        if (holder != null) {
            return holder.isInEQMenuNodeList(pageId, firstNodePageId);
        }
        // With no UiManagerHolder, no page counts as inside the menu.
        return false;
    }

    /**
     * 发送请求
     *
     * @param main  消息主id
     * @param sub   消息资源id
     * @param urgency 紧急程度
     * @param str     请求串
     */
    @Deprecated
    public static void sendLegacyRequest(int main, int sub, int urgency, String str) {
        RequestService cs = connectionService;
        if (cs != null) {
        	cs.getRequestEmitter().build().g(main, sub, urgency, str);
        }
    }

    /**
     * 向COMM发送请求.
     *
     * @param main  消息主id
     * @param sub   消息资源id
     * @param urgency 紧急程度
     * @param str   请求串
     */
    @Deprecated
    public static void sendFallbackRequest(int main, int sub, int urgency, String str) {
        RequestService cs = connectionService;
        if (cs != null) {
        	cs.getRequestEmitter().f().g(main, sub, urgency, str);
        }
    }

    public static void flushRequests() {
        RequestService cs = connectionService;
        if (cs != null) {
        	cs.getRequestEmitter().f().d();
        }
    }

    /**
     * 按参数刷新数据
     *
     * @param main      消息主id
     * @param resource  消息资源id
     */
    public static void sendRequestWithParam(int main, int resource) {
        RequestService cs = connectionService;
        if (cs != null) {
        	cs.getRequestEmitter().f().f(main, -1, resource);
        }
    }

    @Deprecated
    public static void resetRequests() {
        RequestService cs = connectionService;
        if (cs != null) {
        	cs.getRequestEmitter().f().a();
        }
    }



    public static void cancelRequest(Integer num) {
    	// Unlike the other senders, this one uses ServiceHub directly and has no null guard.
    	ServiceHub.l().getRequestEmitter().f().b(num);
    }

    /**
     * 发送请求
     *
     * @param main      消息主id
     * @param sub       消息资源id
     * @param urgency   紧急程度
     */
    @Deprecated
    public static void sendSimpleRequest(int main, int sub, int urgency) {
        RequestService cs = connectionService;
        if (cs != null) {
        	cs.getRequestEmitter().build().f(main, sub, urgency);
        }
    }

    /**
     * 给comm发送分包处理的请求
     *
     * @param pageId               页面ID
     * @param requestId            请求ID
     * @param urgency              请求emergency值
     * @param reqTimeoutSeconds    请求超时时间
     * @param requestStrOrLength   请求字符串(或请求内容字节数)
     * @param isTradeFramework     判断是否为交易
     * @param isRequestAbroadStock 判断是否为港股
     * @param supportSubPackage    未使用
     */
    public static void sendPagedRequest(int pageId, int requestId, int urgency, int reqTimeoutSeconds,
                                        String requestStrOrLength, boolean isTradeFramework, boolean isRequestAbroadStock, boolean supportSubPackage) {
        RequestService cs = connectionService;
        if (cs != null) {
            // reqTimeoutSeconds goes to m(), and the fixed TIMEOUT_MS of 20000 ms goes to x().
            cs.getRequestEmitter().build().h(pageId).D(requestId).l(urgency).s(requestStrOrLength).k(isTradeFramework).B(isRequestAbroadStock).m(reqTimeoutSeconds).x(TIMEOUT_MS).request();
        }
    }

    public static void sendByteRequest(int pageId, int requestId, int urgency, byte[] data, int dataLength,
                                       int reqTimeoutSeconds, boolean isTradeFramework, boolean supportSubPackage, boolean isRequestAbroadStock) {
        // Delegates with bytesType 0.
        sendByteRequestWithType(pageId, requestId, urgency, data, dataLength, reqTimeoutSeconds, isTradeFramework, supportSubPackage, isRequestAbroadStock, 0);
    }

    public static void sendByteRequestWithType(int pageId, int requestId, int urgency, byte[] data,
                                               int dataLength, int reqTimeoutSeconds, boolean isTradeFramework,
                                               boolean supportSubPackage, boolean isRequestAbroadStock, int bytesType) {
        RequestService cs = connectionService;
        if (cs != null) {
            // dataLength and reqTimeoutSeconds are ignored; urgency is passed to m() and
            // isRequestAbroadStock is unused.
            cs.getRequestEmitter().build().h(pageId).D(requestId).m(urgency).G(data).k(isTradeFramework).B(supportSubPackage).o(bytesType).request();
        }
    }

    public static void sendByteRequestWithName(int pageId, int requestId, int urgency, byte[] data,
                                               String fileName, boolean isTradeFramework, boolean supportSubPackage,
                                               int bytesType) {
        RequestService cs = connectionService;
        if (cs != null) {
            cs.getRequestEmitter().build().h(pageId).D(requestId).m(urgency).G(data).k(isTradeFramework).B(supportSubPackage).o(bytesType).s(fileName).request();
        }
    }

    /**
     * 给comm 发送定长的请求
     *
     * @param requestId            请求ID
     * @param requestStrOrLength   请求字符串(或请求内容字节数)
     * @param supportSubPackage     是否支持分包
     */
    public static void sendFixedRequest(int pageId, int requestId, int urgency, String requestStrOrLength, boolean supportSubPackage) {
        RequestService cs = connectionService;
        if (cs != null) {
            // Fixed settings: m(65536), B(false), y(true) and the 20000 ms timeout; the
            // supportSubPackage value goes to k().
            cs.getRequestEmitter().build().h(pageId).D(requestId).l(urgency).s(requestStrOrLength).k(supportSubPackage).m(65536).B(false).y(true).x(TIMEOUT_MS).request();
        }
    }

    /**
     * 更新请求标志
     *
     * @param isTradeFramework 是否为交易框架
     */
    @Deprecated
    public static void setRequestFlag(boolean isTradeFramework) {
        RequestService cs = connectionService;
        if (cs != null) {
        	cs.getRequestEmitter().build().k(isTradeFramework).n();
        }
    }

    public static void sendSelectedRequest(boolean isTradeFramework, int itemKey, boolean isRequestAbroadStock) {

        RequestService cs = connectionService;
        if (cs != null) {
        	cs.getRequestEmitter().f().I(itemKey).k(isTradeFramework).w(isRequestAbroadStock).n();
        }
    }

    /**
     * 给comm发送文本型（交易/资讯）数据请求
     *
     * @param pageId                主号
     * @param resource                 资源号
     * @param urgency                  紧急程度
     * @param itemKeyOrLength       字段个数或请求串长度
     * @param content                    请求内容
     * @param isRequestByBinaryFrame   未使用
     */
    public static void sendTextRequest(int pageId, int resource, int urgency, int itemKeyOrLength, String content, boolean isRequestByBinaryFrame) {
        RequestService cs = connectionService;
        if (cs != null) {
        	// itemKeyOrLength is applied after t(); isRequestByBinaryFrame is unused.
        	cs.getRequestEmitter().build().t(pageId, resource, urgency, content).m(itemKeyOrLength).C();
        }
    }

    /**
     * 发送二进制请求
     *
     * @param main                    请求主号
     * @param sub                     请求子号
     * @param format                  紧急度
     * @param data                    二进制包请求数据
     * @param dataLength              二进制包数据长度
     * @param reqTimeoutSeconds       超时时间
     * @param isTradeFramework        是否是交易框架
     * @param supportSubPackage          是否支持分包
     * @param isRequestAbroadStock    是否请求港股数据
     */
    @Deprecated
    public static void sendLegacyByteRequest(int main, int sub, int format, byte[] data, int dataLength, int reqTimeoutSeconds, boolean isTradeFramework, boolean supportSubPackage, boolean isRequestAbroadStock, int bytesType) {
        RequestService cs = connectionService;
        if (cs != null && cs.isInit()) {
            // Uses the g() builder and requires isInit(), like sendRequest.
            connectionService.getRequestEmitter().g().h(main).D(sub).m(format).G(data).k(isTradeFramework).B(supportSubPackage).o(bytesType).request();
        }
    }

    /**
     * 发送页面9001的请求
     */
    public static void sendPageRefresh() {
        RequestService cs = connectionService;
        if (cs != null) {
        	// Page 9001 has its own refresh path, which handlePageChange also takes.
        	cs.getRequestEmitter().b().h(9001).j();
        }
    }

    /**
     * 刷新当前页面请求
     */
    public static void refreshCurrentPage() {
        int pageId = getCurrentPageId();
        // -1 means no current page could be resolved.
        if (pageId != -1) {
        	handlePageChange(pageId);
        }
    }

    /**
     * 页面切换的时候处理请求
     * @param pageId 页面ID
     */
    public static void handlePageChange(int pageId) {
        if (pageId == 9001) {
            sendPageRefresh();
            return;
        }
        // Other pages are refreshed only while inside the 3995 menu group.
        if (pageId != -1 && connectionService != null && isInEqMenu(pageId, 3995)) {
            connectionService.getRequestEmitter().build().h(pageId).j();
        }
    }
}
