/*
 * Callback contract for page-change events and for setting the pager's index.
 */
package airport.ui;

public interface PagerListener {

    void onPageChanged();

    void setPagerIndex(int index);

}
