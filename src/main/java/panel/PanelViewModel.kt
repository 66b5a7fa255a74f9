/*
 * Declares the state and click callbacks that a PanelFragment's layout binds to; implementers
 * supply loading and the two clicks.
 */
package panel

import androidx.lifecycle.LiveData

/**
 * Model of a [PanelFragment]: the panel's two buttons and whether it is busy. While [loading] is
 * true the panel shows its progress bar instead of the buttons.
 */
interface PanelViewModel {
    val loading: LiveData<Boolean>

    /** What the button pair hides itself on (ButtonPairBinding): the panel's [loading]. */
    val enabledState: LiveData<Boolean> get() = loading

    fun onLeftClicked()

    fun onRightClicked()
}
