/*
 * Draws a stroke-only rounded rectangle around the graphic's box, with its opacity, stroke width
 * and outward growth scaled on each draw by an OverlayAnimator.
 */
package app.barcode

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import app.coupons.OverlayAnimator
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.camera.GraphicOverlay

class FocusRectGraphic(
    overlay: GraphicOverlay,
    private val animator: OverlayAnimator
) : OverlayGraphic(overlay) {

    private val paint = Paint()
    private val expansion: Int
    private val strokeWidth: Int
    private val baseAlpha: Int

    init {
        val res = overlay.resources
        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(context, R.color.blue_512)
        expansion = res.getDimensionPixelOffset(R.dimen.focus_rect_expansion)
        strokeWidth = res.getDimensionPixelOffset(R.dimen.focus_rect_stroke_width)
        // Read after the colour is set, so it is the colour's own alpha; each draw scales from
        // this base instead of compounding. Example: base 255 with alphaScale 0.5 gives 127.
        baseAlpha = paint.alpha
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        paint.alpha = (baseAlpha * animator.alphaScale).toInt()
        paint.strokeWidth = strokeWidth * animator.strokeWidthScale
        // Grow the box outward by the animated expansion
        val e = expansion * animator.expansionScale
        // With expansion 10 px and scale 0.5, e is 5, so each side moves out 5 px and the box
        // grows 10 px wider and taller.
        val expandedBox = RectF(
            box.left - e,
            box.top - e,
            box.right + e,
            box.bottom + e
        )
        canvas.drawRoundRect(expandedBox, cornerRadius, cornerRadius, paint)
    }
}
