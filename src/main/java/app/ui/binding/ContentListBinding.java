/*
 * Abstract data-binding base for a list screen. It holds two nested bindings (header and footer),
 * a RecyclerView, and title, subtitle, status, retry and progress views, plus three variables that
 * a concrete subclass fills and renders. A generated subclass maps the layout and hands each view
 * to the constructor. Callers then push data through setPageModel, setTitle and setItemsModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.coupons2.CheckboxItem;
import app.coupons2.Resource;

public abstract class ContentListBinding extends ViewDataBinding {

    /**
     * These variables are written by the abstract setters and kept protected so the concrete
     * subclass can read them while binding.
     */
    protected CheckboxItem pageModel;
    protected Resource itemsModel;


    // Variables
    protected String title;

    /**
     * Constructor to bind the views that will be used
     */

    protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CheckboxTextBinding headerView
            , InputBinding footerView
            , RecyclerView recyclerView
            , TextView titleView
            , FrameLayout container
            , TextView subtitleView
            , TextView statusView
            , Button retryButton
            , ProgressBar progressBar) {
        // The local field count sizes the observable slots that a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        // Every final view field below is declared after this constructor, but Java still requires
        // each one to be assigned exactly once here.
        this.headerView = headerView;
        this.footerView = footerView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.container = container;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
        this.retryButton = retryButton;
        this.progressBar = progressBar;
    }

    // XML components
    public final CheckboxTextBinding headerView;
    public final InputBinding footerView;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final FrameLayout container;
    public final TextView subtitleView;
    public final TextView statusView;
    public final Button retryButton;
    public final ProgressBar progressBar;


    public abstract void setPageModel(CheckboxItem PageModel);

    public abstract void setTitle(String Title);

    public abstract void setItemsModel(Resource ItemsModel);
}
