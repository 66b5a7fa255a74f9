package app.di;

import com.selnofen.tpscustomer.ui.account.FacilityPointsFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Used by the component to fill a FacilityPointsFragment's fields.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface PaymentScreenInjector {

    void injectPaymentScreen(FacilityPointsFragment injectee);
}
