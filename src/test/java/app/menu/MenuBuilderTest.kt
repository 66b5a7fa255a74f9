/*
 * Builds the navigation drawer's items with MenuBuilder, once for a guest and once for a signed-in
 * member, and records the MenuAction that each clicked item passes to the callback. Signed-in
 * state comes from UserSessionPreferences.loggedIn, not from the Member argument. The second
 * createMenu argument decides whether the subscriptions entry appears. The member test then hands
 * the items to NavDrawerAdapter inside a real RecyclerView to read the header it draws.
 */
package app.menu

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coupons2.CustomerCard
import app.coupons2.Member
import app.session.UserSessionPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuBuilderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = UserSessionPreferences(context)
    private val member = Member(
        customerId = 1001, firstName = "Pat", lastName = "Member", favoriteLocationId = 1, balance = 2500,
        email = "member@example.com", fastExitEnabled = true, aaaNumber = null, aaaNumberZipCode = null,
        customerCard = CustomerCard(1, "SC-1001", 2, "Silver"), eReceiptEmail = "member@example.com",
        isExpressParker = null, memberQr = null, phone = null, zip = null, isMember = true,
        isChaseMember = false, tierId = 3
    )

    /**
     * Only NavigationItem rows carry a title resource, so other kinds, such as the create-account
     * and member-details rows, are left out.
     */
    private fun titles(items: List<ListItem>) =
        items.filterIsInstance<ListItem.NavigationItem>().map { context.getString(it.titleRes) }

    @Test
    fun guestGetsSignInCreateAccountAndLookupEvenWithAStaleMember() {
        preferences.loggedIn = false
        val actions = mutableListOf<MenuAction>()
        // A member is passed even though loggedIn is false, which shows that the menu follows the
        // preference alone.
        val items = MenuBuilder(preferences).createMenu(member, true) { actions += it }

        val createAccount = items.first() as ListItem.CreateAccountItem
        // One item serves both actions: true signs in and false creates an account, and actions
        // records them in that order.
        createAccount.onClick(true)
        createAccount.onClick(false)
        assertEquals(listOf(MenuAction.SignIn, MenuAction.CreateAccount), actions)
        val titles = titles(items)
        assertTrue(titles.contains("Reservation lookup"))
        assertTrue(titles.containsAll(listOf("Privacy policy", "Terms and conditions")))
        assertFalse(titles.contains("Sign out"))
        assertFalse(items.any { it is ListItem.MemberDetailsItem })
    }

    @Test
    fun memberMenuEndsWithSignOutAndListsSubscriptionsOnlyWithThem() {
        preferences.loggedIn = true
        val actions = mutableListOf<MenuAction>()
        val builder = MenuBuilder(preferences)
        val items = builder.createMenu(member, true) { actions += it }

        val navigation = items.filterIsInstance<ListItem.NavigationItem>()
        // The last navigation row is the sign-out entry, as the single SignOut it records shows.
        navigation.last().onClick()
        assertEquals(listOf(MenuAction.SignOut), actions)
        assertTrue(titles(items).contains("My subscriptions"))
        assertFalse(titles(builder.createMenu(member, false) {}).contains("My subscriptions"))

        // The rows drawn by the drawer's adapter: the member's name, points and card group.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapter = NavDrawerAdapter().also { list.adapter = it }
        activity.setContentView(list)
        // Idling the main looper lets any work posted by submitList finish before the list is laid
        // out.
        adapter.submitList(items)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        // A RecyclerView creates child views only when it is laid out. Without this measure and
        // layout, getChildAt(0) would be null.
        list.layout(0, 0, 1080, 4000)
        val header = list.getChildAt(0)
        val texts = mutableListOf<String>()
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(header)
        assertTrue(texts.toString(), texts.containsAll(listOf("Pat Member", "Balance: 2500", "Silver")))
    }
}
