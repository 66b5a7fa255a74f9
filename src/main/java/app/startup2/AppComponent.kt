/*
 * Two plain values with no data attached.
 */
package app.startup2

/** Where the start leads: home for a signed-in member, the visitor's home otherwise. */
enum class AppComponent {
	HOME,
	VISITOR
}
