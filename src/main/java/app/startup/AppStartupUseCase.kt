/*
 * Performs startup work on the executor-backed source: given a Context, it sets
 * DelegatingProvider's string provider to AppStrings when none is set yet.
 */
package app.startup

import android.content.Context
import app.coupons2.AppStrings
import app.executors.AppExecutors
import app.executors.DelegatingProvider
import app.repository.ExecutorResultSource

open class AppStartupUseCase(
  executors: AppExecutors
) : ExecutorResultSource<Context, Unit>(executors) {
  override fun fetch(parameters: Context) = ensureStarted(parameters)

  // Installs the string provider only once.
  private fun ensureStarted(parameters: Context) {
    if (!DelegatingProvider.isProviderSet()) {
      DelegatingProvider.setProvider(AppStrings(parameters))
    }
  }
}
