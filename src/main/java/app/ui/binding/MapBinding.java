/*
 * Binds an AirportViewModel to a map, a title text and a list. Three LiveData values from the
 * model (detail markers, the title and a selected Airport) are observed in binding slots 0, 1 and
 * 2. Each LiveData change sets one bit in pendingFlags through onFieldChange; setData sets bit 8
 * and invalidateAll sets bit 16. executeBindings clears the mask under the lock, re-registers and
 * reads only the LiveData whose own bit or a model-level bit is set, then updates just the
 * matching views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import airport.ui.AirportViewModel;
import app.binding.BindingAdaptersKt;
import app.coupons2.Airport;

public class MapBinding extends MapListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long pendingFlags;
    @NonNull
    private final ConstraintLayout root;

    static {
        // Only the RecyclerView is placed by id, into slot 3; the text and map views arrive in
        // slots 1 and 2, and the root in slot 0.
        viewIdMap.put(2131362922, 3);
    }

    public MapBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private MapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three LiveData observation slots used in
        // executeBindings.
        super(bindingComponent, root, 3, (MapView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[1]);
        this.pendingFlags = -1;
        this.mapView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        // localFieldId is the observation slot given to updateLiveDataRegistration, and fieldId 0
        // signals that the LiveData value itself changed; any other id returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeItems((LiveData) data, fieldId);
            case 1:
                return onChangeTitle((LiveData) data, fieldId);
            case 2:
                return onChangeSelected((LiveData) data, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItems(LiveData items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(LiveData title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelected(LiveData selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable AirportViewModel data) {
        this.data = data;
        synchronized (this) {
            this.pendingFlags |= 8;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String title;
        LiveData liveData;
        long dirtyFlags;
        Airport selected;
        List items;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        AirportViewModel viewModel = this.data;
        List markers = null;
        // Mask 31 covers every bit. Each of the three sub-masks adds bits 8 and 16 to one LiveData
        // bit: 25 for items (1), 26 for title (2) and 28 for selected (4).
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    liveData = viewModel.getDetailsState();
                } else {
                    liveData = null;
                }
                // Re-registering moves observation to the model's current LiveData, so a replaced
                // model stops feeding this slot; with a null model there is nothing to observe and
                // the value read is null.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    items = (List) liveData.getValue();
                } else {
                    items = null;
                }
                markers = items;
            }
            if ((dirtyFlags & 26) != 0) {
                if (viewModel != null) {
                    liveData = viewModel.getTitle();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    title = (String) liveData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 28) != 0) {
                if (viewModel != null) {
                    liveData = viewModel.getAirportMediator();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    selected = (Airport) liveData.getValue();
                } else {
                    selected = null;
                }
            } else {
                selected = null;
            }
        } else {
            selected = null;
            title = null;
        }
        // Example: the title LiveData emits, onChangeTitle sets bit 2, and dirtyFlags is 2. Only
        // the 26 block runs, so only setText is called and the map is neither zoomed nor given
        // markers.
        if ((dirtyFlags & 28) != 0) {
            BindingAdaptersKt.zoomToRoute(this.mapView, selected);
        }
        // markers stays null unless the 25 block ran, and showMarkers uses the same mask, so the
        // map only receives markers read in this pass.
        if ((dirtyFlags & 25) != 0) {
            BindingAdaptersKt.showMarkers(this.mapView, markers);
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.textView, title);
        }
    }
}
