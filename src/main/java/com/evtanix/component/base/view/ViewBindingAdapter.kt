/*
 * Provides a RecyclerView adapter base that creates holders without per-subclass inflation code.
 * onCreateViewHolder reflects over the concrete subclass's generic superclass chain to find its
 * ViewBinding type argument. It then calls that class's static inflate method and wraps the result
 * in a ViewBindingHolder. onBindViewHolder hands the stored binding and position to
 * bindViewBinding, which subclasses implement.
 */
package com.evtanix.component.base.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class ViewBindingAdapter<VB : ViewBinding> :
    RecyclerView.Adapter<ViewBindingAdapter.ViewBindingHolder<VB>>() {

    /**
     * Keeps the binding so bindViewBinding reaches views directly; the holder's item view is the
     * binding root.
     */
    class ViewBindingHolder<VB : ViewBinding>(val binding: VB) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Walks the generic superclass chain and returns the first type argument assignable to [targetClass].
     */
    private fun findBindingClass(targetClass: Class<*>): Class<*>? {
        try {
            var genericSuperclass: Type? = javaClass.genericSuperclass
            while (genericSuperclass != null) {
                if (genericSuperclass is ParameterizedType) {
                    val actualTypeArguments = genericSuperclass.actualTypeArguments
                    for (i in actualTypeArguments) {
                        // Only concrete classes match; a type argument that is itself a type
                        // variable is skipped, so VB must be fixed to a real binding class
                        // somewhere in the chain.
                        if (i is Class<*> && targetClass.isAssignableFrom(i)) {
                            return i
                        }
                    }
                    // After a parameterized level's arguments are checked, the walk continues from
                    // its raw class, so an intermediate generic base still leads up to the class
                    // that names the binding.
                    if (genericSuperclass.rawType is Class<*>) {
                        genericSuperclass = (genericSuperclass.rawType as Class<*>).genericSuperclass
                        continue
                    }
                }
                if (genericSuperclass is Class<*>) {
                    genericSuperclass = genericSuperclass.genericSuperclass
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        /**
         * Reached when the chain ends at a null generic superclass without a match, or when
         * reflection throws.
         */
        return null
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<VB>, position: Int) {
        bindViewBinding(holder.binding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<VB> {
        try {
            val inflater = LayoutInflater.from(parent.context)
            findBindingClass(ViewBinding::class.java)?.apply {
                // Boolean::class.java is the primitive boolean type, matching the static
                // inflate(LayoutInflater, ViewGroup, boolean) that generated bindings declare.
                val method = getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
                // attachToParent is false because RecyclerView attaches item views itself; the
                // parent is still passed so layout params resolve against it.
                return ViewBindingHolder(method.invoke(null, inflater, parent, false) as VB)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when no binding class is found or the reflective lookup or call throws; the
        // stack trace is printed first.
        throw RuntimeException("onCreateViewHolder is error!")
    }

    abstract fun bindViewBinding(viewBinding: VB, position: Int)
}
