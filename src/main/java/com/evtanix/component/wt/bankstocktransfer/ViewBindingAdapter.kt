/*
 * Provides a base RecyclerView adapter whose item views come from a ViewBinding created by
 * reflection. onCreateViewHolder asks resolveTypeArgument to find the concrete binding class in
 * the subclass's generic supertype chain. It then calls that class's static inflate method and
 * wraps the result in a ViewBindingHolder. onBindViewHolder passes that binding and the position
 * to the subclass's bindItem. A subclass must name a concrete binding class as VB in its
 * declaration, so the class can still be read at runtime despite erasure.
 */
package com.evtanix.component.wt.bankstocktransfer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * ClassName: ViewBindingAdapter
 * Description: ViewBinding的RecyclerView.Adapter实现
 */
abstract class ViewBindingAdapter<VB : ViewBinding> : RecyclerView.Adapter<ViewBindingAdapter.ViewBindingHolder<VB>>() {

    /**
     * Keeps the inflated binding so bindItem gets the same binding object each time this holder is
     * rebound; its root is the item view.
     */
    class ViewBindingHolder<VB : ViewBinding>(val vb: VB) : RecyclerView.ViewHolder(vb.root)

    override fun onBindViewHolder(holder: ViewBindingHolder<VB>, position: Int) {
        bindItem(holder.vb, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<VB> {
        try {
            val inflater = LayoutInflater.from(parent.context)
            resolveTypeArgument(ViewBinding::class.java)?.apply {
                @Suppress("UNCHECKED_CAST")
                val binding = getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, inflater, parent, false) as VB
                return ViewBindingHolder(binding)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached when no binding class was resolved or when reflection or inflation threw.
        throw RuntimeException("onCreateViewHolder is error!")
    }

    private fun resolveTypeArgument(clazz: Class<*>): Class<*>? {
        try {
            var type: Type? = javaClass.genericSuperclass
            while (type != null) {
                if (type is ParameterizedType) {
                    for (arg in type.actualTypeArguments) {
                        // Example: for class A : ViewBindingAdapter<ItemABinding>(), the
                        // superclass is ViewBindingAdapter<ItemABinding>, and ItemABinding is a
                        // Class assignable to ViewBinding, so it is returned; a type-variable
                        // argument is not a Class and is skipped.
                        if (arg is Class<*> && clazz.isAssignableFrom(arg)) {
                            return arg
                        }
                    }

                    val rawType = type.rawType
                    if (rawType is Class<*>) {
                        type = rawType.genericSuperclass
                    }
                } else if (type is Class<*>) {
                    type = type.genericSuperclass
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return null
    }

    abstract fun bindItem(viewBinding: VB, position: Int)
}
