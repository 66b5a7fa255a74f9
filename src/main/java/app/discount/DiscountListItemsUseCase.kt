/*
 * Turns a DiscountListItemsParams into the ordered rows of the discount screen. The fixed order
 * is: an optional tier-status card, the status icon, a coupons title, the coupon rows or one
 * placeholder, a history title and a trailing loading row. fetch hands the work to buildListItems.
 * For example, null tierStatus and two coupons give Icon, Title, Coupon, Coupon, Title, Loading,
 * which is six rows.
 */
package app.discount

import android.content.Context
import app.coupon.ui.CouponsUiState
import app.executors.AppExecutors
import app.repository.ExecutorResultSource
import javax.inject.Inject

class DiscountListItemsUseCase @Inject constructor(
  appExecutors: AppExecutors,
  private val context: Context
) : ExecutorResultSource<DiscountListItemsParams, List<CouponsUiState>>(appExecutors) {

  override fun fetch(parameters: DiscountListItemsParams): List<CouponsUiState> =
      buildListItems(parameters)

  protected fun buildListItems(
    parameters: DiscountListItemsParams
  ): List<CouponsUiState> {
    val member = parameters.member
    val tierStatus = parameters.tierStatus
    val coupons = parameters.coupons
    val couponsLoading = parameters.couponsLoading
    val list = ArrayList<CouponsUiState>()
    if (tierStatus != null) {
      list.add(CouponsUiState.SpotClub(tierStatus, member.customerCard, true))
    }
    // The active icon is chosen only when both aaaNumber and aaaNumberZipCode are non-blank. A
    // null or blank value in either one picks the disabled icon.
    list.add(CouponsUiState.Icon(if (member.aaaNumber.isNullOrBlank() || member.aaaNumberZipCode.isNullOrBlank()) R.drawable.spot_icon_disable else R.drawable.spot_icon_active))
    list.add(CouponsUiState.Title(context.getString(R.string.coupons)))
    // An empty coupon list still yields exactly one row. That row is Empty while coupons are
    // loading, and the "not available" message once loading has finished.
    val items = if (coupons.isEmpty()) {
      listOf(
          if (couponsLoading) CouponsUiState.Empty else CouponsUiState.Message(
              context.getString(
                  R.string.coupon_not_available
              )
          )
      )
    } else {
      coupons.map { CouponsUiState.Coupon(it) }
    }
    list.addAll(items)
    list.add(CouponsUiState.Title(context.getString(R.string.history)))
    // No history entries are added here, so the list always ends with the Loading row under the
    // history title.
    list.add(CouponsUiState.Loading)
    return list
  }
}
