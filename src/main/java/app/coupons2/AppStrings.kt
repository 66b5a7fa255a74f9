/*
 * Reads a fixed set of localized strings from an Android Context once, when the object is built,
 * and serves them through the CardProvider interface. The init block fetches each plain string by
 * resource ID. It also builds two styled two-part texts. Three format resources are pre-filled
 * with a literal "<placeHolder>" token, so the fill methods can later insert a card value by plain
 * text replacement without needing a Context. Nothing changes after construction.
 */
package app.coupons2

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import app.AppComponent
import app.executors.CardProvider

/**
 * The Context is a plain constructor parameter, not a property, so it is used only while init
 * runs. Every value reflects the configuration at construction time, so a later locale change
 * needs a new instance.
 */
class AppStrings(context: Context) : CardProvider {
    override val emptyText: String
    override val titleText: String
    override val subtitleText: String
    override val readText: String
    override val sendText: String
    override val shareText: String
    override val startText: String
    override val skipText: String
    override val retryText: String
    override val addCardText: String
    override val dismissText2: String
    /**
     * Unlike the fields around it, this one is private and not an override, so it is not reachable
     * through CardProvider.
     */
    private val cancelText: String
    override val confirmText: String
    override val saveText: String
    override val dismissText: String
    override val infoText: String
    override val helpText: String
    override val errorText: String
    override val labelText: String
    override val addCardText2: String
    override val noticeText: String
    override val promptText: String
    override val openText: String
    override val tryAgainText: String
    override val removeText: String
    override val submitText: String
    override val laterText2: String
    override val unlinkText: String
    override val updateText: String
    override val verifyText: String
    override val warningText: String
    override val yesText: String
    override val closeText: String
    override val doneText: String
    override val laterText: String
    override val hintText: String
    override val backText2: String
    override val summaryText: String
    override val backText: String
    override val callText: String
    override val acknowledgeText: String
    override val okText: String
    override val listText: String
    override val ignoreText: String
    override val messageText: String
    override val pageText: String
    override val spannedTitle: CharSequence
    override val spannedSummary: CharSequence
    private val cardTemplateA: String
    /**
     * Swaps every occurrence of the token for card. For a template "Use <placeHolder> now" and
     * card "1234", the result is "Use 1234 now". If the resolved template held no token, card is
     * ignored and the template comes back unchanged.
     */
    override fun fillCardTemplateA(card: String): String {
        return cardTemplateA.replace("<placeHolder>", card)
    }

    private val cardTemplateB: String
    /**
     * Same substitution as fillCardTemplateA, applied to the second pre-formatted template.
     */
    override fun fillCardTemplateB(card: String): String {
        return cardTemplateB.replace("<placeHolder>", card)
    }

    private val cardTemplateC: String
    /**
     * Same substitution again, on the third template. The token text must match the one passed to
     * getString in init exactly.
     */
    override fun fillCardTemplateC(card: String): String {
        return cardTemplateC.replace("<placeHolder>", card)
    }

    /**
     * Every val above is assigned exactly once here rather than at its declaration. Kotlin
     * requires all of them to be set before init ends.
     */
    init {
        emptyText = ""
        titleText = context.getString(2131952103)
        subtitleText = context.getString(2131952110)
        readText = context.getString(2131952901)
        sendText = context.getString(2131952086)
        shareText = context.getString(2131952200)
        startText = context.getString(2131952202)
        skipText = context.getString(2131952193)
        retryText = context.getString(2131952716)
        addCardText = context.getString(2131952531)
        dismissText2 = context.getString(2131952277)
        cancelText = context.getString(2131951952)
        confirmText = context.getString(2131952111)
        saveText = context.getString(2131952323)
        dismissText = context.getString(2131952769)
        infoText = context.getString(2131952431)
        helpText = context.getString(2131952721)
        errorText = context.getString(2131952904)
        labelText = context.getString(2131952903)
        addCardText2 = context.getString(2131952177)
        noticeText = context.getString(2131952176)
        promptText = context.getString(2131952936)
        openText = context.getString(2131952937)
        tryAgainText = context.getString(2131951717)
        removeText = context.getString(2131951669)
        submitText = context.getString(2131952238)
        laterText2 = context.getString(2131952222)
        unlinkText = context.getString(2131952212)
        updateText = context.getString(2131952646)
        verifyText = context.getString(2131951718)
        warningText = context.getString(2131952977)
        yesText = context.getString(2131951714)
        closeText = context.getString(2131952651)
        doneText = context.getString(2131952322)
        laterText = context.getString(2131952235)
        hintText = context.getString(2131952542)
        backText2 = context.getString(2131952196)
        summaryText = context.getString(2131952170)
        backText = context.getString(2131952987)
        callText = context.getString(2131952986)
        acknowledgeText = context.getString(2131952107)
        okText = context.getString(2131952112)
        listText = context.getString(2131952113)
        ignoreText = context.getString(2131952114)
        messageText = context.getString(2131952109)
        pageText = context.getString(2131952108)
        // Builds two bold runs joined by one unstyled space. The first run is white and the second
        // uses the color returned by AppComponent.getColor. The built spanned text is wrapped with
        // SpannableString.valueOf so the property holds a SpannableString.
        spannedTitle = SpannableString.valueOf(buildSpannedString {
            bold {
                color(Color.WHITE) {
                    append(context.getString(2131952346))
                }
            }
            append(" ")
            bold {
                color(AppComponent.getColor(context, 2131100849)) {
                    append(context.getString(2131952347))
                }
            }
        })
        // Nests color outside bold, where spannedTitle nests bold outside color. Both apply the
        // same two spans to each run, so the result has the same shape: white bold text, a space,
        // then accent-colored bold text.
        spannedSummary = SpannableString.valueOf(buildSpannedString {
            color(Color.WHITE) {
                bold {
                    append(context.getString(2131951710))
                }
            }
            append(" ")
            color(AppComponent.getColor(context, 2131100849)) {
                bold {
                    append(context.getString(2131951711))
                }
            }
        })
        // Passing the literal token as the format argument fixes the localized wording now. The
        // fill methods then only replace the token with a real value.
        cardTemplateA = context.getString(2131952087, "<placeHolder>")
        cardTemplateB = context.getString(2131952198, "<placeHolder>")
        cardTemplateC = context.getString(2131952201, "<placeHolder>")
    }

    companion object
}
