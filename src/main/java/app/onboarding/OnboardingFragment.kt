/*
 * Shows the first onboarding page by inflating ItemHeaderBinding with OnboardingViewModel as its
 * item. The binding exists only between onCreateView and onDestroyView. Each resume logs the
 * screen, and the first resume also logs the tutorial-start event. Once the view exists, the view
 * model's facility event is forwarded to the listener's onPageChanged and its finish event to the
 * listener's onContinue.
 */
package app.onboarding

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsLogger
import app.event.EventObserver
import app.ui.binding.ItemHeaderBinding
import base.BaseFragment
import javax.inject.Inject

class OnboardingFragment : BaseFragment<OnboardingPresenter>() {

  @Inject lateinit var analyticsHelper: AnalyticsLogger

  private var binding: ItemHeaderBinding? = null

  private val viewModel: OnboardingViewModel by viewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = ItemHeaderBinding.inflate(inflater, container, false).also {
      it.lifecycleOwner = viewLifecycleOwner
      it.item = viewModel
    }
    // binding was just assigned above, so the non-null assertion cannot fail here.
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding stops it from holding the destroyed view after the fragment itself is
    // kept.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    analyticsHelper.logScreen(getString(R.string.analytics_onboarding), requireActivity())
    // The tutorial start event is logged once per listener flag; later resumes skip it.
    requireNotNull(listener).run {
      if (!isTutorialSeen) {
        isTutorialSeen = true
        analyticsHelper.logEvent("tutorial_begin", null)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // This relies on onCreateView having set binding. MULTIPLY with black darkens the
    // indeterminate spinner's opaque pixels to black.
    binding!!.loadingStatus.progressBar.indeterminateDrawable.colorFilter =
        PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)
    // requireNotNull throws IllegalArgumentException if no listener is set when an event arrives.
    viewModel.facilityEvent.observe(viewLifecycleOwner, EventObserver { requireNotNull(listener).onPageChanged() })
    viewModel.finishEvent.observe(viewLifecycleOwner, EventObserver { requireNotNull(listener).onContinue() })
  }

  companion object {
    fun newInstance(): OnboardingFragment {

      return OnboardingFragment()
    }
  }
}
