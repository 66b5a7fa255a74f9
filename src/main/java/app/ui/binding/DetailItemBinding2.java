/*
 * Declares the binding type for a list row with two Resource models, primary and secondary, and a
 * DelegatingProvider progress model. It keeps final references to the row's views: a root view,
 * two check boxes, two images, two progress bars and four text views. The constructor stores those
 * references after the base ViewDataBinding is set up. Concrete subclasses implement the three
 * setters and bind the models to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupons2.Resource;
import app.executors.DelegatingProvider;

public abstract class DetailItemBinding2 extends ViewDataBinding {
    /**
     * The model fields are protected so that a subclass setter can store them and its binding pass
     * can read them.
     */
    protected Resource mPrimaryModel;
    protected DelegatingProvider mProgressModel;
    protected Resource mSecondaryModel;

    /**
     * This view field is stored as given and is separate from the binding's own root passed as
     * _root.
     */
    public final View root;
    public final CheckBox primaryCheckBox;
    public final TextView titleText;
    public final ImageView icon;
    public final ProgressBar progressBar;
    public final CheckBox secondaryCheckBox;
    public final ImageView secondaryIcon;
    public final ProgressBar secondaryProgress;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;

    protected DetailItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View root
        , CheckBox primaryCheckBox
        , TextView titleText
        , ImageView icon
        , ProgressBar progressBar
        , CheckBox secondaryCheckBox
        , ImageView secondaryIcon
        , ProgressBar secondaryProgress
        , TextView subtitleText
        , TextView detailText
        , TextView footerText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.primaryCheckBox = primaryCheckBox;
        this.titleText = titleText;
        this.icon = icon;
        this.progressBar = progressBar;
        this.secondaryCheckBox = secondaryCheckBox;
        this.secondaryIcon = secondaryIcon;
        this.secondaryProgress = secondaryProgress;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    public abstract void setPrimary(Resource primary);
    public abstract void setSecondary(Resource secondary);
    public abstract void setProgress(DelegatingProvider progress);
}
