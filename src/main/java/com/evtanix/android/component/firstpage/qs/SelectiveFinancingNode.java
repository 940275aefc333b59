/*
 * Shows a home-page block with a header (a title and an optional "more" link) and a vertical list
 * of financing products. showHeader and loadProducts hand their view changes to ThreadUtils.post
 * instead of changing views directly, while loadProducts reads and parses the JSON for
 * dataModel.url itself. The binding and adapter are created lazily and shared by every method.
 * onFinishInflate wires the "more" click and binds the adapter to productList. A product tap opens
 * its detail page in a browser frame, and goes through login first when the product requires it
 * and the user is not logged in.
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
import androidx.recyclerview.widget.OrientationHelper;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.adapter.DatabindingAdapter;
import com.evtanix.android.component.firstpage.data.SelectiveFinancingDataModel;
import com.evtanix.android.component.function.edit.JumpUtils;
import com.evtanix.lib.utils.ThreadUtils;
import com.evtanix.middleware.GlobalActionUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.databinding.FirstpageNodeSelectiveFinancingBinding;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.ActionBuilder;
import unnamed.FrameAction;
import unnamed.GsonHelper;
import unnamed.Logger;
import unnamed.NodeData;
import unnamed.ResponseInfo;

/**
 * 首页精选理财节点
 */

public class SelectiveFinancingNode extends AbsFirstpageNodeQs implements View.OnClickListener,
        DatabindingAdapter.OnItemClickListener<SelectiveFinancingDataModel.DataBean.ProductDisplayListBean> {
    public static final String TAG = "SelectiveFinancingNode";
    public FirstpageNodeSelectiveFinancingBinding binding;
    public DatabindingAdapter<SelectiveFinancingDataModel.DataBean.ProductDisplayListBean>
            adapter;

    public SelectiveFinancingNode(Context context) {
        super(context);
    }

    public SelectiveFinancingNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getNodeTopMargin() {
        // getDimensionPixelOffset converts the dp_5 dimension to whole pixels for the current
        // screen density.
        return getResources().getDimensionPixelOffset(R.dimen.dp_5);
    }

    @Override
    public void showHeader(NodeData dataModel, ResponseInfo responseInfo) {
        // The header views change inside the posted Runnable, which reads the captured dataModel
        // when it runs.
        ThreadUtils.post(this,
                new Runnable() {
                    @Override
                    public void run() {
                        getBinding().titleText.setText(dataModel.title);
                        // INVISIBLE rather than GONE keeps the icon's space, so the title row does
                        // not shift when the link is absent.
                        if (TextUtils.isEmpty(dataModel.titleUrl)) {
                            getBinding().moreIcon.setVisibility(INVISIBLE);
                        } else {
                            getBinding().moreIcon.setVisibility(VISIBLE);
                        }
                        // onClick reads this tag back as the jump URL; a null titleUrl leaves a
                        // null tag, which fails the instanceof check there, so the click does
                        // nothing.
                        getBinding().moreLayout.setTag(dataModel.titleUrl);
                    }
                });
    }

    @Override
    public void loadProducts(NodeData dataModel, ResponseInfo responseInfo) {
        SelectiveFinancingDataModel model = GsonHelper.fromJson(
                HexinUtils.requestJsonString(dataModel.url), SelectiveFinancingDataModel.class);
        // Logs either the parsed model or a fixed notice when the response could not be parsed
        // into a model.
        Logger.log(TAG, model == null ? "goldAdviserDataModel is null" : model.toString());
        if (model != null) {
            final List<SelectiveFinancingDataModel.DataBean> products = model.getData();
            // With no data the method returns before touching the adapter, so whatever list was
            // shown before stays on screen.
            if (products == null || products.size() <= 0) {
                return;
            }
            ThreadUtils.post(this,
                    new Runnable() {
                        @Override
                        public void run() {
                            // Only the first DataBean's product list is displayed; any later
                            // DataBean entries are ignored.
                            getAdapter().setData(products.get(0).getProductDisplayList());
                            getAdapter().notifyDataSetChanged();
                        }
                    });
        }

    }

    @Override
    public void onExtraData(Object object) {

    }

    @Override
    public void notifyThemeChanged() {
        // invalidateAll makes the header binding re-evaluate its expressions, and
        // notifyDataSetChanged rebinds every product row, so theme-dependent values pick up the
        // new theme.
        getBinding().invalidateAll();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == getBinding().moreLayout) {
            if (getBinding().moreLayout.getTag() instanceof String) {
                // The cast requires the node to sit in an Activity context; any other Context type
                // would throw ClassCastException here.
                JumpUtils.jumpWithCheck((Activity) getContext(), (String) getBinding().moreLayout.getTag(), "", false);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        getBinding().moreLayout.setOnClickListener(this);
        // The adapter's builder calls chain: a vertical, non-reversed list is attached to
        // productList, and this node receives the item clicks.
        getAdapter().setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false))
                .bind(getBinding().productList).setOnItemClickListener(this);
        // Tells RecyclerView that changes to the item data do not change the list's own size, so
        // it can skip a full relayout on updates.
        getBinding().productList.setHasFixedSize(true);

    }

    /**
     * Binds to this already-inflated view on the first call and returns the same binding
     * afterwards.
     */
    private FirstpageNodeSelectiveFinancingBinding getBinding() {
        if (binding == null) {
            binding = DataBindingUtil.bind(this);
        }
        return binding;
    }

    private DatabindingAdapter<SelectiveFinancingDataModel.DataBean.ProductDisplayListBean> getAdapter() {
        if (adapter == null) {
            // Built once with the item layout and a null data list, so the list starts empty until
            // loadProducts supplies products.
            adapter = new DatabindingAdapter<>(R.layout.item_selective_financing_node,
                    9, null);
        }
        return adapter;
    }

    @Override
    public void onItemClick(ViewDataBinding viewDataBinding,
                            DatabindingAdapter.ViewHolder<SelectiveFinancingDataModel.DataBean.ProductDisplayListBean> holder, int position) {
        // The browser action is built before the login check so the same action can either run now
        // or be parked as pending until login finishes.
        FrameAction frameAction = ActionBuilder.build(1, 2804, 19, CommonBrowserLayout.createCommonBrowserEnity("", holder.getItem().getDetailJumpUrl(), "no", "no", "no", true, true));
        // A product with getRevenueLogin() of 0 always opens directly; any non-zero value with no
        // active login saves index 0, stores the browser action as pending, and opens the login
        // frame instead.
        if (holder.getItem().getRevenueLogin() != 0 && !MiddlewareProxy.ptLoginState()) {
            MiddlewareProxy.saveYybIndex(getContext(), 0);
            GlobalActionUtil.getInstance().setPendingAction(frameAction, false);
            MiddlewareProxy.executorAction(new FrameAction(1, AppContext.getLoginFrameId()));
        } else {
            MiddlewareProxy.executorAction(frameAction);
        }
    }
}
