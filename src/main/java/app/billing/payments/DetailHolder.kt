/*
 * Wraps each kind of detail row view in a RecyclerView view holder, with each subtype passing its
 * binding's root view, or a bare TextView, to the ViewHolder constructor.
 */
package app.billing.payments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DescriptionRowBinding
import app.ui.binding.IconTitleItemBinding
import app.ui.binding.ItemImageBinding
import app.ui.binding.PanelBinding
import app.ui.binding.SimpleTextBinding
import app.ui.binding.TitleSubtitleBinding
import app.ui.binding.WebViewBinding2

/**
 * Because the class is sealed, a when over DetailHolder can be exhaustive without an else branch.
 */
sealed class DetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    data class IconTitleHolder(val binding: IconTitleItemBinding) : DetailHolder(binding.root)
    data class IconTitleSubtitleHolder(val binding: DescriptionRowBinding) : DetailHolder(binding.root)
    /**
     * A plain class that holds the TextView directly, so it lacks the generated equals of its data
     * class siblings.
     */
    class TextHolder(val textView: TextView) : DetailHolder(textView)
    data class DateHolder(val binding: PanelBinding) : DetailHolder(binding.root)
    data class FacilityHolder(val binding: TitleSubtitleBinding) : DetailHolder(binding.root)
    data class IdHolder(val binding: SimpleTextBinding) : DetailHolder(binding.root)
    data class QrHolder(val binding: ItemImageBinding) : DetailHolder(binding.root)
    data class ReceiptHolder(val binding: WebViewBinding2) : DetailHolder(binding.root)
}
