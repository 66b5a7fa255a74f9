/*
 * View binding for a ConstraintLayout root holding a barrier, a title, three NumberPickers, two
 * icons, a LinearLayout, two FrameLayouts and three more text views. bind resolves all thirteen
 * children by id, one nested check per view, and passes them to the private constructor only when
 * every lookup succeeds. A missing view stops the chain and raises a NullPointerException that
 * names it. Callers get public final references to each child, while the root stays private.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class PickerBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final LinearLayout picker;
    @NonNull
    public final ImageView ivClockTo;
    @NonNull
    public final FrameLayout selectTimesFrom;
    @NonNull
    public final TextView tvSelectTimesFromValue;
    @NonNull
    public final TextView middleLabel;
    @NonNull
    public final NumberPicker minutePicker;
    @NonNull
    public final TextView tvSelectTimesToValue;
    @NonNull
    public final FrameLayout selectTimesTo;
    @NonNull
    public final NumberPicker hourPicker;
    /**
     * Private with no accessor in this class, unlike the child views.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final NumberPicker amPmPicker;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView ivClockFrom;

    /**
     * Parameter order follows the lookup order in bind: barrier, title, hourPicker, minutePicker,
     * the two clock icons, amPmPicker, the LinearLayout, the from and to frames, then the from
     * value, middle label and to value text views.
     */
    private PickerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Barrier barrier2, @NonNull TextView textView, @NonNull NumberPicker numberPicker, @NonNull NumberPicker numberPicker2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull NumberPicker numberPicker3, @NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.root = constraintLayout;
        this.barrier = barrier2;
        this.titleView = textView;
        this.hourPicker = numberPicker;
        this.minutePicker = numberPicker2;
        this.ivClockFrom = imageView;
        this.ivClockTo = imageView2;
        this.amPmPicker = numberPicker3;
        this.picker = linearLayout;
        this.selectTimesFrom = frameLayout;
        this.selectTimesTo = frameLayout2;
        this.tvSelectTimesFromValue = textView2;
        this.middleLabel = textView3;
        this.tvSelectTimesToValue = textView4;
    }

    @NonNull
    public static PickerBinding bind(@NonNull View view) {
        // id is updated before every lookup, so whichever find returns null, the throw below
        // reports the id just tried. Example: if the eighth lookup, for the LinearLayout, fails,
        // id holds that lookup's value and the seven views already found are discarded.
        int id = 2131361957;
        // findChildViewById searches below the given view, not the view itself, and returns null
        // when nothing matches; each cast assumes the layout's view type.
        Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, 2131361957);
        if (barrier2 != null) {
            id = 2131362123;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362123);
            if (textView != null) {
                id = 2131362435;
                NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(view, 2131362435);
                if (numberPicker != null) {
                    id = 2131362493;
                    NumberPicker numberPicker2 = (NumberPicker) ViewBindings.findChildViewById(view, 2131362493);
                    if (numberPicker2 != null) {
                        id = 2131362574;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362574);
                        if (imageView != null) {
                            id = 2131362575;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131362575);
                            if (imageView2 != null) {
                                id = 2131362692;
                                NumberPicker numberPicker3 = (NumberPicker) ViewBindings.findChildViewById(view, 2131362692);
                                if (numberPicker3 != null) {
                                    id = 2131362833;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362833);
                                    if (linearLayout != null) {
                                        id = 2131362995;
                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131362995);
                                        if (frameLayout != null) {
                                            id = 2131362996;
                                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, 2131362996);
                                            if (frameLayout2 != null) {
                                                id = 2131363273;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363273);
                                                if (textView2 != null) {
                                                    id = 2131363274;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131363274);
                                                    if (textView3 != null) {
                                                        id = 2131363275;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131363275);
                                                        if (textView4 != null) {
                                                            // The root is cast rather than looked up, so bind
                                                            // must receive the layout's top view, and that view
                                                            // must be a ConstraintLayout.
                                                            return new PickerBinding((ConstraintLayout) view, barrier2, textView, numberPicker, numberPicker2, imageView, imageView2, numberPicker3, linearLayout, frameLayout, frameLayout2, textView2, textView3, textView4);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the recorded id into a
        // readable name for the message, and a NullPointerException is thrown instead of returning
        // a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
