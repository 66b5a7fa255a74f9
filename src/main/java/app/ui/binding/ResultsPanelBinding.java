/*
 * Binds a card list panel to a CreditCardListViewModel. Three LiveData values from the model drive
 * the visibility of the title, image and subtitle views and the detail shown by an included
 * binding, and one click listener forwards to the model. LiveData changes, a new view model and
 * invalidateAll each set a dirty bit and request a rebind. executeBindings then re-reads only the
 * values whose bits are set and finally runs the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.binding.BindingAdaptersKt;
import app.ui.binding.generated.callback.ClickHandler;
import app.coupons2.Resource;
import app.creditcard.CreditCardListViewModel;

@SuppressWarnings("unchecked")
public class ResultsPanelBinding
		extends ButtonListBinding
		implements ClickHandler.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Eight slots: the included layout goes into slot 5 and two views found by id into slots 6
		// and 7, while mapBindings fills the remaining slots from the layout.
		INCLUDES =
		    new ViewDataBinding.IncludedLayouts(8);
		
		INCLUDES.setIncludes(0 ,
		    new String[] {"loading_status"}, new int[] {5}, new int[] {2131558618});
		sViewsWithIds =
		    new SparseIntArray();
		sViewsWithIds.put(2131362021 ,
		    6);
		sViewsWithIds.put(R.id.results_list ,
		    7);
	}

	@NonNull
	private final TextView subtitleView;
	/**
	 * A single ClickHandler with id 1, attached to the button only during a full invalidation.
	 */
	@Nullable
	private final View.OnClickListener clickListener;
	@NonNull
	private final ConstraintLayout rootLayout;

	/**
	 * Bit 1 is the loading state LiveData (local id 0), 2 the primary card state (local id 1), 4
	 * the included binding (local id 2), 8 the cards status (local id 3), 16 a new view model and
	 * 32 a full invalidation.
	 */
	private long mDirtyFlags = -1L;

	public ResultsPanelBinding(@NonNull DataBindingComponent bindingComponent,
	                           @NonNull View root) {
		this(bindingComponent ,
		    root ,
		    ViewDataBinding.mapBindings(bindingComponent ,
		        root ,
		        8 ,
		        INCLUDES ,
		        sViewsWithIds));
	}

	private ResultsPanelBinding(DataBindingComponent bindingComponent,
	                            View root,
	                            Object[] bindings) {
		// Passes 4 as the number of observable local fields, matching ids 0 to 3 in onFieldChange.
		super(bindingComponent ,
		    root ,
		    4 ,
		        ((Button) bindings[1]),
		        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[6]),
		        ((android.widget.ImageView) bindings[2]),
		        ((ActionBinding2) bindings[5]),
		        ((android.widget.TextView) bindings[4]),
		        ((androidx.recyclerview.widget.RecyclerView) bindings[7]));
		this.button.setTag(null);
		this.imageView.setTag(null);
		this.setContainedBinding(this.infoBinding);
		this.rootLayout =
			    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
		this.rootLayout.setTag(null);
		this.subtitleView =
			    ((android.widget.TextView) bindings[3]);
		this.subtitleView.setTag(null);
		this.titleText.setTag(null);
		this.setRootTag(root);
		this.clickListener =
		    new ClickHandler(this ,
		        1);
		this.invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		if (this.infoBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags =
			    32L;
		}
		this.infoBinding.invalidateAll();
		
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId,
	                                Object observable,
	                                int fieldId) {
		switch (localFieldId) { 
			case 0 :
				return onChangeViewModelFlag(((LiveData<java.lang.Boolean>) observable) ,
				    fieldId);
			case 1 :
				return onChangeViewModelTitle(((LiveData<java.lang.Boolean>) observable) ,
				    fieldId);
			case 2 :
				return onChangeLoadingStatus(
				    ((ActionBinding2) observable) ,
				    fieldId);
			case 3 :
				return onChangeViewModelSubtitle(((LiveData) observable) ,
				    fieldId);
		}
		return false;
	}

	/**
	 * Each handler acts only on field id 0, a change of the whole object, and returns true so the
	 * caller requests a rebind; other field ids are ignored.
	 */
	private boolean onChangeViewModelSubtitle(
		LiveData viewModelSubtitle,
		int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTitle(
		LiveData<java.lang.Boolean> viewModelTitle,
		int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    2L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 4 is in none of the masks in executeBindings, so a change in the include only leads to
	 * the include being re-executed at the end of the pass.
	 */
	private boolean onChangeLoadingStatus(
		ActionBinding2 loadingStatus,
		int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |=
				    4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelFlag(
		LiveData<java.lang.Boolean> viewModelFlag,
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
		this.infoBinding.setLifecycleOwner(lifecycleOwner);
	}

	/**
	 * Bit 16 is in every mask except the plain 32 check, so a new model re-reads all three
	 * LiveData values and is handed to the include as its summary.
	 */
	@Override
	public void setViewModel(@Nullable CreditCardListViewModel viewModel) {
		this.viewModel =
			    viewModel;
		synchronized (this) {
			this.mDirtyFlags |=
			    16;
		}
		notifyPropertyChanged(90);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		// Flags are copied and cleared under the lock, so changes during this pass set bits for
		// the next one.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags =
			    this.mDirtyFlags;
			this.mDirtyFlags =
			    0;
		}
		LiveData<java.lang.Boolean> viewModelSubtitle =
			null;
		java.lang.Boolean viewModelSubtitleGetValue =
			null;
		LiveData<java.lang.Boolean> viewModelTitle1 =
			null;
		Resource loadingStatusGetValue =
			null;
		CreditCardListViewModel viewModel =
			this.viewModel;
		java.lang.Boolean viewModelFlag =
			null;
		LiveData viewModelFlag1 =
			null;
		// Mask 59 is the union of the inner masks 49, 50 and 56. Worked example: a new cards
		// status sets bit 8; 8 & 49 and 8 & 50 are zero while 8 & 56 is nonzero, so only
		// getCardsStatus is re-read, and below only setDetail runs, since 8 & 48 is zero as well.
		if ((dirtyFlags & 59L) != 0L) {
			if ((dirtyFlags & 49L) != 0L) {
				if (viewModel != null) {
					
					viewModelSubtitle =
					    viewModel.getLoadingState();
				}
				// Registering under local id 0 sends each new value of this LiveData into
				// onFieldChange case 0, which sets bit 1 and leads back into this branch.
				updateLiveDataRegistration(0 , viewModelSubtitle);
				if (viewModelSubtitle != null) {
					
					viewModelSubtitleGetValue =
					    viewModelSubtitle.getValue();
				}
			}
			if ((dirtyFlags & 50L) != 0L) {
				if (viewModel != null) {
					
					viewModelTitle1 =
					    viewModel.getPrimaryCardState();
				}
				updateLiveDataRegistration(1 , viewModelTitle1);
				if (viewModelTitle1 != null) {
					
					viewModelFlag =
					    viewModelTitle1.getValue();
				}
			}
			if ((dirtyFlags & 56L) != 0L) {
				if (viewModel != null) {
					
					viewModelFlag1 =
					    viewModel.getCardsStatus();
				}
				updateLiveDataRegistration(3 , viewModelFlag1);
				if (viewModelFlag1 != null) {
					
					// The raw LiveData value is cast to Resource; a null model or LiveData leaves
					// it null.
					loadingStatusGetValue =
					    (Resource) viewModelFlag1.getValue();
				}
			}
		}
		// Only a full invalidation attaches the listener, so it is not set again on ordinary
		// passes.
		if ((dirtyFlags & 32L) != 0L) {
			this.button.setOnClickListener(this.clickListener);
		}
		// The image and subtitle views share the primary card state value, so they are always
		// shown or hidden together.
		if ((dirtyFlags & 50L) != 0L) {
			BindingAdaptersKt.setVisibleOrGone(this.imageView ,
				    viewModelFlag);
			BindingAdaptersKt.setVisibleOrGone(this.subtitleView ,
				    viewModelFlag);
		}
		if ((dirtyFlags & 56L) != 0L) {
			this.infoBinding.setDetail(loadingStatusGetValue);
		}
		// The whole view model goes to the include and is re-sent only when the model is replaced
		// or everything is invalidated.
		if ((dirtyFlags & 48L) != 0L) {
			this.infoBinding.setSummary(viewModel);
		}
		// The title's visibility follows the loading state, not the primary card state.
		if ((dirtyFlags & 49L) != 0L) {
			BindingAdaptersKt.setVisibleOrGone(this.titleText ,
				    viewModelSubtitleGetValue);
		}
		ViewDataBinding.executeBindingsOn(this.infoBinding);
	}

	/**
	 * sourceId is not checked because the only ClickHandler here uses id 1; with no view model
	 * set, the click does nothing.
	 */
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		CreditCardListViewModel viewModel =
			this.viewModel;
		if (viewModel != null) {
			viewModel.onAddCardClicked();
		}
	}
}
