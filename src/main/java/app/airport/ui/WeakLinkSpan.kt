/*
 * A clickable text span that forwards taps to a weakly held callback, choosing the handler by
 * isPrivacy.
 */
package app.airport.ui

import android.text.style.ClickableSpan
import android.view.View
import java.lang.ref.WeakReference

class WeakLinkSpan(
    private val isPrivacy: Boolean,
    clickListener: LinkCallback
) : ClickableSpan() {

    private val listenerRef  = WeakReference(clickListener)

    override fun onClick(widget: View) {
        // Once the callback has been garbage collected, taps are ignored.
        listenerRef.get()?.let {
            if (isPrivacy) it.onExpandableLinkClicked() else it.onLinkClicked()
        }
    }

}
