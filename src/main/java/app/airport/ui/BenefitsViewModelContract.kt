/*
 * Read-only LiveData out to the loading row and one command in: the row only observes the three
 * values, and performAction is its only way to start work.
 */
package app.airport.ui

import androidx.lifecycle.LiveData

/**
 * A screen that loads its content: its loading row shows progress while [enabledLiveData] is true,
 * or, while [visibleLiveData] is true, the error text [textLiveData] with a button that calls
 * [performAction] to load again.
 */
interface BenefitsViewModelContract {
    val enabledLiveData: LiveData<Boolean>

    val visibleLiveData: LiveData<Boolean>

    val textLiveData: LiveData<String>

    fun performAction()
}
