/*
 * Stateless gate: isEnabled ignores all state and always returns true.
 */
package app.airport4;

public abstract class FeatureGateL {
  public static boolean isEnabled() {
    return true;
  }
}
