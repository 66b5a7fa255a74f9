/*
 * Reads the stored user name and encrypted password from PreferenceStorage, decrypts them off the
 * main thread, and reports through the caller's MutableLiveData as an LEvent.
 */
package security

import androidx.lifecycle.MutableLiveData
import app.coupons2.Credentials
import app.executors.AppExecutors
import app.helpers.CredentialEncryptor
import app.session.PreferenceStorage
import events.LEvent
import javax.inject.Inject

/**
 * The credentials kept at the last sign-in with "remember me", decrypted with the device's key;
 * an error when none are kept or they no longer decrypt.
 */
class DecryptedPasswordUseCase @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val appExecutors: AppExecutors
) {
    fun execute(parameters: Unit, result: MutableLiveData<LEvent<Credentials>>) {
        // Set synchronously, so execute must be called on the main thread; the answer arrives
        // later through postValue.
        result.value = LEvent.Loading
        appExecutors.networkIO().execute {
            result.postValue(
                try {
                    LEvent.Success(decrypt())
                } catch (e: Exception) {
                    LEvent.Error(e)
                }
            )
        }
    }

    private fun decrypt(): Credentials {
        val email = preferenceStorage.userName
        val encrypted = preferenceStorage.encryptedPassword
        // A failed check throws IllegalStateException, which is caught above: a blank user name
        // gives Error with "No stored credentials".
        check(email.isNotBlank() && encrypted.isNotBlank()) { "No stored credentials" }
        val password = CredentialEncryptor.decryptPassword(email, encrypted)
        // An empty decryption result counts as a failure too.
        check(password.isNotEmpty()) { "The stored password does not decrypt" }
        return Credentials(email, password)
    }
}
