/*
 * Drives the payment-methods screen under Robolectric against a server started for each test, then
 * checks that server's card store after each user action. Every test signs in and walks from the
 * launcher's home screen through the account menu to the payments screen with openPayments. It
 * then finds card rows by their visible nickname text. Removing a card and changing the default go
 * through dialog fragments looked up by their class's simple name, while adding a card fills the
 * in-screen form with fillCardForm. The store is expected to start with one card, id 401, listed
 * as Travel card.
 */
package com.selnofen.tpscustomer.ui.payment

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import app.coupons2.CarMake
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.creditcard.CreditCardEditDialog
import app.creditcard.EditCardNicknameDialogFragment
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.layOut
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.AppRunner.views
import com.selnofen.tpscustomer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Card
import stubs.server.TpsServer

/**
 * Types the member's Visa card "Work card" (Sam Rivera, 4242 4242 4242 4242, 12/30, ZIP 98101) into
 * the add-card form shown in [activity], its card type and country picked as a user's taps do.
 */
internal fun fillCardForm(activity: Activity) {
    // Each EditText is set with setText, so any text watchers on the form react as they would to
    // typing; the spinners are handled after all the text is in.
    mapOf(R.id.inputCCFullName to "Sam Rivera", R.id.inputCCNum to "4242424242424242", R.id.inputExpDate to "1230",
        R.id.inputCVV to "123", R.id.inputZip to "98101", R.id.inputCCName to "Work card")
        .forEach { (id, text) -> activity.requireViewById<EditText>(id).setText(text) }
    for ((id, name) in listOf(R.id.inputCCType to "VISA", R.id.inputCountry to "United States")) {
        val spinner = activity.requireViewById<Spinner>(id)
        // Both spinners' adapters hold CarMake items, so the same cast serves the country list.
        // first throws if no option has the wanted name, which fails the test at this point.
        val position = (0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as CarMake).name == name }
        spinner.setSelection(position)
        // setSelection alone reports the change to the listener only on a later layout pass, so
        // the listener is called by hand with the same position; the !! fails at once if the
        // screen never set a listener.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, position.toLong())
    }
}

/** Payment methods, opened from My account's menu by a signed-in member started from the launcher. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own server and an
     * unchanged store.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Stopping the server after every test keeps one test's server from lingering into the next.
     */
    @After
    fun stop() = server.stop()


    /**
     * Sign-in happens before the launch, so the app opens on the signed-in home screen.
     * AppRunner.next is given the current activity and returns the one it started next: home, then
     * account, then payments.
     */
    private fun openPayments(): FragmentActivity {
        MemberSession.signIn(app)
        val home = AppRunner.next(AppRunner.launch(newServer = false))
        // The home screen builds its navigation asynchronously, so the click waits until the icon
        // is actually shown.
        AppRunner.waitFor { home.findViewById<View>(R.id.nav_icon)?.isShown == true }
        home.requireViewById<View>(R.id.nav_icon).performClick()
        val account = AppRunner.next(home)
        val list = account.requireViewById<View>(R.id.item_list)
        val label = app.getString(R.string.menu_payment_methods)
        // layOut is run on each poll so the list's rows exist before their text is read. The label
        // is taken from resources so it matches whatever text the menu shows.
        AppRunner.waitFor { layOut(list); texts(list).contains(label) }
        views(list).filterIsInstance<TextView>().first { it.text.toString() == label }.performClick()
        return AppRunner.next(account) as FragmentActivity
    }

    /** Taps the remove icon of the card named [nickname], then the dialog's confirming button; returns the dialog. */
    private fun remove(payments: Activity, nickname: String): DialogFragment {
        val root = payments.window.decorView
        AppRunner.waitFor { layOut(root); texts(root).contains(nickname) }
        // The nickname TextView's parent is taken as the card's row, so the remove icon found
        // inside it belongs to that card and no other.
        val row = views(root).filterIsInstance<TextView>().first { it.text.toString() == nickname }.parent as View
        row.requireViewById<View>(R.id.card_remove).performClick()
        val fragments = (payments as FragmentActivity).supportFragmentManager
        // The wait lasts until the fragment has built its Dialog; before then the view has no
        // buttons to click.
        AppRunner.waitFor { (fragments.findFragmentByTag(CreditCardEditDialog::class.java.simpleName) as? DialogFragment)?.dialog != null }
        val dialog = fragments.findFragmentByTag(CreditCardEditDialog::class.java.simpleName) as DialogFragment
        views(dialog.requireView()).filterIsInstance<Button>().first { it.text.toString() == app.getString(R.string.ok) }.performClick()
        return dialog
    }

    @Test
    fun memberRemovesACardFromTheirList() {
        val store = server.store
        // Card 402 is added for member 1001, the signed-in member, with its default flag false. It
        // goes in before the screen opens so the first card fetch already includes it.
        store.cards[402] = Card(402, 1001, "4444", 2, "1230", "Jordan", "Lee", "98101", "Spare card", false)
        val payments = openPayments()
        assertEquals(PaymentActivity::class.java, payments.javaClass)

        remove(payments, "Spare card")
        // The row must leave the screen before the store is checked, so the list's reload after
        // the delete is covered as well.
        AppRunner.waitFor { layOut(payments.window.decorView); !texts(payments.window.decorView).contains("Spare card") }
        assertNull(store.cards[402])
        // Only 402 was deleted; the original card 401 is untouched.
        assertEquals(setOf(401), store.cards.keys)
    }

    @Test
    fun memberMakesAnotherCardTheirDefault() {
        val store = server.store
        store.cards[402] = Card(402, 1001, "4444", 2, "1230", "Jordan", "Lee", "98101", "Spare card", false)
        val payments = openPayments()
        val root = payments.window.decorView
        AppRunner.waitFor { layOut(root); texts(root).contains("Spare card") }
        (views(root).filterIsInstance<TextView>().first { it.text.toString() == "Spare card" }.parent as View).requireViewById<View>(R.id.card_default).performClick()
        // Tapping default opens the nickname-edit dialog, and the change is confirmed with its
        // Done button.
        val tag = EditCardNicknameDialogFragment::class.java.simpleName
        AppRunner.waitFor { (payments.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null }
        views((payments.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()).filterIsInstance<Button>()
            .first { it.text.toString() == app.getString(R.string.done_capital_c) }.performClick()
        // The update reaches the store asynchronously, so the test polls the store instead of the
        // screen.
        AppRunner.waitFor { store.cards.getValue(402).isDefault }
        // Making 402 the default clears the flag on 401, leaving a single default card.
        assertEquals(false, store.cards.getValue(401).isDefault)
    }

    @Test
    fun aCardThatPaysForASubscriptionIsNotRemovedAndTheServersReasonShows() {
        val payments = openPayments()
        // remove returns once OK is clicked, whatever the server answers.
        remove(payments, "Travel card")
        val message = "This card pays for a monthly subscription. Choose another card for it first."
        // Every dialog fragment is searched, because the server's message may show in a dialog
        // other than the confirming one.
        AppRunner.waitFor { payments.supportFragmentManager.fragments.any { f -> (f as? DialogFragment)?.dialog?.window?.decorView?.let { texts(it).contains(message) } == true } }
        // The refused delete leaves the store unchanged.
        assertEquals(setOf(401), server.store.cards.keys)
    }

    @Test
    fun memberAddsACardWhichTheListThenShows() {
        val payments = openPayments()
        // Waiting for the existing list first keeps the add tap from racing the screen's initial
        // load.
        AppRunner.waitFor { layOut(payments.window.decorView); texts(payments.window.decorView).contains("Travel card") }
        payments.requireViewById<View>(R.id.cards_add).performClick()
        // The add form opens inside the same activity, so its fields are found through payments.
        AppRunner.waitFor { payments.findViewById<View>(R.id.inputCCNum) != null }

        fillCardForm(payments)
        // The confirm button is enabled only after the form has taken every field and both spinner
        // choices.
        AppRunner.waitFor { payments.requireViewById<View>(R.id.card_confirm).isEnabled }
        payments.requireViewById<View>(R.id.card_confirm).performClick()

        // The form has closed and the list shows the new nickname.
        AppRunner.waitFor { payments.findViewById<View>(R.id.inputCCNum) == null && texts(payments.window.decorView.also { layOut(it) }).contains("Work card") }
        // single fails if the add created no card or more than one card.
        val added = server.store.cards.values.single { it.id != 401 }
        // Of the card number, only the last four digits are compared, since that is all the
        // store's Card holds.
        assertEquals(listOf("4242", "Sam", "Rivera", "98101", "Work card"), listOf(added.lastFour, added.firstName, added.lastName, added.zip, added.nickname))
    }
}
