/*
 * Callback receiving a configuration change as an integer id with its string value.
 */
package airport.ui;

public interface ConfigurationListener {

    void onConfigChanged(int changeId, String value);
}
