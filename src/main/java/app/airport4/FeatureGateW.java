/*
 * Stateless gate: isEnabled reads no state and always returns true.
 */
package app.airport4;

public abstract class FeatureGateW {
  public static boolean isEnabled() {
    return true;
  }
}
