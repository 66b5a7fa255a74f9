/*
 * Abstract data-binding base for a discounts list layout. It exposes the title, progress bar, list
 * and an included coupon binding as final fields, and holds two bound variables: a title provider
 * and a coupon view model. Subclasses implement the setters, which must store the value in the
 * protected field so the getters return it. inflate and inflateInternal build an instance from a
 * fixed layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon.ui.MemberCouponsViewModel;
import app.executors.DelegatingProvider;

public abstract class DiscountsListBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView list;
    /**
     * The included coupon layout's binding. Subclasses forward rebinds and lifecycle changes to
     * it.
     */
    @Nullable
    public final AvatarBinding discountsCoupon;
    /**
     * Title source, stored by the subclass setter and returned by getTitleModel.
     */
    @Nullable
    protected DelegatingProvider titleModel;
    /**
     * Coupon view model, stored by the subclass setter and returned by getCouponModel.
     */
    @Nullable
    protected MemberCouponsViewModel couponModel;

    protected DiscountsListBinding(Object bindingComponent, View root, int localFieldCount, TextView title, ProgressBar progress, RecyclerView list, AvatarBinding discountsCoupon) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.progress = progress;
        this.list = list;
        this.discountsCoupon = discountsCoupon;
    }

    public static DiscountsListBinding inflate(@NonNull LayoutInflater var0, @Nullable ViewGroup var1, boolean var2) {
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(var0, var1, var2, (Object) null);
    }

    @NonNull
    public static DiscountsListBinding inflateInternal(@NonNull LayoutInflater var0, @Nullable ViewGroup var1, boolean var2, @Nullable Object var3) {
        // Inflates the fixed layout into var1 and attaches it only when var2 is true, with var3 as
        // the binding component; the result is cast to this type.
        return (DiscountsListBinding) ViewDataBinding.inflateInternal(var0,
            2131558522,
            var1,
            var2,
            var3);
    }

    public abstract void setTitleModel(@Nullable DelegatingProvider var1);

    @Nullable
    public DelegatingProvider getTitleModel() {
        return titleModel;
    }

    public abstract void setCouponModel(@Nullable MemberCouponsViewModel var1);

    @Nullable
    public MemberCouponsViewModel getCouponModel() {
        return couponModel;
    }

}
