/*
 * Loads member benefits as LiveData by asking LoginActions to fetch members for the customer id
 * kept in PreferenceStorage.
 */
package app.mapper

import app.booking.remote.LoginActions
import app.coupons2.Benefits
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import app.session.PreferenceStorage
import javax.inject.Inject

class MemberLoadUseCase @Inject constructor(
    private val memberRepo: LoginActions,
    private val preferenceStorage: PreferenceStorage,
) : LiveDataFetcher<Boolean, Resource<Benefits>>() {

    override fun load(parameters: Boolean) = loadMembers(parameters)


    /**
     * The customer id is read again on each load, and the Boolean parameter is passed through as
     * the refresh flag.
     */
    protected fun loadMembers(refresh: Boolean) = memberRepo.fetchMembers(customerId = preferenceStorage.customerId, refresh = refresh, )
}
