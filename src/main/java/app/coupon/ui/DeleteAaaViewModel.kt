/*
 * Runs a delete use case and turns its progress into dialog state for ConfirmDialogFragment.
 * performDelete attaches the use case's LiveData to resultState_ and mirrors its loading flag into
 * loading_. Once loading ends, it emits a single DismissResult or Error event. triggerDelete emits
 * deleteEvent, and the fragment answers that by dismissing.
 */
package app.coupon.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.Resource
import app.event.Event
import app.util.LiveDataUtils
import app.usecase.DeleteAaaUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeleteAaaViewModel @Inject constructor(
    private val useCase: DeleteAaaUseCase
) : ViewModel() {


    /**
     * Fires when the dialog should be dismissed. */
    val deleteEvent: LiveData<Event<Unit>>
        get() = deleteEvent_
    private val deleteEvent_ = MutableLiveData<Event<Unit>>()

    fun triggerDelete() {
        deleteEvent_.value = Event(Unit)
    }


    val loading: LiveData<Boolean>
        get() = loading_
    /**
     * Starts at false so bound views show no progress before performDelete runs.
     */
    private val loading_ = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Holds a single event for whenever we succeed or fail. */
    val resultState: LiveData<Event<DialogResult>>
        get() = resultState_
    private val resultState_ = MediatorLiveData<Event<DialogResult>>()

    fun performDelete() {
        loading_.value = true
        val resultLiveData: LiveData<Resource<Unit>> = useCase.invoke()
        // A MediatorLiveData only observes its sources while it has an active observer, so this
        // callback runs only while the fragment is observing resultState.
        resultState_.addSource(resultLiveData) { resource: Resource<Unit>? ->
            if (resource == null) return@addSource
            LiveDataUtils.setValue(loading_, resource.isLoading)
            if (!resource.isLoading) {
                // Detaching after the first finished resource means later emissions from that
                // LiveData are ignored. Each performDelete call attaches a fresh source.
                resultState_.removeSource(resultLiveData)
                // Statuses other than SUCCESS and ERROR post no result event.
                when (resource.status) {
                    Resource.SUCCESS -> resultState_.value =
                        Event(DialogResult.DismissResult)
                    Resource.ERROR -> resultState_.value =
                        Event(DialogResult.Error(resource.message))
                }
            }
        }
    }
}
