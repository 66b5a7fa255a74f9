/*
 * Treats a widget as active only when it exists and its isActive is true.
 */
package com.selnofen.tpscustomer.ui.home

import cd.StayWidget

internal object StayWidgetActiveMapper : (StayWidget?) -> Boolean {
    override fun invoke(widget: StayWidget?): Boolean = widget?.isActive == true
}
