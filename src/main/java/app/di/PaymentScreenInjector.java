package app.di;

import com.selnofen.tpscustomer.ui.account.FacilityPointsFragment;

/**
 * Used by the component to fill a FacilityPointsFragment's fields.
 */
public interface PaymentScreenInjector {

    void injectPaymentScreen(FacilityPointsFragment injectee);
}
