/*
 * Adapts a lambda to ViewPager2's page callback and calls it with the position of each newly
 * selected page.
 */
package app.util

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(private val action: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        action(position)
    }
}
