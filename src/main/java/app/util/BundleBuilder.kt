/*
 * Packs key-value pairs with bundleOf, which throws IllegalArgumentException for a value type a
 * Bundle cannot hold.
 */
package app.util

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds a screen's arguments from key-value pairs. */
object BundleBuilder {
    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
