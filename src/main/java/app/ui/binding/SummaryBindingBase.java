/*
 * Abstract base for a data-bound summary layout with one message TextView. Subclasses receive a
 * ProgressModel and a ProgressListener through the two abstract setters and keep them in the
 * protected fields. Both inflate overloads end in ViewDataBinding.inflateInternal with a fixed
 * layout id; the shorter one passes a null component, and the result is cast to this type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.booking.ProgressListener;
import app.booking.ProgressModel;

public abstract class SummaryBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView messageText;

    protected app.booking.ProgressModel mSummaryModel;
    protected app.booking.ProgressListener mActionModel;

    protected SummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }
    public abstract void setSummaryModel(@Nullable ProgressModel Model);
    public abstract void setActionModel(@Nullable ProgressListener Model);
    @NonNull
    public static SummaryBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static SummaryBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only if that layout's binding class extends this base.
        return (SummaryBindingBase)ViewDataBinding.inflateInternal(inflater, 2131558763, root, attachToRoot, bindingComponent);
    }

}
