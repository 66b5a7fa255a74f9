/*
 * Abstract binding that holds two editable fields with their labels, plus the title and subtitle
 * strings meant for them; subclasses implement the setters, as ItemEditTextPairBinding does.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemEditTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText titleEdit;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final EditText subtitleEdit;
    @NonNull
    public final TextView subtitleLabel;
    // variables
    @Nullable
    protected String titleText;
    @Nullable
    protected String subtitleText;

    /**
     * Views arrive in the order title edit, title label, subtitle edit, subtitle label, and are
     * stored as passed.
     */
    protected ItemEditTextBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull EditText titleEdit
            , @NonNull TextView titleLabel
            , @NonNull EditText subtitleEdit
            , @NonNull TextView subtitleLabel

    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleEdit = titleEdit;
        this.titleLabel = titleLabel;
        this.subtitleEdit = subtitleEdit;
        this.subtitleLabel = subtitleLabel;
    }

    /**
     * Null is allowed; ItemEditTextPairBinding passes it on to titleEdit unchanged.
     */
    public abstract void setTitle(@Nullable String title);


    public abstract void setSubtitle(@Nullable String subtitle);


}
