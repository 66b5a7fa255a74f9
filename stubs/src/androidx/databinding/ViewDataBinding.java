/*
 * Keeps each binding's observed fields, listeners and pending-rebind state as the data-binding
 * runtime does. Unlike the runtime, it stores a root view's binding in a static weak map rather
 * than in a view tag. Its listeners hold the binding strongly, where the runtime's hold it weakly.
 */
package androidx.databinding;

// Replaces the data-binding runtime (androidx.databinding:databinding-runtime, which no registry
// serves): the base of the app's binding classes, with the members they call.

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements ViewBinding, Observable {

    /** The binding of each bound root view. */
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Starts watching one observed value of a local field; returns what stops watching it. */
    interface Subscriber {
        AutoCloseable subscribe(ViewDataBinding binding, int localFieldId, Object target);
    }

    private static final Subscriber OBSERVABLE = (binding, localFieldId, target) -> {
        Observable observable = (Observable) target;
        OnPropertyChangedCallback callback = new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.handleFieldChange(localFieldId, sender, propertyId);
            }
        };
        observable.addOnPropertyChangedCallback(callback);
        return () -> observable.removeOnPropertyChangedCallback(callback);
    };

    /** A LiveData is watched only while the binding has a lifecycle owner, as long as it lives. */
    private static final Subscriber LIVE_DATA = (binding, localFieldId, target) -> {
        LifecycleOwner owner = binding.mLifecycleOwner;
        if (owner == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        LiveData<Object> liveData = (LiveData<Object>) target;
        Observer<Object> observer = value -> binding.handleFieldChange(localFieldId, liveData, 0);
        liveData.observe(owner, observer);
        return () -> liveData.removeObserver(observer);
    };

    private final View mRoot;
    private final Object[] mTargets;
    private final Subscriber[] mSubscribers;
    private final AutoCloseable[] mStops;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    /** Set while a value is being registered: the first value it reports is being bound already. */
    private boolean mRegistering;
    private List<OnPropertyChangedCallback> mCallbacks;

    /**
     * This rebinds even while the root view is detached, whereas the runtime's rebind waits until
     * the root is attached to a window again.
     */
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    private final LifecycleEventObserver mOnStart = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };

    /**
     * The binding component is ignored here, while the runtime keeps it for the binding's
     * adapters.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mTargets = new Object[localFieldCount];
        mSubscribers = new Subscriber[localFieldCount];
        mStops = new AutoCloseable[localFieldCount];
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        BINDINGS.put(view, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view != null ? BINDINGS.get(view) : null;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * The owner whose lifecycle the bound LiveData and flows are watched with; rebinds wait until it
     * is started.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStart);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(mOnStart);
        }
        for (int i = 0; i < mTargets.length; i++) {
            if (mTargets[i] != null) {
                stop(i);
                subscribe(i);
            }
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Schedules executePendingBindings on the main thread (through the outermost binding). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This posts to a main-thread Handler, whereas the runtime, on newer API levels, waits for
        // the next Choreographer frame.
        MAIN.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, OBSERVABLE);
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        return updateRegistration(localFieldId, observable, LIVE_DATA);
    }

    /** Watches target in the local field (dropping what the field watched before); false if unchanged. */
    boolean updateRegistration(int localFieldId, Object target, Subscriber subscriber) {
        if (target == mTargets[localFieldId]) {
            return false;
        }
        stop(localFieldId);
        mTargets[localFieldId] = target;
        mSubscribers[localFieldId] = subscriber;
        if (target != null) {
            subscribe(localFieldId);
        }
        return true;
    }

    private void subscribe(int localFieldId) {
        mRegistering = true;
        try {
            mStops[localFieldId] = mSubscribers[localFieldId].subscribe(this, localFieldId, mTargets[localFieldId]);
        } finally {
            mRegistering = false;
        }
    }

    private void stop(int localFieldId) {
        AutoCloseable stop = mStops[localFieldId];
        mStops[localFieldId] = null;
        if (stop != null) {
            try {
                stop.close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (!mRegistering && onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>();
        }
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        if (mCallbacks != null) {
            for (OnPropertyChangedCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onPropertyChanged(this, fieldId);
            }
        }
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * This always calls Context.getColor, which needs API 23, while the runtime falls back to
     * Resources.getColor below that level.
     */
    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Finds the views of a binding in the layout under root: slot 0 is the root (tag
     * {@code layout/<name>_0}), a view tagged {@code binding_N} goes to slot N, a view whose id is in
     * viewsWithIds to the slot given there, and an included data-binding layout (its root tagged
     * {@code layout/<included>_0}) is bound itself and goes to the slot that includes gives it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        String tagName = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagName != null && tagName.startsWith("layout")) {
            index = tagIndex(tagName, tagName.lastIndexOf('_') + 1);
        } else if (tagName != null && tagName.startsWith("binding_")) {
            index = tagIndex(tagName, "binding_".length());
        }
        boolean bound = index >= 0;
        if (bound && bindings[index] == null) {
            bindings[index] = view;
        }
        int includesIndex = bound && includes != null ? index : -1;
        if (!bound && viewsWithIds != null && view.getId() > 0) {
            int idIndex = viewsWithIds.get(view.getId(), -1);
            if (idIndex >= 0 && bindings[idIndex] == null) {
                bindings[idIndex] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int slot = includesIndex >= 0 ? includedSlot(child, includes, includesIndex, bindings) : -1;
            if (slot >= 0) {
                int include = slot;
                if (bindings[includes.indexes[includesIndex][include]] == null) {
                    bindings[includes.indexes[includesIndex][include]] =
                            DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[includesIndex][include]);
                }
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /**
     * The position in includes.layouts[includesIndex] of the layout whose root child is, or -1; a
     * layout included several times fills its slots in order.
     */
    private static int includedSlot(View child, IncludedLayouts includes, int includesIndex, Object[] bindings) {
        Object tag = child.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout") || !((String) tag).endsWith("_0")) {
            return -1;
        }
        String childTag = (String) tag;
        String name = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
        String[] layouts = includes.layouts[includesIndex];
        if (layouts == null) {
            return -1;
        }
        for (int i = 0; i < layouts.length; i++) {
            if (name.equals(layouts[i]) && bindings[includes.indexes[includesIndex][i]] == null) {
                return i;
            }
        }
        return -1;
    }

    private static int tagIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** For each slot that holds a layout's root, the layouts included in it and their slots. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        /** setIncludes under the short name some of the app's bindings call it by. */
        public void a(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            setIncludes(index, layouts, indexes, layoutIds);
        }
    }
}
