/*
 * Binds a scrolling screen whose only content is one included layout, handing an AirportViewModel
 * to that include as its data. setViewModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings passes the model down only when those bits show it changed, and then runs the
 * child's own bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import airport.ui.AirportViewModel;
import app.R;

@SuppressWarnings("unchecked")
public class ContentScrollBinding
		extends ItemBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Two slots: the root at 0 and the included content layout at 1; no other views are mapped
		// by id, so sViewsWithIds stays null.
		INCLUDES =
		    new ViewDataBinding.IncludedLayouts(2);
		
		INCLUDES.setIncludes(0 ,
		    new String[] {"airport_detail_fragment_content"} ,
		    new int[] {1} ,
		    new int[] {R.layout.airport_detail_fragment_content});
		sViewsWithIds =
			null;
	}

	@NonNull
	private final NestedScrollView rootScrollView;
	/**
	 * Bit 1 marks a change in the included binding, 2 a new view model and 4 a full invalidation;
	 * invalidateAll in the constructor replaces the all-ones start value with 4.
	 */
	private long mDirtyFlags = -1L;

	public ContentScrollBinding(@NonNull DataBindingComponent bindingComponent,
	                            @NonNull View root) {
		this(bindingComponent ,
		    root ,
		    ViewDataBinding.mapBindings(bindingComponent ,
		        root ,
		        2 ,
		        INCLUDES ,
		        sViewsWithIds));
	}

	private ContentScrollBinding(DataBindingComponent bindingComponent,
	                             View root,
	                             Object[] bindings) {
		// One observable local field, id 0, which onFieldChange maps to the included binding.
		super(bindingComponent ,
		    root ,
		    1 ,
		        ((MapListBinding) bindings[1]));
		this.setContainedBinding(this.contentInclude);
		this.rootScrollView =
			    ((NestedScrollView) bindings[0]);
		this.rootScrollView.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		if (this.contentInclude.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags =
			    4L;
		}
		this.contentInclude.invalidateAll();
		
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId,
	                                Object observable,
	                                int fieldId) {
		switch (localFieldId) { 
			case 0 :
				return onChangeContentInclude(
				    ((MapListBinding) observable) ,
				    fieldId);
		}
		return false;
	}

	/**
	 * Bit 1 is outside mask 6 in executeBindings, so a change reported by the include only
	 * re-executes the include, without calling setData again.
	 */
	private boolean onChangeContentInclude(MapListBinding contentInclude,
	                                       int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.contentInclude.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public void setViewModel(@Nullable AirportViewModel viewModel) {
		this.viewModel =
			    viewModel;
		synchronized (this) {
			this.mDirtyFlags |=
			    2;
		}
		notifyPropertyChanged(90);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags =
			    this.mDirtyFlags;
			this.mDirtyFlags =
			    0;
		}
		AirportViewModel viewModel =
			this.viewModel;
		// Mask 6 covers bits 2 and 4: after setViewModel, dirtyFlags is 2 and 2 & 6 = 2, so
		// setData runs; a null view model is passed on as null.
		if ((dirtyFlags & 6L) != 0L) {
			this.contentInclude.setData(viewModel);
		}
		ViewDataBinding.executeBindingsOn(this.contentInclude);
	}

}
