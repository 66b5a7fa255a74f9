/*
 * Abstract binding for a profile header with title and subtitle texts. It holds four variables,
 * each set through an abstract setter: an expanded flag, a member summary, an events listener and
 * a bitmap. No getters are declared, so only subclasses read the values back.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupons2.Member;
import app.di.AccountEventsListener;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * A primitive boolean, so it reads false until setExpanded runs.
     */
    protected boolean expanded;
    protected Member summary;
    protected AccountEventsListener details;
    protected Bitmap bitmap;

    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setImage(Bitmap image);

    public abstract void setDetails(AccountEventsListener details);

    public abstract void setExpanded(boolean expanded);

    public abstract void setSummary(Member summary);

    public static ProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    public static ProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Inflates the layout through inflateInternal and casts the returned concrete binding to
        // this base type.
        return (ProfileHeaderBinding)inflateInternal(inflater, 2131558714, root, attachToRoot,
                component);
    }
}
