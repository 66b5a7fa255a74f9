/*
 * Drives member loading through a request LiveData: each value set on it makes switchMap call
 * getMember, and result follows that LiveData. A forced dispatch also observes result forever
 * until a finished value arrives, so the load completes even with no screen watching. load and
 * fetch call getMember directly and never touch request or result.
 */
package app.member

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import app.booking.remote.LoginActions
import app.coupons2.Member
import app.coupons2.Resource
import app.util.awaitValue
import app.util.updateValue
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in member, for the screens: [result] follows the latest [dispatch]; the suspending
 * and Flow forms load it once. The names below are the ones the screens use for the same calls.
 */
class MemberUseCase @Inject constructor(private val memberRepo: LoginActions) {
    private val request = MutableLiveData<Boolean>()

    /**
     * switchMap fetches only while result has an active observer, and drops the previous getMember
     * LiveData when request changes.
     */
    val result: LiveData<Resource<Member>> = request.switchMap { force -> memberRepo.getMember(force) }
    val liveData: LiveData<Resource<Member>> get() = result
    val member: LiveData<Resource<Member>> get() = result

    fun member() = result

    @JvmName("liveDataOf")
    fun getLiveData() = result

    /** Keeps a forced load observed until it ends, so the member it keeps reaches every screen. */
    private val untilLoaded = object : Observer<Resource<Member>> {
        override fun onChanged(value: Resource<Member>) {
            // Removes itself at the first finished value, success or error.
            if (!value.isLoading) result.removeObserver(this)
        }
    }

    /** Loads the member; [force] fetches it even when cached, [forceUpdate] loads again even for the same request. */
    fun dispatch(force: Boolean, forceUpdate: Boolean = false) {
        if (forceUpdate) request.value = force else request.updateValue(force)
        // observeForever must run on the main thread, hence the post; it ignores an observer
        // already added, so repeated forced calls register it only once.
        if (force) ArchTaskExecutor.getInstance().executeOnMainThread { result.observeForever(untilLoaded) }
    }

    fun refresh(force: Boolean, forceUpdate: Boolean = false) = dispatch(force, forceUpdate)

    /**
     * Note the order: trackFlow becomes forceUpdate and isCacheBustRequest becomes force.
     */
    fun updateMember(trackFlow: Boolean, isCacheBustRequest: Boolean) = dispatch(isCacheBustRequest, trackFlow)

    suspend fun load(force: Boolean): Resource<Member> = memberRepo.getMember(force).awaitValue()

    suspend fun call(force: Boolean) = load(force)

    suspend fun awaitValue(force: Boolean) = load(force)

    fun fetch(force: Boolean): Flow<Resource<Member>> = memberRepo.getMember(force).asFlow()

    fun observeMember(force: Boolean) = fetch(force)

    /**
     * params is ignored; this is always an unforced load.
     */
    fun observe(params: Unit) = fetch(false)
}
