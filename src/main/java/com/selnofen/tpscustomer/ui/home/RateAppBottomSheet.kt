/*
 * Shows a bottom sheet card whose action button opens the app's store listing through an
 * ACTION_VIEW intent and whose title closes the sheet. The view binding exists only between
 * onCreateView and onDestroyView, and both click handlers dismiss the sheet.
 */
package com.selnofen.tpscustomer.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ThreeLineCardBinding

/**
 * Bottom sheet that prompts the app rating on the Play Store
 */
class RateAppBottomSheet : BottomSheetDialogFragment() {
    /**
     * Null outside the view's lifetime, so reading requireBinding then throws a
     * NullPointerException.
     */
    private var binding: ThreeLineCardBinding? = null
    private val requireBinding: ThreeLineCardBinding
        get() = binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = ThreeLineCardBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view, which would otherwise keep the old
        // view hierarchy reachable.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireBinding.run {
            // resolveActivity returns null when nothing on the device handles the store URI; then
            // no activity is started, but the sheet still dismisses.
            actionButton.setOnClickListener { _ ->
                Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=com.selnofen.tpscustomer"))
                        .let { intent ->
                            intent.resolveActivity(requireActivity().packageManager)
                                    ?.run { startActivity(intent) }
                        }

                dismiss()
            }

            titleText.setOnClickListener { _ -> dismiss() }
        }
    }

    companion object {
        fun createInstance(): RateAppBottomSheet {
            return RateAppBottomSheet()
        }
    }
}
