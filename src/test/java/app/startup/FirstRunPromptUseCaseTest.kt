/*
 * Tests that the rate-app prompt depends on the `rateApp` Remote Config flag and shows at most
 * once. `prompt` sets the flag as a Remote Config default, builds the use case and returns its
 * result. One preferences object is shared by all calls, so the shown-once record carries from one
 * call to the next.
 */
package app.startup

import app.executors.AppExecutorsImpl
import app.remoteconfig.RemoteConfigFeatureToggles
import app.session.UserSessionPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rate-app prompt: only with Remote Config's "rateApp" on, and only once. */
@RunWith(RobolectricTestRunner::class)
class FirstRunPromptUseCaseTest {
    /**
     * A single preferences object for the whole test, so the `rateAppShown` flag persists between
     * prompts.
     */
    private val preferences = UserSessionPreferences(RuntimeEnvironment.getApplication())

    private fun prompt(rateApp: Boolean): Any? {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf("rateApp" to rateApp))
        val useCase = FirstRunPromptUseCase(preferences, RemoteConfigFeatureToggles(remoteConfig), AppExecutorsImpl())
        return useCase.execute2(Unit).data
    }

    @After
    fun resetRemoteConfig() {
        // Remote Config is a process-wide singleton, so clearing its defaults keeps this flag from
        // reaching other tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun promptsOnceWhenTheFlagIsOnAndNeverWhenItIsOff() {
        // Traced: flag off gives false and records nothing. Flag on gives true and records it.
        // Flag on again gives false because the prompt was already shown.
        assertEquals(false, prompt(rateApp = false))
        assertEquals(false, preferences.rateAppShown)

        assertEquals(true, prompt(rateApp = true))
        assertEquals(true, preferences.rateAppShown)
        assertEquals(false, prompt(rateApp = true))
    }
}
