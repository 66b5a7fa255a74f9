package app.barcode

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheet that the scanner's result sheets are shown in.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
