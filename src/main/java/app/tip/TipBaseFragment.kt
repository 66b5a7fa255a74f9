/*
 * Acts as a container whose view is a single FragmentContainerView. The child screens live in its
 * child fragment manager and call back through TipListener to move forward, back or out. The
 * employee id given to newInstance() reaches TipFragment through the arguments.
 */
package app.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.airport.ui.InfoDialog
import app.extensions.setFragmentTitle

/**
 * The tip flow for one driver or valet, host ([TipListener]) of its screens: the amount
 * ([TipFragment]), then a new card ([TipPaymentFragment]) when the tip is paid with one; a paid
 * tip is thanked for and ends the flow.
 */
class TipBaseFragment : Fragment(), TipListener {

    /**
     * The container is built in code and given the id that every child transaction targets.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(requireContext()).apply { id = R.id.tip_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on first creation. After recreation the child fragment manager restores the
        // current screen itself, and replacing it again would reset the flow.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.tip_container, TipFragment.newInstance(requireArguments().getInt(EMPLOYEE_ID_KEY)))
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so the title comes back when this fragment returns to the
        // foreground.
        setFragmentTitle(R.string.tip_your_driver)
    }

    /**
     * Added to the back stack, so goBack() pops back to the amount screen.
     */
    override fun navigateToAddPayment(tipsAmount: Double, employeeId: Int, email: String) {
        childFragmentManager.beginTransaction()
            .replace(R.id.tip_container, TipPaymentFragment.newInstance(tipsAmount, employeeId, email))
            .addToBackStack(null)
            .commit()
    }

    override fun navigateToSuccess() {
        // The dialog cannot be cancelled, so its button is the only way out; it dismisses the
        // dialog and leaves the flow.
        InfoDialog.show(childFragmentManager, getString(R.string.tip_your_driver), getString(R.string.tip_sent), cancelable = false) {
            it.dismiss()
            finish()
        }
    }

    override fun goBack() {
        // Pops the child stack only; on the amount screen there is nothing to pop.
        childFragmentManager.popBackStack()
    }

    /** Leaves the flow: back to the screen it was opened over, or out of the activity it fills. */
    override fun finish() {
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else activity?.finish()
    }

    companion object {
        /**
         * newInstance() stores the id under this key and onViewCreated() reads it.
         * requireArguments() throws if the fragment was built without arguments.
         */
        private const val EMPLOYEE_ID_KEY = "bundle_employee_id"

        fun newInstance(employeeId: Int) = TipBaseFragment().apply {
            arguments = bundleOf(EMPLOYEE_ID_KEY to employeeId)
        }
    }
}
