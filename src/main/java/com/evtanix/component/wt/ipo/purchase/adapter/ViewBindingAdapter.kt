/*
 * Gives list adapters typed rows without writing an inflate per adapter. onCreateViewHolder reads
 * the binding class from the subclass's type argument and calls that class's static
 * inflate(LayoutInflater, ViewGroup, boolean) by reflection. It then runs setupItemView once per
 * new row. onBindViewHolder only hands the holder's binding and the position to bindItem. A
 * subclass must name a concrete binding type directly as its superclass's argument.
 */
package com.evtanix.component.wt.ipo.purchase.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A list adapter whose rows are view bindings of the type argument [VB]: a row is inflated through
 * the binding's static inflate, set up once ([setupItemView]) and bound for each position
 * ([bindItem]).
 */
abstract class ViewBindingAdapter<VB : ViewBinding> : RecyclerView.Adapter<ViewBindingHolder<VB>>() {

    abstract fun bindItem(viewBinding: VB, position: Int)

    /** Once per created row: listeners that read the bound item at event time. */
    open fun setupItemView(viewBinding: VB) {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<VB> {
        // The cast throws ClassCastException when the direct superclass carries no type argument.
        val type = javaClass.genericSuperclass as ParameterizedType
        val bindingClass = type.actualTypeArguments[0] as Class<*>
        val inflate = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        // The receiver is null because inflate is static, and attach is false because RecyclerView
        // adds the row itself.
        val binding = inflate.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        setupItemView(binding)
        return ViewBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<VB>, position: Int) {
        bindItem(holder.binding, position)
    }
}
