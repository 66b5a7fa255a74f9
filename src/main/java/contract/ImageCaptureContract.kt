package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/**
 * Asks a camera app to take a photo and save it to the given [Uri].
 * The result is true when the capture succeeded.
 */
open class ImageCaptureContract : ActivityContract() {
    override fun createIntent(context: Context, input: Any) = createCaptureIntent(context, input as Uri)

    open fun createCaptureIntent(context: Context, input: Uri): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    /**
     * A non-Uri input throws ClassCastException even though this override always ends in null.
     */
    override fun getSynchronousResult(context: Context, input: Any?): ContractResult? = synchronousResult(context, input as Uri)

    /**
     * Final and always null, so every capture goes through the camera app.
     */
    final fun synchronousResult(context: Context, input: Uri): ContractResult? = null

    /**
     * Any code other than RESULT_OK, including a cancel, yields false, and the returned data is
     * ignored because the photo is written to the Uri.
     */
    final override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
