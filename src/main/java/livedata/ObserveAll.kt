/*
 * Merges several LiveData requests into one callback on the mediator, recomputed from all of their
 * current values whenever any one of them emits.
 */
package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.coupons2.Resource

/**
 * Follows several requests at once: after each answer [onChanged] hears whether one failed,
 * whether one is still loading (one that has not answered yet counts as loading) and the answers
 * so far. The requests are let go once none is loading.
 */
fun <T> MediatorLiveData<T>.observeAll(requests: List<LiveData<*>>, onChanged: (hasError: Boolean, isLoading: Boolean, results: List<Resource<*>?>) -> Unit) {
    requests.forEach { request ->
        addSource(request) {
            // A value that isn't a Resource counts as null, and so as still loading.
            val results = requests.map { it.value as? Resource<*> }
            val isLoading = results.any { it == null || it.isLoading }
            // After removal, later emissions from these requests reach nothing here; an empty list
            // never calls onChanged.
            if (!isLoading) requests.forEach { removeSource(it) }
            onChanged(results.any { it?.isError == true }, isLoading, results)
        }
    }
}
