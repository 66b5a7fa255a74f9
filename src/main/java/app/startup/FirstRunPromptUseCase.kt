/*
 * Decides whether to show the rate-app prompt. It returns true only when the remote toggle allows
 * it and storage says it hasn't been shown.
 */
package app.startup

import app.executors.AppExecutors
import app.remoteconfig.FeatureToggles
import app.repository.ExecutorResultSource
import app.session.PreferenceStorage
import javax.inject.Inject

class FirstRunPromptUseCase @Inject constructor(
  private val preferenceStorage: PreferenceStorage,
  private val toggleProvider: FeatureToggles,
  executors: AppExecutors
) : ExecutorResultSource<Unit, Boolean>(executors) {
  override fun fetch(parameters: Unit) = checkAndMarkFirstRun(parameters)

  private fun checkAndMarkFirstRun(parameters: Unit): Boolean {
    val shouldPrompt = toggleProvider.isRateAppEnabled() && !preferenceStorage.rateAppShown
    // The flag is saved before returning true, so later calls return false even if the prompt is
    // never displayed.
    if (shouldPrompt) preferenceStorage.rateAppShown = true
    return shouldPrompt
  }
}
