package app.di;

import com.selnofen.tpscustomer.ui.account.FeaturesActivity;

/**
 * Entry point through which the generated component fills a FeaturesActivity's fields.
 */
public interface FeaturesActivityInjector {

    void injectFeaturesActivity(FeaturesActivity injectee);
}
