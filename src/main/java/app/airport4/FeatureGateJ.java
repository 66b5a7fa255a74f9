/*
 * Stateless gate whose isEnabled takes no input and always returns true.
 */
package app.airport4;

public abstract class FeatureGateJ {
  public static boolean isEnabled() {
    return true;
  }
}
