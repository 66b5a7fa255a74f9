/*
 * Hilt entry point in the fragment component that ShuttleDialogBase uses to inject a
 * NumberOfGuestsInShuttleDialogFragment once, when it is first attached.
 */
package app.airport4;

import com.selnofen.tpscustomer.ui.shuttlefinder.NumberOfGuestsInShuttleDialogFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ActivityInjectorR {
  void injectActivity(NumberOfGuestsInShuttleDialogFragment numberOfGuestsInShuttleDialogFragment);
}
