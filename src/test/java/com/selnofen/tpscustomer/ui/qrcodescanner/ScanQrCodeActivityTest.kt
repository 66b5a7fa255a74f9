/*
 * Robolectric tests drive ScanQrCodeActivity against a TpsServer that is started for each test
 * instance and stopped after each test. Each test signs the member in, grants or denies the camera
 * permission, builds the activity with a coupon or facility intent, and feeds a code through
 * Camera. It then checks the result sheet, found under the "BarcodeResultFragment" tag, together
 * with the server store's wallet or stays. Sign-in and the permission grant must come before
 * setup(), and a sheet must be closed before the next scan.
 */
package com.selnofen.tpscustomer.ui.qrcodescanner

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.reservations.MemberSession
import com.selnofen.tpscustomer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.Camera
import stubs.server.TpsServer

/** Scanning a coupon's QR code into the member's wallet, as the coupon list's scan opens the scanner. */
@RunWith(RobolectricTestRunner::class)
class ScanQrCodeActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and store.
     */
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Granting the camera before setup() keeps the activity off the permission-request path that
     * the last test covers.
     */
    private fun scanner(): ScanQrCodeActivity {
        MemberSession.signIn(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(ScanQrCodeActivity::class.java, ScanQrCodeActivity.createCouponIntent(app)).setup().get()
    }

    /**
     * Returns null when no sheet is showing, and several tests wait on that null to know the sheet
     * has closed.
     */
    private fun ScanQrCodeActivity.sheet() = supportFragmentManager.findFragmentByTag("BarcodeResultFragment") as DialogFragment?

    /** Shows the camera [code] and waits for the sheet's answer; returns its heading and text. */
    private fun ScanQrCodeActivity.scan(code: String): Pair<String, String> {
        assertTrue(Camera.showCode(code))
        // The progress bar turns GONE once the answer is shown, so the heading and text are not
        // read too early.
        MemberSession.waitFor { sheet()?.view?.findViewById<View>(R.id.progress_bar)?.visibility == View.GONE }
        val view = sheet()!!.requireView()
        // badge_view holds the heading and title_text the message, for example ("Scan failed",
        // "This coupon is already in your wallet.").
        return view.requireViewById<TextView>(R.id.badge_view).text.toString() to view.requireViewById<TextView>(R.id.title_text).text.toString()
    }

    /**
     * 1001 is the customer id that the valet test also expects after linking.
     */
    private fun wallet(couponId: Int) = server.store.wallet.values.filter { it.customerId == 1001 && it.couponId == couponId }

    @Test
    fun aScannedCouponIsAddedToTheWalletAndConfirmingEndsTheScan() {
        val activity = scanner()

        assertEquals("Code scanned successfully" to "20% Off at PDX was added to your wallet.", activity.scan("CPN-503-PDX"))
        // Exactly one entry means coupon 503 was added once.
        assertEquals(1, wallet(503).size)

        // On success, button2 finishes the scanner with RESULT_OK.
        activity.sheet()!!.requireView().requireViewById<View>(R.id.button2).performClick()
        MemberSession.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aSheetRecreatedWithTheScannerKeepsItsResultAndClosesWithoutAddingTheCouponAgain() {
        MemberSession.signIn(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(ScanQrCodeActivity::class.java, ScanQrCodeActivity.createCouponIntent(app)).setup()
        assertEquals("Code scanned successfully", controller.get().scan("CPN-503-PDX").first)

        // recreate() rebuilds the activity, and the sheet comes back through the fragment manager,
        // so the test waits for its heading to reappear.
        controller.recreate()
        val activity = controller.get()
        MemberSession.waitFor { activity.sheet()?.view?.findViewById<TextView>(R.id.badge_view)?.text.toString() == "Code scanned successfully" }
        activity.sheet()!!.requireView().requireViewById<View>(R.id.button2).performClick()

        MemberSession.waitFor { activity.sheet() == null }
        // There is still one entry, so closing the restored sheet did not add the coupon a second
        // time.
        assertEquals(1, wallet(503).size)
    }

    @Test
    fun aCouponAlreadyHeldOrAnUnknownCodeShowsWhyAndClosingTheSheetScansAgain() {
        val activity = scanner()
        // This snapshot lets the end of the test prove that neither failed scan wrote to the
        // wallet.
        val before = server.store.wallet.keys.toSet()

        assertEquals("Scan failed" to "This coupon is already in your wallet.", activity.scan("CPN-501-SEA"))
        activity.sheet()!!.requireView().requireViewById<View>(R.id.button2).performClick()
        MemberSession.waitFor { activity.sheet() == null }
        // After a failure, closing the sheet keeps the scanner open instead of finishing it.
        assertFalse(activity.isFinishing)

        val (heading, text) = activity.scan("NOT-A-COUPON")
        assertEquals("Scan failed", heading)
        // Only "not found" is checked, ignoring case, and the text is passed as the failure
        // message so the actual wording shows.
        assertTrue(text, text.contains("not found", ignoreCase = true))
        assertEquals(before, server.store.wallet.keys.toSet())
    }

    /** Ticket linking opens the scanner for a facility (ScanQrCodeActivity.createIntent); the server's answer decides the sheet. */
    @Test
    fun aValetTicketIsLinkedToTheMemberAndAnUnknownTicketIsNot() {
        MemberSession.signIn(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Facility 2 through createIntent selects ticket linking instead of coupon adding.
        val activity = Robolectric.buildActivity(ScanQrCodeActivity::class.java, ScanQrCodeActivity.createIntent(app, 2)).setup().get()

        assertEquals("Scan failed" to "This code could not be verified for your vehicle.", activity.scan("V-9999"))
        activity.sheet()!!.requireView().requireViewById<View>(R.id.button2).performClick()
        MemberSession.waitFor { activity.sheet() == null }

        assertEquals("Code scanned successfully" to "Your valet ticket has been linked.", activity.scan("V-1001"))
        assertEquals(1001, server.store.stays.getValue("T-9101").customerId)
    }

    @Test
    fun withoutTheCameraPermissionTheScannerAsksForItAndScansOnceGranted() {
        MemberSession.signIn(app)
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ScanQrCodeActivity::class.java, ScanQrCodeActivity.createCouponIntent(app)).setup().get()

        // The camera permission was denied, so setup() issued this request.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The request code and permissions from the recorded request are passed back, which
        // simulates the user answering that request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("Code scanned successfully", activity.scan("CPN-503-PDX").first)
    }
}
