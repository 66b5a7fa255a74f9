// Stand-in for com.google.android.libraries.places.widget.model.AutocompleteActivityMode (Google
// Places, not served).
package com.google.android.libraries.places.widget.model;

/**
 * FULLSCREEN, the real class's other mode, is absent.
 */
public enum AutocompleteActivityMode { OVERLAY }
