/*
 * Wraps each kind of booking row view in its own RecyclerView holder: every subclass takes either
 * a bare view or a generated binding and passes that view, or the binding's root, up as the item
 * view. Because the base is sealed, a when over holders can cover every subclass.
 */
package app.reservations

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckableItemBinding
import app.ui.binding.ContentBinding
import app.ui.binding.DescriptionRowBinding
import app.ui.binding.HeaderBinding2
import app.ui.binding.HeaderImageBinding
import app.ui.binding.IconTitleItemBinding
import app.ui.binding.ImageItemBinding
import app.ui.binding.ItemBadgeBinding
import app.ui.binding.ItemDualTextBinding
import app.ui.binding.ItemUpsellBinding
import app.ui.binding.ObservableItemBinding
import app.ui.binding.PreviewItemBinding
import app.ui.binding.TextPairBinding2

sealed class BookingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The TextView itself is the item view, so no layout wraps it.
     */
    class CaptionViewHolder(val textView: TextView) : BookingViewHolder(textView)

    class DetailViewHolder(val binding: HeaderBinding2): BookingViewHolder(binding.root)

    class FooterViewHolder(val binding: PreviewItemBinding): BookingViewHolder(binding.root)

    class HeaderViewHolder(val binding: ImageItemBinding): BookingViewHolder(binding.root)

    /**
     * The binding is private, so only code inside this class can reach its views.
     */
    class IconViewHolder(
        private val binding: ItemUpsellBinding
    ) : BookingViewHolder(binding.root)

    class LabelViewHolder(val textView: TextView) : BookingViewHolder(textView)

    class ButtonViewHolder(
        val binding: IconTitleItemBinding
    ) : BookingViewHolder(binding.root)

    class NoticeViewHolder(val binding: app.ui.binding.ContentBinding) : BookingViewHolder(binding.root)

    class PriceViewHolder(val binding: DescriptionRowBinding): BookingViewHolder(binding.root)

    class RowViewHolder(
        val binding: ItemDualTextBinding
    ) : BookingViewHolder(binding.root)

    class SectionViewHolder(val binding: ObservableItemBinding) : BookingViewHolder(binding.root)

    class SpacerViewHolder(val binding: HeaderImageBinding) : BookingViewHolder(binding.root)

    class SummaryViewHolder(
        val binding: CheckableItemBinding
    ) : BookingViewHolder(binding.root)

    /**
     * Like the binding above, the view is private and reachable only inside this class.
     */
    class TextViewHolder(private val textView: TextView) : BookingViewHolder(textView)

    class TileViewHolder(
        val binding: TextPairBinding2
    ) : BookingViewHolder(binding.root)

    class TotalViewHolder(
        val binding: ItemBadgeBinding
    ) : BookingViewHolder(binding.root)

    /**
     * Holds the WebView directly as the item view, so any content it loads renders in the row
     * itself.
     */
    class WebViewHolder(
        val webView: WebView
    ) : BookingViewHolder(webView)
}
