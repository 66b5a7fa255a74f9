/*
 * Runs an account sign-up screen. It inflates a scrolling form, shows or hides the account-type
 * sections, fills a facility spinner from view-model data, and builds the terms and privacy text
 * with link spans. On submit, field text is gathered according to the chosen account type and
 * passed to BodyView.validate. A valid result goes to the view model's register call; an invalid
 * one goes to its field-error call. Observers started in onViewCreated highlight and scroll to
 * failing fields, swap the submit button for a progress bar, and after a successful registration
 * either hand product parameters to the listener or show a welcome panel. Most user actions also
 * log analytics events, and the binding must exist before any handler or observer runs.
 */
package app.register

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import app.airport.ui.LinkCallback
import app.airport.ui.ObjectArrayAdapter
import app.airport.ui.WeakLinkSpan
import app.analytics.AnalyticsLogger
import app.booking.SelectProductParams
import app.coupons2.CarMake
import app.coupons2.Facility
import app.helpers.Defaults
import app.session.PreferenceStorage
import app.tracking.Analytics
import app.ui.binding.ScrollScreenBinding
import app.util.dpToPx
import app.util.setToolbarTitle
import app.widget.SpinnerSelectionListener
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import com.bumptech.glide.Glide
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import javax.inject.Inject

/**
 * Hosts the sign-up form and implements LinkCallback, passing itself to both WeakLinkSpan
 * instances so their callbacks land here. Link clicks are forwarded to a listener of type
 * SignUpListener.
 */
@Suppress("TooManyFunctions", "LongParameterList")
@AndroidEntryPoint(BaseFragment::class)
class SignUpFragment : Hilt_SignUpFragment<SignUpListener>(), LinkCallback {

    companion object {
        private const val SELECT_PRODUCT_PARAMS_KEY = "selectProductParamsKey"

        /**
         * Stores the params under SELECT_PRODUCT_PARAMS_KEY even when they are null.
         * productParamsArgument reads the same key back, and a non-null value sends a successful
         * registration down the product path instead of the welcome panel.
         */
        fun newInstance(selectProductParams: SelectProductParams? = null): SignUpFragment {
            val fragment = SignUpFragment()
            fragment.arguments = bundleOf(SELECT_PRODUCT_PARAMS_KEY to selectProductParams)
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; because it is lateinit, any handler or observer that touches it
     * earlier throws.
     */
    private lateinit var binding: ScrollScreenBinding

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    /**
     * The field and label views highlighted for the last reported error. They are kept so the next
     * submit or a cleared error can reset their colors, and they are set back to null once the
     * error clears.
     */
    private var firstLabel: TextView? = null
    private var secondLabel: TextView? = null
    /**
     * Both spans are created anew in each onStart, before buildTermsText attaches them to the
     * text; reading them before the first onStart throws.
     */
    private lateinit var termsSpan: WeakLinkSpan
    private lateinit var privacySpan: WeakLinkSpan

    /**
     * Each flag records whether its password field shows plain text. The toggle lambdas from
     * onViewCreated flip it, and togglePasswordVisibility reads it both before and after the flip.
     */
    private var passwordVisible = false
    private var confirmPasswordVisible = false
    private var isLoadingEnabled = false

    private val viewModel: RegisterViewModel by viewModels()

    /**
     * Holds the item id reported by the facility spinner, not its index; -1 means nothing has been
     * chosen yet. It is passed to validation and used as the fallback facility id logged after
     * registration.
     */
    private var selectedPosition = -1

    /**
     * Set from the account-type spinner. It decides which optional fields submitForm reads and,
     * when it is CorporateAccount, overrides the product title.
     */
    private var selectedProductType = AccountType.None

    /**
     * Finishing the hosting activity right after starting home removes the sign-up screen from the
     * back stack, so Back from home does not return to the form.
     */
    private fun navigateToHome(destinationId: Int) {
        val context = requireContext()
        startActivity(HomeScreenActivity.newIntent(context, destinationId))
        requireActivity().finish()
    }

    /**
     * The press event is logged before validation, so it is recorded whether or not the form
     * passes.
     */
    private fun onSubmitClicked(view: View) {
        showErrorDialog(R.string.register_form_validation_press_event)
        submitForm()
    }

    /**
     * Logs only when the field gains focus; losing focus logs nothing. The other focus handlers
     * below follow the same pattern, each with its own event string.
     */
    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            showErrorDialog(R.string.register_form_focus_event_email)
        }
    }

    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            showErrorDialog(R.string.register_form_focus_event_phone)
        }
    }

    private fun onCompanyFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            showErrorDialog(R.string.register_form_focus_event_company)
        }
    }

    private fun onAddressFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            showErrorDialog(R.string.register_form_focus_event_address)
        }
    }

    private fun onNameFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            showErrorDialog(R.string.register_form_focus_event_full_name)
        }
    }

    private fun onAccountCodeFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            showErrorDialog(R.string.register_form_focus_event_account_code)
        }
    }

    private fun onMembershipFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            showErrorDialog(R.string.register_form_focus_event_aaa_membership)
        }
    }

    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            showErrorDialog(R.string.register_form_focus_event_password)
        }
    }

    private fun onConfirmPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            showErrorDialog(R.string.register_form_focus_event_confirm_password)
        }
    }

    /**
     * Highlighted means white text on red. Unhighlighted explicitly sets black on white rather
     * than restoring whatever colors the view had before.
     */
    private fun setLabelHighlight(view: TextView, highlighted: Boolean) {
        view.setTextColor(if (highlighted) Color.WHITE else Color.BLACK)
        view.setBackgroundColor(if (highlighted) Color.RED else Color.WHITE)
    }

    /**
     * Replaces the form with the toolbar panel: the form and the error banner are hidden, the
     * welcome message is built from the given name (which may be null), and both buttons get
     * handlers. If no context is attached, the message text is left unchanged.
     */
    private fun showErrorBanner(name: String?) {
        binding.scrollView.visibility = View.GONE
        binding.errorBanner.visibility = View.GONE
        val view = binding.toolbar.root
        view.visibility = View.VISIBLE
        context?.let { binding.toolbar.message.text = BodyView.welcomeMessage(it, name) }
        binding.toolbar.continueButton.setOnClickListener { view2 ->
            onRetryClicked(view2)
        }
        val signInButton = binding.toolbar.signInButton
        val spannableStringBuilder = SpannableStringBuilder()
        val underlineSpan = UnderlineSpan()
        // length is read before the append, so it is 0 and the underline covers the whole sign-in
        // text.
        val length = spannableStringBuilder.length
        spannableStringBuilder.append(getString(R.string.pr_add_fav_error_sign_in))
        spannableStringBuilder.setSpan(
            underlineSpan,
            length,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        signInButton.text = SpannedString(spannableStringBuilder)
        signInButton.setOnClickListener { view2 ->
            onSignInClicked(view2)
        }
    }

    /**
     * The button is disabled first so further taps do nothing while the activity is being
     * replaced. The logged-in flag is stored before navigating.
     */
    private fun onRetryClicked(view: View) {
        view.isEnabled = false
        preferenceStorage.loggedIn = true
        navigateToHome(R.id.pr_add_fav_navigation_location)
    }

    private fun onSignInClicked(view: View) {
        view.isEnabled = false
        preferenceStorage.loggedIn = true
        navigateToHome(R.id.homeFragment)
    }

    /**
     * The banner and any earlier highlight are cleared first, so a stale error does not stay
     * visible when this pass succeeds.
     */
    private fun submitForm() {
        binding.errorBanner.visibility = View.GONE

        firstLabel?.let { setLabelHighlight(it, false) }
        secondLabel?.let { setLabelHighlight(it, false) }

        val isCorporate = selectedProductType == AccountType.CorporateAccount
        val isAaa = selectedProductType == AccountType.AaaMembership

        // The account code counts only for corporate accounts, and the membership fields only for
        // AAA. Otherwise null is passed, so hidden fields cannot affect validation.
        val accountCode = if (isCorporate) binding.listBinding.accountCode.text else null

        val nameFirst = binding.footerBinding.firstName.text

        val nameLast = binding.footerBinding.lastName.text

        val addressOne = binding.footerBinding.addressOne.text

        val addressTwo = binding.footerBinding.addressTwo.text

        val email = binding.listBinding.email.text

        val password = binding.listBinding.password.text

        val confirmPassword = binding.listBinding.confirmPassword.text

        val membershipNum = if (isAaa) binding.listBinding.membershipNumber.text else null

        val membershipStart = if (isAaa) binding.listBinding.membershipStart.text else null
        val checkBox1 = binding.listBinding.includeBinding.checkBox.isChecked
        val checkBox2 = binding.listBinding.checkBox.isChecked
        // productParamsArgument is read here and again below, and each read parses the arguments
        // bundle again.
        val accountTypeTitle = getString(getProductTitleRes(productParamsArgument))

        // validate returns three parts: a validity flag, the field that failed, and the assembled
        // form data.
        val (isValid, errorField, formData) = BodyView.validate(
            accountTypeTitle,
            accountCode,
            nameFirst,
            nameLast,
            addressOne,
            addressTwo,
            selectedPosition,
            email,
            password,
            confirmPassword,
            membershipNum,
            membershipStart,
            checkBox1,
            checkBox2
        )

        // Registration needs both the valid flag and non-null form data. The second argument tells
        // the view model whether the screen was opened with product params.
        if (isValid && formData != null) {
            viewModel.register(formData, productParamsArgument != null)
        } else {
            viewModel.showFieldError(errorField)
        }
    }

    /**
     * Builds the text "disclaimer, space, terms, ' & ', privacy". Each link text gets four spans,
     * bold, underline, black color and its link span, all covering exactly that text.
     */
    private fun buildTermsText(): Spanned {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(getString(R.string.pr_add_fav_register_terms_and_conditions_disclaimer_onStrong))
        spannableStringBuilder.append(" ")
        val styleSpan = StyleSpan(Typeface.BOLD)
        // All four start offsets equal the builder length before the terms text is appended. For
        // example, if the disclaimer has 20 characters, the space makes 21, and every terms span
        // runs from 21 to 21 plus the terms length.
        val length = spannableStringBuilder.length
        val underlineSpan = UnderlineSpan()
        val length2 = spannableStringBuilder.length
        val foregroundColorSpan = ForegroundColorSpan(Color.BLACK)
        val length3 = spannableStringBuilder.length
        val length4 = spannableStringBuilder.length
        spannableStringBuilder.append(getString(R.string.pr_add_fav_register_terms_and_conditions))
        spannableStringBuilder.setSpan(
            termsSpan,
            length4,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            foregroundColorSpan,
            length3,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            underlineSpan,
            length2,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            styleSpan,
            length,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The spans end exclusive, so appending " & " right after them does not stretch the terms
        // styling over the separator.
        spannableStringBuilder.append(" & ")
        val styleSpan2 = StyleSpan(Typeface.BOLD)
        val length5 = spannableStringBuilder.length
        val underlineSpan2 = UnderlineSpan()
        val length6 = spannableStringBuilder.length
        val foregroundColorSpan2 = ForegroundColorSpan(Color.BLACK)
        val length7 = spannableStringBuilder.length
        val length8 = spannableStringBuilder.length
        spannableStringBuilder.append(getString(R.string.pr_add_fav_privacy_policy))
        spannableStringBuilder.setSpan(
            privacySpan,
            length8,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            foregroundColorSpan2,
            length7,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            underlineSpan2,
            length6,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            styleSpan2,
            length5,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return SpannedString(spannableStringBuilder)
    }

    /**
     * Exactly one of the submit button and the progress bar is visible. GONE also removes the
     * hidden one from layout.
     */
    private fun setSubmitting(submitting: Boolean) {
        binding.listBinding.submit.visibility = if (!submitting) View.VISIBLE else View.GONE
        binding.listBinding.submitProgressBar.visibility = if (submitting) View.VISIBLE else View.GONE
    }

    /**
     * Corporate takes precedence, so a corporate account opened with product params still gets the
     * corporate title. Otherwise, params present give the coupon title and no params give the
     * rewards title.
     */
    private fun getProductTitleRes(params: SelectProductParams?): Int = when {
        selectedProductType == AccountType.CorporateAccount -> R.string.pt_pi_corporate_account
        params != null -> R.string.register_form_account_type_coupon
        else -> R.string.register_form_account_type_rewards
    }

    /**
     * The placeholder is always first, followed by facilities sorted by commonName. For facilities
     * named C and A, the items are Placeholder, A, C.
     */
    private fun buildProductAdapter(list: List<Facility>): FacilityAdapter {
        val items = mutableListOf<FacilityItem>()
        items.add(FacilityItem.Placeholder)
        items.addAll(
            list
                .sortedBy { it.commonName }
                .map { FacilityItem.Facility(it) }
        )
        val context = requireContext()
        val facilityAdapter = FacilityAdapter(context, items)
        facilityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return facilityAdapter
    }

    /**
     * Returns null when the fragment has no arguments or when newInstance stored null. API 33 and
     * above use the typed getParcelable overload; older versions use the untyped one.
     */
    private val productParamsArgument: SelectProductParams?
        get() {
            val arguments = arguments
            return if (arguments != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getParcelable(
                        SELECT_PRODUCT_PARAMS_KEY,
                        SelectProductParams::class.java
                    )
                } else {
                    arguments.getParcelable(SELECT_PRODUCT_PARAMS_KEY)
                }
            } else null
        }

    /**
     * Any field other than NONE shows the banner with BodyView's message, highlights the field and
     * its label, and scrolls to the field. NONE hides the banner and resets the last highlight.
     */
    private fun observeProductSelection() {
        viewModel.fieldError().observe(this.viewLifecycleOwner) { state ->
            val field = state.registerField
            val message = state.errorMessage
            if (field != RegisterField.NONE) {
                val errorBanner = binding.errorBanner
                errorBanner.visibility = View.VISIBLE
                errorBanner.text = BodyView.errorMessage(requireContext(), field, message)

                // Either lookup can return null when the id is not inside the scroll view; that
                // view is then simply not highlighted.
                secondLabel = binding.scrollView.findViewById(BodyView.fieldViewId(field))
                firstLabel = binding.scrollView.findViewById(BodyView.labelViewId(field))
                secondLabel?.let { setLabelHighlight(it, true) }
                firstLabel?.let { setLabelHighlight(it, true) }

                // Scroll so the invalid field sits 16dp below the top edge
                val scrollView = binding.scrollView
                // If no view matches, nothing scrolls. For example, a field at y 600 px, where
                // 16dp is 48 px, scrolls to 552.
                scrollView.findViewById<View>(BodyView.fieldViewId(field))?.let { fieldView ->
                    scrollView.smoothScrollTo(
                        fieldView.x.toInt(),
                        fieldView.y.toInt() - dpToPx(16f, scrollView.resources))
                }
            } else {

                binding.errorBanner.visibility = View.GONE
                secondLabel?.let { setLabelHighlight(it, false) }
                firstLabel?.let { setLabelHighlight(it, false) }

                secondLabel = null
                firstLabel = null
            }
        }
    }

    /**
     * Only successful resources that carry data rebuild the spinner, and each such update installs
     * a new adapter and a new listener.
     */
    private fun observeProductList() {
        viewModel.facilities().observe(this.viewLifecycleOwner) { resource ->
            resource?.let {
                if (it.isSuccess) {
                    it.data?.let { list ->
                        val facilityAdapter = buildProductAdapter(list)
                        binding.footerBinding.facilitySpinner.let { spinner ->
                            spinner.adapter = facilityAdapter
                            spinner.onItemSelectedListener = SpinnerSelectionListener(
                                yes = { _, _, id ->
                                    val previousPosition = selectedPosition
                                    selectedPosition = id.toInt()
                                    if (id != -1L) {
                                        facilityAdapter.removePlaceholder()
                                        if (previousPosition.toLong() != id) {
                                            showErrorDialog(2131951850)
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts with the hidden icon and leaves the field's transformation unchanged until the first
     * click.
     */
    private fun setupPasswordToggle(
        text: EditText,
        view: ImageView,
        isPasswordVisible: () -> Boolean,
        getEyeIconVisible: () -> Unit
    ) {
        Glide.with(view)
            .load(R.drawable.ic_password_hidden)
            .into(view)
        view.setOnClickListener { view1 ->
            togglePasswordVisibility(text, isPasswordVisible, getEyeIconVisible, view, view1)
        }
    }

    /**
     * Reads the flag before flipping it: if the text is visible it gets masked, otherwise it is
     * shown. The flag then flips through getEyeIconVisible, and the icon follows the new value.
     * For example, starting hidden, one click shows the text, sets the flag to true and loads the
     * visible icon.
     */
    private fun togglePasswordVisibility(
        passwordInputField: EditText,
        isPasswordVisible: () -> Boolean,
        getEyeIconVisible: () -> Unit,
        eyeIcon: ImageView,
        view: View
    ) {
        passwordInputField.transformationMethod = if (isPasswordVisible()) {
            PasswordTransformationMethod.getInstance()
        } else {
            HideReturnsTransformationMethod.getInstance()
        }

        getEyeIconVisible()
        val iconRes = if (isPasswordVisible()) R.drawable.ic_password_visible else R.drawable.ic_password_hidden
        Glide.with(eyeIcon).load(iconRes).into(eyeIcon)
    }

    private fun observeUiState() {
        // A null submitting value is treated as false, so the submit button comes back.
        viewModel.isSubmitting().observe(this.viewLifecycleOwner) { submitting ->
            setSubmitting(submitting == true)
        }

        viewModel.registrationResult().observe(this.viewLifecycleOwner) { result ->
            result?.let {
                if (it.isSuccess) {
                    val customerId = preferenceStorage.customerId
                    val params = productParamsArgument
                    val member = viewModel.member().value
                    val facilityId = member?.favoriteLocationId ?: selectedPosition
                    val titleRes = getProductTitleRes(params)
                    val bundle = bundleOf(
                        getString(R.string.bundle_account_type) to facilityId,
                        getString(R.string.bundle_account_choice) to getString(titleRes)
                    )
                    // With product params, the flow continues through the listener with customerId
                    // copied in. Without them, the welcome panel is shown with the member's first
                    // name.
                    if (params != null) {
                        val string = getString(R.string.pr_add_fav_add_fav_sign_up_event)
                        analyticsHelper.logEvent(string, bundle)
                        // This path requires a listener and throws IllegalArgumentException when
                        // none is attached. The customer id is copied into the params before
                        // continuing.
                        val listener = this.listener ?: throw IllegalArgumentException("Required value was null.")
                        listener.continueWithProduct(params.copy(customerId = customerId))
                    } else {
                        analyticsHelper.logEvent("sign_up", bundle)
                        val signedUpMember = viewModel.member().value
                        showErrorBanner(signedUpMember?.firstName)
                    }
                    // Runs after both success paths and uses the email text as the identity. It is
                    // not reached when a missing listener throws above.
                    val email = binding.listBinding.email.text.toString()
                    Analytics.identifyUser(email)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ScrollScreenBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so each return to the screen records another view.
        val string = getString(R.string.screen_new_account)
        analyticsHelper.logScreen(string, requireActivity())
    }

    /**
     * Logs an analytics event: the event name comes from a fixed string resource, and the given
     * resource's text is sent under the "action" key.
     */
    private fun showErrorDialog(eventRes: Int) {
        val string = getString(eventRes)
        val string2 = getString(2131951757)
        analyticsHelper.logEvent(string2, bundleOf("action" to string))
    }

    override fun onStart() {
        super.onStart()
        setToolbarTitle(this, R.string.pr_add_fav_register_acc_header_title)
        // The spans must exist before buildTermsText reads these lateinit fields. Each onStart
        // replaces both the spans and the text.
        termsSpan = WeakLinkSpan(isPrivacy = false, this)
        privacySpan = WeakLinkSpan(isPrivacy = true, this)
        val termsText = binding.listBinding.includeBinding.termsText
        termsText.setText(buildTermsText())
        // LinkMovementMethod routes touches on the text to its clickable spans; without it, taps
        // on the links do nothing.
        termsText.setMovementMethod(LinkMovementMethod.getInstance())
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Each toggle captures its own flag through the lambdas, so the two password fields switch
        // independently.
        setupPasswordToggle(
            binding.listBinding.password,
            binding.listBinding.registerPasswordV,
            isPasswordVisible = { passwordVisible },
            getEyeIconVisible = { passwordVisible = !passwordVisible }
        )

        setupPasswordToggle(
            binding.listBinding.confirmPassword,
            binding.listBinding.registerPasswordV2,
            isPasswordVisible = { confirmPasswordVisible },
            getEyeIconVisible = { confirmPasswordVisible = !confirmPasswordVisible }
        )

        binding.listBinding.submit.setOnClickListener { view2 -> onSubmitClicked(view2) }

        binding.scrollView.isSmoothScrollingEnabled = true
        val list = Defaults.accountTypes()

        val objectArrayAdapter = ObjectArrayAdapter(
            context = requireContext(),
            items = list
        )
        objectArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.listBinding.accountTypeSpinner.let { spinner ->
            spinner.adapter = objectArrayAdapter
            spinner.onItemSelectedListener = SpinnerSelectionListener(
                yes = { parent, position, _ ->
                val carMake = parent?.getItemAtPosition(position) as? CarMake
                carMake?.let {
                    // Switching sections clears the fields that become hidden, so a later switch
                    // back shows them empty.
                    selectedProductType = AccountType.fromCode(it.id)
                    when (selectedProductType) {
                        AccountType.CorporateAccount -> {
                            binding.listBinding.apply {
                                aaaMembershipLayout.visibility = View.GONE
                                accountCodeLayout.visibility = View.VISIBLE
                                membershipNumber.text.clear()
                                membershipStart.text.clear()
                            }
                            }
                        AccountType.AaaMembership -> {
                            binding.listBinding.apply {
                                aaaMembershipLayout.visibility = View.VISIBLE
                                accountCodeLayout.visibility = View.GONE
                                accountCode.text.clear()
                            }
                        }

                            AccountType.None -> {
                                binding.listBinding.apply {
                                    aaaMembershipLayout.visibility = View.GONE
                                    accountCodeLayout.visibility = View.GONE
                                    membershipNumber.text.clear()
                                    membershipStart.text.clear()
                                    accountCode.text.clear()
                                }
                            }
                            else -> {}
                        }
                    }
                },
                no = {
                    binding.listBinding.apply {
                        aaaMembershipLayout.visibility = View.GONE
                        accountCodeLayout.visibility = View.GONE
                        membershipNumber.text.clear()
                        membershipStart.text.clear()
                        accountCode.text.clear()
                    }
                }
            )

        }

        // The handler attached to each field, not the field itself, decides which event string is
        // logged, and each handler logs only on gaining focus.
        binding.footerBinding.firstName.setOnFocusChangeListener { view1, hasFocus -> onCompanyFocusChanged(view1, hasFocus) }

        binding.footerBinding.lastName.setOnFocusChangeListener { view1, hasFocus -> onAddressFocusChanged(view1, hasFocus) }

        binding.listBinding.accountCode.setOnFocusChangeListener { view1, hasFocus -> onNameFocusChanged(view1, hasFocus) }

        binding.footerBinding.addressTwo.setOnFocusChangeListener { view1, hasFocus -> onAccountCodeFocusChanged(view1, hasFocus) }

        binding.listBinding.email.setOnFocusChangeListener { view1, hasFocus -> onMembershipFocusChanged(view1, hasFocus) }

        binding.listBinding.password.setOnFocusChangeListener { view1, hasFocus -> onPasswordFocusChanged(view1, hasFocus) }

        binding.listBinding.confirmPassword.setOnFocusChangeListener { view1, hasFocus -> onConfirmPasswordFocusChanged(view1, hasFocus) }

        binding.listBinding.membershipNumber.setOnFocusChangeListener { view1, hasFocus -> onEmailFocusChanged(view1, hasFocus) }

        binding.listBinding.membershipStart.setOnFocusChangeListener { view1, hasFocus -> onPhoneFocusChanged(view1, hasFocus) }

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and start again with the next view.
        observeProductList()
        observeProductSelection()
        observeUiState()
    }

    override fun onTermsClicked() {
        // Throws IllegalArgumentException when no listener is attached; onPrivacyPolicyClicked
        // behaves the same way.
        val listener = this.listener ?: throw IllegalArgumentException("Required value was null.")
        listener.showTermsAndConditions()
    }

    override fun onPrivacyPolicyClicked() {
        val listener = this.listener ?: throw IllegalArgumentException("Required value was null.")
        listener.showPrivacyPolicy()
    }

    override fun isDisplaySafe(): Boolean = isLoadingEnabled

}
