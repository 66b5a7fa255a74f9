/*
 * Maps a layout id and its inflated root view to a new binding instance. A missing tag fails
 * first, whatever the id. Otherwise the switch picks the layout, compares the root's tag with that
 * layout's one expected string, and constructs the binding with the given component and view. A
 * known id with any other tag throws IllegalArgumentException naming the layout and the tag
 * received, and an unknown id falls through to null. The class keeps no state, so each call
 * returns a fresh instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Creates the binding class of each data-binding layout of the app from its inflated root, which
 * carries the tag {@code layout/<name>_0} (what a data-binding build generates; DataBindingUtil
 * finds this class by name).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read before the layout id is looked at, so a root inflated without the
        // data-binding tag fails with RuntimeException even for an id that has no case below.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Case labels must be compile-time constants, so every R.layout id used here has to be a
        // final int. Each case compares its tag with equals, so a tag that is not a String never
        // matches and ends in that case's IllegalArgumentException.
        switch (layoutId) {
            case R.layout.item_title:
                // Only this exact string is accepted: a root of the same layout whose tag ends in
                // any suffix other than _0 throws below instead of binding.
                if ("layout/item_title_0".equals(tag)) {
                    return new ItemTitleBinding(component, view);
                }
                // The message names the expected layout and echoes the tag; for example, a root
                // tagged layout/title_subtitle_0 passed with the item_title id reports Received:
                // layout/title_subtitle_0.
                throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
            case R.layout.list_item_date_checkin:
                // Every case passes the component through unchanged, so a null component reaches
                // each binding's constructor as null.
                if ("layout/list_item_date_checkin_0".equals(tag)) {
                    return new CheckInBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_date_checkin is invalid. Received: " + tag);
            // The vehicle screens (wallet).
            case R.layout.vehicle_info:
                // Worked case: layoutId vehicle_info with tag layout/vehicle_info_0 returns a new
                // FilterFormBindingImpl. The binding class is decided by this pairing alone, not
                // by any match between names.
                if ("layout/vehicle_info_0".equals(tag)) {
                    return new FilterFormBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for vehicle_info is invalid. Received: " + tag);
            // The change-email form (account).
            case R.layout.fragment_change_email:
                // Renaming fragment_change_email changes its R.layout id and the root's tag
                // together, so the case label, this string and the layout name in the message must
                // all follow, or the case stops matching.
                if ("layout/fragment_change_email_0".equals(tag)) {
                    return new FormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_change_email is invalid. Received: " + tag);
            // The missing-credits form (account).
            case R.layout.image_text:
                // The tag string comes from the layout name image_text, not from the binding class
                // MissingCreditsBinding, so the two names need not agree.
                if ("layout/image_text_0".equals(tag)) {
                    return new MissingCreditsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for image_text is invalid. Received: " + tag);
            case R.layout.missing_credits_enter_ticket_num:
                if ("layout/missing_credits_enter_ticket_num_0".equals(tag)) {
                    // Each call builds a fresh BfCheckoutBinding; nothing is cached, so two calls
                    // for one root create two bindings over the same views.
                    return new BfCheckoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for missing_credits_enter_ticket_num is invalid. Received: " + tag);
            // The benefits list and its cards (account).
            case R.layout.fragment_benefits:
                if ("layout/fragment_benefits_0".equals(tag)) {
                    // ListBinding2Impl, like every class returned here, is widened to
                    // ViewDataBinding, so a caller that needs the concrete type must cast.
                    return new ListBinding2Impl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_benefits is invalid. Received: " + tag);
            case R.layout.card_item:
                // CardItemBinding.inflate casts whatever comes back for card_item to
                // CardItemBinding, so the class built here must stay a subclass of it or that
                // inflate throws ClassCastException.
                if ("layout/card_item_0".equals(tag)) {
                    return new ImageInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for card_item is invalid. Received: " + tag);
            // The points per facility dialog (account).
            case R.layout.facility_points:
                if ("layout/facility_points_0".equals(tag)) {
                    // A facility_points root whose tag does not match exactly is rejected here
                    // rather than bound to AccountFormBinding.
                    return new AccountFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for facility_points is invalid. Received: " + tag);
            // The other screens' bindings.
            case R.layout.loading_listener_layout:
                if ("layout/loading_listener_layout_0".equals(tag)) {
                    // Case order has no effect: the switch jumps straight to the matching id, and
                    // an id listed twice would not compile.
                    return new ActionStatusBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for loading_listener_layout is invalid. Received: " + tag);
            case R.layout.list_buttons:
                if ("layout/list_buttons_0".equals(tag)) {
                    // Tags are checked per case: a root tagged layout/list_buttons_0 but passed
                    // with the recycler_loading2 id fails in that case, even though its tag is
                    // valid for list_buttons.
                    return new LoadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_buttons is invalid. Received: " + tag);
            case R.layout.recycler_loading2:
                if ("layout/recycler_loading2_0".equals(tag)) {
                    // A digit at the end of a layout name stays part of the name, so the tag reads
                    // layout/recycler_loading2_0, with _0 after the digit.
                    return new RecyclerLoadingBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for recycler_loading2 is invalid. Received: " + tag);
            case R.layout.count2:
                if ("layout/count2_0".equals(tag)) {
                    return new CountBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for count2 is invalid. Received: " + tag);
            case R.layout.item_input:
                if ("layout/item_input_0".equals(tag)) {
                    // This method only reads the root's tag; mapping the root's child views is
                    // left to the ItemInputBinding constructor.
                    return new ItemInputBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_input is invalid. Received: " + tag);
            case R.layout.loading_dialog_fragment:
                if ("layout/loading_dialog_fragment_0".equals(tag)) {
                    // Included data-binding layouts are resolved through this switch too, each by
                    // its own id, so an outer layout and every data-binding layout it includes
                    // each need a case.
                    return new LoadingDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for loading_dialog_fragment is invalid. Received: " + tag);
            case R.layout.title_subtitle:
                if ("layout/title_subtitle_0".equals(tag)) {
                    return new SubtitleItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for title_subtitle is invalid. Received: " + tag);
            case R.layout.loading_status:
                if ("layout/loading_status_0".equals(tag)) {
                    // loading_status and loading_state differ by one word, and equals compares the
                    // whole string, so each root only ever matches its own case.
                    return new ProgressButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for loading_status is invalid. Received: " + tag);
            // The reservation screens (reservations).
            case R.layout.cancel_reservation_dialog_fragment:
                if ("layout/cancel_reservation_dialog_fragment_0".equals(tag)) {
                    // equals keeps layout/cancel_reservation_dialog_fragment_0 apart from the
                    // content layout's tag, even though one name is the start of the other.
                    return new ReservationDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for cancel_reservation_dialog_fragment is invalid. Received: " + tag);
            case R.layout.cancel_reservation_dialog_fragment_content:
                if ("layout/cancel_reservation_dialog_fragment_content_0".equals(tag)) {
                    return new ActionPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for cancel_reservation_dialog_fragment_content is invalid. Received: " + tag);
            case R.layout.reservation_lookup:
                if ("layout/reservation_lookup_0".equals(tag)) {
                    return new InputFormBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for reservation_lookup is invalid. Received: " + tag);
            case R.layout.loading_responsive:
                if ("layout/loading_responsive_0".equals(tag)) {
                    return new LoginButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for loading_responsive is invalid. Received: " + tag);
            case R.layout.reservation_list_item:
                if ("layout/reservation_list_item_0".equals(tag)) {
                    return new ItemCardBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for reservation_list_item is invalid. Received: " + tag);
            // The change-password form (account).
            case R.layout.fragment_change_password:
                if ("layout/fragment_change_password_0".equals(tag)) {
                    return new PaymentFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
            // The sign-in screens (start).
            case R.layout.login_fragment:
                if ("layout/login_fragment_0".equals(tag)) {
                    return new LoginFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
            case R.layout.login_input:
                if ("layout/login_input_0".equals(tag)) {
                    return new AccountActionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for login_input is invalid. Received: " + tag);
            case R.layout.login_footer:
                if ("layout/login_footer_0".equals(tag)) {
                    return new PromoBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for login_footer is invalid. Received: " + tag);
            case R.layout.reset_password_form:
                if ("layout/reset_password_form_0".equals(tag)) {
                    return new LoginFormBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for reset_password_form is invalid. Received: " + tag);
            // The corporate discount form (coupons).
            case R.layout.fragment_corporate_discount:
                if ("layout/fragment_corporate_discount_0".equals(tag)) {
                    return new SettingsCheckBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_corporate_discount is invalid. Received: " + tag);
            // The coupon delete confirmation (coupons).
            case R.layout.dialog_coupon_delete:
                if ("layout/dialog_coupon_delete_0".equals(tag)) {
                    // CouponDeleteBinding.inflate passes this id to inflateInternal, so that
                    // dialog's binding is built in this case.
                    return new CouponDeleteBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_coupon_delete is invalid. Received: " + tag);
            // The vehicle list, add and detail screens (account).
            case R.layout.list_with_loading:
                if ("layout/list_with_loading_0".equals(tag)) {
                    return new LoadingStatusListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_with_loading is invalid. Received: " + tag);
            case R.layout.fragment_add_vehicle:
                if ("layout/fragment_add_vehicle_0".equals(tag)) {
                    return new VehicleInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_vehicle is invalid. Received: " + tag);
            case R.layout.fragment_vehicle_detail:
                if ("layout/fragment_vehicle_detail_0".equals(tag)) {
                    return new LoadingScrollBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_vehicle_detail is invalid. Received: " + tag);
            // The shuttle finder and facility screens (facilities).
            case R.layout.fragment_shuttle_finder_list:
                if ("layout/fragment_shuttle_finder_list_0".equals(tag)) {
                    return new ListFragmentBinding2Impl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_shuttle_finder_list is invalid. Received: " + tag);
            case R.layout.fragment_shuttle_finder_map:
                if ("layout/fragment_shuttle_finder_map_0".equals(tag)) {
                    return new MapFabBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_shuttle_finder_map is invalid. Received: " + tag);
            case R.layout.airport_flight_recyclerview_layout:
                if ("layout/airport_flight_recyclerview_layout_0".equals(tag)) {
                    return new ListFooterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for airport_flight_recyclerview_layout is invalid. Received: " + tag);
            case R.layout.dialog_valet_ticket:
                if ("layout/dialog_valet_ticket_0".equals(tag)) {
                    return new ReservationFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_valet_ticket is invalid. Received: " + tag);
            case R.layout.content:
                if ("layout/content_0".equals(tag)) {
                    // The ContentBindingImpl constructor also puts a click listener on the whole
                    // root, so building the binding here is what wires the facility tap.
                    return new ContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for content is invalid. Received: " + tag);
            // The parking history, its rows and a transaction's receipt (checkout).
            case R.layout.transaction_history:
                if ("layout/transaction_history_0".equals(tag)) {
                    return new ListBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for transaction_history is invalid. Received: " + tag);
            case R.layout.price_summary:
                if ("layout/price_summary_0".equals(tag)) {
                    return new SummaryBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for price_summary is invalid. Received: " + tag);
            case R.layout.button_sheet:
                if ("layout/button_sheet_0".equals(tag)) {
                    return new ButtonSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for button_sheet is invalid. Received: " + tag);
            case R.layout.transaction_receipt:
                if ("layout/transaction_receipt_0".equals(tag)) {
                    return new WebPageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for transaction_receipt is invalid. Received: " + tag);
            // The booking flow: the car-care screen and its toolbar.
            case R.layout.car_care_fragment:
                if ("layout/car_care_fragment_0".equals(tag)) {
                    // The toolbar layout's tag, layout/car_care_fragment_toolbar_0, contains this
                    // layout's name but never equals layout/car_care_fragment_0, so it is handled
                    // only by the next case.
                    return new CarCareFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for car_care_fragment is invalid. Received: " + tag);
            case R.layout.car_care_fragment_toolbar:
                if ("layout/car_care_fragment_toolbar_0".equals(tag)) {
                    return new CarCareToolbarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for car_care_fragment_toolbar is invalid. Received: " + tag);
            // The booking flow: the checkout's upsell dialog.
            case R.layout.dialog_upsell:
                if ("layout/dialog_upsell_0".equals(tag)) {
                    return new ProgressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_upsell is invalid. Received: " + tag);
            // The booking flow's search (airport, dates and times, promo code).
            case R.layout.main_panel:
                if ("layout/main_panel_0".equals(tag)) {
                    return new CheckoutPaymentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for main_panel is invalid. Received: " + tag);
            case R.layout.bf_checkout_input_autocomplete:
                if ("layout/bf_checkout_input_autocomplete_0".equals(tag)) {
                    // CheckoutFooterBindingImpl declares this layout as an include, so that
                    // screen's nested binding is created through this case.
                    return new TextInputBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_input_autocomplete is invalid. Received: " + tag);
            case R.layout.bf_checkout_input:
                if ("layout/bf_checkout_input_0".equals(tag)) {
                    return new TextInputBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_input is invalid. Received: " + tag);
            // The account screen: its list, header, member card and awards rows (account).
            case R.layout.fragment_account_list:
                if ("layout/fragment_account_list_0".equals(tag)) {
                    return new LoadingContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_account_list is invalid. Received: " + tag);
            case R.layout.item_text_section:
                if ("layout/item_text_section_0".equals(tag)) {
                    return new TextSectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_text_section is invalid. Received: " + tag);
            case R.layout.item_account_header:
                if ("layout/item_account_header_0".equals(tag)) {
                    return new ProfileHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_account_header is invalid. Received: " + tag);
            case R.layout.item_awards:
                if ("layout/item_awards_0".equals(tag)) {
                    return new AwardsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_awards is invalid. Received: " + tag);
            // The AAA membership page and its two rows (coupons).
            case R.layout.edit_aaa_fragment_content:
                if ("layout/edit_aaa_fragment_content_0".equals(tag)) {
                    return new EditAaaBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for edit_aaa_fragment_content is invalid. Received: " + tag);
            case R.layout.edit_aaa_delete_widget:
                if ("layout/edit_aaa_delete_widget_0".equals(tag)) {
                    return new ActionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for edit_aaa_delete_widget is invalid. Received: " + tag);
            case R.layout.aaa_join_widget:
                if ("layout/aaa_join_widget_0".equals(tag)) {
                    return new StatusBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for aaa_join_widget is invalid. Received: " + tag);
            case R.layout.dialog_aaa_delete:
                if ("layout/dialog_aaa_delete_0".equals(tag)) {
                    return new ProgressIndicatorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_aaa_delete is invalid. Received: " + tag);
            case R.layout.aaa_delete_buttons:
                if ("layout/aaa_delete_buttons_0".equals(tag)) {
                    return new DualButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for aaa_delete_buttons is invalid. Received: " + tag);
            // The coupon wallet (coupons).
            case R.layout.fragment_discounts:
                if ("layout/fragment_discounts_0".equals(tag)) {
                    return new DiscountsListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_discounts is invalid. Received: " + tag);
            case R.layout.discounts_scan_coupon:
                if ("layout/discounts_scan_coupon_0".equals(tag)) {
                    return new ClickableBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for discounts_scan_coupon is invalid. Received: " + tag);
            case R.layout.coupon_switch_row:
                if ("layout/coupon_switch_row_0".equals(tag)) {
                    return new SwitchRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for coupon_switch_row is invalid. Received: " + tag);
            // The booking flow's checkout: its form, the sections it includes and their parts.
            case R.layout.bf_checkout_confirmation:
                if ("layout/bf_checkout_confirmation_0".equals(tag)) {
                    // The confirmation layout and each of its sections have separate cases, so the
                    // outer binding and every section binding are built as separate instances,
                    // each from its own root.
                    return new CheckoutConfirmationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_confirmation is invalid. Received: " + tag);
            case R.layout.bf_checkout_top_receipt_fragment:
                if ("layout/bf_checkout_top_receipt_fragment_0".equals(tag)) {
                    return new ActionRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_top_receipt_fragment is invalid. Received: " + tag);
            case R.layout.bf_checkout_confirmation_upsell:
                if ("layout/bf_checkout_confirmation_upsell_0".equals(tag)) {
                    return new CheckoutSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_confirmation_upsell is invalid. Received: " + tag);
            case R.layout.bf_checkout_confirmation_section_contact:
                if ("layout/bf_checkout_confirmation_section_contact_0".equals(tag)) {
                    return new CheckoutConfirmationBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_confirmation_section_contact is invalid. Received: " + tag);
            case R.layout.bf_checkout_confirmation_section_vehicle:
                if ("layout/bf_checkout_confirmation_section_vehicle_0".equals(tag)) {
                    return new CheckoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_confirmation_section_vehicle is invalid. Received: " + tag);
            case R.layout.bf_checkout_confirmation_section_aaa:
                if ("layout/bf_checkout_confirmation_section_aaa_0".equals(tag)) {
                    return new CheckoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_confirmation_section_aaa is invalid. Received: " + tag);
            case R.layout.bf_checkout_confirmation_section_payment:
                if ("layout/bf_checkout_confirmation_section_payment_0".equals(tag)) {
                    return new CheckoutPaymentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_confirmation_section_payment is invalid. Received: " + tag);
            case R.layout.bf_checkout_confirmation_section:
                if ("layout/bf_checkout_confirmation_section_0".equals(tag)) {
                    return new CheckboxFormBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_confirmation_section is invalid. Received: " + tag);
            case R.layout.bf_checkout_confirmation_section_header:
                if ("layout/bf_checkout_confirmation_section_header_0".equals(tag)) {
                    return new ItemActionBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_confirmation_section_header is invalid. Received: " + tag);
            case R.layout.bf_checkout_input_credit_card_num:
                if ("layout/bf_checkout_input_credit_card_num_0".equals(tag)) {
                    return new TextInputBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for bf_checkout_input_credit_card_num is invalid. Received: " + tag);
            // The favourite-facility chooser's rows: an airport, then its facilities (facilities).
            case R.layout.airport_item:
                if ("layout/airport_item_0".equals(tag)) {
                    return new PriceSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for airport_item is invalid. Received: " + tag);
            case R.layout.profile_parking_spot:
                if ("layout/profile_parking_spot_0".equals(tag)) {
                    return new ProfileCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_parking_spot is invalid. Received: " + tag);
            // The add-favourite dialog's buttons, included in loading_dialog_fragment (facilities).
            case R.layout.loading_dialog_fragment_content:
                if ("layout/loading_dialog_fragment_content_0".equals(tag)) {
                    return new ButtonPairBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for loading_dialog_fragment_content is invalid. Received: " + tag);
            // Linking a valet ticket: the facility list, its loading state and rows (checkout).
            case R.layout.recycler_screen:
                if ("layout/recycler_screen_0".equals(tag)) {
                    return new LoadingListBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for recycler_screen is invalid. Received: " + tag);
            // Fast Exit (checkout): the screen and its parts.
            case R.layout.mobile_checkout:
                if ("layout/mobile_checkout_0".equals(tag)) {
                    return new CheckoutBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for mobile_checkout is invalid. Received: " + tag);
            case R.layout.mobile_checkout_bottom_banner:
                if ("layout/mobile_checkout_bottom_banner_0".equals(tag)) {
                    return new ImageTextBinding3Impl(component, view);
                }
                throw new IllegalArgumentException("The tag for mobile_checkout_bottom_banner is invalid. Received: " + tag);
            case R.layout.mobile_checkout_header:
                if ("layout/mobile_checkout_header_0".equals(tag)) {
                    return new BaseModelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for mobile_checkout_header is invalid. Received: " + tag);
            case R.layout.mobile_checkout_enlarge_code:
                if ("layout/mobile_checkout_enlarge_code_0".equals(tag)) {
                    return new IconLabelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for mobile_checkout_enlarge_code is invalid. Received: " + tag);
            case R.layout.mobile_checkout_how_to:
                if ("layout/mobile_checkout_how_to_0".equals(tag)) {
                    return new FramedImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for mobile_checkout_how_to is invalid. Received: " + tag);
            case R.layout.mobile_checkout_valet_cc:
                if ("layout/mobile_checkout_valet_cc_0".equals(tag)) {
                    return new PaymentIncludeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for mobile_checkout_valet_cc is invalid. Received: " + tag);
            case R.layout.mobile_checkout_payment_item:
                if ("layout/mobile_checkout_payment_item_0".equals(tag)) {
                    return new InfoCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for mobile_checkout_payment_item is invalid. Received: " + tag);
            case R.layout.mobile_checkout_fast_exit_item:
                if ("layout/mobile_checkout_fast_exit_item_0".equals(tag)) {
                    // A root tagged layout/mobile_checkout_fast_exit_item_0 with the matching id
                    // returns a new ItemDetailBinding7; the same root passed with the
                    // list_item_transaction id throws in that case and reports this tag.
                    return new ItemDetailBinding7(component, view);
                }
                throw new IllegalArgumentException("The tag for mobile_checkout_fast_exit_item is invalid. Received: " + tag);
            case R.layout.loading_state:
                if ("layout/loading_state_0".equals(tag)) {
                    return new StatusButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for loading_state is invalid. Received: " + tag);
            case R.layout.simple_list_item:
                if ("layout/simple_list_item_0".equals(tag)) {
                    return new SimpleLabelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for simple_list_item is invalid. Received: " + tag);
            case R.layout.button_list:
                if ("layout/button_list_0".equals(tag)) {
                    return new ResultsPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for button_list is invalid. Received: " + tag);
            case R.layout.item_credit_card:
                if ("layout/item_credit_card_0".equals(tag)) {
                    return new SelectableItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_credit_card is invalid. Received: " + tag);
            case R.layout.fragment_add_credit_card:
                if ("layout/fragment_add_credit_card_0".equals(tag)) {
                    // This is where the add-card screen's CheckoutFooterBinding2Impl is built,
                    // over the seven slots its constructor maps from this root.
                    return new CheckoutFooterBinding2Impl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_credit_card is invalid. Received: " + tag);
            case R.layout.credit_card_input:
                if ("layout/credit_card_input_0".equals(tag)) {
                    // CheckoutFooterBinding2Impl declares credit_card_input as an include, so that
                    // included binding is resolved here by its own id.
                    return new CreditCardFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for credit_card_input is invalid. Received: " + tag);
            case R.layout.credit_card_input_card_type:
                if ("layout/credit_card_input_card_type_0".equals(tag)) {
                    return new SpinnerBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for credit_card_input_card_type is invalid. Received: " + tag);
            // The subscription screens.
            case R.layout.list_subscription_details:
                if ("layout/list_subscription_details_0".equals(tag)) {
                    return new ListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_subscription_details is invalid. Received: " + tag);
            case R.layout.simple_title:
                if ("layout/simple_title_0".equals(tag)) {
                    return new SimpleTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for simple_title is invalid. Received: " + tag);
            case R.layout.layout_panel3:
                if ("layout/layout_panel3_0".equals(tag)) {
                    return new ItemImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_panel3 is invalid. Received: " + tag);
            case R.layout.subscription_payments:
                if ("layout/subscription_payments_0".equals(tag)) {
                    // CheckoutFooterBindingImpl maps eight slots from this root, one of them the
                    // included bf_checkout_input_autocomplete binding.
                    return new CheckoutFooterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for subscription_payments is invalid. Received: " + tag);
            // The expense providers.
            case R.layout.expense_providers:
                if ("layout/expense_providers_0".equals(tag)) {
                    return new RecyclerLoadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for expense_providers is invalid. Received: " + tag);
            case R.layout.detail_form:
                if ("layout/detail_form_0".equals(tag)) {
                    return new CouponFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_form is invalid. Received: " + tag);
            case R.layout.list_item_transaction:
                if ("layout/list_item_transaction_0".equals(tag)) {
                    return new ItemDetailBinding6(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_transaction is invalid. Received: " + tag);
            // A row of the all-subscriptions list (tips).
            case R.layout.item_subscription:
                if ("layout/item_subscription_0".equals(tag)) {
                    return new DetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_subscription is invalid. Received: " + tag);
            // The tip screen (tips).
            case R.layout.fragment_checkout:
                if ("layout/fragment_checkout_0".equals(tag)) {
                    return new CheckoutFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_checkout is invalid. Received: " + tag);
            case R.layout.fragment_tip_payment:
                if ("layout/fragment_tip_payment_0".equals(tag)) {
                    return new CheckoutFormBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tip_payment is invalid. Received: " + tag);
        }
        // Reached only for an id with no case, and only when the view had a tag. The caller gets
        // null rather than an exception, so a layout added without a case here gets no binding.
        return null;
    }
}
