/*
 * Searches members through LoginActions.searchMembers and returns the repository's LiveData of a
 * Resource-wrapped member list. Every filter defaults to null, so callers pass only the criteria
 * they need, by name, and the arguments keep the repository's order.
 */
package app.member

import androidx.lifecycle.LiveData
import app.booking.remote.LoginActions
import app.coupons2.Member
import app.coupons2.Resource
import javax.inject.Inject

class MemberSearchUseCase @Inject constructor(private val repository: LoginActions) {
  fun search(
    firstName: String? = null,
    lastName: String? = null,
    aaaNumber: String? = null,
    expressParker: Boolean? = null,
    favoriteLocationId: Long? = null,
    chaseMember: Boolean? = null,
    eReceiptEmail: String? = null,
    email: String? = null
  ): LiveData<Resource<List<Member>>> =
      repository.searchMembers(
          firstName, lastName, aaaNumber, expressParker, favoriteLocationId, chaseMember,
          eReceiptEmail,
          email
      )
}
