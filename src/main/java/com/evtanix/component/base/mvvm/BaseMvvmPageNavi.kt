/*
 * Builds its whole view in code: a vertical LinearLayout holding a title bar, the inflated
 * binding, and a ListView that takes the remaining height. onCreateView must run before onCreate,
 * which needs the binding and the list. onCreate then makes the view model, sends its messages to
 * a toast or a dialog, binds a NaviViewModel's entries to the list, and calls initView last.
 */
package com.evtanix.component.base.mvvm

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.evtanix.android.ui.CompatPage
import com.evtanix.component.base.R
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar
import com.evtanix.lib.uiframework.HXUIManager
import com.evtanix.lib.uiframework.uicontroller.HXUIController
import java.lang.reflect.ParameterizedType
import unnamed.DialogBuilder2
import unnamed.FrameIntent
import unnamed.PageContext
import unnamed.PageNavigator
import unnamed.ThemeUtil
import unnamed.TitleBarButtonBuilder
import unnamed.ToastUtil

/**
 * A page of the MVVM family with a title bar and a list under its own views (OpenAccountPage): the view binding
 * (VB) and view model (VM) come from its type arguments and are reached by getViewBinding()/getViewModel(); a view
 * model that is a [NaviViewModel] has its entries listed and a tapped entry handed back to it; the view model's
 * messages show as a toast (type 0) or a dialog (type 1). Pages set up their views in [initView].
 */
open class BaseMvvmPageNavi<VB : ViewBinding, VM : ViewModel> : CompatPage() {

    /** A view model whose entries the page lists; a tap on one is handed back. */
    interface NaviViewModel {
        val entries: LiveData<List<String>>

        fun onEntryClick(index: Int)
    }

    private lateinit var binding: VB
    private lateinit var list: ListView
    /**
     * Cached by getViewModel, so later calls skip the reflective type lookup.
     */
    private var model: VM? = null

    fun getViewBinding(): VB = binding

    @Suppress("UNCHECKED_CAST")
    fun getViewModel(): VM {
        model?.let { return it }
        val vm = ViewModelProvider(this, defaultViewModelProviderFactory)[typeArgument(ViewModel::class.java) as Class<VM>]
        (vm as? BaseViewModel)?.dispatchInit()
        model = vm
        return vm
    }

    open fun initView() {}

    /**
     * Walks up the superclass chain, checks each parameterized supertype's arguments in order, and
     * returns the first Class assignable to target. Example: for Foo extends
     * BaseMvvmPageNavi<FooBinding, FooVM> it gives FooBinding for ViewBinding and FooVM for
     * ViewModel. Arguments that are type variables are skipped, so the walk continues past a
     * generic middle class; once it passes Object it throws.
     */
    private fun typeArgument(target: Class<*>): Class<*> {
        var type = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                type.actualTypeArguments.firstOrNull { it is Class<*> && target.isAssignableFrom(it) }?.let { return it as Class<*> }
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as Class<*>).genericSuperclass
            }
        }
        throw IllegalStateException("No " + target.simpleName + " type argument on " + javaClass.name)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(hxuiManager: HXUIManager, pageNode: PageContext, intent: FrameIntent, controller: HXUIController?): View? {
        val inflater = LayoutInflater.from(hxuiManager.getActivity())
        // Calls the binding class's static inflate(LayoutInflater) by reflection; the null
        // receiver works because the method is static.
        binding = typeArgument(ViewBinding::class.java).getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
        val titleBar = inflater.inflate(R.layout.hx_base_view_titlebar, null, false) as HXUITitleBar
        titleBar.setTitle(pageNode.getTitle())
        titleBar.addLeftView(TitleBarButtonBuilder(getContext())
            .icon(ThemeUtil.getAttrResId(getContext(), R.attr.hxui_titlebar_icon_back))
            .onClick { onKeyDown(KeyEvent.KEYCODE_BACK, null) }
            .build())
        list = ListView(getContext())
        val root = LinearLayout(getContext())
        // The page brings its own title bar (BasePageManager adds none over a root of this id).
        root.id = R.id.hx_page_root
        root.orientation = LinearLayout.VERTICAL
        // The title bar's height comes from a theme attribute resolved to a dimension resource.
        root.addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT,
            root.resources.getDimensionPixelSize(ThemeUtil.getAttrResId(root.context, R.attr.hxui_titlebar_height)))
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the binding takes its natural height;
        // the list's zero height with weight 1 gives it all the space left over.
        root.addView(binding.root, LinearLayout.LayoutParams(-1, -2))
        root.addView(list, LinearLayout.LayoutParams(-1, 0, 1f))
        return root
    }

    override fun onCreate() {
        super.onCreate()
        val vm = getViewModel()
        (vm as? BaseViewModel)?.messageInfo?.observe(this) { message ->
            if (message?.message == null) return@observe
            if (message.type == 1) {
                DialogBuilder2.builder().setCancelable(true).setPositiveButtonText("确定")
                    .setTitle(message.title).setMessage(message.message).build(getContext()).show()
            } else {
                ToastUtil.makeText(getContext(), message.message, 2000).show()
            }
        }
        (vm as? NaviViewModel)?.let { navi ->
            navi.entries.observe(this) { entries ->
                list.adapter = ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, entries)
            }
            // The position is used as an index into the entries, which matches because the adapter
            // is built straight from that list.
            list.setOnItemClickListener { _, _, position, _ -> navi.onEntryClick(position) }
        }
        // Runs after the view model and the list are wired, so subclasses can use both here.
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always goes to the previous page and reports the key as handled; the title
            // bar's back icon reaches this with a null event.
            PageNavigator.from(getContext()).back()
            return true
        }
        return false
    }
}
