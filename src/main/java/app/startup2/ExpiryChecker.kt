package app.startup2

internal object ExpiryChecker
{
	// True once at least ten seconds have passed since loadedAt
	fun isExpired(loadedAt: Long?) =
		loadedAt.takeIf { it != null }?.let { System.currentTimeMillis() - it >= 10000L } ?: false
}
