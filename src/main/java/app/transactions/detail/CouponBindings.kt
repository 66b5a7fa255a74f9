/*
 * Binding adapters for the expense-provider rows that send each view's input to the handler's
 * calls for that row's provider. Each listener captures the handler and provider current at
 * binding time and does nothing while either is null. A rebind with new values therefore replaces
 * the listener rather than adding one beside it.
 */
package app.transactions.detail

import android.text.Editable
import android.text.TextWatcher
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.coupons2.ExpenseProvider

/** The expense-provider rows' binding adapters: each hands the row's input on to the [CouponHandler]. */
object CouponBindings {

    /** The opt-in box turns its provider on or off. */
    @JvmStatic
    fun bindApplyButton(view: CompoundButton, handler: CouponHandler?, provider: ExpenseProvider?) {
        view.setOnCheckedChangeListener { _, checked ->
            if (handler != null && provider != null) handler.setProviderEnabled(checked, provider)
        }
    }

    /** The opt-in text names the provider's [site], which opens when tapped. */
    @JvmStatic
    fun bindLabel(view: TextView, format: String, site: String?, handler: CouponHandler?) {
        view.text = String.format(format, site.orEmpty())
        // A null site formats the text with an empty string and leaves the tap doing nothing;
        // otherwise the https scheme is put in front of the site.
        view.setOnClickListener { if (handler != null && site != null) handler.openUrl("https://$site") }
    }

    /** Each typed email is kept for its provider. */
    @JvmStatic
    fun bindInput(view: EditText, handler: CouponHandler?, provider: ExpenseProvider?) {
        (view.tag as? TextWatcher)?.let { view.removeTextChangedListener(it) }
        // The previous watcher is kept in the view's tag and removed first. Without that, a
        // recycled field would keep sending its text to the provider it was bound to before.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (handler != null && provider != null) handler.setProviderEmail(s.toString(), provider)
            }
        }
        view.tag = watcher
        view.addTextChangedListener(watcher)
    }

    @JvmStatic
    fun setDetailText(view: TextView, format: String, detail: String?, handler: CouponHandler?) {
        view.text = String.format(format, detail.orEmpty())
    }
}
