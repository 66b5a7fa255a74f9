/*
 * Abstract binding for the progress_detail layout. It holds final references to a progress bar, an
 * action button, several text views and two included sections wrapped as ButtonTextBinding and
 * AccountFormBinding2, plus the AccountViewModel to bind. The static inflate overloads return the
 * concrete binding that ViewDataBinding.inflateInternal creates for that layout. setViewModel is
 * left to that subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.booking.AccountViewModel;

public abstract class ProgressDetailBinding extends ViewDataBinding {

    /**
     * header and statusView are bindings of included layouts, so their inner views are reached
     * through these objects rather than as direct fields.
     */
    @NonNull
    public final ButtonTextBinding header;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final AccountFormBinding2 statusView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;

    /**
     * Protected so subclasses can read and assign it. It is null until assigned, so code that
     * reads it must handle null.
     */
    protected AccountViewModel mViewModel;

    protected ProgressDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull ButtonTextBinding header, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView bodyText, @NonNull AccountFormBinding2 statusView, @NonNull ProgressBar progressBar, @NonNull Button actionButton, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive) {
        // _localFieldCount is passed through unchanged and sets how many observable fields the
        // concrete subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.statusView = statusView;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    @NonNull
    public static ProgressDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so adapters supplied through that
        // component apply to this layout too.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProgressDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.progress_detail, root, attachToRoot, _bindingComponent);
    }

    public abstract void setViewModel(@Nullable AccountViewModel viewModel);
}
