/*
 * Registers a Glide OkHttp loader whose client has 30-second timeouts and, when both trust
 * managers can be built, trusts two bundled certificates as well as the system's default store.
 * registerComponents fills a KeyStore through loadCertificate and derives a custom and a default
 * X509TrustManager. It wraps them in CompositeTrustManager and gives that to both the SSLContext
 * and the OkHttp builder. If either manager is missing, the client keeps OkHttp's default TLS
 * settings.
 */
package com.selnofen.tpscustomer

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import trust.CompositeTrustManager

@GlideModule
class CustomGlideModule : AppGlideModule() {

    companion object {
        /**
         * Seconds; the same value is used for the connect, read and write timeouts.
         */
        private const val TIMEOUT_TIME = 30L
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Load the custom trust store into a KeyStore
        val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // A KeyStore must be loaded before entries can be set, and a null stream and password
            // give an empty in-memory store.
            load(null, null)

            // Each certificate is added on its own, so the store may end up with both, one or none
            // of them.
            loadCertificate(this, context, R.raw.misc_tpsparking_net, "tps_mics_dev")
            loadCertificate(this, context, R.raw.misctst_tpsparking_net, "tps_mics_prod")
        }

        // Create a TrustManagerFactory with the loaded KeyStore
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)

        // Get the X509TrustManager from the TrustManagerFactory
        val customTrustManager = trustManagerFactory.trustManagers.getOrNull(0) as? X509TrustManager
        val defaultTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted CAs, and the cast
        // picks the KeyStore overload.
        defaultTrustManagerFactory.init(null as KeyStore?)
        // getOrNull with as? yields null, rather than throwing, when the array is empty or its
        // first manager is not X509.
        val defaultTrustManager = defaultTrustManagerFactory.trustManagers.getOrNull(0) as? X509TrustManager

        // Custom trust is installed below only when both managers exist.
        val compositeTrustManager =
            if (customTrustManager != null && defaultTrustManager != null) {
                CompositeTrustManager(customTrustManager, defaultTrustManager)
            } else {
                null
            }

        val sslContext = SSLContext.getInstance("TLS").apply {
            if (compositeTrustManager != null) {
                init(null, arrayOf(compositeTrustManager), SecureRandom())
            }
        }

        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
            .apply {
                if (compositeTrustManager != null) {
                    val sslSocketFactory = sslContext.socketFactory
                    val trustManager = compositeTrustManager

                    // This must be the same trust manager that the SSLContext was initialised
                    // with.
                    sslSocketFactory(sslSocketFactory, trustManager)
                }
            }
            .build()
        // Images requested as GlideUrl are fetched through this client, so they get the shared
        // timeouts and the composite trust.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }

    /**
     * Parses one raw resource as X.509 and stores it under alias as a trusted entry; any exception
     * is printed and swallowed, so registration carries on.
     */
    private fun loadCertificate(keyStore: KeyStore, context: Context, resourceId: Int, alias: String) {
        try {
            val inputStream = context.resources.openRawResource(resourceId)
            val x509CertificateFactory = CertificateFactory.getInstance("X.509")

            keyStore.setCertificateEntry(
                alias,
                x509CertificateFactory.generateCertificate(inputStream)
            )
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
