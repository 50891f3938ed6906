/*
 * Declares a RecyclerView adapter typed to its own nested view holder, which only wraps the given
 * item view.
 */
package com.talvalix.tab2read.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AdapterTemplate : RecyclerView.Adapter<AdapterTemplate.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getItemCount(): Int {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    /**
     * Because it is inner, every holder keeps a reference to the adapter that created it.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
