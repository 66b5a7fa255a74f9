package app.di;

import com.selnofen.tpscustomer.ui.account.FeaturesActivity;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Entry point through which the generated component fills a FeaturesActivity's fields.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface FeaturesActivityInjector {

    void injectFeaturesActivity(FeaturesActivity injectee);
}
