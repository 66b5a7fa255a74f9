/*
 * Values live only in memory, so every new process starts with no text and the alert not shown.
 */
package config

/**
 * Settings held for the app's process: the alert text to show once on start (none when blank) and
 * whether it has been shown.
 */
object AppConfig {
    var startAppAlertText: String = ""
    var startAppAlertShown: Boolean = false
}
