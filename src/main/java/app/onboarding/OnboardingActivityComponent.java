/*
 * Hilt makes the activity component implement this entry point; calling the method fills the
 * activity's @Inject fields from that component's bindings.
 */
package app.onboarding;

import com.selnofen.tpscustomer.ui.onboarding.OnboardingActivity;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Implemented by the activity component that OnboardingHiltActivity casts to; fills a OnboardingActivity's fields.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface OnboardingActivityComponent {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
