/*
 * Collects typed references to the views of a ConstraintLayout-rooted content layout: a barrier,
 * flows, guidelines, an image, ten text views and three nested layouts, each wrapped by its own
 * binding class. inflate builds the view tree and passes it to bind. bind looks up every view by
 * id in a fixed order, binds each included layout as soon as it finds it, and throws on the first
 * id that is absent. The root view is exposed twice, through getRoot and through the layoutRoot
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class ContentLayoutBinding {
    /**
     * Same object as layoutRoot; both come from the cast root in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final Flow flow;

    @NonNull
    public final Flow flowReverse;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guidelineContent;

    @NonNull
    public final ImageView image;

    /**
     * Built by FrameButtonBinding.bind over the included view; that layout's own children are
     * reached through this object.
     */
    @NonNull
    public final FrameButtonBinding includedItem;

    /**
     * Built by OrderSummaryBinding.bind over the view found under included_section.
     */
    @NonNull
    public final OrderSummaryBinding includedSection;

    /**
     * Built by ButtonBarBinding.bind over the view found under included_row.
     */
    @NonNull
    public final ButtonBarBinding includedRow;

    /**
     * The root itself, not a child looked up by id.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView note;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TextView badge;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextView extra;

    private ContentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull ConstraintLayout layout, @NonNull Flow flow, @NonNull Flow flowReverse,
            @NonNull Guideline guideline, @NonNull Guideline guidelineContent,
            @NonNull ImageView image, @NonNull FrameButtonBinding includedItem,
            @NonNull OrderSummaryBinding includedSection,
            @NonNull ButtonBarBinding includedRow,
            @NonNull ConstraintLayout layoutRoot,
            @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView label,
            @NonNull TextView value, @NonNull TextView caption, @NonNull TextView note,
            @NonNull TextView footer, @NonNull TextView badge, @NonNull TextView hint,
            @NonNull TextView extra) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.layout = layout;
        this.flow = flow;
        this.flowReverse = flowReverse;
        this.guideline = guideline;
        this.guidelineContent = guidelineContent;
        this.image = image;
        this.includedItem = includedItem;
        this.includedSection = includedSection;
        this.includedRow = includedRow;
        this.layoutRoot = layoutRoot;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.value = value;
        this.caption = caption;
        this.note = note;
        this.footer = footer;
        this.badge = badge;
        this.hint = hint;
        this.extra = extra;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new view itself, which bind needs;
        // attaching inside inflate would return the parent instead. The parent still supplies
        // layout parameters.
        View root = inflater.inflate(2131558562, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentLayoutBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so a break reports the first missing view.
        int id;
        missingId: {
            // Lookups run in this order. When several views are missing, the order decides which
            // id is reported, but any missing view leads to the exception.
            id = R.id.barrier;
            Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.layout;
            ConstraintLayout layout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.flow;
            Flow flow = (Flow) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (flow == null) {
                break missingId;
            }

            id = R.id.flow_reverse;
            Flow flowReverse = (Flow) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (flowReverse == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guideline_content;
            Guideline guidelineContent = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guidelineContent == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.included_item;
            // Fetched as a plain View, because the typed lookups inside the included layout are
            // left to its own binding class.
            View includedItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedItem == null) {
                break missingId;
            }
            // The included layout is bound right away, before the remaining ids are looked up.
            FrameButtonBinding binding_includedItem = FrameButtonBinding.bind(includedItem);

            id = R.id.included_section;
            View includedSection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedSection == null) {
                break missingId;
            }
            // Same pattern for the second included layout: find the container, then bind it with
            // its own class.
            OrderSummaryBinding binding_includedSection = OrderSummaryBinding.bind(includedSection);

            id = R.id.included_row;
            View includedRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedRow == null) {
                break missingId;
            }
            // Third included layout, bound in the same way before the text views are checked.
            ButtonBarBinding binding_includedRow = ButtonBarBinding.bind(includedRow);

            // the root view itself serves as layoutRoot
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            // The ten text views follow, each stopping the chain at the first one that is absent.
            id = R.id.title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.footer;
            TextView footer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.badge;
            TextView badge = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.extra;
            TextView extra = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (extra == null) {
                break missingId;
            }

            // layoutRoot is passed as both the first and the twelfth argument, so the private
            // rootView field and the public layoutRoot field point to one object.
            return new ContentLayoutBinding(layoutRoot, barrier, layout, flow,
                    flowReverse, guideline, guidelineContent, image, binding_includedItem,
                    binding_includedSection, binding_includedRow, layoutRoot, title, subtitle, label,
                    value, caption, note, footer, badge, hint, extra);
        }
        // Reached only through a break above, with id still holding the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means the view tree given to bind lacks a view this class requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
