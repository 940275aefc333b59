/*
 * Maps the data-binding runtime's two lookups onto the built layouts. getLayoutId turns the tag
 * written on a layout's root view into that layout's resource id. getDataBinder turns a resource
 * id plus its inflated root view into a new binding object. Both chains cover the same sixteen
 * layouts, so a layout added to one needs its twin in the other, or it can be found by tag but
 * never bound, or the reverse.
 */
package androidx.databinding;

import android.view.View;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.databinding.FirstpageNodeLiveRoomBinding;
import com.evtanix.plat.android.databinding.FunctionEditSearchListItemBindingImpl;
import com.evtanix.plat.android.databinding.FunctionResultSearchLayBindingImpl;
import com.evtanix.plat.android.databinding.FirstpageNodeSelectiveFinancingBinding;
import com.evtanix.plat.android.databinding.FirstpageNodeXgsgItemGzBinding;
import com.evtanix.plat.android.databinding.GalleryNodeItemBindingImpl;
import com.evtanix.plat.android.databinding.ItemLeftRightLayoutBinding;
import com.evtanix.plat.android.databinding.ItemListviewForDynamicWtFirstpageGzBindingImpl;
import com.evtanix.plat.android.databinding.ItemLiveroomNodeBindingImpl;
import com.evtanix.plat.android.databinding.ItemOpendfundYkhBinding;
import com.evtanix.plat.android.databinding.ItemSelectiveFinancingNodeBinding;
import com.evtanix.plat.android.databinding.PageFunctionEditWithSearchBinding;
import com.evtanix.plat.android.databinding.PageOpenfundYkhBinding;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundShBinding;
import com.evtanix.plat.android.databinding.ViewFunctionGroupBindingImpl;
import com.evtanix.plat.android.databinding.ViewFunctionItemBinding;

/**
 * The app's data-binding mapper (the one the data-binding build generates under this name): the
 * built data-binding layouts by their root tag "layout/NAME_0", and the binding each is made with.
 * The app module's own mapper (com.evtanix.plat.android.DataBinderMapperImpl) lists about fifty
 * layouts of pages not in this build and stays out of it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Tests the id against each layout in turn, and the first match builds that layout's binding
     * over the already-inflated root view with the component passed through. Some layouts get a
     * plain binding class and others an Impl class, and each pairing must stay as written. An id
     * matching none of them returns null, so the caller gets no binding for that view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.page_weituo_openfund_sh) {
            return new PageWeituoOpenfundShBinding(component, view);
        }
        if (layoutId == R.layout.item_left_right_layout) {
            return new ItemLeftRightLayoutBinding(component, view);
        }
        if (layoutId == R.layout.page_openfund_ykh) {
            return new PageOpenfundYkhBinding(component, view);
        }
        if (layoutId == R.layout.item_opendfund_ykh) {
            return new ItemOpendfundYkhBinding(component, view);
        }
        if (layoutId == R.layout.firstpage_node_live_room) {
            return new FirstpageNodeLiveRoomBinding(component, view);
        }
        if (layoutId == R.layout.item_liveroom_node) {
            return new ItemLiveroomNodeBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_listview_for_dynamic_wt_firstpage_gz) {
            return new ItemListviewForDynamicWtFirstpageGzBindingImpl(component, view);
        }
        if (layoutId == R.layout.firstpage_node_selective_financing) {
            return new FirstpageNodeSelectiveFinancingBinding(component, view);
        }
        if (layoutId == R.layout.item_selective_financing_node) {
            return new ItemSelectiveFinancingNodeBinding(component, view);
        }
        if (layoutId == R.layout.page_function_edit_with_search) {
            return new PageFunctionEditWithSearchBinding(component, view);
        }
        if (layoutId == R.layout.view_function_group) {
            return new ViewFunctionGroupBindingImpl(component, view);
        }
        if (layoutId == R.layout.view_function_item) {
            return new ViewFunctionItemBinding(component, view);
        }
        if (layoutId == R.layout.function_edit_search_list_item) {
            return new FunctionEditSearchListItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.firstpage_node_xgsg_item_gz) {
            return new FirstpageNodeXgsgItemGzBinding(component, view);
        }
        if (layoutId == R.layout.gallery_node_item) {
            return new GalleryNodeItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.function_result_search_lay) {
            return new FunctionResultSearchLayBindingImpl(component, view);
        }
        // Reached only for an id outside the sixteen layouts above.
        return null;
    }

    /**
     * Multi-root form of the lookup. Only a one-element array is passed on to the single-view
     * lookup. A null array, an empty one, or one with two or more views gives null even for a
     * known layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views == null || views.length != 1 ? null : getDataBinder(component, views[0], layoutId);
    }

    /**
     * Tags have the form "layout/" + layout name + "_0". Since equals is called on the literal, a
     * null tag matches nothing and gives 0 instead of throwing.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/page_weituo_openfund_sh_0".equals(tag)) {
            return R.layout.page_weituo_openfund_sh;
        }
        if ("layout/item_left_right_layout_0".equals(tag)) {
            return R.layout.item_left_right_layout;
        }
        if ("layout/page_openfund_ykh_0".equals(tag)) {
            return R.layout.page_openfund_ykh;
        }
        if ("layout/item_opendfund_ykh_0".equals(tag)) {
            return R.layout.item_opendfund_ykh;
        }
        if ("layout/firstpage_node_live_room_0".equals(tag)) {
            return R.layout.firstpage_node_live_room;
        }
        if ("layout/item_liveroom_node_0".equals(tag)) {
            return R.layout.item_liveroom_node;
        }
        if ("layout/item_listview_for_dynamic_wt_firstpage_gz_0".equals(tag)) {
            return R.layout.item_listview_for_dynamic_wt_firstpage_gz;
        }
        if ("layout/firstpage_node_selective_financing_0".equals(tag)) {
            return R.layout.firstpage_node_selective_financing;
        }
        if ("layout/item_selective_financing_node_0".equals(tag)) {
            return R.layout.item_selective_financing_node;
        }
        if ("layout/page_function_edit_with_search_0".equals(tag)) {
            return R.layout.page_function_edit_with_search;
        }
        if ("layout/view_function_group_0".equals(tag)) {
            return R.layout.view_function_group;
        }
        if ("layout/view_function_item_0".equals(tag)) {
            return R.layout.view_function_item;
        }
        if ("layout/function_edit_search_list_item_0".equals(tag)) {
            return R.layout.function_edit_search_list_item;
        }
        if ("layout/firstpage_node_xgsg_item_gz_0".equals(tag)) {
            return R.layout.firstpage_node_xgsg_item_gz;
        }
        if ("layout/gallery_node_item_0".equals(tag)) {
            return R.layout.gallery_node_item;
        }
        if ("layout/function_result_search_lay_0".equals(tag)) {
            return R.layout.function_result_search_lay;
        }
        // 0 is never a valid Android resource id, so it reads as "no such layout".
        return 0;
    }

    /**
     * Returns the bindable property name for the six ids these bindings use, checked one after
     * another. For example, 18 gives "item" and 9 gives "data". Any other id, such as 10, gives
     * null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return id == 54 ? "openFundShData" : id == 37 ? "keyValueModel" : id == 25 ? "companyModel" : id == 18 ? "item" : id == 9 ? "data" : id == 13 ? "dataBean" : null;
    }
}
