/*
 * Relays the mark-my-car screen to SpacePhotoViewModel: typed text and taps go to it, and its
 * state is rendered. Its actions are carried out by starting the camera, an image viewer or the
 * permission dialog. Their answers return through the older result callbacks, matched by the
 * request codes below, and lead to onSave or onTakePhoto.
 */
package app.parking.spacephoto

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import contract.ImageCaptureContract
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Mark my car's location: the space number and a photo of the space, kept on the device
 * (SpacePhotoViewModel). Opened for a trip's facility (ReservationsListener.showMarkMyLocation)
 * or from the drawer.
 */
@AndroidEntryPoint(Fragment::class)
class SpacePhotoFragment : Hilt_SpacePhotoFragment() {
    private val viewModel: SpacePhotoViewModel by viewModels()
    /**
     * Used only to build the capture intent and read its result, not registered as a launcher, so
     * the photo arrives in onActivityResult.
     */
    private val imageCapture = ImageCaptureContract()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_space_photo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments every value reads as missing: null strings and no reservation.
        val args = arguments ?: Bundle()
        // -1 is what newInstance stores for no reservation, so it is turned back into null.
        viewModel.updateFacilityInfo(
            args.getString(FACILITY_PIN_URL_KEY),
            args.getString(FACILITY_NAME_KEY),
            args.getString(PARKING_NAME_KEY),
            args.getLong(RESERVATION_ID_KEY, -1L).takeIf { it != -1L }
        )
        // Writes the text straight into the state's input holder, which render then compares
        // against.
        view.requireViewById<EditText>(R.id.space_photo_number).doAfterTextChanged {
            viewModel.uiStateFlow.value.spaceNumberInputState.value = it?.toString().orEmpty()
        }
        view.requireViewById<View>(R.id.space_photo_save).setOnClickListener { viewModel.onSaveSpaceNumber() }
        // The app declares the camera permission, so a camera app may take the photo only once it is granted.
        view.requireViewById<View>(R.id.space_photo_take).setOnClickListener {
            // Without the grant the view model is asked to check permissions instead; the dialog's
            // answer comes back in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) viewModel.onTakePhoto()
            else viewModel.onCheckPermissions()
        }
        view.requireViewById<View>(R.id.space_photo_delete).setOnClickListener { viewModel.onDelete() }
        view.requireViewById<View>(R.id.space_photo_image).setOnClickListener { viewModel.viewPhoto() }
        // Tied to the view's lifecycle: collecting stops on stop or when the view goes, and
        // restarts on each start, which renders the current state again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Separate coroutines, since a collect does not return and would hold back the
                // other.
                launch { viewModel.events.collect(::act) }
                launch { viewModel.uiStateFlow.collect { render(view, it) } }
            }
        }
    }

    private fun render(view: View, state: SpacePhotoViewModel.UiState) {
        // Missing names are dropped: "A" and "B" give "A - B", only "A" gives "A", and neither
        // gives empty text.
        view.requireViewById<TextView>(R.id.space_photo_facility).text =
            listOfNotNull(state.facilityName, state.parkingName).joinToString(" - ")
        val number = view.requireViewById<EditText>(R.id.space_photo_number)
        // The field follows the form's value only when that changed under it (a delete).
        if (number.text.toString() != state.spaceNumberInputState.value) {
            // Skipping equal text keeps setText from resetting the cursor and firing
            // doAfterTextChanged again on each render.
            number.setText(state.spaceNumberInputState.value)
        }
        val photo = view.requireViewById<ImageView>(R.id.space_photo_image)
        photo.visibility = if (state.spaceNumberPhotoUri != null) View.VISIBLE else View.GONE
        photo.setImageURI(state.spaceNumberPhotoUri)
        // Delete shows once either the number or the photo is saved.
        view.requireViewById<View>(R.id.space_photo_delete).visibility =
            if (state.isNumberSaved || state.isPhotoSaved) View.VISIBLE else View.GONE
    }

    private fun act(action: SpacePhotoViewModel.Action) {
        // The viewer gets a read grant on the uri, so it can open the image without a permission
        // of its own.
        when (action) {
            is SpacePhotoViewModel.Action.TakePhoto ->
                @Suppress("DEPRECATION")
                startActivityForResult(imageCapture.createIntent(requireContext(), action.uri), REQUEST_TAKE_PHOTO)
            is SpacePhotoViewModel.Action.ViewImage ->
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(action.uri, "image/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            SpacePhotoViewModel.Action.CheckPermissions ->
                @Suppress("DEPRECATION")
                requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // onSave runs only when parseResult reports success, and takes nothing from data.
        if (requestCode == REQUEST_TAKE_PHOTO && imageCapture.parseResult(resultCode, data)) {
            viewModel.onSave()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result or a denial does nothing; the next tap checks the permission again.
        if (requestCode == REQUEST_CAMERA && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) viewModel.onTakePhoto()
    }

    companion object {
        /**
         * The two codes must differ, since each callback tells its own result apart by them.
         */
        private const val REQUEST_TAKE_PHOTO = 1
        private const val REQUEST_CAMERA = 2
        private const val FACILITY_NAME_KEY = "facilityNameKey"
        private const val FACILITY_PIN_URL_KEY = "facilityPinUrlKey"
        private const val PARKING_NAME_KEY = "parkingNameKey"
        private const val RESERVATION_ID_KEY = "reservationIdKey"

        /** The arguments of ReservationsListener.showMarkMyLocation. */
        fun newInstance(facilityName: String, facilityPinUrl: String, parkingName: String, reservationId: Long?) =
            SpacePhotoFragment().apply {
                // A null reservation id is stored as -1. The keys keep the arguments straight,
                // although updateFacilityInfo takes the pin url before the name.
                arguments = bundleOf(
                    FACILITY_NAME_KEY to facilityName,
                    FACILITY_PIN_URL_KEY to facilityPinUrl,
                    PARKING_NAME_KEY to parkingName,
                    RESERVATION_ID_KEY to (reservationId ?: -1L)
                )
            }
    }
}
