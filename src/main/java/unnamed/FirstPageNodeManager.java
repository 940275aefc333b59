/*
 * Keeps the home-page node configuration as a shared singleton: JSON text is parsed into a HashSet
 * of NodeData, skipping some node types by preference or trade setting, and held in the public
 * nodes set. Local loading tries the cache-directory file first and falls back to the storage
 * file, then pushes entry items to EntryItemManager. requestNodes fetches the same JSON on a
 * thread-pool thread, compares it with a snapshot of the current set, and on change replaces
 * nodes, rewrites the cache file and reports through NodeConfigListener. The last parse also
 * leaves behind content, updateTime, downloadUrl and tidList, which the getters and containsTid
 * read.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageNodeManager {

    private static final String TIME_KEY = "time";
    private static final String CONTENT_KEY = "content";
    private static final String VERSION_KEY = "version";
    private static final String TID_KEY = "tid";
    private static final String OP_KEY = "op";
    private static final String SID_KEY = "sid";
    private static final String DATA_KEY = "data";
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String POSITION_KEY = "position";
    private static final String ICON_URL_KEY = "iconurl";
    private static final String DOWNLOAD_URL_KEY = "downloadurl";
    private static final String TJID_KEY = "tjid";
    private static final String WEBRSID_KEY = "webrsid";
    private static final String TITLE_URL_KEY = "titleurl";
    private static final String START_VERSION_KEY = "startversion";
    private static final String END_VERSION_KEY = "endversion";
    private static final String RUN_TYPE_KEY = "runtype";
    private static final String EXT_INFO_KEY = "ext_info";
    private static final String LIST_KEY = "list";
    private static final String SHOW_TYPE_KEY = "showtype";
    private static final int ONE_CONST = 1;
    private static final String CACHE_FILE_NAME = "firstpage_nodes_qs.txt";

    /**
     * Last authentication state seen by requestNodes; a change from this value is what makes
     * recData true there.
     */
    private static boolean showOrHideFlag;

    private static FirstPageNodeManager instance = null;
    /**
     * Tids of every parsed entry that had a tid key, including entries later dropped by the
     * filter; cleared at the start of each parse.
     */
    private List<Integer> tidList = new ArrayList<>();

    /**
     * Lazily created by addNode, copyNodes or nodeIterator; membership and duplicates follow
     * NodeData's equals and hashCode.
     */
    public Collection<NodeData> nodes;
    private long updateTime = 0;
    private String downloadUrl = null;
    /**
     * Holds the raw JSON last read or fetched, set before parsing, so it is replaced even when
     * that text fails to parse.
     */
    private String content = "";

    private FirstPageNodeManager() {
    }

    /**
     * A logged-in, non-temporary user with the edit-page flag on gets userId appended to the base
     * URL; everyone else gets the temporary parameter string appended instead.
     */
    private String buildConfigUrl() {
        Resources res = HexinApplication.getInstance().getResources();
        if (MiddlewareProxy.getUserInfo() != null && !MiddlewareProxy.getUserInfo().isTempUser()
                && res.getBoolean(R.bool.use_zy_function_edit_page)) {
            return res.getString(R.string.firstpage_config_url_qs)
                    + "&userId=" + MiddlewareProxy.getUserInfo().getUserId();
        }
        return res.getString(R.string.firstpage_config_url_qs)
                + res.getString(R.string.firstpage_config_url_qs_temporary_param);
    }

    private boolean isTradeModuleEnabled() {
        return StockListConfig.isTradeEnabled();
    }

    private boolean isYidongStateEnabled() {
        return PreferenceHelper.getBoolean(HexinApplication.getInstance(), "_sp_show_yidong_state",
                "sp_key_yidong", true);
    }

    /**
     * Walks a snapshot from copyNodes so setNodes on another thread cannot change the set
     * mid-loop; only tid 1 nodes with a non-empty parsed item list are pushed to EntryItemManager.
     */
    private void applyEntryLists() {
        Collection c = copyNodes();
        if (c == null || c.isEmpty()) {
            return;
        }
        Iterator<NodeData> itr = c.iterator();
        NodeData nd = null;
        while (itr.hasNext()) {
            nd = itr.next();
            if (nd.tid == 1) {
                ArrayList<EntryListQs.EntryItem> list = EntryListQs.parseAndFilterItems(nd.data);
                if (list == null || list.size() == 0) {
                    continue;
                }
                EntryItemManager.getInstance().updateItems(list);
            }
        }
    }

    private boolean loadNodesFromStorage() {

        String nodeJsonStr = StorageReader.readText("firstpage" + File.separator
                + CACHE_FILE_NAME);
        if (nodeJsonStr != null && !"".equals(nodeJsonStr)) {
            content = nodeJsonStr;
            Collection<NodeData> nodeDatas = parseNodesFromJson(nodeJsonStr);
            if (nodeDatas != null && !nodeDatas.isEmpty()) {
                setNodes(nodeDatas);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads <cacheDir>/firstpage/firstpage_nodes_qs.txt, the same file requestNodes writes; a
     * parsed set is rejected unless allEntriesAvailable passes, making the caller fall back to
     * storage.
     */
    private boolean loadNodesFromCache() {

        if (!HexinApplication.getInstance().getCacheDir().exists()) {
            HexinApplication.getInstance().getCacheDir().mkdirs();
        }

        String cacheFile = HexinApplication.getInstance().getCacheDir().getAbsoluteFile()
                + File.separator + "firstpage" + File.separator + CACHE_FILE_NAME;

        String nodeJsonStr = FileUtils.readFile(new File(cacheFile));
        if (nodeJsonStr != null && !"".equals(nodeJsonStr)) {
            content = nodeJsonStr;
            Collection<NodeData> nodeDatas = parseNodesFromJson(nodeJsonStr);
            if (nodeDatas != null && !nodeDatas.isEmpty()) {
                if (allEntriesAvailable(nodeDatas)) {
                    setNodes(nodeDatas);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null for null or empty text, a missing content key or any JSONException, and may
     * return an empty set when the array is empty or every entry is filtered out.
     */
    private Collection<NodeData> parseNodesFromJson(String json) {

        tidList.clear();
        if (json != null && !"".equals(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has(TIME_KEY)) {
                    // updateTime and downloadUrl are only overwritten when their keys exist, so
                    // older values survive a parse that lacks them.
                    updateTime = obj.optLong(TIME_KEY);
                }

                if (obj.has(DOWNLOAD_URL_KEY)) {
                    downloadUrl = obj.getString(DOWNLOAD_URL_KEY);
                }

                if (obj.has(CONTENT_KEY)) {
                    // A content value that is not an array throws here, is caught below, and the
                    // whole parse returns null.
                    JSONArray jsonArray = obj.getJSONArray(CONTENT_KEY);
                    JSONObject jo = null;
                    NodeData node = null;
                    Collection<NodeData> collection = new HashSet<NodeData>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // One non-object element throws and discards every node already built in
                        // this loop.
                        jo = jsonArray.getJSONObject(i);
                        node = new NodeData();
                        if (jo.has(ICON_URL_KEY)) {
                            node.iconUrl = jo.getString(ICON_URL_KEY);
                        }
                        if (jo.has(POSITION_KEY)) {
                            node.position = jo.optInt(POSITION_KEY);
                            // order starts equal to position, just as type starts equal to tid
                            // below.
                            node.order = node.position;
                        }
                        if (jo.has(DATA_KEY)) {
                            node.data = jo.getString(DATA_KEY);
                        }
                        if (jo.has(OP_KEY)) {
                            node.op = jo.getString(OP_KEY);
                        }
                        if (jo.has(SID_KEY)) {
                            node.sid = jo.getString(SID_KEY);
                        }
                        if (jo.has(TID_KEY)) {
                            node.tid = jo.optInt(TID_KEY);
                            node.type = node.tid;
                            // Recorded before the filter below, so containsTid is true even for
                            // skipped tids.
                            tidList.add(node.tid);
                        }
                        if (jo.has(TITLE_KEY)) {
                            node.title = jo.getString(TITLE_KEY);
                        }
                        if (jo.has(URL_KEY)) {
                            node.url = jo.getString(URL_KEY);
                        }
                        if (jo.has(VERSION_KEY)) {
                            node.version = jo.optInt(VERSION_KEY);
                        }
                        if (jo.has(TITLE_URL_KEY)) {
                            node.titleUrl = jo.optString(TITLE_URL_KEY);
                        }
                        if (jo.has(START_VERSION_KEY)) {
                            node.startVersion = jo.optInt(START_VERSION_KEY);
                        }
                        if (jo.has(END_VERSION_KEY)) {
                            node.endVersion = jo.optInt(END_VERSION_KEY);
                        }
                        if (jo.has(RUN_TYPE_KEY)) {
                            node.runType = jo.optInt(RUN_TYPE_KEY);
                        }
                        if (jo.has(EXT_INFO_KEY)) {
                            node.extInfo = jo.optString(EXT_INFO_KEY);
                        }
                        if (jo.has(SHOW_TYPE_KEY)) {
                            node.showType = jo.optInt(SHOW_TYPE_KEY);
                        }
                        // optString yields an empty string for a missing key, so these three
                        // fields are never null after parsing.
                        node.tjId = jo.optString(TJID_KEY);
                        node.webrsId = jo.optString(WEBRSID_KEY);
                        node.listName = jo.optString(LIST_KEY);
                        // && binds tighter than ||: a tid 10008 node is skipped when the yidong
                        // preference is off, and a tid 28 node when trading is disabled; for
                        // example tid 28 with trading on is kept.
                        if (node.tid == 10008 && !isYidongStateEnabled()
                                || node.tid == 28 && !isTradeModuleEnabled()) {
                            continue;
                        }
                        // Entries equal under NodeData.equals collapse into one here.
                        collection.add(node);
                    }
                    return collection;
                }
            } catch (JSONException e) {
                // Falls through to return null, though updateTime and downloadUrl may already have
                // been changed by this call.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Always reports true to the listener, even when neither cache nor storage yielded nodes;
     * notiefier must be non-null because it is dereferenced.
     */
    public void initNodes(NodeConfigListener notiefier) {
        if (!loadNodesFromCache()) {
            loadNodesFromStorage();
        }
        applyEntryLists();
        notiefier.notifyNodeConfigDataArrive(true);
    }

    /**
     * Empties the existing collection in place rather than replacing it.
     */
    public void clearNodes() {
        if (nodes != null) {
            nodes.clear();
        }
    }

    /**
     * A null node or one not in the set is ignored.
     */
    public void removeNode(NodeData node) {
        if (node == null) {
            return;
        }
        if (nodes != null && nodes.contains(node)) {
            nodes.remove(node);
        }
    }

    /**
     * Synchronized with copyNodes so a snapshot never sees a half-replaced set; c must be non-null
     * since it is iterated directly.
     */
    public synchronized void setNodes(Collection<NodeData> c) {
        clearNodes();
        Iterator<NodeData> itr = c.iterator();
        while (itr.hasNext()) {
            addNode(itr.next());
        }
    }

    /**
     * Starts a background fetch with no listener, so a changed configuration takes requestNodes'
     * visibility-only branch and nodes are left unchanged.
     */
    public void refresh(long delay) {
        requestNodes(null);
    }

    /**
     * 任一入口列表节点不可用时结果为 false
     */
    public boolean allEntriesAvailable(Collection<NodeData> c) {
        Iterator<NodeData> itr = c.iterator();
        NodeData nd = null;
        ArrayList<EntryListQs.EntryItem> list = null;
        boolean intalled = true;
        // Stops as soon as the result turns false; an empty collection or one with no tid 1 or 34
        // nodes gives true.
        while (itr.hasNext() && intalled) {
            nd = itr.next();
            if (nd.tid != 1 && nd.tid != 34) {
                continue;
            }
            list = EntryListQs.parseAndFilterItems(nd.data);
            if (list == null || list.size() == 0) {
                // An empty item list falls back to the node's defaultVisible, so one such node
                // with defaultVisible false makes the whole check false.
                intalled = nd.defaultVisible;
                continue;
            }
            Iterator<EntryListQs.EntryItem> itemIterator = list.iterator();
            // Reset for each non-empty list; every item's appId must be ready or the result is
            // false.
            intalled = true;
            while (itemIterator.hasNext()) {
                if (!EntryItemManager.getInstance().isItemReady(HexinApplication.getInstance(), itemIterator.next().appId)) {
                    intalled = false;
                    break;
                }
            }
        }
        return intalled;
    }

    /**
     * Answers from the most recent parse only, whatever nodes currently holds.
     */
    public boolean containsTid(int tid) {
        return tidList.contains(tid);
    }

    /**
     * Null or empty input gives false; after applyItems first returns false, later tid 1 or 34
     * lists are still parsed but no longer applied, and true is returned when no list had items.
     */
    public boolean applyVisibility(Collection<NodeData> c, boolean visible) {
        if (c == null || c.isEmpty()) {
            return false;
        }
        Iterator<NodeData> itr = c.iterator();
        NodeData nd = null;
        ArrayList<EntryListQs.EntryItem> list = null;
        boolean applied = true;
        while (itr.hasNext()) {
            nd = itr.next();
            if (nd.tid != 1 && nd.tid != 34) {
                continue;
            }
            list = EntryListQs.parseAndFilterItems(nd.data);
            if (list == null || list.size() == 0) {
                continue;
            }
            if (applied) {
                applied = EntryItemManager.getInstance().applyItems(list, visible);
            }
        }
        return applied;
    }


    /**
     * Null nodes are skipped; the set is created on first use.
     */
    private void addNode(NodeData nd) {
        if (nd == null) {
            return;
        }
        if (nodes == null) {
            nodes = new HashSet<NodeData>();
        }
        if (!nodes.contains(nd)) {
            nodes.add(nd);
        }
    }

    /**
     * Lazily creates the single instance; synchronized on the class so concurrent first calls
     * share one object.
     */
    public synchronized static FirstPageNodeManager getInstance() {
        if (instance == null) {
            instance = new FirstPageNodeManager();
        }
        return instance;
    }


    /**
     * True only when both sets are non-empty, equal in size, and each node of b has a node in a
     * with the same toString text; null or empty on either side counts as changed.
     */
    private boolean isSameNodeSet(Collection<NodeData> a,
                                  Collection<NodeData> b) {
        // 当服务端配置没有更新处理
        if (null == a || a.isEmpty() || null == b || b.isEmpty()) {
            return false;
        }
        if (a.size() != b.size()) {
            return false;
        }
        Iterator<NodeData> aItr = b.iterator();
        boolean flag = true;
        while (aItr.hasNext()) {
            // Despite the names, aItr walks b and bItr walks a; requestNodes passes the fetched
            // set as a and the snapshot as b.
            NodeData nodea = aItr.next();
            Iterator<NodeData> bItr = a.iterator();
            boolean nodeFlag = false;
            while (bItr.hasNext()) {
                NodeData nodeb = bItr.next();
                if (TextUtils.equals(nodea.toString(), nodeb.toString())) {
                    // When matched against a tid 35 node, listName is copied onto the b-side node;
                    // b holds the snapshot's references, so the live node in nodes is updated.
                    if (nodeb.tid == 35) {
                        nodea.listName = nodeb.listName;
                    }
                    nodeFlag = true;
                    break;
                }
            }
            flag = nodeFlag;
            if (!flag) {
                break;
            }
        }
        return flag;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns a new HashSet holding the same NodeData references, so callers may iterate it while
     * nodes changes; an absent set is created empty.
     */
    public synchronized Collection<NodeData> copyNodes() {
        Collection<NodeData> clone = new HashSet<NodeData>();
        if (nodes == null) {
            nodes = new HashSet<NodeData>();
        } else {
            clone.addAll(nodes);
        }
        return clone;
    }

    /**
     * Iterates the live set rather than a snapshot, so a concurrent setNodes changes what the
     * iterator sees.
     */
    public Iterator<NodeData> nodeIterator() {
        if (nodes == null) {
            nodes = new HashSet<NodeData>();
        }
        return nodes.iterator();
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Same loading order as initNodes but without notifying a listener.
     */
    public void loadLocalNodes() {
        if (!loadNodesFromCache()) {
            loadNodesFromStorage();
        }

        applyEntryLists();
    }

    public void requestNodes(final NodeConfigListener notifier) {
        ThreadPool.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Blocks the pool thread on the network call; a null or empty reply reports false
                // when a listener is present.
                String result = HexinUtils.requestJsonString(buildConfigUrl());
                if (result != null && !"".equals(result)) {
                    content = result;
                    Collection<NodeData> n = parseNodesFromJson(result);
                    if (n != null && !n.isEmpty()) {
                        boolean recData = false;

                        // Only when the function-manager value is 10000 is the auth state
                        // refreshed; a change from the stored flag updates it and sets recData,
                        // which is reported only when the node set is unchanged.
                        if (10000 == MiddlewareProxy.getFunctionManager().getInt(
                                "firstpage_show_or_hide_ith", 0)) {
                            MobileAuthState.getInstance().updateAuthState();
                            if (showOrHideFlag != MobileAuthState
                                    .getInstance().isAuthenticated()) {
                                showOrHideFlag = MobileAuthState.getInstance()
                                        .isAuthenticated();
                                recData = true;
                            }
                        }

                        // Comparing against a snapshot avoids iterating nodes while another thread
                        // replaces it.
                        if (!isSameNodeSet(n,
                                copyNodes())) {
                            try {
                                // With a listener the new set is made visible, replaces nodes, is
                                // reported, and the raw JSON is written to the cache file that
                                // loadNodesFromCache reads next time.
                                if (notifier != null) {
                                    applyVisibility(n, true);
                                    setNodes(n);
                                    notifier.notifyNodeConfigDataArrive(true);
                                    FileUtils
                                            .writeFile(new File(
                                                            HexinApplication
                                                                    .getInstance()
                                                                    .getCacheDir()
                                                                    .getAbsolutePath()
                                                                    + File.separator
                                                                    + "firstpage"
                                                                    + File.separator
                                                                    + CACHE_FILE_NAME),
                                                    result);

                                } else {
                                    // Without a listener nodes are not replaced; the cache file is
                                    // rewritten only when applying items with visible false
                                    // succeeds.
                                    if (applyVisibility(n, false)) {
                                        FileUtils
                                                .writeFile(new File(
                                                                HexinApplication
                                                                        .getInstance()
                                                                        .getCacheDir()
                                                                        .getAbsolutePath()
                                                                        + File.separator
                                                                        + "firstpage"
                                                                        + File.separator
                                                                        + CACHE_FILE_NAME),
                                                        result);
                                    }
                                }

                            } catch (Exception e) {
                                // Any failure in either branch reports false to a present
                                // listener; nodes may already have been replaced by then.
                                e.printStackTrace();
                                if (notifier != null) {
                                    notifier.notifyNodeConfigDataArrive(false);
                                }
                            }

                        } else {
                            // Unchanged set: no listener ends here; if all entries are available
                            // recData is reported, otherwise nodes are replaced and true is
                            // reported.
                            if (notifier == null) {
                                return;
                            } else if (allEntriesAvailable(n)) {
                                notifier.notifyNodeConfigDataArrive(recData);
                            } else {
                                setNodes(n);
                                notifier.notifyNodeConfigDataArrive(true);
                            }
                        }

                    } else if (notifier != null) {
                        // Reached when parsing gave null or an empty set.
                        notifier.notifyNodeConfigDataArrive(false);
                    }
                } else if (notifier != null) {
                    notifier.notifyNodeConfigDataArrive(false);
                }

            }
        });

    }

}
