/*
 * A generic RecyclerView adapter where subclasses supply the layout inflation and item binding,
 * while the diffing of submitted lists runs on the disk I/O executor and each holder keeps its
 * binding.
 */
package app.airport.ui

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.executors.AppExecutors

abstract class BindingListAdapter<T : Any>(
        appExecutors: AppExecutors,
        diffCallback: DiffUtil.ItemCallback<T>)
    : ListAdapter<T, BindingViewHolder>(AsyncDifferConfig.Builder<T>(diffCallback).setBackgroundThreadExecutor(appExecutors.diskIO()).build()) {

    protected abstract fun inflateBinding(parent: ViewGroup): ViewDataBinding


    protected abstract fun bindItem(binding: ViewDataBinding, item: T)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = inflateBinding(parent)
        return  BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindItem(holder.binding, getItem(position))
        // Flushes the binding now, so the row shows the new item before it is laid out rather than
        // a frame later.
        holder.binding.executePendingBindings()
    }
}
