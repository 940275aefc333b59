/*
 * On the first read of value, finds the binding class's static inflate(LayoutInflater, ViewGroup,
 * boolean) by reflection and keeps the result. Later reads and isInitialized then see that same
 * binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evtanix.blade.uiframework.uicontroller.BaseBladeProvider
import kotlin.reflect.KClass

/**
 * A Blade page's view binding of class VB, inflated on first use with the page's inflater (into
 * parent when one is given, without attaching).
 */
open class ViewBindingLazy<VB : ViewBinding>(
    private val bindingClass: KClass<VB>,
    private val page: BaseBladeProvider,
    private val parent: ViewGroup?
) : Lazy<VB> {
    private var cached: VB? = null

    override val value: VB
        get() {
            cached?.let { return it }
            // A class without that method makes getMethod throw NoSuchMethodException at the first
            // read.
            val inflate = bindingClass.java.getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            @Suppress("UNCHECKED_CAST")
            val binding = inflate.invoke(null, page.layoutInflater, parent, false) as VB
            cached = binding
            return binding
        }

    override fun isInitialized(): Boolean = cached != null
}

/** The same delegate under the name some pages use. */
typealias ViewBindingDelegate<VB> = ViewBindingLazy<VB>
