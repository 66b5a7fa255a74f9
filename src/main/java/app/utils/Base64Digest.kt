/*
 * encode uses NO_WRAP, so the text it returns has no line breaks.
 */
package app.utils

import android.util.Base64

/** Base64 text of byte strings, as the server sends receipts and digests. */
object Base64Digest {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /** Null when [text] is not Base64. */
    fun decode(text: String): ByteArray? = try {
        // DEFAULT accepts the line breaks that wrapped Base64 contains; malformed input throws
        // IllegalArgumentException, which becomes null below.
        Base64.decode(text, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        null
    }
}
