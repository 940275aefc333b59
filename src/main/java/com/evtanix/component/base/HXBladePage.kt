/*
 * A page base for the Blade framework in which each subclass supplies its own viewBinding and can
 * override viewModel. In onCreate it attaches the view model and observes its messageInfo: type 0
 * shows a toast, type 1 shows a dialog with a single confirm button, and any other type goes to
 * onMessageInfo. The hardware back key and the title bar's back button both end in onKeyEvent,
 * which goes back through PageNavigator. createView builds the title bar every time but wraps it
 * with the binding root only when there is no parent controller. Runtime params reach
 * dispatchParam after the superclass has parsed them.
 */
package com.evtanix.component.base

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.evtanix.blade.uiframework.uicontroller.BaseBladePage
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar
import com.evtanix.lib.uiframework.HXUIManager
import com.evtanix.lib.uiframework.uicontroller.HXUIController
import unnamed.DialogBuilder2
import unnamed.FrameIntent
import unnamed.KeyboardManager
import unnamed.PageContext
import unnamed.PageNavigator
import unnamed.ParamStore
import unnamed.ServiceLocator
import unnamed.TextData
import unnamed.ThemeUtil
import unnamed.TitleBarButtonBuilder
import unnamed.ToastUtil

abstract class HXBladePage : BaseBladePage() {

    /**
     * lazy 委托方式获取
     */
    @Suppress("DEPRECATION")
    @Deprecated(
        message = "IHXInputManager is deprecated. Use com.evtanix.input:keyboard instead.",
        replaceWith = ReplaceWith(expression = "com.evtanix.input.IHXInputManager")
    )
    val inputManager: KeyboardManager by lazy {
        ServiceLocator.get(KeyboardManager::class.java)
    }

    /**
     * It is read in createView through rootView, so a subclass must be able to return it by then.
     */
    abstract val viewBinding: ViewBinding

    lateinit var titleBar: HXUITitleBar

    open val viewModel: HXBladeViewModel = HXBladeViewModel()

    // Its JVM getter is renamed so it does not clash with HXUIController.getRootView().
    @get:JvmName("getBindingRootView")
    private val rootView: View
        get() = viewBinding.root

    /**
     * 消息拦截
     */
    open fun onMessageInfo(messageInfo: TextData) {}

    private fun observeMessages() {
        // The view model gets this page before its LiveData is observed with the page as lifecycle
        // owner.
        viewModel.attach(this)
        // Null values sent to the LiveData are ignored here.
        viewModel.messageInfo.observe(this@HXBladePage, Observer { eo -> if (eo != null) handleMessage(eo) })
    }

    private fun handleMessage(eo: TextData) {
        // An item with a null message is dropped whatever its type, so onMessageInfo never
        // receives one.
        if (eo.message == null) return //消息为null,则不处理
        // Example: type 1 with a title and a message opens a cancelable dialog with those texts;
        // type 2 goes to onMessageInfo unchanged.
        when (eo.type) {
            // 提示
            0 -> ToastUtil.makeText(context, eo.message, 2000).show()

            // 对话框
            1 ->
                DialogBuilder2.builder()
                    .setCancelable(true)
                    .setPositiveButtonText("确定")
                    .setTitle(eo.title)
                    .setMessage(eo.message)
                    .build(context)
                    .show()

            else -> onMessageInfo(eo)
        }
    }

    /**
     * 处理物理按键
     * @param keyCode 按键
     * @param event 事件
     * @return true: 表示消耗按键，不继续向下层传播，false：表示不消耗按键，继续向下层传播
     */
    override fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed after navigating; every other key returns false and keeps propagating.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            PageNavigator.from(context).back()
            true
        } else {
            false
        }
    }

    fun updateBackButton(enabled: Boolean) {
        if (enabled) {
            // The click goes through onKeyEvent rather than straight to the navigator, so a
            // subclass that overrides onKeyEvent handles the title-bar button as well.
            titleBar.addLeftView(
                TitleBarButtonBuilder(context)
                    .setIcon(ThemeUtil.getResourceId(context, R.attr.hxui_titlebar_icon_back))
                    .setOnClickListener { onKeyEvent(KeyEvent.KEYCODE_BACK, null) }
                    .build()
            )
        } else {
            titleBar.removeLeftViews()
        }
    }

    /**
     * 设置标题栏可见性
     */
    fun setTitleBarVisible(enabled: Boolean) {
        titleBar.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun onCreate() {
        super.onCreate()
        // Observation starts only after the superclass's onCreate has run.
        observeMessages()
    }

    /** The parameter the page is opened with (its intent's, as the frame shows): a page that takes one reads it here. */
    open fun dispatchParam(param: ParamStore?) {}

    override fun parseRuntimeParams(param: ParamStore?) {
        super.parseRuntimeParams(param)
        // The superclass parses the parameter first, and then the subclass hook receives the same
        // object.
        dispatchParam(param)
    }

    override fun createView(
        hxuiManager: HXUIManager,
        pageNode: PageContext,
        intent: FrameIntent,
        parent: HXUIController?
    ): View? {

        // The title bar is built and titled in both branches, so titleBar is initialized even when
        // it is not added to the layout.
        titleBar = layoutInflater.inflate(R.layout.hx_base_view_titlebar, null, false) as HXUITitleBar
        titleBar.setTitle(pageNode.title)
        updateBackButton(true)

        val rootView = rootView
        // With a parent controller, the title bar is not shown and the binding root is returned
        // alone.
        if (parent != null) {
            // 在界面容器场景下，不组合 titleBar，直接返回 rootView
            return rootView
        } else {
            // 在独立 page 场景下，组合 titleBar 和 rootView 后一起添加到一个新容器
            val rootLayout = LinearLayout(context).apply {
                id = R.id.hx_page_root
                orientation = LinearLayout.VERTICAL
                // Same layout as the standalone case in BasePageQueue: a bar with the theme's
                // title bar height above content set to MATCH_PARENT in both directions.
                addView(
                    titleBar,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(
                        ThemeUtil.getResourceId(
                            context,
                            R.attr.hxui_titlebar_height
                        )
                    )
                )
                addView(
                    rootView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            return rootLayout

        }
    }
}
