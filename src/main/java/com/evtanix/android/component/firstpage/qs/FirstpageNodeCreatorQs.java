/*
 * Builds the pull-to-refresh first page from a list of node configs and keeps the built node views
 * in step with later config and user updates. onFinishInflate reads two feature flags, then
 * initViews prepares the vertical container, the show-type replacement table and the node set, and
 * clears, builds and requests content once. NodeViewCreator filters the configs, sorts them by
 * order, and then either hands them to the static NodeBuilder hook or inflates each node itself,
 * adding it to both the container and the nodes set. When config data arrives,
 * notifyNodeConfigDataArrive posts a rebuild to the main thread, then updates the user-specific
 * node, requests every node's content on the thread pool and re-requests ads. The nodes set and
 * the fields that point at particular nodes are shared by creation, clearViews and later updates.
 * clearViews runs before each rebuild so that the container and the set start empty.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.component.firstpage.FirstPageTabLayout;
import com.evtanix.android.component.firstpage.InternalScrollViewSDK9;
import com.evtanix.android.component.firstpage.NewEntryNode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FirstPageNodeManager;
import unnamed.FunctionManager;
import unnamed.HeightListener;
import unnamed.Logger2;
import unnamed.MobileAuthState;
import unnamed.NodeConfigListener;
import unnamed.NodeData;
import unnamed.NodeDescriptor;
import unnamed.NodeEventListener;
import unnamed.NodeTypes;
import unnamed.ThreadPool;
import unnamed.UserIdManager;
import unnamed.DeviceUtil;

/**
 * 首页节点管理类
 */
public class FirstpageNodeCreatorQs extends PullToRefreshScrollView implements NodeConfigListener, HeightListener {
    /**
     * Shared table from node type to descriptor. A config whose raw type, or whose replaced show
     * type, has no entry here is skipped.
     */
    private static final SparseArray<NodeDescriptor> nodeDescriptors = NodeTypes.descriptors;
    /**
     * This is static, so once set through creatNodeBuilder every instance's NodeViewCreator
     * delegates to it instead of running its own inflation loop.
     */
    private static NodeBuilder nodeBuilder = null;
    /** nodeconfig资源解析类 */
    public FirstPageNodeManager nodeManager;
    /** 页面节点 **/
    private Collection<AbsFirstpageNodeQs> nodes;
    /** inflate */
    private LayoutInflater inflater = null;
    private int nodeCount = 0;
    /** 所有根滚动条内的根view */
    public LinearLayout container = null;
    /**
     * The built-in path hands this to every node it creates. DefaultNodeBuilder hands it over only
     * when the descriptor asks for it.
     */
    public NodeEventListener nodeEventListener;
    /**
     * Set when a type 100 config is inflated. clearViews nulls it, and after a successful rebuild
     * it is brought to the foreground.
     */
    public MarketDjNodeQS marketNode;
    /**运营位**/
    private AbsFirstpageNodeQs yunYingNode;

    /**
     * Set when a descriptor's layout is firstpage_node_newentry, whatever the node type is.
     */
    public NewEntryNode mNewEntry;
    /**
     * Holds the first ad-position node, which is view type 2. Later ad configs inflate a separate
     * multi-ad layout and leave this field pointing at the first one.
     */
    public AdsYunYingQsAd mAdsYunYing;
    /**
     * This is not inflated. For a type 102 config it is looked up inside the scroll view by the
     * tabcontainer id.
     */
    public FirstPageTabLayout tabEntry;
    /**
     * 请求url
     */
    private String requestUrl;
    /**
     * node数目
     */
    private int dataCount = 0;
    /**
     * 判断是否需要重新拉node资源
     */
    public boolean needRequest = true;

    /**
     * Counts the configs that passed the descriptor and layout checks, including ones that
     * produced no view, up to the type 1 node. clearViews resets it to -1, and addNodeAfterEntry
     * inserts only while it is 0 or more.
     */
    public int mEntryViewIndex;

    /**
     * 判断是否需要设置背景
     */
    private boolean needCustomBg;

    /**
     * Set for a type 34 config, with this creator registered as its listener.
     */
    public EntryListFourQs mEntryListFour;

    /**
     * 对showtype的替换表
     */
    private SparseArray<Object[]> showTypeReplacements;

    /**
     * Fetched in onFinishInflate before the first build, because NodeViewCreator reads the
     * firstpage_show_or_hide_ith flag from it.
     */
    public FunctionManager functionManager;

    /**
     * 顶部n宫格导航条是否可以滑动
     */
    public int naviBarSlideMode;

    /**
     * All setup happens in onFinishInflate, which Android calls after inflation from XML.
     */
    public FirstpageNodeCreatorQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstpageNodeCreatorQs(Context context) {
        super(context);
    }

    /** The list's scroll view is the first page's own, which tells the news flow each scroll (the library's is plain). */
    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new InternalScrollViewSDK9(context, attrs);
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    /**
     * Although it is a Runnable, createNodes calls run directly, so views are inflated and added
     * synchronously on the caller's thread.
     */
    private class NodeViewCreator implements Runnable {
        private Collection<NodeData> nodeConfigs; // 保存node配置信息

        public NodeViewCreator(Collection<NodeData> nodeConfigs) {
            this.nodeConfigs = nodeConfigs;
        }

        // 对nodeconfigs中的数据进行筛选
        private ArrayList<NodeData> filterNodes() {
            // Returns null for a null or empty collection, and otherwise returns a new list.
            // Example: configs of types [1, 5, 1] with data give [1, 5], because only the first
            // type 1 node is kept.
            if (nodeConfigs != null && nodeConfigs.size() != 0) {
                ArrayList<NodeData> datas = new ArrayList<NodeData>();
                // Locks the collection given to the constructor, the copy from
                // nodeManager.copyNodes(), while iterating over it.
                synchronized (nodeConfigs) {
                    boolean flag = false;
                    for (NodeData nodeData : this.nodeConfigs) {
                        NodeDescriptor descriptor = nodeDescriptors.get(nodeData.type);
                        // The descriptor is looked up by raw type here. The later lookup uses the
                        // resolved show type, so a config can pass this check and still be dropped
                        // further on.
                        if (descriptor == null || (nodeData.data == null && nodeData.url == null)) {
                            continue;
                        }
                        // 当前eventnode已经添加过
                        if (nodeData.type == 1 && flag) {
                            continue;
                        }
                        if(nodeData.type == 1){
                            flag = true;
                        }
                        datas.add(nodeData);
                    }
                    return datas;
                }
            }
            return null;
        }

        @Override
        public void run() {
            ArrayList<NodeData> filteredNodes = filterNodes();
            if (filteredNodes == null || filteredNodes.size() == 0) {
                Logger2.error("View", "nodeconfigs is null or size == 0 when createAllNode()");
                return;
            }
            // Sorts ascending by order. Collections.sort is stable, so configs with equal order
            // keep their config sequence.
            Collections.sort(filteredNodes,nodeComparator);
            // When the hook is set, it is responsible for everything: no pad head node is inserted
            // and no bottom view is added.
            if (nodeBuilder != null) {
                nodeBuilder.buildNodes(FirstpageNodeCreatorQs.this, filteredNodes);
                return;
            } else {
                // The pad head node is inserted after sorting, so it stays first whatever the
                // other orders are.
                insertHeadNode(filteredNodes);
                int entryCount = 0;
                View childView;
                for (NodeData nodeData : filteredNodes) {
                    // A type 102 config reuses the existing tabcontainer view. It counts toward
                    // entryCount even when that view is not an AbsFirstpageNodeQs.
                    if (nodeData.type == 102) {
                        tabEntry = (FirstPageTabLayout)getRefreshableView().findViewById(R.id.tabcontainer);
                        if (tabEntry instanceof AbsFirstpageNodeQs) {
                            tabEntry.setEnity(nodeData);
                            nodes.add(tabEntry);
                        }
                        entryCount++;
                        continue;
                    }

                    final int realShowType = resolveViewType(nodeData);
                    NodeDescriptor descriptor = nodeDescriptors.get(realShowType);
                    if (descriptor == null) {
                        continue;
                    }
                    // When the flag equals 10000, type 10004 nodes are hidden from users who are
                    // not authenticated.
                    if(10000==functionManager.getInt("firstpage_show_or_hide_ith",0)){
                        if(nodeData.type == 10004&&!MobileAuthState.getInstance().isAuthenticated()){
                            continue;
                        }
                    }
                    int layoutRes = descriptor.getLayoutId();
                    // Configs rejected here or above do not advance entryCount.
                    if (layoutRes <= 0) {
                        continue;
                    }
                    if (nodeData.type == 1) {
                        mEntryViewIndex = entryCount;
                    }

                    int showType = descriptor.getViewType();
                    childView = null;
                    // The switch is on the descriptor's view type, not on the config's type.
                    switch (showType) {
                        case 2: {//2代表广告位
                            // The first ad node gets the ads_yunying id so that the container
                            // check further down can recognise it.
                            if (mAdsYunYing == null) {
                                mAdsYunYing = (AdsYunYingQsAd) inflater.inflate(layoutRes, null);
                                childView = mAdsYunYing;
                                childView.setId(R.id.ads_yunying);
                            }
                            else{
                                // Later ad configs use the multi-ad layout. The casts below
                                // require that layout's root to be an AdsYunYingQsAd.
                                childView = inflater.inflate(R.layout.firstpage_node_multi_adsyunying_qs,container,false);
                            }
                            // The listener is set on the first ad node, mAdsYunYing, every time an
                            // ad config is seen, and only when the slide mode flag is 10000.
                            if(naviBarSlideMode == 10000) {
                                mAdsYunYing.setYunYingAdListener(FirstpageNodeCreatorQs.this);
                            }
                            // entryCount 0 means the ad is the first processed config, which gets
                            // show mode 0; the rest get mode 1. The pad head node has order -1, so
                            // it shows the floating node.
                            if(entryCount == 0) {//第一个广告位
                                ((AdsYunYingQsAd)childView).setAdShowMode(0);
                                if(nodeData.order == -1){//pad首个广告模块展示
                                    mAdsYunYing.showFloatingNode(true);
                                }
                                else{
                                    mAdsYunYing.showFloatingNode(false);
                                }
                            }
                            else{
                                ((AdsYunYingQsAd)childView).setAdShowMode(1);
                            }
                            break;
                        }

                        default: {
                            // The new-entry layout is checked before the node-type switch, so any
                            // type mapped to that layout lands in mNewEntry.
                            if (layoutRes == R.layout.firstpage_node_newentry) {
                                mNewEntry = (NewEntryNode) inflater.inflate(layoutRes, null);
                                childView = mNewEntry;
                            } else {
                                switch (nodeData.type) {
                                    case 100: {
                                        marketNode = (MarketDjNodeQS)inflater.inflate(layoutRes, null);
                                        childView = marketNode;
                                        break;
                                    }
                                    case 40: {
                                        // On the first pass there is no view; loadNodeConfig
                                        // fetches the url and later triggers a rebuild. On that
                                        // rebuild a view is added only if the fetched array had at
                                        // least 3 items. For example, 2 items means the node is
                                        // left out.
                                        if (needRequest) {
                                            loadNodeConfig(nodeData.url);
                                        } else {
                                            if (dataCount >= 3) {
                                                childView = inflater.inflate(layoutRes, null);
                                            }
                                        }
                                        break;
                                    }
                                    case 34: {
                                        mEntryListFour = (EntryListFourQs) inflater.inflate(layoutRes, null);
                                        mEntryListFour.setEntryListFourListener(FirstpageNodeCreatorQs.this);
                                        childView = mEntryListFour;
                                        break;
                                    }

                                    default: {
                                        childView = inflater.inflate(layoutRes, null);
                                    }
                                }
                            }
                        }
                    }

                    // Only AbsFirstpageNodeQs views are tracked and added. A null childView, as
                    // for type 40 while it waits, adds nothing, but entryCount still advances.
                    if (childView instanceof AbsFirstpageNodeQs) {
                        AbsFirstpageNodeQs v = (AbsFirstpageNodeQs) childView;
                        v.setNodeEventListener(nodeEventListener);
                        v.setEnity(nodeData);

                        // The first ad node is added only if the container has no ads_yunying view
                        // yet. clearViews empties the container, so after a rebuild it is normally
                        // added.
                        if(childView == mAdsYunYing) {
                            View yunYingView = container.findViewById(R.id.ads_yunying);
                            if(yunYingView == null) {
                                nodes.add(v);
                                LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                                FirstpageNodeCreatorQs.this.container.addView(v, viewLayoutParams);
                            }
                        }
                        else {
                            nodes.add(v);
                            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                            FirstpageNodeCreatorQs.this.container.addView(v, viewLayoutParams);
                        }
                    }

                    entryCount++;
                }

                // The bottom view goes last and is not put in the nodes set.
                addBottomView();
            }
        }
    }

    // 平板首页顶部插入一个广告node
    private void insertHeadNode(ArrayList<NodeData> filteredNodes) {
        if (filteredNodes == null || filteredNodes.size() == 0) {
            return;
        }
        if (filteredNodes.get(0).type != 2 && DeviceUtil.isPad(HexinApplication.getInstance())) {
            NodeData nodeData = new NodeData();
            nodeData.type = 2;
            nodeData.value = "1";
            nodeData.order = -1;
            filteredNodes.add(0, nodeData);
        }
    }

    /**
     * A showTypeIndex of -1 means no replacement. For example, with the table entries "12:0:30"
     * and "12:1:31", a type 12 config with index 1 resolves to 31.
     */
    private int resolveViewType(NodeData nodeData) {
        int baseRes = nodeData.type;

        if (nodeData.showTypeIndex == -1) {
            return baseRes;
        }

        Object[] replaceTable = showTypeReplacements.get(baseRes);
        if (replaceTable == null) {
            return baseRes;
        }
        return (Integer) replaceTable[nodeData.showTypeIndex];
    }

    /**
     * Orders configs ascending by order, so the pad head node with order -1 sorts ahead of
     * non-negative orders.
     */
    private Comparator<NodeData> nodeComparator = new Comparator<NodeData>() {
        @Override
        public int compare(NodeData l, NodeData r) {
            int leftOrder = l.order;
            int rightOrder = r.order;

            if (leftOrder < rightOrder) {
                return -1;
            }
            else if (leftOrder == rightOrder) {
                return 0;
            }
            else if (leftOrder > rightOrder) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * 初始化views
     */
    private void initViews() {
        //设置是否需要自定义背景
        needCustomBg = getContext().getResources().getBoolean(R.bool.is_firstpage_top_need_custom_bg);
        // The layout must contain a LinearLayout with the id page_first_top inside the refreshable
        // view.
        container = (LinearLayout) getRefreshableView().findViewById(R.id.page_first_top);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        if (needCustomBg) {
            container.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_top_bg));
        } else {
            container.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }
        getRefreshableView().setTag("1");

        // A HashSet holds each node once and keeps no placement order, so iteration in
        // requestAllContent and changeTheme does not follow screen order.
        nodes = new HashSet<AbsFirstpageNodeQs>();

        // 初始化inflate
        inflater = LayoutInflater.from(getContext());
        nodeManager = FirstPageNodeManager.getInstance();
        // The replacement table must exist before createNodes, because resolveViewType reads it.
        initShowTypeReplacements();

        clearViews();
        createNodes();
        // The first content request uses refreshViewFlag true.
        requestAllContent(true);
    }

    private void initShowTypeReplacements() {
        // Each resource entry has the form "base:pos:type". pos indexes a two-slot table, so it
        // must be 0 or 1, and a later entry with the same base and pos overwrites the earlier one.
        // For example, "12:0:30" followed by "12:1:31" gives type 12 the table [30, 31].
        showTypeReplacements = new SparseArray<Object[]>();
        String[] replacements = getResources().getStringArray(R.array.firstpage_showtype_replace);
        for (String s : replacements) {
            String[] splitedText = s.split(":");
            int base = Integer.parseInt(splitedText[0]);
            int pos = Integer.parseInt(splitedText[1]);
            int replacementType = Integer.parseInt(splitedText[2]);

            Object[] replaceTable = showTypeReplacements.get(base);
            if (replaceTable == null) {
                replaceTable = new Object[2];
            }
            replaceTable[pos] = replacementType;

            showTypeReplacements.put(base, replaceTable);
        }
    }

    /**
     * hook模式创建不同节点的方式
     */
    public static interface NodeBuilder {
        /**
         * Receives the configs already filtered and sorted, and must create, register and attach
         * the views itself.
         */
        public void buildNodes(FirstpageNodeCreatorQs creator, ArrayList<NodeData> filteredNodes);
    }

    /**
     * 创建nodebuilder
     */
    public static void creatNodeBuilder(NodeBuilder _nodeBuilder) {
        // Setting null returns every instance to the built-in loop.
        nodeBuilder = _nodeBuilder;
    }

    /**
     * 默认的node创建方法
     */
    public static class DefaultNodeBuilder implements NodeBuilder {
        @Override
        public void buildNodes(FirstpageNodeCreatorQs creator, ArrayList<NodeData> filteredNodes) {
            for (int i = 0; i < filteredNodes.size(); i++) {
                NodeData nodeData = filteredNodes.get(i);
                NodeDescriptor descriptor = getNodeDescriptors().get(nodeData.type);
                if (descriptor == null || descriptor.getLayoutId() <= 0) {
                    continue;
                }
                View inflatedView = null;
                if (descriptor.shouldInflate(creator)) {
                    inflatedView = getInflater(creator).inflate(descriptor.getLayoutId(), null);
                }
                // decorateView can supply a view even when nothing was inflated. The index i
                // passed to it is the position in the sorted list.
                View baseView = descriptor.decorateView(creator, inflatedView, i);
                if (baseView != null) {
                    inflatedView = baseView;
                }
                if (inflatedView instanceof AbsFirstpageNodeQs) {
                    AbsFirstpageNodeQs v = (AbsFirstpageNodeQs) inflatedView;
                    if (descriptor.needsEventListener()) {
                        v.setNodeEventListener(creator.nodeEventListener);
                    }
                    v.setEnity(nodeData);

                    // A true result from registerView puts the view in the nodes set. A false
                    // result from attachView means the descriptor did not place the view, so it is
                    // appended at full width.
                    boolean isConsumed = descriptor.registerView(creator.container, v);
                    if (isConsumed) {
                        getNodes(creator).add(v);
                    }

                    isConsumed = descriptor.attachView(creator.container, v);
                    if (!isConsumed) {
                        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                        creator.container.addView(v, viewLayoutParams);
                    }
                }
            }
        }
    }

    /**
     * These static helpers expose private state and methods so that builders outside this class
     * can drive a creator.
     */
    public static String getRequestUrl(FirstpageNodeCreatorQs creator){
        return creator.requestUrl;
    }

    /**
     * Returns the count it stored, which lets a caller use the assignment inline.
     */
    public static int setDataCount(FirstpageNodeCreatorQs creator,int count){
        creator.dataCount = count;
        return count;
    }

    public static void clearViews(FirstpageNodeCreatorQs creator){
        creator.clearViews();
    }

    public static void createNodes(FirstpageNodeCreatorQs creator){
        creator.createNodes();
    }

    public static void requestAllContent(FirstpageNodeCreatorQs creator,boolean refreshViewFlag){
        creator.requestAllContent(refreshViewFlag);
    }

    public static void reRequestAds(FirstpageNodeCreatorQs creator){
        creator.reRequestAds();
    }

    public static SparseArray<NodeDescriptor> getNodeDescriptors() {return nodeDescriptors;}

    public static LayoutInflater getInflater(FirstpageNodeCreatorQs creator){return creator.inflater;}

    public static Collection<AbsFirstpageNodeQs> getNodes(FirstpageNodeCreatorQs creator){return creator.nodes;}

    /****************************End of NodeBuilder****************************/

    /**
     * 移除view中所有的数据和节点配置
     */
    private void clearViews() {
        // The index is reset even before the null check. Each node gets onBackground and then
        // onRemove, and the named fields are nulled so that the next build re-creates them.
        // yunYingNode and mEntryListFour are kept.
        mEntryViewIndex = -1;
        if (nodes == null) {
            return;
        }
        container.removeAllViews();
        for (AbsFirstpageNodeQs node : nodes) {
            node.onBackground();
            node.onRemove();
        }
        mNewEntry = null;
        tabEntry = null;
        marketNode = null;
        mAdsYunYing = null;
        if (nodes != null) {
            nodes.clear();
        }
    }

    /**
     * 创建node节点
     */
    private void createNodes() {
        // Builds synchronously from a copy of the manager's nodes, so the filter's lock is on that
        // copy.
        NodeViewCreator nodeViewCreator = new NodeViewCreator(nodeManager.copyNodes());
        nodeViewCreator.run();
    }

    /**
     * 请求全部node内容
     */
    private void requestAllContent(final boolean refreshViewFlag) {
        // Each node's requestContent runs on the thread pool. onRefreshComplete is called right
        // away, not after those requests finish.
        for (final AbsFirstpageNodeQs node : getAbsFirstpageNode()) {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    node.requestContent(refreshViewFlag);
                }
            });
        }
        onRefreshComplete();
        invalidate();
    }

    /**
     * 重新请求广告node
     */
    private void reRequestAds() {
        // Ads are re-requested only when an activity is available.
        if (MiddlewareProxy.getActivity() != null) {
            HxAdManager.getInstance(MiddlewareProxy.getActivity()).reRequestNewAds();
        }
    }

    /**
     * 请求node配置信息
     */
    private void loadNodeConfig(final String strUrl) {

        // These fields are set before the background fetch. A rebuild that happens before the
        // response therefore sees dataCount 0 and shows no type 40 view.
        requestUrl = strUrl;
        dataCount = 0;
        needRequest = false;//只请求一次

        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The response must be a JSON object with a "data" array. For example, an array of
                // 5 items sets dataCount to 5 and triggers a rebuild. Without "data" nothing
                // happens, and a parse error is only printed.
                String json = HexinUtils.requestJsonString(requestUrl);
                try {
                    JSONObject data = new JSONObject(json);
                    if (data.has("data")) {
                        JSONArray array = data.getJSONArray("data");
                        dataCount = array.length();
                        notifyNodeConfigDataArrive(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 更新运营位节点
     */
    public final void updateYunYingNode() {
        // Does nothing until a build has added nodes.
        if (nodes.size() <= 0) {
            return;
        }

        // A null user node removes a yunYingNode that was placed earlier and stops there.
        NodeData entity = UserIdManager.getInstance().getUserNode();



        if (entity == null) {
            boolean hasYunYing = yunYingNode != null && nodes.contains(yunYingNode);
            if (hasYunYing) {
                nodes.remove(yunYingNode);
                container.removeView(yunYingNode);
            }
            return;
        }
        if(yunYingNode == null){
            // Inflated once and reused. The cast requires the root of firstpage_node_yunying_qs to
            // be an AbsFirstpageNodeQs.
            yunYingNode = (AbsFirstpageNodeQs) LinearLayout.inflate(getContext(), R.layout.firstpage_node_yunying_qs, null);
        }
        // The node is inserted only when absent, but its data is refreshed on every call.
        if (!nodes.contains(yunYingNode)) {
            addNodeAfterEntry(yunYingNode);
        }
        yunYingNode.setEnity(entity);
    }

    /**
     * 将指定节点添加到入口模块之后
     */
    private void addNodeAfterEntry(AbsFirstpageNodeQs node) {
        // When there is no entry index or the user info is temporary, nothing is added. The node
        // stays out of the set, so the next call tries again.
        if (node != null && mEntryViewIndex >= 0) {
            if (MiddlewareProxy.isUserInfoTemp()) return;
            int index = mEntryViewIndex + 1;
            nodes.add(node);
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            container.addView(node, index, viewLayoutParams);
        }
    }

    /**
     * 添加node
     */
    public void addAbsFirstpageNode(AbsFirstpageNodeQs node) {
        // Only tracks the node in the set; it does not touch the container. The set is created
        // lazily.
        if (node == null) {
            return;
        }
        if (nodes == null) {
            nodes = new HashSet<AbsFirstpageNodeQs>();
        }
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }

    /**
     * 移除node
     */
    public void removeAbsFirstpageNode(AbsFirstpageNodeQs node) {
        // Only removes the node from the set; its view stays in the container.
        if (node == null) {
            return;
        }
        if (nodes != null && nodes.contains(node)) {
            nodes.remove(node);
        }
    }

    /**
     * 释放nodes
     */
    public void removeAllAbsFirstpageNode() {
        if (nodes != null) {
            nodes.clear();
        }
    }

    /**
     * 设置nodes
     */
    public void setAbsFirstpageNode(Collection<AbsFirstpageNodeQs> absFirstpageNode) {
        // Replaces the set's contents through addAbsFirstpageNode, so duplicates collapse. The
        // container is left unchanged.
        removeAllAbsFirstpageNode();
        for (AbsFirstpageNodeQs node : absFirstpageNode) {
            addAbsFirstpageNode(node);
        }
    }

    /**
     * 添加底部view
     */
    public void addBottomView() {
        // The bottom view is controlled by a resource flag. It lives only in the container, so the
        // next clearViews removes it through removeAllViews.
        if (!getResources().getBoolean(R.bool.firstpage_show_bottom_view)) {
            return;
        }
        View bottomView = inflater.inflate(R.layout.view_firstpage_bottom, container, false);
        container.addView(bottomView);
    }

    @Override
    public void onFinishInflate() {
        // Both flags are read before initViews because the first build uses them. The manager gets
        // its callback only after that first build.
        super.onFinishInflate();
        functionManager = MiddlewareProxy.getFunctionManager();
        naviBarSlideMode = functionManager.getInt("is_firstpage_navi_bar_slide", 0);
        initViews();
        // the node configuration (the one that ships, then the server's on a pull) is handed to this list
        setOnRefreshListener(refreshView -> nodeManager.requestNodes(this));
        nodeManager.initNodes(this);
    }

    /**
     * 切换背景
     */
    public void changeBackground() {
        // Repeats the background choice from initViews so a theme switch can reapply it.
        if (needCustomBg) {
            container.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_top_bg));
        } else {
            container.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }
    }

    /**
     * 切换皮肤
     */
    public void changeTheme() {
        // Relies on nodes having been created in initViews.
        for (AbsFirstpageNodeQs node : nodes) {
            node.notifyThemeChanged();
        }
    }

    /**
     * 获取nodes
     */
    public Collection<AbsFirstpageNodeQs> getAbsFirstpageNode() {
        // Creates the set lazily so callers never get null.
        return nodes == null ? (nodes = new HashSet<AbsFirstpageNodeQs>()) : nodes;
    }

    /**
     * 获取iterator
     */
    public Iterator<AbsFirstpageNodeQs> getIteratorAbsFirstpageNode() {
        return nodes == null ? (nodes = new HashSet<AbsFirstpageNodeQs>()).iterator() : nodes.iterator();
    }

    @Override
    public void notifyNodeConfigDataArrive(final boolean success) {
        // This can be called from a thread-pool thread, as loadNodeConfig does, so the work is
        // posted to the middleware handler or, failing that, a main-looper handler.
        Handler handler = MiddlewareProxy.getHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                // On success the page is rebuilt and the node fields are brought to the
                // foreground. The current page's components are then reset.
                if (success) {
                    clearViews();
                    createNodes();
                    if (mAdsYunYing!=null) {
                        mAdsYunYing.onForeground();
                    }
                    if (mNewEntry != null) {
                        mNewEntry.onForeground();
                    }
                    if (marketNode != null) {
                        marketNode.onForeground();
                    }

                    HXUIController tempCtroller = MiddlewareProxy.getCurrentPage();
                    if (tempCtroller != null) {
                        tempCtroller.resetComponents();
                    }
                }
                // Runs whether or not the fetch succeeded. The success flag becomes the refresh
                // flag for the content requests.
                updateYunYingNode();
                requestAllContent(success);
                reRequestAds();
            }
        });

    }

    @Override
    public void notifyHeight(int height) {

    }
}
