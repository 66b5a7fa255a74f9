/*
 * Combines two X509 trust managers so that a chain passes if either one accepts it. Each check
 * asks the first manager. Only a CertificateException from it sends the same chain and auth type
 * on to the second, whose exception, if any, reaches the caller while the first one's is dropped.
 * Other exceptions from the first propagate without the second being asked. The accepted issuers
 * are the first manager's followed by the second's.
 */
package trust

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trusts a certificate chain that either of its two trust managers trusts: the first is asked
 * first, and the second only when the first refuses.
 */
class CompositeTrustManager(
    private val first: X509TrustManager,
    private val second: X509TrustManager,
) : X509TrustManager {

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            first.checkClientTrusted(chain, authType)
        } catch (e: CertificateException) {
            second.checkClientTrusted(chain, authType)
        }
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            first.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            second.checkServerTrusted(chain, authType)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        first.acceptedIssuers + second.acceptedIssuers
}
