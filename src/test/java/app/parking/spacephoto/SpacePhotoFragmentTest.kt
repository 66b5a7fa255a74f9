/*
 * Drives SpacePhotoFragment, hosted over the home activity, and checks what it writes through
 * savedSpaceNumber and savedPhotoUri. Clicks go through the real views, and the main looper is
 * idled after each so posted work lands. The camera's answer is given by delivering a result code
 * for the capture intent the fragment started. A new host activity, opened afterwards, shows what
 * the fragment reads back from storage.
 */
package app.parking.spacephoto

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.session.UserSessionPreferences
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Marking my car's location: the space number and a photo, kept on the device across restarts. */
@RunWith(RobolectricTestRunner::class)
class SpacePhotoFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage = UserSessionPreferences(app)

    /** The screen as a trip's "mark my location" action opens it over home. */
    private fun open(): FragmentActivity {
        val home = Robolectric.buildActivity(HomeScreenActivity::class.java, HomeScreenActivity.createHomeIntent(app, 0)).setup().get()
        // commitNow adds the fragment synchronously, so its views can be looked up as soon as the
        // looper has been idled.
        home.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SpacePhotoFragment.newInstance("PDX Economy Lot", "", "Economy", 700001L))
            .commitNow()
        idle()
        return home
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun FragmentActivity.view(id: Int): View = requireViewById(id)

    /**
     * Asserts that a capture intent was started and answers it with resultCode. tap is false when
     * a granted permission has already started the intent.
     */
    private fun FragmentActivity.takePhoto(resultCode: Int, tap: Boolean = true) {
        if (tap) view(R.id.space_photo_take).performClick()
        idle()
        val capture = shadowOf(this).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        shadowOf(this).receiveResult(capture, resultCode, null)
        idle()
    }

    // One test: FileProvider keeps the first files folder it saw for the whole run, and each test
    // gets a new one.
    @Test
    fun theSpaceNumberAndPhotoAreKeptUntilDeletedButNotABlankNumberOrACancelledPhoto() {
        val screen = open()
        // Whitespace alone counts as blank, so saving leaves the stored number empty.
        screen.requireViewById<EditText>(R.id.space_photo_number).setText("  ")
        screen.view(R.id.space_photo_save).performClick()
        idle()
        assertEquals("", storage.savedSpaceNumber())
        // Without the camera permission, Take photo asks for it and goes on to the camera app once granted.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        screen.view(R.id.space_photo_take).performClick()
        idle()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The grant is not delivered to the activity automatically, so the result is passed to it
        // by hand with the same request code and permissions.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The grant itself started the camera, so no second tap is made. A cancelled capture
        // stores no URI and leaves the image hidden.
        screen.takePhoto(Activity.RESULT_CANCELED, tap = false)
        assertEquals("", storage.savedPhotoUri())
        assertEquals(View.GONE, screen.view(R.id.space_photo_image).visibility)

        screen.requireViewById<EditText>(R.id.space_photo_number).setText("B12")
        screen.view(R.id.space_photo_save).performClick()
        idle()
        assertEquals("B12", storage.savedSpaceNumber())

        screen.takePhoto(Activity.RESULT_OK)
        // A successful capture stores a content URI served by the app's file provider.
        assertTrue(storage.savedPhotoUri().startsWith("content://com.selnofen.tpscustomer.fileprovider/"))
        assertEquals(View.VISIBLE, screen.view(R.id.space_photo_image).visibility)

        // A second host built from scratch has to read the number and the photo back from storage.
        val again = open()
        assertEquals("B12", again.requireViewById<EditText>(R.id.space_photo_number).text.toString())
        assertEquals(View.VISIBLE, again.view(R.id.space_photo_image).visibility)

        again.view(R.id.space_photo_delete).performClick()
        idle()
        assertEquals("", storage.savedSpaceNumber())
        assertEquals("", storage.savedPhotoUri())
        assertEquals("", again.requireViewById<EditText>(R.id.space_photo_number).text.toString())
        // A first photo, with nothing saved, is kept too.
        again.takePhoto(Activity.RESULT_OK)
        // The photo taken after deleting, with no number saved, still shows in a freshly opened
        // screen.
        assertEquals(View.VISIBLE, open().view(R.id.space_photo_image).visibility)
    }
}
