/*
 * Generic list adapter on ListAdapter: each subclass supplies a row layout and two comparison
 * lambdas that feed DiffUtil, then fills rows in bind. submitList diffs off the main thread and
 * rebinds only rows that changed.
 */
package uz.ecma.ussdc007.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class SuperAdapter<T : Any>(
    @LayoutRes private val layout: Int,
    sameItem: (T, T) -> Boolean,
    sameContent: (T, T) -> Boolean
) : ListAdapter<T, SuperAdapter.VH>(object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = sameItem(oldItem, newItem)
    override fun areContentsTheSame(oldItem: T, newItem: T) = sameContent(oldItem, newItem)
}) {
    class VH(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    // The item comes from the last submitted list, so bind works with data rather than indexing
    // it.
    override fun onBindViewHolder(holder: VH, position: Int) = bind(getItem(position), holder.itemView, position)

    abstract fun bind(t: T, view: View, adapterPosition: Int)
}
