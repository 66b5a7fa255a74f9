package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.NumberOfGuestsInShuttleDialogFragment;

/**
 * Implemented by the component of ShuttleDialogBase.
 */
public interface ActivityInjectorR {
  void injectActivity(NumberOfGuestsInShuttleDialogFragment numberOfGuestsInShuttleDialogFragment);
}
