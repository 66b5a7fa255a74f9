/*
 * Presenter contract extending ItemPresenter with a callback for service events carrying a
 * Facility.
 */
package airport.ui;

import app.airport.ui.ItemPresenter;
import app.coupons2.Facility;

public interface ServiceInjector extends ItemPresenter {

    public void onServiceEvent(Facility options);
}
