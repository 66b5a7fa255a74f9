/*
 * A Hilt entry point on the activity component: callers cast that component to this type and call
 * its method to fill a HomeScreenActivity's fields.
 */
package app.airport;

import com.selnofen.tpscustomer.ui.home.HomeScreenActivity;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Implemented by the activity component that HomeScreenHiltActivity casts to; fills a HomeScreenActivity's fields.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface HomeScreenActivityComponent {
  void injectHomeScreenActivity(HomeScreenActivity homeScreenActivity);
}
