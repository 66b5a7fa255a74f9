/*
 * Builds the ordered rows of the app's menu, choosing a member or guest layout from the stored
 * login flag and the member passed in. Both builders fill one ArrayList through small extension
 * helpers: section appends a header, runs its block on that same list, then appends the shared
 * spacer, while item appends whatever its block returns. Each navigation row holds a closure that
 * forwards a fixed MenuAction to the caller's onAction, so clicks are routed back out rather than
 * handled here. Rows appear in the list in the same order the builders call the helpers.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.coupons2.Member
import app.menu.ListItem.CreateAccountItem
import app.menu.ListItem.MemberDetailsItem
import app.menu.ListItem.NavigationItem
import app.menu.ListItem.SectionHeaderItem
import app.menu.ListItem.VerticalSpacerItem
import app.session.PreferenceStorage
import javax.inject.Inject

class MenuBuilder @Inject constructor(
    private val preferenceStorage: PreferenceStorage
) {
    /**
     * One instance is appended after every section, so the returned list contains this same object
     * once per section.
     */
    private val spacer = VerticalSpacerItem(heightInDp = 16)

    /**
     * Guest layout: create-account row, reservation section, vehicle section and support section
     * without sign out. That is 1 + 3 + 5 + 7 = 16 entries, counting headers and spacers.
     */
    private fun buildGuestMenu(onAction: (MenuAction) -> Unit): List<ListItem> {
        return collectItems {
            // The callback's flag picks the action: true sends SignIn, false sends CreateAccount.
            item { _ ->
                CreateAccountItem(
                    onClick = { _signIn ->
                        onAction(if (_signIn) MenuAction.SignIn else MenuAction.CreateAccount)
                    }
                )
            }
            section(R.drawable.ic_reservation_menu, R.string.reservation) {
                item { _ ->
                    buttonItem(
                        titleId = R.string.reservation_lookup,
                        action = { onAction(MenuAction.ReservationLookup) }
                    )
                }
            }
            accountSection(onAction)
            supportSection(onAction)
        }
    }

    /**
     * Member layout: details row, account, trips, vehicle and support sections. That is 1 + 5 + 4
     * + 5 + 8 = 23 entries with fastExitEnabled, or 22 without the subscriptions row.
     */
    private fun buildMemberMenu(
        member: Member,
        fastExitEnabled: Boolean,
        onAction: (MenuAction) -> Unit
    ): List<ListItem> {
        return collectItems {
            item { _ ->
                MemberDetailsItem(member)
            }
            section(R.drawable.ic_account_circle, R.string.account) {
                item { _ ->
                    buttonItem(
                        titleId = R.string.my_account,
                        action = { onAction(MenuAction.MyAccount) }
                    )
                }
                item { _ ->
                    buttonItem(
                        titleId = R.string.my_payment_methods,
                        action = { onAction(MenuAction.MyPaymentMethods) }
                    )
                }
                item { _ ->
                    buttonItem(
                        titleId = R.string.fast_exit_settings,
                        action = { onAction(MenuAction.FastExit) }
                    )
                }
            }
            section(R.drawable.ic_directions_car, R.string.trips) {
                item { _ ->
                    buttonItem(
                        titleId = R.string.my_trips,
                        action = { onAction(MenuAction.MyTrips) }
                    )
                }
                // Only the subscriptions row depends on this flag. The fast exit settings row in
                // the account section is added either way.
                if (fastExitEnabled) {
                    item { _ ->
                        buttonItem(
                            titleId = R.string.my_subscriptions,
                            action = { onAction(MenuAction.MySubscriptions) }
                        )
                    }
                }
            }
            accountSection(onAction)
            // Passing true appends sign out as the last row of the support section, which the
            // guest menu never shows.
            supportSection(onAction, isMember = true)
        }
    }

    /**
     * Runs the block with a new list as receiver and returns that list, typed as read-only List.
     */
    private fun collectItems(block: MutableList<ListItem>.() -> Unit): List<ListItem> =
        ArrayList<ListItem>().apply(block)

    private fun buttonItem(
        @StringRes titleId: Int,
        action: () -> Unit
    ): ListItem = NavigationItem(titleId, action)

    /**
     * The block receives the list itself, but every caller here ignores it. Only the row it
     * returns is appended, at the current end of the list.
     */
    private fun MutableList<ListItem>.item(block: (MutableList<ListItem>) -> ListItem) {
        add(block(this))
    }

    private fun MutableList<ListItem>.accountSection(onAction: (MenuAction) -> Unit) {
        section(R.drawable.ic_account_car, R.string.vehicle_and_payments) {

            item { _ ->
                buttonItem(
                    titleId = R.string.mark_my_car_location,
                    action = { onAction(MenuAction.MarkMyCarLocation) }
                )
            }
            item { _ ->
                buttonItem(
                    titleId = R.string.link_valet_ticket,
                    action = { onAction(MenuAction.LinkValetTicket) }
                )
            }
            item { _ ->
                buttonItem(
                    titleId = R.string.tip_your_driver,
                    action = { onAction(MenuAction.TipYourDriver) }
                )
            }
        }
    }

    /**
     * Order is header, the block's rows, then the spacer. For example, the reservation section
     * gives three entries. A block that adds nothing still leaves a header and a spacer.
     */
    private fun MutableList<ListItem>.section(
        @DrawableRes iconId: Int,
        @StringRes titleId: Int,
        section: MutableList<ListItem>.() -> Unit
    ) {
        add(SectionHeaderItem(iconId, titleId))
        section(this)
        add(spacer)
    }


    private fun MutableList<ListItem>.supportSection(
        onAction: (MenuAction) -> Unit,
        isMember: Boolean = false
    ) {
        section(R.drawable.ic_support, R.string.support) {
            item { _ ->
                buttonItem(
                    titleId = R.string.help_and_support,
                    action = { onAction(MenuAction.HelpAndSupport) }
                )
            }
            item { _ ->
                buttonItem(
                    titleId = R.string.how_it_works,
                    action = { onAction(MenuAction.HowItWorks) }
                )
            }
            item { _ ->
                buttonItem(
                    titleId = R.string.personal_data_request,
                    action = { onAction(MenuAction.PersonalDataRequest) }
                )
            }

            item { _ ->
                buttonItem(
                    titleId = R.string.privacy_policy,
                    action = { onAction(MenuAction.PrivacyPolicy) }
                )
            }
            item { _ ->
                buttonItem(
                    titleId = R.string.terms_and_conditions,
                    action = { onAction(MenuAction.TermsAndConditions) }
                )
            }
            // isMember defaults to false, so without it the support section ends at terms and
            // conditions.
            if (isMember) {
                item { _ ->
                    buttonItem(
                        titleId = R.string.sign_out,
                        action = { onAction(MenuAction.SignOut) }
                    )
                }
            }
        }
    }

    /**
     * Both checks must pass for the member menu. If the login flag is set but member is null, or
     * member is non-null but the flag is not set, the guest menu is built instead.
     */
    fun createMenu(
        member: Member?,
        fastExitEnabled: Boolean,
        onAction: (MenuAction) -> Unit
    ): List<ListItem> {
        return if (preferenceStorage.isLoggedIn() && member != null) {
            buildMemberMenu(member, fastExitEnabled, onAction)
        } else {
            buildGuestMenu(onAction)
        }
    }
}
