/*
 * A base list adapter with no binding logic: subclasses choose their holder type and bind, while
 * list diffs run on the disk I/O executor.
 */
package app.airport.ui

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.executors.AppExecutors

abstract class DiffListAdapter<T : Any, VH: RecyclerView.ViewHolder> (
        appExecutors: AppExecutors, diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(
        AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor(appExecutors.diskIO()).build())
