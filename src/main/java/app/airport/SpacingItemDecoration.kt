/*
 * Adds outer spacing at a RecyclerView's ends: only the first item gets leading space and only the
 * last gets trailing space. The spacing is given in dp and converted to pixels on every call.
 */
package app.airport

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.DimensionUtils

class SpacingItemDecoration(
    private val spacing: Int,
    private val orientation: Int
) :

    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view being removed can report NO_POSITION, -1, which matches neither branch.
        val pos = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount

        // Any orientation other than LinearLayout.HORIZONTAL is treated as vertical; a single item
        // receives both offsets.
        if (pos == 0) {
            if (orientation == LinearLayout.HORIZONTAL)
                outRect.left = DimensionUtils.dpToPx(spacing, parent.resources)
            else
                outRect.top = DimensionUtils.dpToPx(spacing, parent.resources)
        }
        if (pos == itemCount - 1) {
            if (orientation == LinearLayout.HORIZONTAL)
                outRect.right = DimensionUtils.dpToPx(spacing, parent.resources)
            else
                outRect.bottom = DimensionUtils.dpToPx(spacing, parent.resources)
        }
    }
}
