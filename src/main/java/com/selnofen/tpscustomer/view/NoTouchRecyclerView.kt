/*
 * Reports every touch as unhandled. Not intercepting leaves events to the child rows, and
 * returning false from onTouchEvent passes the gesture up to the parent, which can still scroll.
 */
package com.selnofen.tpscustomer.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** A list that only shows its rows: it takes no touches, so it neither scrolls nor is tapped. */
class NoTouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean = false
}
