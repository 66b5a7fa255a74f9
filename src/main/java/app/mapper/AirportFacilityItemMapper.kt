/*
 * Builds a flat list of ListItem rows from a Benefits object on an executor. It adds a header for
 * the current level with its benefits, then, when a next level exists, a NextStatus row with that
 * level's benefits. createItem turns each Benefit into a row, choosing its badge and background
 * from the level it belongs to.
 */
package app.mapper

import android.content.Context
import app.benefits.ListItem
import app.coupons2.Benefit
import app.coupons2.Benefits
import app.executors.AppExecutors
import app.repository.ExecutorResultSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AirportFacilityItemMapper @Inject constructor(
    appExecutors: AppExecutors,
    @ApplicationContext private val context: Context
) : ExecutorResultSource<Benefits, List<ListItem>>(appExecutors) {

    override fun fetch(parameters: Benefits) = buildItems(parameters)

    protected fun buildItems(parameters: Benefits): List<ListItem> {
        val list = ArrayList<ListItem>()

        // Current Level

        val currentLevelTitle = context.getString(
            R.string.lounge_reward_current_level_title_format,
            parameters.currentLevelName
        )
        val currentLevelHeaderItem = ListItem.Header(currentLevelTitle)
        list.add(currentLevelHeaderItem)

        // Rows keep the order of currentBenefits.
        val currentLevelBenefitItems = parameters.currentBenefits
            .map { createItem(it, true, parameters.currentLevelName, parameters.nextLevelName) }
        list.addAll(currentLevelBenefitItems)

        // Next Level

        if (!parameters.isCurrentLevelHighest) {
            val nextLevelName = parameters.nextLevelName

            if (!nextLevelName.isNullOrBlank()) {
                val nextLevelHeaderItem = ListItem.NextStatus(nextLevelName)
                list.add(nextLevelHeaderItem)

                val nextLevelBenefitItems = parameters.nextBenefits
                    .map { createItem(it, false, parameters.currentLevelName, parameters.nextLevelName) }
                list.addAll(nextLevelBenefitItems)
            }
        }

        return list
    }

    /**
     * Only new benefits get a badge: enabled when the row's own level is named exactly "Gold",
     * disabled otherwise. For example, a new next-level benefit with nextLevelName "Gold" is
     * enabled even though the current level is not Gold. Current rows are white and next-level
     * rows gray100, and a null imageUrl or description becomes an empty string.
     */
    private fun createItem(
        benefit: Benefit,
        isCurrent: Boolean,
        currentLevelName: String?,
        nextLevelName: String?
    ) = ListItem.Benefit(
        benefit.title,
        benefit.imageUrl.orEmpty(),
        benefit.description.orEmpty(),
        if (benefit.isNew) if ((isCurrent && currentLevelName == "Gold") || (!isCurrent && nextLevelName == "Gold")) R.drawable.ic_gold_benefit_enabled else R.drawable.ic_gold_benefit_disabled else null,
        if (isCurrent) R.color.white else R.color.gray100
    )
}
