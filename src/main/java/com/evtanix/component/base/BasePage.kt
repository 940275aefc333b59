/*
 * Builds an Android page whose view comes from the ViewBinding class given as the subclass's type
 * argument, found by reflection. onCreateView creates that binding and a fresh title bar with a
 * back button. Without a controller, it stacks the title bar above the binding root in a vertical
 * LinearLayout; with one, it returns the binding root alone. viewBinding and titleBar are lateinit
 * and assigned there. onCreate then runs the overridable setup hooks in a fixed order. The back
 * key and the title-bar back button both go through onKeyDown to PageNavigator.back().
 */
package com.evtanix.component.base

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.evtanix.android.ui.CompatPage
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar
import com.evtanix.lib.uiframework.HXUIManager
import com.evtanix.lib.uiframework.uicontroller.HXUIController
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Locale
import java.util.regex.Pattern
import unnamed.FrameIntent
import unnamed.KeyboardHelper
import unnamed.KeyboardManager
import unnamed.PageContext
import unnamed.PageNavigator
import unnamed.PageRegistry
import unnamed.ServiceLocator
import unnamed.ThemeUtil
import unnamed.TitleBarButtonBuilder

/**
 * 项目中的页面基类。
 *
 * 泛型 <VB> 为当前页面使用的 ViewBinding。
 */
open class BasePage<VB : ViewBinding> : CompatPage() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    /**
     * Always created in onCreateView, but when a controller is passed it is not part of the
     * returned view.
     */
    lateinit var titleBar: HXUITitleBar

    /** The page's header: its title bar (a page with its own title bar hides it). */
    val headerLayout: View
        get() = titleBar

    @Deprecated(
        message = "IHXInputManager is deprecated. Use com.evtanix.input:keyboard instead.",
        replaceWith = ReplaceWith("com.evtanix.input.IHXInputManager")
    )
    /**
     * The service is looked up on first access and then kept for the life of this page.
     */
    val inputManager: KeyboardManager by lazy {
        ServiceLocator.get(KeyboardManager::class.java)
    }

    private val pageKeyboards = KeyboardHelper()

    /** The page's input keyboards: fields bound to keyboards, the current one hidden on demand. */
    fun keyboardHelper(): KeyboardHelper = pageKeyboards

    /** The soft-keyboard manager under the name the pages pass on (the same service as inputManager). */
    @Suppress("DEPRECATION")
    val keyboardManager: KeyboardManager
        get() = inputManager

    /**
     * Runs the view-creation hooks once the view and binding exist, in this order. The pages
     * override one of them (each page family names the hook its own way) and chain to super.
     */
    override fun onCreate() {
        super.onCreate()
        onViewCreated()
        onCreatePage()
        initViews()
        setupMenu()
        setupMenuList()
    }

    /** The view and binding exist; runs first of the creation hooks. */
    open fun onViewCreated() {}

    /**
     * Second hook, after onViewCreated and before initViews.
     */
    open fun onCreatePage() {}

    open fun initViews() {}

    /** The menu pages fill their menu list here. */
    open fun setupMenu() {}

    /**
     * Last creation hook, after setupMenu.
     */
    open fun setupMenuList() {}

    /** The context the page's views and dialogs use. */
    fun getPageContext(): Context = getContext()

    /** Leaves the page, as the back key does. */
    fun finishPage() {
        PageNavigator.from(getContext()).back()
    }

    /**
     * Returns null on any reflection failure, which onCreateView turns into a RuntimeException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createViewBinding(inflater: LayoutInflater): VB? {
        try {
            // Null when no ViewBinding subclass is found among the type arguments anywhere up the
            // class chain.
            val vbClass = this.findTypeArgument(ViewBinding::class.java) ?: return null
            var result: VB? = null

            // Example: a registry name "home_page" becomes "HomePageBinding", and the registered
            // view is bound only if the binding class has exactly that simple name.
            val info = PageRegistry.findInfo(getPageId().toString())
            val name = info?.getName()
            if (name != null) {
                val binding = toPascalCase(name) + "Binding"
                // 页面 Layout 与 ViewBinding 对应，通过 bind 方法，直接绑定 root View。
                if (vbClass.simpleName == binding) {
                    // If the registry has no view for this page id, result stays null and the code
                    // falls through to inflate.
                    PageRegistry.findView(getPageId().toString())?.let { view ->
                        result = vbClass.getMethod("bind", View::class.java)
                            .invoke(null, view) as VB
                    }
                }
            }
            // Also reached when the registry has no name or the names differ.
            if (result == null) {
                // 页面 Layout 与 ViewBinding 不对应，按普通方式创建 ViewBinding。
                // invoke inflate method
                result = vbClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
            }

            return result
        } catch (e: Exception) {
            // The exception is only printed, so the caller sees just the null.
            e.printStackTrace()
            return null
        }
    }

    // 下划线转换为驼峰字符串
    private fun toPascalCase(name: String): String {
        // Runs on the lowercased name, so every underscore followed by a letter matches, e.g. "_p"
        // becomes "P".
        val pattern = Pattern.compile("_[a-z]")
        val matcher = pattern.matcher(name.lowercase(Locale.getDefault()))
        val sb = StringBuffer()

        while (matcher.find()) {
            val key = matcher.group(0).uppercase(Locale.getDefault())
            matcher.appendReplacement(sb, key.replace("_", ""))
        }
        matcher.appendTail(sb)
        // Capitalises the first character: "home_page" becomes "homePage", then "HomePage". An
        // empty name makes first() throw, and createViewBinding catches it.
        sb.replace(0, 1, sb.first().uppercaseChar().toString())
        return sb.toString()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed. Other keys return false, and event is never read, so
        // callers may pass null.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PageNavigator.from(getContext()).back()
            return true
        }
        return false
    }

    /**
     * For example, LoginPage : BasePage<LoginBinding> yields a ParameterizedType whose argument
     * LoginBinding is returned. Type-variable arguments are skipped and the search moves to the
     * raw type's superclass.
     */
    fun findTypeArgument(targetClass: Class<*>): Class<*>? {
        try {
            var genericSuperclass: Type? = javaClass.genericSuperclass
            // 沿父类链向上查找，直到 genericSuperclass 为 null
            while (genericSuperclass != null) {
                when (genericSuperclass) {
                    is ParameterizedType -> {
                        for (type in genericSuperclass.actualTypeArguments) {
                            if (type is Class<*> && targetClass.isAssignableFrom(type)) {
                                return type
                            }
                        }
                        val rawType = genericSuperclass.rawType
                        if (rawType is Class<*>) {
                            genericSuperclass = rawType.genericSuperclass
                            continue
                        }
                    }
                    is Class<*> -> {
                        // A non-generic class in the chain: step to its superclass. Object's is
                        // null, which ends the loop.
                        genericSuperclass = genericSuperclass.genericSuperclass
                        continue
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The button's click goes through onKeyDown, so overriding onKeyDown changes both the key and
     * the button. Passing false calls removeLeftViews.
     */
    fun setBackButtonVisible(visible: Boolean) {
        if (visible) {
            titleBar.addLeftView(
                TitleBarButtonBuilder(getContext())
                    .icon(ThemeUtil.getAttrResId(getContext(), R.attr.hxui_titlebar_icon_back))
                    .onClick { onKeyDown(KeyEvent.KEYCODE_BACK, null) }
                    .build()
            )
        } else {
            titleBar.removeLeftViews()
        }
    }

    fun setTitleBarVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the bar takes no space in the vertical root.
        titleBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        hxuiManager: HXUIManager,
        pageNode: PageContext,
        intent: FrameIntent,
        controller: HXUIController?
    ): View? {
        // The inflater comes from the manager's activity and is used for both the binding and the
        // title bar.
        val inflater = LayoutInflater.from(hxuiManager.getActivity())
        viewBinding = createViewBinding(inflater)
            ?: throw RuntimeException("Cannot init the ViewBinding:" + pageNode.getPageId())

        // Inflated without a parent. onCreateView sets its size when it adds the bar to the root.
        this.titleBar = inflater.inflate(R.layout.hx_base_view_titlebar, null, false) as HXUITitleBar
        this.titleBar.setTitle(pageNode.getTitle())
        setBackButtonVisible(true)

        // With a controller, only the binding root is returned and the title bar stays detached.
        if (controller != null) {
            return viewBinding.getRoot()
        }

        val root = LinearLayout(getContext())
        root.setId(R.id.hx_page_root)
        root.orientation = LinearLayout.VERTICAL
        // The bar's height comes from the theme attribute hxui_titlebar_height, resolved to
        // pixels.
        root.addView(
            this.titleBar,
            ViewGroup.LayoutParams.MATCH_PARENT,
            root.context.resources.getDimensionPixelSize(
                ThemeUtil.getAttrResId(
                    root.context,
                    R.attr.hxui_titlebar_height
                )
            )
        )
        // -1 is MATCH_PARENT in both directions, so the content fills the space below the title
        // bar.
        root.addView(viewBinding.getRoot(), ViewGroup.LayoutParams(-1, -1))
        return root
    }
}
