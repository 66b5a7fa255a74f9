package app.util

/** The text, or null when it is null or blank. */
fun String?.orNull(): String? = if (isNullOrBlank()) null else this

/** A facility id as the screens pass it, where -1 stands for no facility chosen. */
fun Int.toFacilityId(): Int? = takeIf { it != -1 }

/** The trimmed text, or null when it is null or blank. */
fun String?.trimOrNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
