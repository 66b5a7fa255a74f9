/*
 * Holds the CMS strings from one response, reading every value once at construction and serving it
 * through the CardProvider overrides. Most fields pass the response value through unchanged. Two
 * banners are prebuilt as two-colour bold text. Three payment-method messages are turned into
 * templates whose {{...}} placeholder becomes <placeHolder>, which is filled per call with the
 * card text. Properties initialize in declaration order, so placeholderPattern must stay above the
 * three template properties that use it through replacePlaceholder, or construction fails with a
 * NullPointerException.
 */
package app.coupons2

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.executors.CardProvider
import com.selnofen.tpscustomer.api.responses.CmsResponse
import java.util.regex.Pattern

/**
 * Wraps around a [CmsResponse] object and exposes its CMS strings.
 * */
class CmsStrings(response: CmsResponse) : CardProvider {
	/**
	 * A missing startup alert becomes an empty string, so fetchM near the end of the class never
	 * returns null from this field.
	 */
	private val appStartupAlert = response.appStartupAlert ?: ""
	/**
	 * The raw text is served as-is by fetchQ, while the same response field is also turned into
	 * the template behind fetchP further down.
	 */
	private val deleteDefaultPaymentMethodMessage = response.deleteDefaultPaymentMethodMessage
	override fun fetchQ() = deleteDefaultPaymentMethodMessage

	private val paymentMethodIsExpiredMessage = response.paymentMethodIsExpiredMessage
	override fun fetchR() = paymentMethodIsExpiredMessage

	private val paymentMethodWillExpireSoonMessage = response.paymentMethodWillExpireSoonMessage
	override fun fetchW() = paymentMethodWillExpireSoonMessage

	private val changeDefaultPaymentMethodModalTitle = response.changeDefaultPaymentMethodModalTitle
	override fun fetchj() = changeDefaultPaymentMethodModalTitle

	private val deleteDefaultPaymentMethodModalTitle = response.deleteDefaultPaymentMethodModalTitle
	override fun fetchV() = deleteDefaultPaymentMethodModalTitle

	private val deletePaymentMethodModalTitle = response.deletePaymentMethodModalTitle
	override fun fetchf() = deletePaymentMethodModalTitle

	private val defaultPaymentMethodCheckbox = response.defaultPaymentMethodCheckbox
	override fun fetchO() = defaultPaymentMethodCheckbox

	private val savePaymentMethodCheckbox = response.savePaymentMethodCheckbox
	override fun fetchH() = savePaymentMethodCheckbox

	private val noPaymentMethodsMessage = response.noPaymentMethodsMessage
	override fun fetchc() = noPaymentMethodsMessage

	private val fastExitCheckbox = response.fastExitCheckbox
	override fun fetchr() = fastExitCheckbox

	private val fastExitCheckboxInfo = response.fastExitCheckboxInfo

	private val mobileCheckoutHowToModalTitle = response.mobileCheckoutHowToModalTitle
	override fun fetchz() = mobileCheckoutHowToModalTitle

	private val mobileCheckoutHowToModalMessage = response.mobileCheckoutHowToModalMessage
	override fun fetchE() = mobileCheckoutHowToModalMessage

	private val contextSetupMobileCheckout = response.contextSetupMobileCheckout
	override fun fetchl() = contextSetupMobileCheckout

	private val mobileCheckoutTitle = response.mobileCheckoutTitle
	override fun fetchv() = mobileCheckoutTitle

	private val mobileCheckoutSubtitle = response.mobileCheckoutSubtitle
	override fun fetchx() = mobileCheckoutSubtitle

	private val ticketLinkedSuccessMessage = response.ticketLinkedSuccessMessage
	override fun fetchy() = ticketLinkedSuccessMessage

	private val ticketLinkedFailureMessage = response.ticketLinkedFailureMessage
	override fun fetchq() = ticketLinkedFailureMessage

	private val couponAddedSuccessMessage = response.couponAddedSuccessMessage
	override fun fetchp() = couponAddedSuccessMessage

	private val couponAddedFailureMessage = response.couponAddedFailureMessage
	override fun fetchB() = couponAddedFailureMessage

	private val updateDefaultEmailTitle = response.updateDefaultEmailTitle
	override fun fetchs() = updateDefaultEmailTitle

	private val updateDefaultEmailSubtitle = response.updateDefaultEmailSubtitle
	override fun fetchm() = updateDefaultEmailSubtitle

	private val addNewEmailButton = response.addNewEmailButton
	override fun fetchb() = addNewEmailButton

	private val aaaMemberSettingsTitle = response.aaaMemberSettingsTitle
	override fun fetchn() = aaaMemberSettingsTitle

	private val aaaMemberSettingsDescription = response.aaaMemberSettingsDescription
	override fun fetchi() = aaaMemberSettingsDescription

	private val aaaMemberDiscountDescription = response.aaaMemberDiscountDescription
	override fun fetchN() = aaaMemberDiscountDescription

	private val discountBestWinsDisclaimer = response.discountBestWinsDisclaimer
	override fun fetchJ() = discountBestWinsDisclaimer

	private val memberQrUseInstructions = response.memberQrUseInstructions
	override fun fetchh() = memberQrUseInstructions

	private val addPaymentMethodButton = response.addPaymentMethodButton
	override fun fetchw() = addPaymentMethodButton

	private val completedStayButton = response.completedStayButton
	override fun fetchA() = completedStayButton

	private val addCreditCardButton = response.addCreditCardButton
	override fun fetchG() = addCreditCardButton

	private val completedStayMessage = response.completedStayMessage
	override fun fetchk() = completedStayMessage

	private val howToUseButton = response.howToUseButton
	override fun fetcha() = howToUseButton

	private val enlargeCodeButton = response.enlargeCodeButton
	override fun fetchu() = enlargeCodeButton

	private val okayButton = response.okayButton
	override fun fetchF() = okayButton

	private val deleteButton = response.deleteButton
	override fun fetchI() = deleteButton

	private val continueButton = response.continueButton
	override fun fetche() = continueButton

	/**
	 * Built once: part one is appended and then coloured white and bolded over [spanStart,
	 * length), a plain space follows, and part two gets yellow and bold over its own range. With
	 * parts "Link" and "now", the spans cover 0–4 and 5–8, and the space at 4 stays unstyled.
	 */
	private val linkaTicketBanner: CharSequence = SpannableStringBuilder().run {
		var spanStart = length
		append(response.linkaTicketPartOneText)
		// SPAN_INCLUSIVE_EXCLUSIVE does not grow a span for text appended at its end, which keeps
		// the following space out of the white bold range.
		setSpan(ForegroundColorSpan(Color.WHITE), spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		setSpan(StyleSpan(Typeface.BOLD), spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		append(" ")
		// Resetting spanStart after the space makes the second pair of spans start at part two
		// rather than at the space.
		spanStart = length
		append(response.linkaTicketPartTwoText)
		setSpan(ForegroundColorSpan(Color.YELLOW), spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		setSpan(StyleSpan(Typeface.BOLD), spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		// Copies the text and spans into a fresh immutable SpannedString and then into a
		// SpannableString, so the stored value no longer shares state with the builder.
		SpannableString.valueOf(SpannedString(this))
	}

	override fun fetchK() = linkaTicketBanner

	/**
	 * Same two-part layout as linkaTicketBanner: white bold first part, unstyled space, yellow
	 * bold second part.
	 */
	private val activeStayBanner: CharSequence = SpannableStringBuilder().run {
		var spanStart = length
		append(response.activeStayBannerPartOne)
		setSpan(ForegroundColorSpan(Color.WHITE), spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		setSpan(StyleSpan(Typeface.BOLD), spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		append(" ")
		spanStart = length
		append(response.activeStayBannerPartTwo)
		setSpan(ForegroundColorSpan(Color.YELLOW), spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		setSpan(StyleSpan(Typeface.BOLD), spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		SpannableString.valueOf(SpannedString(this))
	}

	override fun fetcht() = activeStayBanner

	private val whatIsFastExitModalTitle = response.whatIsFastExitModalTitle
	override fun fetchg() = whatIsFastExitModalTitle

	private val whatIsFastExitModalMessage = response.whatIsFastExitModalMessage
	override fun fetchL() = whatIsFastExitModalMessage

	private val activeValetStayBanner = response.activeValetStayBanner
	override fun fetchS() = activeValetStayBanner

	private val pickMeUpInside = response.pickMeUpInside
	override fun fetchC() = pickMeUpInside

	private val pickMeUpOutside = response.pickMeUpOutside
	override fun fetchT() = pickMeUpOutside

	private val pickMeUpValetMessage = response.pickMeUpValetMessage
	override fun fetchd() = pickMeUpValetMessage

	private val getMyCarReadyResponse = response.getMyCarReadyResponse
	override fun fetchD() = getMyCarReadyResponse

	private val addCorporateDiscountTitle = response.addCorporateDiscountTitle
	override fun fetchU() = addCorporateDiscountTitle

	override fun fetchM() = appStartupAlert

	/**
	 * Matches {{ followed by at least one character and then }} on a single line. The greedy .+
	 * runs to the last }}, so "{{a}} or {{b}}" is one match.
	 */
	private val placeholderPattern = Pattern.compile("(\\{\\{.+\\}\\})")

	/**
	 * If the CMS text contains a placeholder, e.g. "Change default to {{card}}?", it becomes
	 * "Change default to <placeHolder>?". Without one, the CMS text is ignored and this English
	 * default is used.
	 */
	private val changeDefaultPaymentMethodTemplate = replacePlaceholder(
		response.changeDefaultPaymentMethodModalMessage,
		"Are you sure you want to change your default payment method to <placeHolder>?",
	)

	/**
	 * Fills each <placeHolder> with the card text, e.g. "Visa 1234" gives "...change your default
	 * payment method to Visa 1234?" under the default template.
	 */
	override fun fetcho(card: String) = changeDefaultPaymentMethodTemplate.replace("<placeHolder>", card)

	private val deleteDefaultPaymentMethodTemplate = replacePlaceholder(
		response.deleteDefaultPaymentMethodMessage,
		"Are you sure you want to delete your default payment method <placeHolder>?"
	)

	/**
	 * Uses the same response field that fetchQ returns raw, but with its placeholder filled.
	 */
	override fun fetchP(card: String) = deleteDefaultPaymentMethodTemplate.replace("<placeHolder>", card)

	private val deletePaymentMethodTemplate = replacePlaceholder(
		response.deletePaymentMethodModalMessage, "Are you sure you want to delete payment method <placeHolder>?"
	)

	override fun fetchX(card: String) = deletePaymentMethodTemplate.replace("<placeHolder>", card)

	// Swaps a {{...}} placeholder in the CMS message for <placeHolder>; falls back to the standard template
	private fun replacePlaceholder(message: String, standardTemplate: String): String {
		// find() decides between the two outcomes. replaceAll then resets the matcher and rewrites
		// every match. The replacement contains no $ or backslash, so it is taken literally.
		val matcher = placeholderPattern.matcher(message)
		return if (matcher.find()) matcher.replaceAll("<placeHolder>") else standardTemplate
	}

	companion object
}
