/*
 * Inspects incoming intents and link paths. It decides whether an intent is a launcher start or a
 * supported view link, and it pulls ids, query values and path segments out of URLs.
 * getRouteIconRes takes the first path segment and maps it to one of a fixed set of integer
 * constants; in the account# case it calls getPathSegmentAfter to read the next segment. The
 * helpers that require a prefix throw IllegalArgumentException when the prefix is absent.
 */
package app.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri

object DeepLinkHelper {
    /**
     * Resolves a view intent limited to the package set below. A null match or any thrown error
     * counts as false.
     */
    private fun isPlayStoreInstalled(context: Context): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage("com.android.vending")
            val resolveInfo = intent.resolveActivity(context.packageManager)
            resolveInfo != null
        } catch (_: Throwable) {
            false
        }
    }

    fun stripFragment(uri: Uri): Uri {
        return Uri.parse("$uri".replace("#", ""))
    }

    fun isSupportedDeepLink(intent: Intent): Boolean {
        // A missing data Uri or path becomes an empty string, which matches no entry, so such
        // intents are rejected.
        val path = intent.data?.path ?: ""
        val supportedPaths =
            listOf("/reserve#", "/reserve", "/", "/#", "/locations", "/my-reservations","/mobile-app", "/tips")
        // Matching is by prefix, so /locations/12 passes through the /locations entry.
        return (intent.action == Intent.ACTION_VIEW) && supportedPaths.any { path.startsWith(it) }
    }

    fun getRouteIconRes(path: String): Int {
        // The root and /mobile-app give an empty segment, which hits no case and keeps the
        // default. Any other path yields the text between the first slash and the next one:
        // /tips/x gives tips, and /account#/my-awards gives account#. An empty path makes
        // substring(1) throw.
        val segment = if (listOf("/", "/mobile-app").contains(path))
            ""
        else
            path.indexOf('/', 1).let { index ->
                if (index > 0)
                    path.substring(1, index)
                else
                    path.substring(1)
            }

        // This value is returned when the segment matches none of the cases below.
        var icon = 2131362230

        when (segment) {
            "#", "reserve#", "reserve" -> icon = 2131362243
            "locations" -> icon = 2131362243

            "spot-club", "spot-club/sign-up" -> {
                icon = 2131362239
            }

            "tips" -> icon = 2131362249
            "account" -> {
                icon = 2131362236
            }

            "account#" -> {
                // Skips one character after /account#, so
                // /account#/payment-methods/add-credit-card yields payment-methods.
                when (getPathSegmentAfter(path, "/account#")) {
                    "account" -> {
                        // Sub-pages are tested in this order by substring, with a fallback
                        // constant when none of them appears.
                        if (path.contains("/account/change-location"))
                            icon = 2131362224
                        else if (path.contains("/account/corporate-discount"))
                            icon = 2131362225
                        else if (path.contains("/account/aaa-membership"))
                            icon = 2131362216
                        else if (path.contains("/account/change-email"))
                            icon = 2131362227
                        else
                            icon = 2131362244
                    }
                    "my-reservations" -> {
                        icon = if (path.length > 26)
                            2131362240
                        else
                            2131362242
                    }
                    "missing-credits" -> {
                        icon = 2131362234
                    }
                    "transaction-history" -> {
                        icon = 2131362250
                    }
                    "my-awards" -> {
                        icon = 2131362221
                    }
                    "account-settings", "mailing-address" -> {
                        icon = 2131362244
                    }
                    "payment-methods" -> {
                        icon = if (path.contains("/add-credit-card")) {
                            2131362217
                        } else {
                            2131362237
                        }
                    }
                    "expense" -> {
                        icon = 2131362228
                    }
                    "my-vehicles" -> {
                        // The add check runs first. An edit path must contain /my-vehicles/edit/,
                        // including the trailing slash.
                        icon = if (path.contains("/my-vehicles/add")) {
                            2131362218
                        } else if (path.contains("/my-vehicles/edit/")) {
                            2131362254
                        } else {
                            2131362255
                        }
                    }
                    else -> {
                        icon = 2131362236
                    }
                }
            }
        }
        return icon
    }

    /**
     * Uses the first occurrence of the prefix and reads up to the next slash. For example,
     * .../reservations/42/details with the prefix /reservations/ yields 42. Text that is not a
     * number makes toLong throw NumberFormatException.
     */
    fun parseIdFromUrl(url: String, pathPrefix: String): Long {
        require(
            url.contains(pathPrefix)
        ) { "Path prefix $pathPrefix not in url $url" }

        val start = url.indexOf(pathPrefix, 0) + pathPrefix.length
        val end = url.indexOf('/', start)

        return if (end > 0)
            url.substring(start, end).toLong()
        else
            url.substring(start).toLong()
    }

    fun readQueryParam(uri: Uri, parameterName: String): String? {
        return uri.getQueryParameter(parameterName)
    }

    fun getPathSegmentAfter(path: String, pathPrefix: String): String {
        require(
            path.contains(pathPrefix)
        ) { "Path prefix $pathPrefix not in path $path" }

        // An exact match has nothing after the prefix, so the method returns an empty string
        // instead of indexing past the end.
        if (path == pathPrefix) {
            return ""
        }

        // skip the character that follows the prefix
        val start = pathPrefix.length + 1
        // start is derived from the prefix length, so the result assumes the path begins with the
        // prefix; require only checks that the prefix appears somewhere.
        val end = path.indexOf('/', start)

        return if (end > 0)
            path.substring(start, end)
        else
            path.substring(start)
    }

    fun isLaunchIntent(context: Context, intent: Intent): Boolean {
        // All three conditions must hold. The package lookup runs only after both the action and
        // the category match.
        return Intent.ACTION_MAIN == intent.action &&
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) && isPlayStoreInstalled(
            context
        )
    }

    fun isLocationsPath(uri: Uri): Boolean {
        // last() throws NoSuchElementException when the Uri has no path segments.
        val last = uri.pathSegments.last()
        return (last == "locations")
    }

    fun isReservePath(uri: Uri): Boolean {
        // Checks the whole string form, fragment included.
        val path = uri.toString()
        return path.contains("/reserve#")
    }
}
