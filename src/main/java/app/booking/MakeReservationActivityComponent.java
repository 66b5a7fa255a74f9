/*
 * A Hilt entry point on the activity component. Calling its one method injects the given
 * MakeReservationActivity's fields from that component's bindings.
 */
package app.booking;

import com.selnofen.tpscustomer.ui.makereservation.MakeReservationActivity;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Implemented by the activity component that MakeReservationHiltActivity casts to; fills a MakeReservationActivity's fields.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface MakeReservationActivityComponent {
  void injectMakeReservationActivity(MakeReservationActivity makeReservationActivity);
}
