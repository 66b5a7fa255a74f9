package util

/** The server's error text as the app shows it: null when there is none to show. */
fun String?.toErrorMessage(): String? = this?.takeIf { it.isNotBlank() }
