/*
 * Re-enables swiping on the onboarding presenter when the user starts dragging the pager. The
 * other page callbacks do nothing.
 */
package app.onboarding

import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

class PageChangeListener constructor(private val navigatorRef: WeakReference<OnboardingPresenter>) :
  ViewPager.OnPageChangeListener {
  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
  }

  override fun onPageSelected(position: Int) {
  }

  override fun onPageScrollStateChanged(state: Int) {
    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
      // The presenter is held weakly, so once it has been collected this call is skipped.
      navigatorRef.get()?.setSwipeEnabled(true)
    }
  }
}
