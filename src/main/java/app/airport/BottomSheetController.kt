/*
 * Manages a bottom sheet alert held only through a WeakReference, so every method first checks
 * that the binding is still alive and otherwise does nothing. bind attaches a layout listener, a
 * click toggle and a state callback; bindFacility fills the sheet from a banner; unbind removes
 * the listener and clears the reference. Each global layout pass recomputes the peek height and
 * reports it through onHeightMeasured, and reaching the expanded state calls onExpand.
 */
package app.airport

import androidx.core.content.ContextCompat as DrawableProvider
import app.coupons2.Facility
import app.ui.binding.ItemBadgeBinding2
import app.util.DimensionUtils
import android.view.View
import android.view.ViewTreeObserver
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

class BottomSheetController(
    private val onHeightMeasured: (Int) -> Unit,
    private val onExpand: () -> Unit
) {

    /**
     * Starts empty, so bindFacility and updateHeight return early until bind runs.
     */
    private var alertRef: WeakReference<ItemBadgeBinding2?> =
        WeakReference(null)

    /**
     * One listener instance is kept so unbind removes the same object that bind added.
     */
    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { this@BottomSheetController.updateHeight() }

    fun bind(homeBottomAlert: ItemBadgeBinding2) {
        val binding = homeBottomAlert.let {
            alertRef = WeakReference(it)

            alertRef.get()
        } ?: return

        val behavior = BottomSheetBehavior.from(binding.root)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        binding.container.setOnClickListener { toggleSheet(behavior, it) }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // Only expanded and collapsed pick an arrow icon; dragging, settling and hidden
                // leave colorRes null, so the icon stays as it was.
                var colorRes: Int? = null

                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        colorRes = R.drawable.ic_arrow_down_selector
                        onExpand()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        colorRes = R.drawable.ic_arrow_up_selector
                    }
                }

                if (colorRes == null) return
                binding.badgeImage.setImageDrawable(
                    DrawableProvider.getDrawable(
                        binding.root.context, colorRes
                    )
                )
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
    }

    fun unbind() {
        alertRef.get()?.root?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(layoutListener)

        alertRef.clear()
    }

    fun bindFacility(banner: Facility.BottomBanner?) {
        val binding = alertRef.get() ?: return

        val builder = Glide.with(binding.iconImage)
            .load(banner?.imageUrl)
            .error(R.drawable.ic_lounge_placeholder)


        // Glide shows the lounge placeholder if the image fails to load.
        builder.into(binding.iconImage)

        binding.labelText.text = banner?.headLine
        binding.titleText.text = banner?.text
        // A null banner or blank headline hides the whole sheet, even when text or an image is
        // set.
        binding.root.visibility = if (banner?.headLine.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun toggleSheet(behavior: BottomSheetBehavior<*>, view: View?) {
        // Any state other than expanded, including dragging or settling, switches to expanded.
        behavior.setState(if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun updateHeight() {
        val binding = alertRef.get() ?: return
        val behavior = BottomSheetBehavior.from(binding.root)
        val resources = binding.root.resources
        // Peek height is 40 dp, converted by DimensionUtils, only while the root is visible, plus
        // one line height per label line. Example: a hidden root with a two-line label of 20 px
        // lines gives 0 + 2 × 20 = 40 px.
        var headerHeight = if (binding.root.visibility == View.VISIBLE) DimensionUtils.dpToPx(
            40,
            resources
        ) else 0
        headerHeight += binding.labelText.lineHeight * binding.labelText.lineCount

        behavior.setPeekHeight(headerHeight)
        onHeightMeasured(headerHeight)
    }
}
