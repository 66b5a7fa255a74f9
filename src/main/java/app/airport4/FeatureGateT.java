/*
 * Stateless gate whose isEnabled has no inputs and always returns true.
 */
package app.airport4;

public abstract class FeatureGateT {
  public static boolean isEnabled() {
    return true;
  }
}
