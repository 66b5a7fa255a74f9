/*
 * Empty type; TrackerOptionsBuilder's constructor takes one but never reads it.
 */
package app.scanner;

abstract class BuilderKey {
}
