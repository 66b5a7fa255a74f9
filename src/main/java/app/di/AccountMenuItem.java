package app.di;

import com.selnofen.tpscustomer.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Menu entries in display order, each tied to its title string; reordering changes any ordinal or
 * entries-based use.
 */
public enum AccountMenuItem {
    SETTINGS(R.string.title_settings),
    DISCOUNTS(R.string.menu_parking_history),
    VEHICLES(R.string.menu_vehicle_list),
    PAYMENT_METHODS(R.string.menu_payment_methods),
    EXPENSE_PROVIDERS(R.string.expense_providers),
    REQUEST_MISSING_CREDITS(R.string.request_missing_credits),
    CONTACT_US(R.string.contact_us),
    /**
     * Log out is labelled with the login string resource.
     */
    LOG_OUT(R.string.login),
    TERMS_OF_SERVICE(R.string.terms_of_service),
    PRIVACY_POLICY(R.string.privacy_policy),
    CCPA(R.string.ccpa);

    private final int titleRes;
    /**
     * Built from values() once, when the class is loaded.
     */
    private static final EnumEntries<AccountMenuItem> ENTRIES = EnumEntriesKt.enumEntries(values());

    AccountMenuItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
