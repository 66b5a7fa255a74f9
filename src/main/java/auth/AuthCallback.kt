/*
 * Routes the biometric prompt's outcomes to ProfileViewModel.
 */
package auth

import androidx.biometric.BiometricPrompt

/**
 * The fingerprint prompt's answer: a recognised finger signs in with the stored credentials;
 * a closed prompt (cancelled, or no fingerprint) leaves the member to type them.
 */
class AuthCallback(private val viewModel: ProfileViewModel) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
        viewModel.loginWithSavedCredentials()

    /**
     * Every error code takes this path, since errorCode and errString are not read;
     * onAuthenticationFailed is left to the base class's empty method.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = viewModel.requestManualLogin()
}
