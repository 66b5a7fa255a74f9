/*
 * Binds a PlayerViewModel's thirteen LiveData values to a root layout, a text view, two buttons
 * and a video title, and routes the two button taps back to the model. setViewModel and each
 * LiveData change set a bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the flags, re-reads and re-registers only the LiveData whose bits are set, and applies
 * each value to its view. onClick uses the ids carried by two ClickHandler listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;

import viewmodel.PlayerViewModel;

/**
 * Implements ClickHandler.Listener so the two listeners built in the constructor can call onClick
 * with their ids.
 */
public class PlaybackControlBinding extends BasePlaybackBinding implements ClickHandler.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Fifteen bits are used: 0x1 to 0x1000 for LiveData slots 0 to 12 in onFieldChange order,
     * 0x2000 for setViewModel and 0x4000 for invalidateAll, so 0x7fff covers them all.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener playListener;
    /**
     * Both listeners last for the binding's whole life. Only their id, 1 or 2, tells onClick which
     * button was pressed.
     */
    private final View.OnClickListener stopListener;

    public PlaybackControlBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects five tagged views: the root in slot 0 and the four others in slots
        // 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlaybackControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of local observable slots, one per LiveData the model exposes, and
        // updateLiveDataRegistration uses slot numbers 0 to 12.
        super(bindingComponent, root, 13
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings finds bound views through their tags, which are cleared once the views are
        // held in fields.
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.playButton.setTag(null);
        this.stopButton.setTag(null);
        this.videoTitle.setTag(null);
        setRootView(root);
        // listeners
        playListener = new ClickHandler(this, 1);
        stopListener = new ClickHandler(this, 2);
        // Called last, so both listeners exist before the first executeBindings attaches them
        // under bit 0x4000.
        invalidateAll();
    }

    /**
     * Reads the flags under the same lock the writers use, so a bit set on another thread is seen.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4000 alone matches every mask in executeBindings, so
                // all LiveData are re-read and all views are set.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * The base class calls this when a registered LiveData changes, passing the slot it was
     * registered under as localFieldId.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler, and each handler sets bit 1 << slot; for example, a
        // change in slot 9, the title LiveData, sets 0x200.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRootGone((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPositiveVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitleBgColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelRootBgColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelPositiveText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelNegativeTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelPositiveBg((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelNegativeBg((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelNegativeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelPositiveTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelIsNegativeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // A slot outside 0 to 12 is not one this binding registers, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelIsRootGone(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRootGone, int fieldId) {
        // LiveData changes arrive with fieldId 0. Returning true makes the base class request a
        // rebind, while any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPositiveVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPositiveVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleBgColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTitleBgColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRootBgColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelRootBgColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositiveText(androidx.lifecycle.LiveData<java.lang.String> ViewModelPositiveText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNegativeTextColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNegativeTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositiveBg(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPositiveBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNegativeBg(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNegativeBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNegativeText(androidx.lifecycle.LiveData<java.lang.String> ViewModelNegativeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositiveTextColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPositiveTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNegativeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNegativeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PlayerViewModel ViewModel) {
        // Stored before the flag is set, so the rebind reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2000 is in every LiveData mask, so a new model makes executeBindings fetch all
            // thirteen LiveData again and move each slot's registration from the old model's
            // LiveData to the new one.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    /**
     * Reads mViewModel at tap time, so a tap after setViewModel reaches the new model. With no
     * model set the tap does nothing.
     */
    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // viewModel
        PlayerViewModel viewModel = mViewModel;

        // Id 1 comes from playListener on playButton and id 2 from stopListener on stopButton. Any
        // other id is ignored.
        switch(callbackId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.onPlay();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.onStop();
                }
                break;
            }
        }
    }

    /**
     * Runs on the rebind pass after setters, LiveData changes or invalidateAll have set bits. It
     * first fetches values and updates registrations, then applies them to views, so every view
     * setter uses values read in this same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen together under the lock, so a change that arrives while views are
        // being set ORs a new bit and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value stays null unless its block below runs. That is harmless, because each view
        // setter further down tests the same mask as the block that fills its value.
        java.lang.Boolean viewModelIsRootGoneGetValue = null;
        java.lang.Boolean viewModelIsPositiveVisibleGetValue = null;
        java.lang.Integer viewModelTitleBgColorGetValue = null;
        java.lang.String viewModelMessageGetValue = null;
        java.lang.Integer viewModelRootBgColorGetValue = null;
        java.lang.String viewModelPositiveTextGetValue = null;
        java.lang.Integer viewModelNegativeTextColorGetValue = null;
        java.lang.Integer viewModelPositiveBgGetValue = null;
        java.lang.Integer viewModelNegativeBgGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelNegativeTextGetValue = null;
        java.lang.Integer viewModelPositiveTextColorGetValue = null;
        java.lang.Boolean viewModelIsNegativeEnabledGetValue = null;
        PlayerViewModel viewModel = mViewModel;

        // Skips all thirteen reads when none of the fifteen used bits is set.
        if ((dirtyFlags & 0x7fffL) != 0) {

            // 0x6001 is the slot-0 bit plus the model and full-refresh bits. For example, after
            // only onChangeViewModelIsRootGone the flags are 0x1, so only this block and the
            // setVisibility call below run.
            if ((dirtyFlags & 0x6001L) != 0) {
                    LiveData<java.lang.Boolean> viewModelIsRootGone = null;
                    if (viewModel != null) {
                        // read viewModel.isRootGone()
                        viewModelIsRootGone = viewModel.isRootGone();
                    }
                    // Makes the binding observe this LiveData in slot 0 and drops whatever
                    // LiveData the slot held before; null just empties the slot. LiveData is
                    // observed only while the binding has a lifecycle owner.
                    updateLiveDataRegistration(0, viewModelIsRootGone);

                    // A null model, a null LiveData or a LiveData with no value yet leaves the
                    // value null, and null is then passed to the view adapter.
                    if (viewModelIsRootGone != null) {
                        // read viewModel.isRootGone().getValue()
                        viewModelIsRootGoneGetValue = viewModelIsRootGone.getValue();
                    }
            }
            // Each following block repeats the slot-0 pattern; only the slot number, its bit and
            // the getter differ.
            if ((dirtyFlags & 0x6002L) != 0) {
                    LiveData<java.lang.Boolean> viewModelIsPositiveVisible = null;
                    if (viewModel != null) {
                        // read viewModel.isPositiveVisible()
                        viewModelIsPositiveVisible = viewModel.isPositiveVisible();
                    }
                    updateLiveDataRegistration(1, viewModelIsPositiveVisible);

                    if (viewModelIsPositiveVisible != null) {
                        // read viewModel.isPositiveVisible().getValue()
                        viewModelIsPositiveVisibleGetValue = viewModelIsPositiveVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                    LiveData<java.lang.Integer> viewModelTitleBgColor = null;
                    if (viewModel != null) {
                        // read viewModel.getTitleBgColor()
                        viewModelTitleBgColor = viewModel.getTitleBgColor();
                    }
                    updateLiveDataRegistration(2, viewModelTitleBgColor);

                    if (viewModelTitleBgColor != null) {
                        // read viewModel.getTitleBgColor().getValue()
                        viewModelTitleBgColorGetValue = viewModelTitleBgColor.getValue();
                    }
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                    LiveData<java.lang.String> viewModelMessage = null;
                    if (viewModel != null) {
                        // read viewModel.getMessage()
                        viewModelMessage = viewModel.getMessage();
                    }
                    updateLiveDataRegistration(3, viewModelMessage);

                    if (viewModelMessage != null) {
                        // read viewModel.getMessage().getValue()
                        viewModelMessageGetValue = viewModelMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                    LiveData<java.lang.Integer> viewModelRootBgColor = null;
                    if (viewModel != null) {
                        // read viewModel.getRootBgColor()
                        viewModelRootBgColor = viewModel.getRootBgColor();
                    }
                    updateLiveDataRegistration(4, viewModelRootBgColor);

                    if (viewModelRootBgColor != null) {
                        // read viewModel.getRootBgColor().getValue()
                        viewModelRootBgColorGetValue = viewModelRootBgColor.getValue();
                    }
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                    LiveData<java.lang.String> viewModelPositiveText = null;
                    if (viewModel != null) {
                        // read viewModel.getPositiveText()
                        viewModelPositiveText = viewModel.getPositiveText();
                    }
                    updateLiveDataRegistration(5, viewModelPositiveText);

                    if (viewModelPositiveText != null) {
                        // read viewModel.getPositiveText().getValue()
                        viewModelPositiveTextGetValue = viewModelPositiveText.getValue();
                    }
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                    LiveData<java.lang.Integer> viewModelNegativeTextColor = null;
                    if (viewModel != null) {
                        // read viewModel.getNegativeTextColor()
                        viewModelNegativeTextColor = viewModel.getNegativeTextColor();
                    }
                    updateLiveDataRegistration(6, viewModelNegativeTextColor);

                    if (viewModelNegativeTextColor != null) {
                        // read viewModel.getNegativeTextColor().getValue()
                        viewModelNegativeTextColorGetValue = viewModelNegativeTextColor.getValue();
                    }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                    LiveData<java.lang.Integer> viewModelPositiveBg = null;
                    if (viewModel != null) {
                        // read viewModel.getPositiveBg()
                        viewModelPositiveBg = viewModel.getPositiveBg();
                    }
                    updateLiveDataRegistration(7, viewModelPositiveBg);

                    if (viewModelPositiveBg != null) {
                        // read viewModel.getPositiveBg().getValue()
                        viewModelPositiveBgGetValue = viewModelPositiveBg.getValue();
                    }
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                    LiveData<java.lang.Integer> viewModelNegativeBg = null;
                    if (viewModel != null) {
                        // read viewModel.getNegativeBg()
                        viewModelNegativeBg = viewModel.getNegativeBg();
                    }
                    updateLiveDataRegistration(8, viewModelNegativeBg);

                    if (viewModelNegativeBg != null) {
                        // read viewModel.getNegativeBg().getValue()
                        viewModelNegativeBgGetValue = viewModelNegativeBg.getValue();
                    }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                    LiveData<java.lang.String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(9, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.getTitle().getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                    LiveData<java.lang.String> viewModelNegativeText = null;
                    if (viewModel != null) {
                        // read viewModel.getNegativeText()
                        viewModelNegativeText = viewModel.getNegativeText();
                    }
                    updateLiveDataRegistration(10, viewModelNegativeText);

                    if (viewModelNegativeText != null) {
                        // read viewModel.getNegativeText().getValue()
                        viewModelNegativeTextGetValue = viewModelNegativeText.getValue();
                    }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                    LiveData<java.lang.Integer> viewModelPositiveTextColor = null;
                    if (viewModel != null) {
                        // read viewModel.getPositiveTextColor()
                        viewModelPositiveTextColor = viewModel.getPositiveTextColor();
                    }
                    updateLiveDataRegistration(11, viewModelPositiveTextColor);

                    if (viewModelPositiveTextColor != null) {
                        // read viewModel.getPositiveTextColor().getValue()
                        viewModelPositiveTextColorGetValue = viewModelPositiveTextColor.getValue();
                    }
            }
            // Slot 12's bit is 0x1000, so together with the model and full-refresh bits its mask
            // is 0x7000.
            if ((dirtyFlags & 0x7000L) != 0) {
                    LiveData<java.lang.Boolean> viewModelIsNegativeEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.isNegativeEnabled()
                        viewModelIsNegativeEnabled = viewModel.isNegativeEnabled();
                    }
                    updateLiveDataRegistration(12, viewModelIsNegativeEnabled);

                    if (viewModelIsNegativeEnabled != null) {
                        // read viewModel.isNegativeEnabled().getValue()
                        viewModelIsNegativeEnabledGetValue = viewModelIsNegativeEnabled.getValue();
                    }
            }
        }
        // The root takes its background colour and its visibility from two separate LiveData, each
        // applied only under its own bit.
        if ((dirtyFlags & 0x6010L) != 0) {
            BindingAdaptersKt.setBackgroundColorRes(this.rootLayout, viewModelRootBgColorGetValue);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            BindingAdaptersKt.setVisibility(this.rootLayout, viewModelIsRootGoneGetValue);
        }
        // The view held in title shows the model's message, while videoTitle below shows the
        // model's title.
        if ((dirtyFlags & 0x6008L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelMessageGetValue);
        }
        // The listeners do not depend on the model, so they are attached only on a full refresh,
        // not when setViewModel changes the model.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.playButton.setOnClickListener(playListener);
            this.stopButton.setOnClickListener(stopListener);
        }
        // The play button takes its text, background, visibility and text colour from the four
        // positive LiveData, each under its own bit.
        if ((dirtyFlags & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(this.playButton, viewModelPositiveTextGetValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            BindingAdaptersKt.setBackgroundRes(this.playButton, viewModelPositiveBgGetValue);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.playButton, viewModelIsPositiveVisibleGetValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            BindingAdaptersKt.setTextColorRes(this.playButton, viewModelPositiveTextColorGetValue);
        }
        // The stop button is driven by the negative LiveData in the same way, with
        // isNegativeEnabled going to setAlphaEnabled in place of a visibility setter.
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.stopButton, viewModelNegativeTextGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            BindingAdaptersKt.setBackgroundRes(this.stopButton, viewModelNegativeBgGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            BindingAdaptersKt.setTextColorRes(this.stopButton, viewModelNegativeTextColorGetValue);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            BindingAdaptersKt.setAlphaEnabled(this.stopButton, viewModelIsNegativeEnabledGetValue, null);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            TextViewBindingAdapter.setText(this.videoTitle, viewModelTitleGetValue);
        }
        // videoTitle gets its text and its background colour under separate bits, 0x200 and 0x4,
        // so a colour change does not reset the text.
        if ((dirtyFlags & 0x6004L) != 0) {
            BindingAdaptersKt.setBackgroundColorRes(this.videoTitle, viewModelTitleBgColorGetValue);
        }
    }
}
