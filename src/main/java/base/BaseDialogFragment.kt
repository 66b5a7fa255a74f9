package base

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's dialogs: each subclass inflates its own content, and the AppCompat dialog
 * shows it without a framework title bar.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment()
