/*
 * Binds an already inflated settings form by looking up each required child view by id under the
 * given root and keeping typed references in final fields. bind performs the lookups one after
 * another in a fixed order, and each view it finds gates the next lookup. Only when every view is
 * present does it call the private constructor. Before each lookup it records the id, so a missing
 * view makes control fall out of the nesting and throw a NullPointerException that names that id's
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Plain view binding with no variables, observers or rebinds; the fields are final and never
 * change after bind.
 */
public final class SettingsFormBinding {

    /**
     * The root passed to bind, cast to ConstraintLayout; it is private and has no accessor in this
     * class.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout layout;
    /**
     * text comes from R.id.descText2 and titleLabel from R.id.descText21.
     */
    @NonNull
    public final EditText text;
    @NonNull
    public final TextView titleLabel;
    /**
     * text1 comes from R.id.descText22 and label1 from R.id.descText23.
     */
    @NonNull
    public final EditText text1;
    @NonNull
    public final TextView label1;
    /**
     * text2 comes from R.id.optionsPanel and label2 from R.id.optionsText.
     */
    @NonNull
    public final EditText text2;
    @NonNull
    public final TextView label2;
    /**
     * layout1 is the view with id R.id.pagePanel.
     */
    @NonNull
    public final ConstraintLayout layout1;
    /**
     * A nested binding for the row under R.id.radio, not a view; its own bind call fills its
     * views.
     */
    @NonNull
    public final CheckBoxRowBinding includeBinding;
    /**
     * text3 comes from R.id.settingsBlock and label3 from R.id.sortText.
     */
    @NonNull
    public final EditText text3;
    @NonNull
    public final TextView label3;
    /**
     * text4 holds the EditText found under R.id.spinner, and label4 the view from R.id.statusText.
     */
    @NonNull
    public final EditText text4;
    @NonNull
    public final TextView label4;
    /**
     * checkBox is the view with id R.id.switch2.
     */
    @NonNull
    public final CheckBox checkBox;
    /**
     * layout2 comes from R.id.swipeToRefresh and layout3 from R.id.textInput.
     */
    @NonNull
    public final FrameLayout layout2;
    @NonNull
    public final FrameLayout layout3;
    /**
     * label5 comes from R.id.textView10.
     */
    @NonNull
    public final TextView label5;
    /**
     * The Spinner comes from R.id.textView11.
     */
    @NonNull
    public final Spinner spinner;
    /**
     * text5 comes from R.id.textView12 and label6 from R.id.textView13.
     */
    @NonNull
    public final EditText text5;
    @NonNull
    public final TextView label6;
    /**
     * imageOne comes from R.id.textView14 and imageTwo from R.id.textView15.
     */
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    /**
     * button is the view with id R.id.toolbar, and progressBar the view with id
     * R.id.unauthorized_content.
     */
    @NonNull
    public final Button button;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * label7 comes from R.id.washInstructions and label8 from R.id.washScore.
     */
    @NonNull
    public final TextView label7;
    @NonNull
    public final TextView label8;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself checks nothing.
     */
    private SettingsFormBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ConstraintLayout layout, @NonNull EditText text,
                               @NonNull TextView titleLabel, @NonNull EditText text1,
                               @NonNull TextView label1, @NonNull EditText text2,
                               @NonNull TextView label2, @NonNull ConstraintLayout layout1,
                               @NonNull CheckBoxRowBinding includeBinding,
                               @NonNull EditText text3, @NonNull TextView label3,
                               @NonNull EditText text4, @NonNull TextView label4,
                               @NonNull CheckBox checkBox, @NonNull FrameLayout layout2,
                               @NonNull FrameLayout layout3, @NonNull TextView label5,
                               @NonNull Spinner spinner, @NonNull EditText text5,
                               @NonNull TextView label6, @NonNull ImageView imageOne,
                               @NonNull ImageView imageTwo, @NonNull Button button,
                               @NonNull ProgressBar progressBar, @NonNull TextView label7,
                               @NonNull TextView label8) {
        this.rootView = rootView;
        this.layout = layout;
        this.text = text;
        this.titleLabel = titleLabel;
        this.text1 = text1;
        this.label1 = label1;
        this.text2 = text2;
        this.label2 = label2;
        this.layout1 = layout1;
        this.includeBinding = includeBinding;
        this.text3 = text3;
        this.label3 = label3;
        this.text4 = text4;
        this.label4 = label4;
        this.checkBox = checkBox;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.label5 = label5;
        this.spinner = spinner;
        this.text5 = text5;
        this.label6 = label6;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.button = button;
        this.progressBar = progressBar;
        this.label7 = label7;
        this.label8 = label8;
    }

    /**
     * rootView must be a ConstraintLayout, because it is cast when the binding is built, and must
     * contain every required id beneath it. Each lookup returns null when no matching view is
     * found.
     */
    @NonNull
    public static SettingsFormBinding bind(@NonNull View rootView) {
        // id is set before the first lookup so that even a failure at R.id.content2 reports the
        // right name.
        int id = R.id.content2;
        // Each cast is checked only at run time, so a view with the right id but another type
        // throws ClassCastException instead of the missing-view error.
        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content2);
        if (layout != null) {
            id = R.id.descText2;
            // Example: if content2 is found but descText2 is absent, id holds descText2 when text
            // is null, control skips every inner block, and the exception names descText2.
            EditText text = (EditText) ViewBindings.findChildViewById(rootView, R.id.descText2);
            if (text != null) {
                id = R.id.descText21;
                TextView title_label = (TextView) ViewBindings.findChildViewById(rootView, R.id.descText21);
                if (title_label != null) {
                    id = R.id.descText22;
                    EditText text1 = (EditText) ViewBindings.findChildViewById(rootView, R.id.descText22);
                    if (text1 != null) {
                        id = R.id.descText23;
                        TextView label = (TextView) ViewBindings.findChildViewById(rootView, R.id.descText23);
                        if (label != null) {
                            id = R.id.optionsPanel;
                            EditText text2 = (EditText) ViewBindings.findChildViewById(rootView, R.id.optionsPanel);
                            if (text2 != null) {
                                id = R.id.optionsText;
                                TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.optionsText);
                                if (label1 != null) {
                                    id = R.id.pagePanel;
                                    ConstraintLayout layout1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.pagePanel);
                                    if (layout1 != null) {
                                        id = R.id.radio;
                                        // Only presence is checked here; the included view is
                                        // handed whole to CheckBoxRowBinding.bind, which does its
                                        // own lookups and can throw its own error.
                                        View include1 = ViewBindings.findChildViewById(rootView, R.id.radio);
                                        if (include1 != null) {
                                            CheckBoxRowBinding include_binding = CheckBoxRowBinding.bind(include1);
                                            // id changes only after the include has been bound, so
                                            // an error thrown inside CheckBoxRowBinding.bind does
                                            // not pass through the id-based message below.
                                            id = R.id.settingsBlock;
                                            EditText text3 = (EditText) ViewBindings.findChildViewById(rootView, R.id.settingsBlock);
                                            if (text3 != null) {
                                                id = R.id.sortText;
                                                TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.sortText);
                                                if (label2 != null) {
                                                    id = R.id.spinner;
                                                    // This EditText is found under R.id.spinner and ends
                                                    // up in the text4 field, while the Spinner field
                                                    // comes from a different id.
                                                    EditText text6 = (EditText) ViewBindings.findChildViewById(rootView, R.id.spinner);
                                                    if (text6 != null) {
                                                        id = R.id.statusText;
                                                        TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusText);
                                                        if (label3 != null) {
                                                            id = R.id.switch2;
                                                            CheckBox switch_2 = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.switch2);
                                                            if (switch_2 != null) {
                                                                id = R.id.swipeToRefresh;
                                                                FrameLayout layout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.swipeToRefresh);
                                                                if (layout2 != null) {
                                                                    id = R.id.textInput;
                                                                    FrameLayout layout3 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.textInput);
                                                                    if (layout3 != null) {
                                                                        id = R.id.textView10;
                                                                        TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView10);
                                                                        if (label4 != null) {
                                                                            id = R.id.textView11;
                                                                            Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.textView11);
                                                                            if (spinner != null) {
                                                                                id = R.id.textView12;
                                                                                EditText text5 = (EditText) ViewBindings.findChildViewById(rootView, R.id.textView12);
                                                                                if (text5 != null) {
                                                                                    id = R.id.textView13;
                                                                                    TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView13);
                                                                                    if (label5 != null) {
                                                                                        id = R.id.textView14;
                                                                                        ImageView image_view = (ImageView) ViewBindings.findChildViewById(rootView, R.id.textView14);
                                                                                        if (image_view != null) {
                                                                                            id = R.id.textView15;
                                                                                            ImageView image_view1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.textView15);
                                                                                            if (image_view1 != null) {
                                                                                                id = R.id.toolbar;
                                                                                                Button button1 = (Button) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                                                if (button1 != null) {
                                                                                                    id = R.id.unauthorized_content;
                                                                                                    ProgressBar progress_bar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.unauthorized_content);
                                                                                                    if (progress_bar != null) {
                                                                                                        id = R.id.washInstructions;
                                                                                                        TextView label6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.washInstructions);
                                                                                                        if (label6 != null) {
                                                                                                            id = R.id.washScore;
                                                                                                            TextView label7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.washScore);
                                                                                                            if (label7 != null) {
                                                                                                                // Argument position decides the field, not the local
                                                                                                                // name: label becomes label1, label1 becomes label2,
                                                                                                                // label2 becomes label3, label3 becomes label4,
                                                                                                                // label4 becomes label5, label5 becomes label6,
                                                                                                                // label6 becomes label7, label7 becomes label8,
                                                                                                                // text6 becomes text4 and switch_2 becomes checkBox.
                                                                                                                // Reordering arguments of the same type would
                                                                                                                // silently rewire fields.
                                                                                                                return new SettingsFormBinding((ConstraintLayout) rootView,
                                                                                                                        layout, text, title_label, text1, label, text2,
                                                                                                                        label1, layout1, include_binding, text3,
                                                                                                                        label2, text6, label3, switch_2, layout2,
                                                                                                                        layout3, label4, spinner, text5, label5,
                                                                                                                        image_view, image_view1, button1, progress_bar,
                                                                                                                        label6, label7);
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
        // Reached only when some lookup returned null, and id still holds that lookup's id;
        // getResourceName throws Resources.NotFoundException if the id has no resource name, which
        // replaces this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
