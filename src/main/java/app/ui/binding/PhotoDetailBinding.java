/*
 * Abstract data-binding holder for a photo row: an image view with name, date and size labels. It
 * also keeps selection, caption, owner and bitmap variables that concrete subclasses store through
 * the four setters.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.di.AccountEventsListener;

public abstract class PhotoDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView sizeText;

    /**
     * selected is a primitive and starts false, while the three object variables are nullable and
     * start null.
     */
    protected boolean selected;
    @Nullable
    protected String caption;
    @Nullable
    protected AccountEventsListener owner;
    @Nullable
    protected Bitmap photoBitmap;

    /**
     * Views arrive in the order image, name, date, size, the same order as the fields.
     */
    protected PhotoDetailBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView, TextView nameText, TextView dateText, TextView sizeText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.nameText = nameText;
        this.dateText = dateText;
        this.sizeText = sizeText;
    }

    public abstract void setSelected(boolean Selected);

    public abstract void setCaption(@Nullable String Caption);

    public abstract void setOwner(@Nullable AccountEventsListener Owner);

    public abstract void setBitmap(@Nullable Bitmap Bitmap);

}
