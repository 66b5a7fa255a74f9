/*
 * Keeps photos in one folder under filesDir and names new files by the current time.
 * createImageUri only produces the Uri for a camera app to write into, and the delete calls find
 * files again by name in that folder.
 */
package app.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Photos the app asks a camera app to take: files in the app's own storage, handed out as content
 * Uris of the app's FileProvider (authority "<package>.fileprovider").
 */
object ImageStorage {
    private const val FOLDER = "space_photos"

    /**
     * mkdirs runs on every call, so the folder exists before any Uri is made or any file is
     * listed.
     */
    private fun folder(context: Context) = File(context.filesDir, FOLDER).apply { mkdirs() }

    /** A Uri for a new, empty photo file. */
    fun createImageUri(context: Context): Uri {
        // The file itself is not created here; two calls in the same millisecond get the same
        // name.
        val file = File(folder(context), "space_${System.currentTimeMillis()}.jpg")
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }

    /** Deletes the photo behind a Uri that [createImageUri] gave. */
    fun deleteImage(uri: Uri, context: Context) {
        // The Uri's last path segment is used as the file name inside the folder; a Uri without a
        // path deletes nothing.
        uri.lastPathSegment?.let { File(folder(context), it).delete() }
    }

    /** Deletes every photo taken. */
    fun clearImages(context: Context) {
        // listFiles gives null when the folder cannot be listed, and then nothing is deleted.
        folder(context).listFiles()?.forEach { it.delete() }
    }
}
