/*
 * Abstract data-binding base for a header with an icon and a label, holding an ItemModel and a
 * text string as its two bound variables, whose setters subclasses implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.airport.ui.ItemModel;

public abstract class ItemHeaderBinding4 extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    /**
     * Stored by the subclass setDataModel.
     */
    @Nullable
    protected ItemModel dataModel;

    /**
     * Stored by the subclass setText.
     */
    @Nullable
    protected String text;

    protected ItemHeaderBinding4(Object var1, View var2, int var3, ImageView var4, TextView var5) {
        super(var1, var2, var3);
        this.icon = var4;
        this.label = var5;
    }

    public abstract void setDataModel(@Nullable ItemModel var1);

    public abstract void setText(@Nullable String var1);

}
