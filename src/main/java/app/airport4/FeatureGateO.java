/*
 * Stateless gate; isEnabled has no input and always returns true.
 */
package app.airport4;

public abstract class FeatureGateO {
  public static boolean isEnabled() {
    return true;
  }
}
