/*
 * Keeps one list of fields and redraws every row on each setData. getItemCount reports the list's
 * size. Each bound row copies its field's name and value into the two texts that the holder looked
 * up once.
 */
package com.evtanix.component.wt.openfund

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.RevealField

/**
 * The fund's detail lines on the redemption page (FundRedemptionPage): one row each, its name on the left and its
 * value on the right (layout item_left_right_layout).
 */
class RevealFieldAdapter : RecyclerView.Adapter<RevealFieldAdapter.Holder>() {

    private var fields: List<RevealField> = emptyList()

    /** A null list shows no rows. */
    fun setData(list: List<RevealField>?) {
        // The given list itself is kept, so changes made to it later show only after the next
        // setData or notify call.
        fields = list ?: emptyList()
        // A full change is reported because nothing tells old rows apart from new ones.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_left_right_layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = fields[position].getName()
        holder.value.text = fields[position].getValue()
    }

    override fun getItemCount(): Int = fields.size

    /**
     * The lookups run once per created row, not once per bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_left)
        val value: TextView = view.findViewById(R.id.item_right)
    }
}
