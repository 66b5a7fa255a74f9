/*
 * Supplies exactly two onboarding pages. Only the visible page is resumed, so OnboardingFragment's
 * onResume logging runs when its page is actually shown.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OnboardingPagerAdapter constructor(
  fm: FragmentManager
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  override fun getCount(): Int = 2

  override fun getItem(i: Int): Fragment {

    return when (i) {
      0 -> {
        OnboardingFragment.newInstance()
      }
      1 -> {
        SearchParkingViewModel.newInstance()
      }
      else -> {
        // Any position other than 0 or 1 throws IllegalStateException, which keeps getCount and
        // getItem in step.
        error("Onboarding should not have more than 2 pages")
      }
    }
  }
}
