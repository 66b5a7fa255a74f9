/*
 * Callback contract, extending ItemModel, for incoming chat Facility messages and unread-count
 * updates.
 */
package airport.ui;

import app.airport.ui.ItemModel;
import app.coupons2.Facility;

public interface ChatInjector extends ItemModel {

    void onChatMessage(Facility node);

    void setChatUnread(int count);
}
