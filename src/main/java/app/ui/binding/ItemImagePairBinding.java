/*
 * Abstract binding with two image views and a label, tied to one LocatorViewModel that a subclass
 * receives through setImageModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.parking.spacephoto.LocatorViewModel;

public abstract class ItemImagePairBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TextView label;
    protected LocatorViewModel imageModel;

    /**
     * Views are stored as passed, first image, second image, then label, and are declared
     * non-null.
     */
    protected ItemImagePairBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull ImageView firstImage
            , @NonNull ImageView secondImage
            , @NonNull TextView label

    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.label = label;
    }

    /**
     * Per the annotation, implementations must also accept null.
     */
    public abstract void setImageModel(@Nullable LocatorViewModel imageModel);


}
