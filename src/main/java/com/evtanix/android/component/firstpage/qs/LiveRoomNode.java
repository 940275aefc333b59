/*
 * Shows a first-page node with a title, a "more" link and a horizontal list of live-room items
 * loaded from a JSON URL. requestNodeData fetches and parses the list on the calling thread, then
 * posts the adapter update to the main thread. updateNodeView posts the title and stores titleUrl
 * as the tag of the more view, which onClick reads later. The binding and adapter are created
 * lazily on first access, so every method reaches them through getBinding and getAdapter rather
 * than through the fields. Tapping an item opens that item's path in a common browser page through
 * a middleware action.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.adapter.DatabindingAdapter;
import com.evtanix.android.component.firstpage.data.LiveRoomDataModel;
import com.evtanix.android.component.function.edit.JumpUtils;
import com.evtanix.android.view.RecyclerViewDividerForLeftRight;
import com.evtanix.lib.utils.ThreadUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.databinding.FirstpageNodeLiveRoomBinding;
import com.evtanix.util.HexinUtils;

import unnamed.ActionBuilder;
import unnamed.GsonHelper;
import unnamed.Logger;
import unnamed.NodeData;
import unnamed.ResponseInfo;

/**
 * 直播间节点
 */
public class LiveRoomNode extends AbsFirstpageNodeQs implements View.OnClickListener, DatabindingAdapter.OnItemClickListener<LiveRoomDataModel.DataBeanX> {

    public static final String TAG = "LiveRoomNode";
    public FirstpageNodeLiveRoomBinding binding;

    public DatabindingAdapter<LiveRoomDataModel.DataBeanX> adapter;

    public LiveRoomNode(Context context) {
        super(context);
    }

    public LiveRoomNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds to this view itself, so the node's layout must be a data-binding layout whose root is
     * this view. The first call comes from onFinishInflate, after the children exist.
     */
    private FirstpageNodeLiveRoomBinding getBinding() {
        if (binding == null) {
            binding = DataBindingUtil.bind(LiveRoomNode.this);
        }
        return binding;
    }

    /**
     * The adapter is built with null as its third argument. Rows arrive later through setData in
     * requestNodeData.
     */
    private DatabindingAdapter<LiveRoomDataModel.DataBeanX> getAdapter() {
        if (adapter == null) {
            /* 18 为条目布局的数据绑定变量 id */
            adapter = new DatabindingAdapter<>(R.layout.item_liveroom_node, 18, null);
        }
        return adapter;
    }

    @Override
    public int getNodeTopMargin() {
        // The dp_5 dimension is converted to whole pixels; getDimensionPixelOffset truncates any
        // fraction.
        return getResources().getDimensionPixelOffset(R.dimen.dp_5);
    }

    @Override
    public void onExtraData(Object data) {
    }

    @Override
    public void notifyThemeChanged() {
        // Re-evaluates every binding expression and rebinds every row, so theme-dependent values
        // in both are read again.
        getBinding().invalidateAll();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag is a String only after updateNodeView has run with a non-null titleUrl; until
        // then, taps are ignored. An empty titleUrl is still a String and is passed on.
        if (v == getBinding().tvMore && getBinding().tvMore.getTag() instanceof String) {
            // The cast requires the node to be hosted with an Activity as its context.
            JumpUtils.jumpWithCheck((Activity) getContext(), (String) getBinding().tvMore.getTag(), "", false);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        getBinding().tvMore.setOnClickListener(this);
        // Items scroll horizontally. bind attaches the adapter to rvLiveRoom, and item taps come
        // back to onItemClick below.
        getAdapter().setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)).bind(getBinding().rvLiveRoom)
                .setOnItemClickListener(this);
        // Tells the RecyclerView that content changes do not change its own size, so it can skip
        // re-measuring on updates.
        getBinding().rvLiveRoom.setHasFixedSize(true);
        getBinding().rvLiveRoom.addItemDecoration(new RecyclerViewDividerForLeftRight());
        getBinding().rvLiveRoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onItemClick(ViewDataBinding viewDataBinding, DatabindingAdapter.ViewHolder<LiveRoomDataModel.DataBeanX> viewHolder, int position) {
        // Opens the tapped row's path in a common browser page with an empty title.
        MiddlewareProxy.executorAction(ActionBuilder.build(1, 2804, 19, CommonBrowserLayout.createCommonBrowserEnity("", viewHolder.getData().getPath(), "no", "no", "no", true, true)));
    }

    @Override
    public void updateNodeView(NodeData nodeData, ResponseInfo responseInfo) {
        // The view work is posted to the main thread because this callback may run on another
        // thread.
        ThreadUtils.runOnMainThread(this, new Runnable() {
            @Override
            public void run() {
                getBinding().tvTitle.setText(nodeData.title);
                // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift
                // when a link appears.
                if (TextUtils.isEmpty(nodeData.titleUrl)) {
                    getBinding().ivMoreArrow.setVisibility(View.INVISIBLE);
                } else {
                    getBinding().ivMoreArrow.setVisibility(View.VISIBLE);
                }
                // The tag is stored even when it is empty or null; onClick decides from it whether
                // to jump.
                getBinding().tvMore.setTag(nodeData.titleUrl);
            }
        });
    }

    @Override
    public void requestNodeData(NodeData nodeData, ResponseInfo responseInfo) {
        // A blocking request on the calling thread. When the parse gives null, nothing is posted
        // and the previous list stays on screen.
        LiveRoomDataModel model = GsonHelper.fromJson(HexinUtils.requestJsonString(nodeData.url), LiveRoomDataModel.class);
        Logger.debug(TAG, model == null ? "goldAdviserDataModel is null" : model.toString());
        if (model != null) {
            ThreadUtils.runOnMainThread(this, new Runnable() {
                @Override
                public void run() {
                    // The whole list is replaced and fully refreshed on the main thread, where
                    // RecyclerView changes must happen.
                    getAdapter().setData(model.getData());
                    getAdapter().notifyDataSetChanged();
                }
            });
        }
    }
}
