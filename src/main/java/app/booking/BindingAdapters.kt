/*
 * Static view binders (@JvmStatic, so Java sees them as static methods) that set text colors,
 * backgrounds, enabled state and click handlers. The two click binders install a listener only
 * when both item and listener are present. Each click then reads the view's checked state and
 * passes either the item or null to AirportEventListener.onItemChecked.
 */
package app.booking

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.compat.ColorCompat
import app.coupons2.CarCareModel.CarCareItem
import java.util.Locale

object BindingAdapters {
    @JvmStatic
    fun bindCheckBox(
        checkBox: CheckBox,
        item: CarCareItem?,
        listener: AirportEventListener?,
        activityDisabled: Boolean?
    ) {
        // With no item or listener, the view keeps whatever click listener it already had.
        if (item == null || listener == null) {
            return
        }
        checkBox.setOnClickListener { view: View? ->
            onCheckBoxClicked(
                activityDisabled,
                item,
                listener,
                view
            )
        }
    }

    @JvmStatic
    private fun onCheckBoxClicked(
        activityDisabled: Boolean?,
        item: CarCareItem?,
        listener: AirportEventListener?,
        view: View?
    ) {
        if (view == null) {
            return
        }
        val checkBox = view as CheckBox
        val isChecked = checkBox.isChecked
        // The item is sent when the box is checked or activityDisabled is true. For example,
        // unchecked with activityDisabled true sends the item with isChecked false, while
        // unchecked with null sends null. listener!! relies on the null check made in
        // bindCheckBox.
        listener!!.onItemChecked(if (isChecked || activityDisabled == true) item else null, isChecked)
    }

    @JvmStatic
    fun bindTierColor(textView: TextView, tier: String?) {
        // A null tier becomes an empty string and gets the dark color. " Gold " is lowercased with
        // the default locale and trimmed to gold, so it gets colorTertiary.
        val tierId: String = tier?.lowercase(Locale.getDefault())?.trim() ?: ""
        val color: Int
        if ("gold" == tierId) {
            color = R.color.colorTertiary
        } else {
            color = R.color.colorTertiaryDark
        }
        textView.setTextColor(ColorCompat.getColor(textView.context, color))
    }

    @JvmStatic
    fun bindEnabledState(target: View, buttonState: ButtonState?) {
        if (buttonState == null) {
            return
        }
        // Enabled always means full opacity. Disabled follows its own isEnabled(), with alpha 0.5
        // when that is false. Any other ButtonState leaves the view unchanged.
        if (buttonState is ButtonState.ButtonStateEnabled) {
            target.setEnabled(true)
            target.setAlpha(1.0f)
        } else if (buttonState is ButtonState.ButtonStateDisabled) {
            target.setEnabled(buttonState.isEnabled())
            target.setAlpha(if (buttonState.isEnabled()) 1.0f else 0.5f)
        }
    }

    @JvmStatic
    fun bindBackgroundResource(view: View, selected: Boolean?) {
        // A null selected value counts as not selected.
        view.setBackgroundResource(if (selected == true) R.drawable.slot_day_bg else R.drawable.slot_bg)
    }

    @JvmStatic
    fun bindCompoundButton(
        compoundButton: CompoundButton,
        item: CarCareItem?,
        listener: AirportEventListener?,
        selected: Boolean?
    ) {
        if (item == null || listener == null) {
            return
        }
        // White text when selected, black otherwise, including null. The click handler recomputes
        // the color from isChecked.
        compoundButton.setTextColor(if ((selected == true)) Color.WHITE else Color.BLACK)
        compoundButton.setOnClickListener { view: View? ->
            onCompoundButtonClicked(
                listener,
                item,
                view
            )
        }
    }

    @JvmStatic
    private fun onCompoundButtonClicked(
        listener: AirportEventListener?,
        item: CarCareItem?,
        view: View?
    ) {
        if (view == null) {
            return
        }
        val button = view as CompoundButton
        button.setTextColor(if (button.isChecked) Color.WHITE else Color.BLACK)
        // Unlike the checkbox path, the second argument is always false, and unchecked always
        // sends null.
        listener!!.onItemChecked(if (button.isChecked) item else null, false)
    }
}
