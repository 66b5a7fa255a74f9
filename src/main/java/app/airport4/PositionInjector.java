/*
 * Callback taking one int position; ShuttleFinderInjector extends it alongside other contracts.
 */
package app.airport4;

public interface PositionInjector {
  void injectPosition(int position);
}
