/*
 * Stateless gate: isEnabled takes no input and always returns true.
 */
package app.airport4;

public abstract class FeatureGateG {
  public static boolean isEnabled() {
    return true;
  }
}
