/*
 * Draws a radial progress gauge: a stroked ring with an opening at the bottom, the progress number
 * centred inside it, and a label in the opening. Attributes are read once in init, where the
 * paints are also set up. onMeasure sizes the view from the text metrics so the number and label
 * fit inside the ring. onDraw recomputes the geometry from the canvas size on every pass.
 */
package com.selnofen.tpscustomer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import b.g.a.a_2

import com.selnofen.tpscustomer.R

import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Shows progress in a radial bar.
 *
 * The label under the progress number takes the filled color once a positive total
 * has been reached, and the unfilled color otherwise.
 */
class ProgressView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyle: Int = 0,
                                             defStyleRes: Int = R.style.AppTheme)
    : View(context, attrs, defStyle) {

    /**
     * Label under the progress text.
     */
    var text: CharSequence

    /**
     * The current value of the progress.
     */
    var progress: Int = 0

    /**
     * The value used to determine that progress has finished.
     */
    var total: Int = 0

    /**
     * The paints take their sizes and colors from the fields only in init, so assigning those
     * fields later does not change the drawing; the exception is labelPaint's color, which is
     * reset on each draw.
     */
    private val pointsPaint = TextPaint(ANTI_ALIAS_FLAG)
    private val labelPaint = TextPaint(ANTI_ALIAS_FLAG)
    private val unfilledArcPaint = Paint(ANTI_ALIAS_FLAG)
    private val filledArcPaint = Paint(ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()
    var pointsColor: Int = 0
    var progressTextSize: Float = 0.toFloat()
    var textSize: Float = 0.toFloat()
    var arcOpenAngle: Float = 0.toFloat()
    var arcWidth: Float = 0.toFloat()

    var arcInnerPadding: Float = 0.toFloat()
    var colorFilled = 0
    var colorUnfilled: Int = 0

    init {
        // The typed array must be recycled, so the reads sit in try and recycle runs in finally
        // even if a read throws; each second argument is the default used when the attribute is
        // unset.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyle, defStyleRes)
        try {
            progress = a.getInt(R.styleable.ProgressView_progress, 0)
            total = a.getInt(R.styleable.ProgressView_total, 100)
            // With no text attribute, the label falls back to the lowercased points string.
            text = a.getText(R.styleable.ProgressView_text)
                    ?: context.getString(R.string.points).toLowerCase()
            pointsColor =
                    a.getColor(R.styleable.ProgressView_pointsColor, colorRes(R.color.progress_view_progress))
            progressTextSize = a.getDimension(R.styleable
                    .ProgressView_progressTextSize, dimensionValue(R
                    .dimen.progress_view_points_size))
            textSize = a.getDimension(R.styleable.ProgressView_textSize, dimensionValue(R
                    .dimen.progress_view_text_size))
            arcOpenAngle = a.getDimension(R.styleable.ProgressView_arcOpenAngle, integerRes(R.integer.progress_view_angle).toFloat())
            arcWidth = a.getDimension(R.styleable.ProgressView_arcWidth, dimensionValue(R.dimen.progress_view_arc_wd))
            colorFilled = a.getColor(R.styleable.ProgressView_colorFilled, colorRes(R.color.progress_view_arc_filled))
            colorUnfilled =
                    a.getColor(R.styleable.ProgressView_colorUnfilled, colorRes(R.color.progress_view_arc_unfilled))
            arcInnerPadding = a.getDimension(R.styleable.ProgressView_arcInnerPadding, dimensionValue(R.dimen.progress_view_arc_inner_padding))
        } finally {
            a.recycle()
        }

        // This is only the starting color; onDraw replaces it on every pass.
        labelPaint.color = colorUnfilled
        pointsPaint.color = pointsColor
        pointsPaint.typeface = Typeface.DEFAULT_BOLD

        labelPaint.textSize = textSize
        labelPaint.typeface = Typeface.DEFAULT_BOLD

        pointsPaint.textSize = progressTextSize

        unfilledArcPaint.color = colorUnfilled
        unfilledArcPaint.strokeWidth = arcWidth
        unfilledArcPaint.style = Paint.Style.STROKE

        filledArcPaint.color = colorFilled
        filledArcPaint.strokeWidth = arcWidth
        filledArcPaint.style = Paint.Style.STROKE
    }

    private fun colorRes(resId: Int): Int = a_2.a(context, resId)

    private fun dimensionValue(resId: Int): Float = resources.getDimension(resId)

    private fun integerRes(resId: Int): Int = resources.getInteger(resId)

    private fun getTextPaintColor(): Int {
        val progress: Int = progress
        val total: Int = total
        // The range check needs total of at least 1 and progress of at least total: with total
        // 100, progress 100 is filled and progress 99 is unfilled, and total 0 gives an empty
        // range.
        return if (total in 1..progress) colorFilled else colorUnfilled
    }

    override fun onDraw(canvas: Canvas?) {
        val canvas = canvas ?: return

        val x = 0.5f * canvas.width
        val y = 0.5f * canvas.height

        // Radius of the largest circle centred in the canvas; a 200 by 300 canvas gives r = 100.
        val r: Float = 0.5f * min(canvas.width, canvas.height)

        val progressSb: String = progress.toString()
        val widthOfProgress = 0.5f * pointsPaint.measureText(progressSb, 0, progressSb.length)
        // ascent is negative, so this gives a positive offset of 40% of the ascent that moves the
        // baseline below the centre.
        val textDescent = -0.4f * pointsPaint.fontMetrics.ascent

        // Horizontal edges use x and vertical edges use y, so the bounds stay square and centred
        // in the view.
        arcBounds.set(x - r + arcWidth,
                      y - r + arcWidth,
                      x + r - arcWidth,
                      y + r - arcWidth)

        val widthOfText = 0.5f * labelPaint.measureText(text, 0, text.length)

        labelPaint.color = getTextPaintColor()
        canvas.drawText(progressSb, 0, progressSb.length, x - widthOfProgress, y + textDescent, pointsPaint)
        // The label baseline sits at the bottom of the arc bounds, inside the ring's opening.
        canvas.drawText(text, 0, text.length, x - widthOfText, y + r - arcWidth, labelPaint)

        // drawArc counts degrees clockwise from 3 o'clock, so 90 points straight down; with
        // arcOpenAngle 60 the ring starts at 120 and sweeps 300, leaving the gap centred at the
        // bottom.
        val angleGap = 90f + 0.5f * arcOpenAngle
        var unfilledSweepAngle = 360f - arcOpenAngle
        var angleStart = angleGap

        // This is the fraction reached, not an angle; the check avoids dividing by zero, and 50 of
        // 100 gives 0.5.
        val progressSweepAngle: Float = if (total > 0) progress.toFloat() / total else 0f
        if (progressSweepAngle <= 0) {
            canvas.drawArc(arcBounds, angleStart, unfilledSweepAngle, false, unfilledArcPaint)
        } else {
            // A fraction of 0.5 becomes 180 degrees. Progress beyond total, such as 2.0 giving
            // 720, is capped at the ring's sweep, so the filled arc never enters the gap.
            val angleChord = min(progressSweepAngle * 360f, unfilledSweepAngle)

            canvas.drawArc(arcBounds, angleStart, angleChord, false, filledArcPaint)
            angleStart += angleChord

            // The unfilled arc starts where the filled one ends and covers the rest of the sweep,
            // 120 degrees in the example.
            unfilledSweepAngle -= angleChord
            canvas.drawArc(arcBounds, angleStart, unfilledSweepAngle, false, unfilledArcPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val progressMetrics = pointsPaint.fontMetrics
        val textMetrics = labelPaint.fontMetrics

        val progressSb = progress.toString()

        val textWidth = labelPaint.measureText(text, 0, text.length)
        val progressWidth = pointsPaint.measureText(progressSb, 0, progressSb.length)
        val textHeight = textMetrics.bottom - textMetrics.top
        val progressHeight = progressMetrics.bottom - progressMetrics.top

        // This is the distance from the centre to the label's outer corner. The diameter must be
        // at least twice it so the label stays inside the circle.
        val hypot = hypot((0.5f * textWidth).toDouble(), (progressHeight * 0.5f + textHeight + arcInnerPadding).toDouble()).toFloat()
        // The side is the larger of that diameter and the number's width plus the stroke and
        // padding on both sides.
        val rect = max(hypot * 2, progressWidth + 2f * arcWidth + 2f * arcInnerPadding)

        val rectF = ceil((rect + paddingLeft + paddingRight).toDouble()).toFloat()

        val width = resolveSizeAndState(rectF.toInt(), widthMeasureSpec, 0x00000001)

        // Height adds the number height, one arc width, the larger of label height and arc width,
        // and the inner padding twice, then rounds up.
        val height = resolveSizeAndState(ceil((progressHeight + arcWidth + max(textHeight, arcWidth) + 2f * arcInnerPadding).toDouble()).toFloat().toInt(), heightMeasureSpec, 0x00000000)

        setMeasuredDimension(width, height)
    }
}
