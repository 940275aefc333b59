/*
 * A page base class that builds its content from the ViewBinding type argument a subclass
 * declares, by finding that class through reflection and calling its static
 * inflate(LayoutInflater). It then stacks a themed title bar above the content in a vertical
 * LinearLayout. viewBinding and titleBar are lateinit and are first assigned in createView, so
 * reading them or calling updateBackButton or setTitleBarVisible before createView throws. The
 * title bar starts with a back button that calls back() on PageNavigator.
 */
package com.evtanix.component.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.evtanix.android.ui.CompatPageQueue
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar
import com.evtanix.lib.uiframework.HXUIManager
import com.evtanix.lib.uiframework.uicontroller.HXUIController
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import unnamed.FrameIntent
import unnamed.KeyboardManager
import unnamed.PageContext
import unnamed.PageNavigator
import unnamed.ServiceLocator
import unnamed.ThemeUtil
import unnamed.TitleBarButtonBuilder

open class BasePageQueue<VB : ViewBinding> : CompatPageQueue() {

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

    lateinit var viewBinding: VB

    lateinit var titleBar: HXUITitleBar

    @Suppress("UNCHECKED_CAST")
    private fun createViewBinding(inflater: LayoutInflater): VB? {
        return try {
            // Example: for a subclass declared as X : BasePageQueue<XBinding>(), the search
            // returns XBinding, because it is a Class assignable to ViewBinding.
            val genericClass = findGenericTypeClass(ViewBinding::class.java)
            if (genericClass != null) {
                val inflateMethod = genericClass.getMethod("inflate", LayoutInflater::class.java)
                // inflate is static, so the receiver is null; the cast to VB is unchecked, so a
                // wrong return type would only fail later, where VB is used.
                inflateMethod.invoke(null, inflater) as VB
            } else {
                null
            }
        } catch (e: Exception) {
            // Any reflection failure, such as a missing inflate method, ends as null, which
            // createView turns into a RuntimeException.
            e.printStackTrace()
            null
        }
    }

    /**
     * Walks up from this runtime class's generic superclass and returns the first type argument
     * that is a concrete Class assignable to targetClass, or null when it reaches the top of the
     * hierarchy without a match. A type argument that is still a type variable is not a Class, so
     * it is skipped and the search continues in the next superclass up.
     */
    fun findGenericTypeClass(targetClass: Class<*>): Class<*>? {
        try {
            var genericSuperclass: Type? = javaClass.genericSuperclass
            while (genericSuperclass != null) {
                if (genericSuperclass is ParameterizedType) {
                    for (typeArgument in genericSuperclass.actualTypeArguments) {
                        if (typeArgument is Class<*> && targetClass.isAssignableFrom(typeArgument)) {
                            return typeArgument
                        }
                    }
                    // Continues from the raw class's own superclass, so a generic base placed
                    // between the page and this class is searched too.
                    if (genericSuperclass.rawType is Class<*>) {
                        genericSuperclass = (genericSuperclass.rawType as Class<*>).genericSuperclass
                        continue
                    }
                }
                // A superclass that is not parameterized is stepped over the same way; once
                // Object's null superclass is reached the loop ends.
                if (genericSuperclass is Class<*>) {
                    genericSuperclass = genericSuperclass.genericSuperclass
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun updateBackButton(enabled: Boolean) {
        if (enabled) {
            titleBar.addLeftView(
                TitleBarButtonBuilder(context)
                    .setIcon(ThemeUtil.getResourceId(context, R.attr.hxui_titlebar_icon_back))
                    .setOnClickListener {
                        PageNavigator.from(context).back()
                    }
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

    override fun createView(
        hxuiManager: HXUIManager,
        pageNode: PageContext,
        intent: FrameIntent,
        parent: HXUIController?
    ): View? {
        val layoutInflater = LayoutInflater.from(hxuiManager.activity)
        // The pageId in the message identifies which page has no usable binding type argument.
        viewBinding = createViewBinding(layoutInflater) ?: throw RuntimeException("Cannot init the ViewBinding:${pageNode.pageId}")

        // It is inflated without a parent, so its size comes from the addView call below.
        titleBar = layoutInflater.inflate(R.layout.hx_base_view_titlebar, null, false) as HXUITitleBar
        titleBar.setTitle(pageNode.title)
        updateBackButton(true)

        val rootLayout = LinearLayout(context).apply {
            id = R.id.hx_page_root
            orientation = LinearLayout.VERTICAL
            // The bar's height is the dimension that the theme attribute hxui_titlebar_height
            // resolves to, converted to pixels.
            addView(
                titleBar,
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(ThemeUtil.getResourceId(context, R.attr.hxui_titlebar_height))
            )
            addView(
                viewBinding.root,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        return rootLayout
    }
}
