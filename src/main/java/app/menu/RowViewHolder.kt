/*
 * Holds one RecyclerView view holder per ListItem kind, each made by its companion Factory.create
 * and filled by a bind method that takes the matching item subclass. Factories inflate or build
 * the row view once, and bind only writes data and listeners into it, so bind can run again when a
 * holder is reused for another item. Clicks are forwarded to the lambdas stored in the items. The
 * spacer row has no layout file and depends on the params its factory sets.
 */
package app.menu

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonRowBinding
import app.ui.binding.ItemHeaderBinding2
import app.ui.binding.StatusItemBinding
import app.ui.binding.TextItemBinding2
import app.util.DimensionUtils

sealed class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class SectionHeaderViewHolder(
        private val binding: StatusItemBinding
    ) : RowViewHolder(binding.root) {

        fun bind(item: ListItem.SectionHeaderItem) {
            // Drawable and string are resolved through the label's context, so theme-dependent
            // resources follow that view's context.
            binding.icon.setImageDrawable(ContextCompat.getDrawable(binding.label.context, item.iconRes))
            binding.label.text = binding.label.context.getString(item.titleRes)
        }

        companion object Factory {
            fun create(inflater: LayoutInflater, parent: ViewGroup): RowViewHolder {
                val binding = StatusItemBinding.inflate(inflater, parent, false)
                return SectionHeaderViewHolder(binding)
            }
        }
    }

    class NavigationViewHolder(
        private val binding: TextItemBinding2
    ) : RowViewHolder(binding.root) {

        fun bind(item: ListItem.NavigationItem) {
            binding.textView.apply {
                text = context.getString(item.titleRes)
                // A new listener replaces the previous one on each bind, so a reused holder never
                // fires an earlier item's lambda.
                setOnClickListener { onItemClick(item, it) }
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onItemClick(item: ListItem.NavigationItem, view: View) {
            // The clicked view is ignored; the item's lambda is called with no arguments.
            item.onClick()
        }

        companion object Factory {
            fun create(inflater: LayoutInflater, parent: ViewGroup): RowViewHolder {
                val binding = TextItemBinding2.inflate(inflater, parent, false)
                return NavigationViewHolder(binding)
            }
        }
    }

    class CreateAccountViewHolder(
        private val binding: ButtonRowBinding
    ) : RowViewHolder(binding.root) {

        fun bind(item: ListItem.CreateAccountItem) {
            // Both listeners are reassigned on every bind, so they always call the lambda of the
            // item most recently bound.
            binding.actionButton.setOnClickListener { onPositiveClick(item, it) }
            binding.labelText.setOnClickListener { onNegativeClick(item, it) }
        }

        private fun onPositiveClick(item: ListItem.CreateAccountItem, view: View) {
            item.onClick(true)
        }

        private fun onNegativeClick(item: ListItem.CreateAccountItem, view: View) {
            item.onClick(false)
        }

        companion object Factory {
            fun create(inflater: LayoutInflater, parent: ViewGroup): RowViewHolder {
                val binding = ButtonRowBinding.inflate(inflater, parent, false)
                // The label text is built once per holder here rather than in bind, because it
                // does not depend on the item.
                binding.labelText.apply {
                    val str = SpannableStringBuilder()
                    str.run {
                        append(parent.context.getString(R.string.create_account_prompt))
                        val span = UnderlineSpan()
                        // Start is taken after the prompt is appended, so only the second string
                        // is underlined; with a 10-character prompt and a 6-character link the
                        // span covers 10 to 16.
                        val start = length
                        append(parent.context.getString(R.string.create_account))
                        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start would join
                        // the underline, while text added at its end would not.
                        setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    text = SpannedString.valueOf(str)
                }
                return CreateAccountViewHolder(binding)
            }
        }
    }

    class VerticalSpacerViewHolder(itemView: View) : RowViewHolder(itemView) {

        fun bind(item: ListItem.VerticalSpacerItem) {
            // Throws NullPointerException if the view has no layout params; views from create
            // always get them.
            val layoutParams = (itemView.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")).apply {
                val resources = itemView.resources
                // The dp height is converted to pixels for the current screen density, and the
                // width is forced back to full row width.
                height = DimensionUtils.dpToPx(item.heightInDp, resources)
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            itemView.layoutParams = layoutParams
        }

        companion object Factory {
            fun create(context: Context): RowViewHolder {
                // A bare View serves as the spacer; WRAP_CONTENT height is only a placeholder
                // until bind sets the real height.
                val view = View(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                return VerticalSpacerViewHolder(view)
            }
        }
    }

    class MemberDetailsViewHolder(
        private val binding: ItemHeaderBinding2
    ) : RowViewHolder(binding.root) {

        fun bind(item: ListItem.MemberDetailsItem) {
            val member = item.member
            // Tiers 3 and 4 get their own background
            val backgroundRes: Int =
            when (member.tierId) {
                // For example tierId 5 or 1 falls through to the default main_background.
                3 -> R.drawable.main_background_gold

                4 -> R.drawable.main_background_grey

                else -> R.drawable.main_background
            }

            binding.root.background =
                ContextCompat.getDrawable(binding.root.context, backgroundRes)

            binding.titleText.text = member.getFullName()

            // The balance is passed as a format argument to the balance_money string, which
            // decides how it is shown.
            binding.valueText.text =
                binding.root.context.getString(R.string.balance_money, member.balance)

            val groupName = member.customerCard?.groupName
            // A missing card, a null group name or a blank one such as "  " all hide the subtitle,
            // so no empty gap is left in the row.
            binding.subtitleText.visibility =
                if (groupName.isNullOrBlank()) View.GONE else View.VISIBLE
            // The text is still assigned when hidden, which clears a value left over from a
            // previously bound member.
            binding.subtitleText.text = groupName
        }

        companion object Factory {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup
            ): RowViewHolder {
                val binding = ItemHeaderBinding2.inflate(inflater, parent, false)
                return MemberDetailsViewHolder(binding)
            }
        }
    }
}
