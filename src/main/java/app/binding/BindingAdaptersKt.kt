/*
 * Connects layout attributes to view changes through DataBinding. It covers visibility and enabled
 * state from nullable flags, resource-backed colours and backgrounds, input limits and icons, and
 * spanned or HTML text. It also loads images with Glide, wires spinners and dropdowns to listener
 * interfaces, fits map cameras around points, and builds a clickable terms sentence. Each adapter
 * acts only on the view it is called for and keeps no state between calls. Text watchers are added
 * with addTextChangedListener, so each call adds another watcher rather than replacing the
 * previous one.
 */
@file:JvmName("BindingAdaptersKt")

package app.binding

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.BindingAdapter
import app.airport.ui.CheckedListener
import app.airport.ui.CountItem
import app.airport.ui.DropdownAdapter
import app.airport.ui.EmailEditContract
import app.airport.ui.ItemSelectionListener
import app.airport.ui.LinkCallback
import app.airport.ui.LoginModel
import app.airport.ui.ObjectArrayAdapter
import app.airport.ui.SearchQueryListener
import app.airport.ui.TextInputListener
import app.coupons2.Airport
import app.coupons2.CarMake
import app.coupons2.Facility
import app.coupons2.TierStatusDetails
import app.helpers.DrawableFactory
import app.util.DimensionUtils
import app.util.MapUtil
import app.util.WebViewUtils
import airport.markers.MarkerOptionsWithPinUrl
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * DataBinding adapters for the app.
 */

/* ------------------------- Visibility / Enable helpers ------------------------- */

@BindingAdapter("android:visibleOrInvisible")
fun View.setVisibleOrInvisible(value: Boolean?) {
    // A null flag counts as false, so only an explicit true shows the view; false or null hides it
    // but keeps its layout space.
    visibility = if (value == true) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("android:visibleOrGone")
fun View.setVisibleOrGone(value: Boolean?) {
    // Same null-as-false rule as above, but hiding uses GONE, so the view also gives up its layout
    // space.
    visibility = if (value == true) View.VISIBLE else View.GONE
}

/**
 * - setGoneIf(true) => GONE, false => VISIBLE
 * - setInvisibleIf(true) => INVISIBLE, false => VISIBLE
 */
@BindingAdapter("android:gone")
fun View.setGoneIf(value: Boolean?) {
    // Inverse of the visibleOrGone adapter: true hides, while false and null both leave the view
    // VISIBLE.
    visibility = if (value == true) View.GONE else View.VISIBLE
}

@BindingAdapter("android:invisible")
fun View.setInvisibleIf(value: Boolean?) {
    // True hides the view while keeping its space; false and null show it.
    visibility = if (value == true) View.INVISIBLE else View.VISIBLE
}

/** Keeps a button's room but hides it while its request runs ([loading] true). */
fun View.bindVisibility(loading: Boolean?) = setInvisibleIf(loading)

/**
 * If (disabled == true): disable + set alpha to given (or default 1.0f)
 * If (disabled != true): enable + set alpha to 1.0f
 */
@BindingAdapter(value = ["disabled", "alpha"], requireAll = false)
fun View.setDisabledWithAlpha(disabled: Boolean?, alpha: Float?) {
    // Only an explicit true disables. With disabled=true and no alpha attribute, the view is
    // disabled yet stays fully opaque at 1.0.
    val isDisabled = disabled == true
    isEnabled = !isDisabled
    this.alpha = if (isDisabled) (alpha ?: 1.0f) else 1.0f
}

/**
 * If (enabled == true): set enabled + set alpha to 1.0f
 * If (enabled != true): disable + set alpha to given (or default 1.0f)
 */
@BindingAdapter(value = ["enabled", "alpha"], requireAll = false)
fun View.setEnabledWithAlphaInverse(enabled: Boolean?, alpha: Float?) {
    // A null enabled flag counts as false, so the view is disabled and takes the given alpha, or
    // 1.0 when none is bound.
    val isWorking = enabled == true
    isEnabled = isWorking
    this.alpha = if (isWorking) 1.0f else (alpha ?: 1.0f)
}

/**
 * If (working == true): enable + set alpha to 1.0f
 * Otherwise (false or null): disable + set alpha to given (or default 0.2f)
 */
@BindingAdapter(value = ["working", "alpha"], requireAll = false)
fun View.setEnabledWithAlpha(working: Boolean?, alpha: Float?) {
    // Unlike the enabled adapter, the fallback alpha here is 0.2. For example, working=null with
    // no alpha gives a disabled view at 20% opacity.
    val isWorking = working ?: false
    isEnabled = isWorking
    this.alpha = if (isWorking) 1.0f else (alpha ?: 0.2f)
}

/* ------------------------- Resources / Attribute setters ------------------------- */

@BindingAdapter("android:backgroundRes")
fun View.setBackgroundRes(res: Int?) {
    // A null resource leaves the current background untouched instead of clearing it.
    if (res != null) setBackgroundResource(res)
}

@BindingAdapter("android:color")
fun View.setBackgroundColorRes(res: Int?) {
    // The value is a colour resource ID, resolved through the view's context before it is applied.
    // Null keeps the current background.
    if (res != null) setBackgroundColor(ContextCompat.getColor(context, res))
}

@BindingAdapter("android:textColor")
fun TextView.setTextColorRes(res: Int?) {
    // Expects a colour resource ID rather than a colour value; it is resolved against the view's
    // context. Null leaves the text colour as it is.
    if (res != null) setTextColor(ContextCompat.getColor(context, res))
}

@BindingAdapter("maxLength")
fun EditText.setMaxLength(maxLength: Int?) {
    if (maxLength != null) {
        // Replaces the whole filter array, so any other input filters already on the field are
        // dropped. Null keeps the existing filters.
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
}

@BindingAdapter("errorText")
fun TextInputLayout.setErrorText(text: String?) {
    // Passing null clears the error shown by the layout.
    error = text
}

@BindingAdapter("endDrawable")
fun TextInputEditText.setEndDrawable(drawable: Int) {
    // Only positive resource IDs set an end icon; zero or negative leaves the compound drawables
    // unchanged. The icon is built at 24dp converted to pixels.
    if (drawable > 0) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            DrawableFactory.createDrawable(
                context,
                drawable,
                DimensionUtils.dpToPx(24, resources)
            ),
            null
        )
    }
}

/**
 * Shows the password toggle icon for text password input types.
 */
@BindingAdapter("passwordEndIcon")
fun TextInputLayout.setPasswordEndIcon(input: Int) {
    // Requires an exact match of TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD (value
    // 129). An input type carrying any extra flag does not match. A mismatch never resets an icon
    // mode set earlier.
    if (input == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT) {
        endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    }
}

@BindingAdapter("receiver")
fun View.applyReceiver(receiver: (View) -> Unit) {
    // Hands the view itself to the bound lambda each time the binding evaluates, letting the
    // caller configure the view directly.
    receiver(this)
}

/* ------------------------- Text helpers ------------------------- */

@BindingAdapter("formattedHtml")
fun TextView.setHtmlText(htmlText: CharSequence?) {
    // Null leaves the previous text in place.
    if (htmlText == null) return

    // Compact mode separates block-level HTML elements with single line breaks.
    val parsed = HtmlCompat.fromHtml(
        htmlText.toString(),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )

    // Trim surrounding whitespace left by the HTML conversion
    text = parsed.trim()
    // Needed so that links produced by the HTML parsing respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Enables link clicks when true, removes the movement method otherwise.
 */
@BindingAdapter("linkMovement")
fun TextView.setLinkMovement(isAllowed: Boolean) {
    // Setting null removes link handling, so clickable spans already in the text stop reacting.
    movementMethod = if (isAllowed) LinkMovementMethod.getInstance() else null
}

/**
 * If input is null/blank: do not modify view content.
 * Else set underlined text.
 */
@BindingAdapter("underlinedText")
fun TextView.setUnderlinedText(text: CharSequence?) {
    // Null, empty or whitespace-only input returns early and keeps whatever text the view already
    // shows.
    if (text.isNullOrBlank()) return

    setText(
        SpannedString(
            buildSpannedString {
                // The underline span covers exactly the appended text, and the result is copied
                // into an immutable SpannedString before it is set.
                inSpans(UnderlineSpan()) {
                    append(text)
                }
            }
        )
    )
}

/* ------------------------- Images ------------------------- */

@BindingAdapter("loadBitmap")
fun ImageView.loadBitmap(bmp: Bitmap?) {
    // A null bitmap returns early, so the image already shown stays.
    if (bmp == null) return

    Glide.with(this)
        .load(bmp)
        .into(this)
}

@BindingAdapter("loadResourceWithDescription")
fun ImageView.loadResourceWithDescription(
    imageId: Int?,
    description: Int?
) {
    // Without an image ID nothing happens at all: no load and no content description, even when a
    // description is bound.
    imageId?.let {
        Glide.with(this)
            .load(it)
            .into(this)

        if (description != null) {
            // The description is a string resource ID, resolved through the view's context.
            contentDescription = context.getText(description)
        }
    }
}

@BindingAdapter("loadUrl")
fun ImageView.loadUrl(uri: String?) {
    // A null uri is passed to Glide as well
    Glide.with(this)
        .load(uri)
        .into(this)
}

@BindingAdapter("loadUrlIfNotNull")
fun ImageView.loadUrlIfNotNull(uri: String?) {
    // Unlike loadUrl, a null URI returns early and leaves the current image untouched.
    if (uri == null) return

    Glide.with(this)
        .load(uri)
        .into(this)
}

/* ------------------------- WebView ------------------------- */

@BindingAdapter("loadHtml")
fun WebView.loadHtml(html: CharSequence?) {
    // Null or blank HTML skips loading, so the web view keeps its current page.
    if (html.isNullOrBlank()) return

    WebViewUtils.loadData(this, html.toString())
}

/* ------------------------- Spinner / Listener helpers ------------------------- */

@BindingAdapter(
    value = ["itemSelectionListener", "spinnerItems", "selectedItem"],
    requireAll = false
)
fun Spinner.setupSpinnerWithItems(
    listener: ItemSelectionListener?,
    items: List<Any>?,
    selectedItem: Int?,
) {
    // Requires both a listener and a non-empty list; if either is missing, the spinner keeps its
    // previous adapter and listener.
    val listenerNonNull = listener ?: return
    if (items.isNullOrEmpty()) return

    val adapter = ObjectArrayAdapter(context, items)
        .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }

    setAdapter(adapter)
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Only items that are CarMake instances reach the listener; any other item type is
            // silently ignored.
            val selected = parent?.getItemAtPosition(position) as? CarMake ?: return
            listenerNonNull.onItemSelected(selected)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // no-op
        }
    }

    // A null or negative index leaves the adapter's default selection. Larger indices are passed
    // straight to setSelection.
    if (selectedItem != null && selectedItem >= 0) {
        setSelection(selectedItem)
    }
}

@BindingAdapter(
    value = ["stringSelectionListener", "stringSpinnerItems", "selectedStringItem"],
    requireAll = false
)
fun Spinner.setupStringSpinner(
    listener: StringSelectionListener?,
    items: List<String>?,
    selectedItem: Int?,
) {
    // Same preconditions as the object spinner: a null listener or a null or empty list leaves the
    // spinner unchanged.
    val listenerNonNull = listener ?: return
    if (items.isNullOrEmpty()) return

    val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, items)
        .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }

    setAdapter(adapter)
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Forwards only String items; with the ArrayAdapter built from the string list, that
            // is every selected row.
            val selected = parent?.getItemAtPosition(position) as? String ?: return
            listenerNonNull.onStringSelected(selected)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // no-op
        }
    }

    if (selectedItem != null && selectedItem >= 0) {
        setSelection(selectedItem)
    }
}

/* ------------------------- Autocomplete / Dropdown ------------------------- */

@BindingAdapter(
    value = ["dropdownItemSelectedListener", "dropdownItems", "selectedDropdownItem"],
    requireAll = false
)
fun AppCompatAutoCompleteTextView.setupDropdown(
    listener: ((Any?) -> Unit)?,
    items: List<CountItem>,
    selectedDropdownItem: Int?,
) {
    // A missing listener or an empty item list returns before any adapter or listener is
    // installed.
    val listenerNonNull = listener ?: return
    val itemsEmpty = items.isEmpty()
    if (itemsEmpty) return

    // The adapter is given the dropdown item layout used by the spinners above.
    val adapter = DropdownAdapter(context, items)
        .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }

    setAdapter(adapter)

    /**
     * Forwards the clicked or selected item to the listener when the list is not empty.
     */
    class ItemListener : AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Guards against an empty or absent adapter before reading a position.
            val set = (parent?.count ?: 0) > 0
            if (!set) return

            val item: Any = parent?.getItemAtPosition(position) ?: return
            listenerNonNull(item)
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val set = (parent?.count ?: 0) > 0
            if (!set) return

            val item: Any = parent?.getItemAtPosition(position) ?: return
            listenerNonNull(item)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // no-op
        }
    }

    // Only the click interface of this listener is registered, so items are reported when the user
    // taps an entry.
    onItemClickListener = ItemListener()

    if (selectedDropdownItem != null && selectedDropdownItem >= 0) {
        // An out-of-range index falls back to the last item. For example, index 5 with three items
        // shows and reports the third.
        val item = items.getOrElse(selectedDropdownItem) { items.last() }
        // Passing false as the second argument sets the text without starting filtering, so the
        // suggestion list does not pop up.
        setText(item.toString(), false)
        item?.let { listenerNonNull(it) }
    } else if (text.isNotEmpty()) {
        // With no valid selection, leftover text is cleared and the listener receives null to
        // signal that nothing is chosen. Empty text triggers neither step.
        setText("", false)
        listenerNonNull(null)
    }
}

/* ------------------------- Generic text listeners (safe lambdas) ------------------------- */

/**
 * Reports every text change together with the isEmailField flag.
 */
@BindingAdapter(value = ["c1", "isEmailField"], requireAll = false)
fun EditText.bindTextChange(
    listener: EmailEditContract,
    isEmailField: Boolean,
) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence is reported as an empty string, always paired with the isEmailField
            // flag bound with it.
            listener.onEmailInputChanged(s?.toString() ?: "", isEmailField)
        }

        override fun afterTextChanged(s: Editable?) {
            listener.onEmailInputChanged(s?.toString() ?: "", isEmailField)
        }
    })
}

/**
 * Binds a TextWatcher and calls listener.onTaggedTextChanged(text, tag as Int).
 */
@BindingAdapter("onTaggedTextChanged")
fun EditText.bindTaggedTextChange(listener: LoginModel) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The view's tag must be an integer or a string of digits, because it is converted
            // with toInt. A missing tag becomes "null" and makes toInt throw
            // NumberFormatException.
            listener.onTaggedTextChanged(s?.toString() ?: "", tag.toString().toInt())
        }

        override fun afterTextChanged(s: Editable?) {
            listener.onTaggedTextChanged(s?.toString() ?: "", tag.toString().toInt())
        }
    })
}

@BindingAdapter("setOnTextInputListener")
fun EditText.bindTextInput(listener: TextInputListener?) {
    // With a null listener no watcher is added.
    val listenerNonNull = listener ?: return

    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Reports the full text after every change, with null mapped to an empty string.
            listenerNonNull.onTextInput(s?.toString().orEmpty())
        }
    })
}

@BindingAdapter("setOnTextEditListener")
fun EditText.bindTextEdit(listener: TextInputListener?) {
    // With a null listener no watcher is added.
    val listenerNonNull = listener ?: return

    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Reports the finished text through onTextEdited instead of onTextInput, with null
            // mapped to an empty string.
            listenerNonNull.onTextEdited(s?.toString().orEmpty())
        }
    })
}

@BindingAdapter("setOnDelayedTextReceiver")
fun EditText.bindTextReceiver(listener: SearchQueryListener?) {
    // With a null listener no watcher is added.
    val listenerNonNull = listener ?: return

    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Forwards the whole query after each change, with no delay applied here and null
            // mapped to an empty string.
            listenerNonNull.onQueryChanged(s?.toString().orEmpty())
        }
    })
}

@BindingAdapter("android:text")
fun TextView.bindTextValue(textValueListener: FormModel?) {
    // A null model means no watcher is attached.
    val listenerNonNull = textValueListener ?: return

    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Unlike the other watchers, a null editable is passed on as null rather than as an
            // empty string.
            listenerNonNull.onEmailChanged(s?.toString())
        }
    })
}

/* ------------------------- Checkable helpers ------------------------- */

@BindingAdapter("onCheckedListener")
fun CompoundButton.bindCheckedListener(listener: CheckedListener?) {
    // A null listener leaves the existing click listener in place.
    val listenerNonNull = listener ?: return

    setOnClickListener { view ->
        listenerNonNull.onCheckedChanged((view as Checkable).isChecked)
    }
}

/* ------------------------- Map helpers ------------------------- */

@BindingAdapter("route")
fun MapView.zoomToRoute(route: Airport?) {
    // A null route returns before the map is requested.
    val routeNonNull = route ?: return
    val stops = routeNonNull.facilities

    // The bounds always contain the route's own position. With no facilities they collapse to that
    // single point.
    val bounds = LatLngBounds.Builder().include(routeNonNull.latLng)
    stops.forEach { facility -> bounds.include(facility.toLatLng()) }

    // Map access is asynchronous. The bounds are built on the calling thread but finalised inside
    // the callback.
    getMapAsync { mapUnmarked ->
        val padding = 50
        val start = 150
        val end = 150
        // The arguments run left, top, right, bottom, so all four map paddings are 150px, on top
        // of the 50px bounds padding.
        mapUnmarked.setPadding(start, start, end, end)
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), padding)
        MapUtil.moveCamera(mapUnmarked, this, cameraUpdate)
    }
}

/**
 * Both attributes are required. If either value is null, the camera is not moved.
 */
@BindingAdapter("location", "airport")
fun MapView.showRouteBetween(location: Airport?, airport: Facility?) {
    // Both ends must be present to build a two-point bounds.
    if (location == null || airport == null) return

    // The bounds span exactly two points: the location and the facility.
    val bounds = LatLngBounds.Builder()
        .include(location.latLng)
        .include(airport.toLatLng())

    getMapAsync { mapUnmarked ->
        val padding = 50
        val start = 150
        val end = 150
        // The same 150px map padding and 50px bounds padding as zoomToRoute.
        mapUnmarked.setPadding(start, start, end, end)
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), padding)
        MapUtil.moveCamera(mapUnmarked, this, cameraUpdate)
    }
}

@BindingAdapter("showMarkers")
fun MapView.showMarkers(markers: List<MarkerOptionsWithPinUrl>?) {
    // A null list returns early; an empty list asks for the map but adds no markers.
    val markersNonNull = markers ?: return

    getMapAsync { mapUnmarked ->
        markersNonNull.forEach { marker ->
            val markerAdded = mapUnmarked.addMarker(marker.markerOptions)
            // The pin image loads only when a context is available and addMarker returned a
            // marker.
            context?.let { ctx ->
                markerAdded?.let { MapUtil.loadPin(it, ctx, marker.pinUrl) }
            }
        }
    }
}

/* ------------------------- Formatting ------------------------- */

@BindingAdapter("formattedNumber")
fun TextView.setFormattedNumber(number: Int?) {
    if (number != null) {
        // Uses the default locale's grouping separator; for example, 1234567 becomes "1,234,567"
        // in an English locale. Null leaves the text unchanged.
        text = String.format("%,d", number)
    }
}

/* ------------------------- Tier status ------------------------- */

@BindingAdapter("image")
fun ImageView.loadIconOrPlaceholder(state: TierStatusDetails?) {
    // Both a null state and a null tier icon fall back to the placeholder drawable.
    val tierIconId = state?.tierIconResId ?: R.drawable.companion_placeholder_t
    Glide.with(this)
        .load(tierIconId)
        .into(this)
}

/* ------------------------- Terms / String builder ------------------------- */

/**
 * text: "[terms], [privacy] & [conditions]", each part bold, black, underlined and clickable.
 * Clicks:
 * - callback.onFirstLinkClick()
 * - callback.onSecondLinkClick()
 * - callback.onThirdLinkClick()
 */
@BindingAdapter("onTermsLinkCallback")
fun TextView.setTermsText(callback: LinkCallback?) {
    // Without a callback the text is left unchanged, so no clickable spans are built.
    val cb = callback ?: return

    val texts = with(context) {
        Triple(
            getString(R.string.term),
            getString(R.string.privacy),
            getString(R.string.conditions)
        )
    }

    // Destructures the three localised labels in order: terms, privacy, conditions.
    val (terms, privacy, conditions) = texts

    // Each label is wrapped in bold, black, underline and click spans applied to the same range.
    // Clicking a label calls the callback method matching its position.
    val builder = SpannableStringBuilder().apply {
        inSpans(StyleSpan(Typeface.BOLD)) {
            inSpans(ForegroundColorSpan(Color.BLACK)) {
                inSpans(UnderlineSpan()) {
                    inSpans(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            cb.onFirstLinkClick()
                        }
                    }) {
                        append(terms)
                    }
                }
            }
        }

        // The separators are appended outside the spans, so they stay plain and cannot be clicked.
        append(", ")

        inSpans(StyleSpan(Typeface.BOLD)) {
            inSpans(ForegroundColorSpan(Color.BLACK)) {
                inSpans(UnderlineSpan()) {
                    inSpans(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            cb.onSecondLinkClick()
                        }
                    }) {
                        append(privacy)
                    }
                }
            }
        }

        append(" & ")

        inSpans(StyleSpan(Typeface.BOLD)) {
            inSpans(ForegroundColorSpan(Color.BLACK)) {
                inSpans(UnderlineSpan()) {
                    inSpans(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            cb.onThirdLinkClick()
                        }
                    }) {
                        append(conditions)
                    }
                }
            }
        }
    }

    // The spannable buffer type keeps the click spans attached to the view's text.
    setText(SpannableString.valueOf(builder), TextView.BufferType.SPANNABLE)
    // Clickable spans only receive taps when a link movement method is installed.
    movementMethod = LinkMovementMethod.getInstance()
}

/** A label's text (the AAA page's join link). */
@BindingAdapter("labelText")
fun TextView.setLabelText(text: String?) {
    // A null value clears the label's text.
    this.text = text
}
