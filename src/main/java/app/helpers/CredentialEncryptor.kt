/*
 * Keeps a password encrypted with an AES key held in the Android keystore under the username as
 * alias. storeEncryptedPassword creates the key, encrypts with AES/CBC/PKCS7 and saves the
 * username and an "IV]ciphertext" string through PreferenceStorage. decryptPassword takes that
 * string back, finds the key by the same alias, splits off the IV and decrypts. The alias and the
 * string format are all that tie the two methods together.
 */
package app.helpers

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.logging.Logger
import app.session.PreferenceStorage
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.ProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object CredentialEncryptor {

    fun storeEncryptedPassword(
        username: String,
        password: String,
        preferenceStorage: PreferenceStorage
    ) {
        // Only ProviderException and KeyStoreException are caught: they are logged, nothing is
        // saved and the caller is not told. Other exceptions propagate.
        try {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )
            // decryptPassword looks the key up by this same string, so each username has its own
            // key.
            val builder = KeyGenParameterSpec.Builder(
                username,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )

            // These must agree with the transformation string used below and in decryptPassword,
            // since the keystore key only allows the modes and paddings set here.
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)

            keyGenerator.init(builder.build())

            val key = keyGenerator.generateKey()
            val cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/" +
                        KeyProperties.BLOCK_MODE_CBC + "/" +
                        KeyProperties.ENCRYPTION_PADDING_PKCS7
            )

            // No IV is passed, so the cipher makes one. It is read from cipher.iv and stored
            // because decryption needs it.
            cipher.init(Cipher.ENCRYPT_MODE, key)

            val iv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
            // Kotlin uses UTF-8 both here and in String(result) in decryptPassword, so non-ASCII
            // passwords come back intact.
            val passwordBytes = password.toByteArray()
            val encrypted = Base64.encodeToString(cipher.doFinal(passwordBytes), Base64.DEFAULT)
            // The IV is stored in front of the ciphertext, separated by ']'
            val encryptedPassword = "$iv]$encrypted"

            preferenceStorage.saveUsername(username)

            preferenceStorage.saveEncryptedPassword(encryptedPassword)
        } catch (e: ProviderException) {
            Logger.instance.error(e)
        } catch (e: KeyStoreException) {
            Logger.instance.error(e)
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns the password, or an empty string when the stored value does not split into exactly
     * two parts or a caught exception occurs. Uncaught ones such as IllegalBlockSizeException
     * reach the caller.
     */
    fun decryptPassword(username: String, encryptedPassword: String): String {
        var password = ""
        val keyStore = KeyStore.getInstance("AndroidKeyStore")

        // The Android keystore must be loaded, with null, before getKey works.
        keyStore.load(null)

        val key = keyStore.getKey(username, null) as? SecretKey
        val cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_CBC + "/" +
                    KeyProperties.ENCRYPTION_PADDING_PKCS7
        )

        // "abc]def" gives ["abc", "def"]. An empty string gives one element and a second ']' gives
        // three, and both cases are rejected below.
        val values = encryptedPassword.split("]".toRegex())

        if (values.size != 2) {
            Logger.instance.log("Encrypted password is incorrect. There was no IV specified with it.")
            return password
        }

        val iv = values[0]
        val passwordData = values[1]
        val ivBytes = Base64.decode(iv, Base64.DEFAULT)
        val ivSpec = IvParameterSpec(ivBytes)

        try {
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
            val result = cipher.doFinal(Base64.decode(passwordData, Base64.DEFAULT))
            password = String(result)
        } catch (e: InvalidKeyException) {
            Logger.instance.error(e, "Invalid key used to decrypt password")
        } catch (e: BadPaddingException) {
            Logger.instance.error(e)
        } catch (e: KeyStoreException) {
            Logger.instance.error(e)
        }

        return password
    }
}
