/*
 * Stateless gate: isEnabled takes no arguments and always returns true.
 */
package app.airport4;

public abstract class FeatureGateS {
  public static boolean isEnabled() {
    return true;
  }
}
