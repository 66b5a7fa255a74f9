/*
 * Binds a map screen: a ConstraintLayout root holding a MapView in slot 1 and an id-only TextView
 * in slot 2, all driven by one FacilityDetailsViewModel2. executeBindings reads three LiveData
 * sources from that model and registers them as local fields 0 to 2, so their changes come back
 * through onFieldChange. Their values feed the map: the state list goes to showMarkers, and the
 * airport and facility values go to showRouteBetween. setMapModel sets bit 0x8, which reruns both
 * reads, while a LiveData change sets only its own bit, so only the map call that depends on it
 * reruns.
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

import airport.ui.FacilityDetailsViewModel2;
import app.binding.BindingAdaptersKt;
import app.coupons2.Airport;
import app.coupons2.Facility;

import com.google.android.gms.maps.MapView;

import java.util.List;

public class MapContainerBinding extends MapBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id-only view fills slot 2, which the constructor casts to TextView.
        sViewsWithIds.put(2131362633, 2);
    }
    // views
    private final ConstraintLayout rootLayout;

    public MapContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MapContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields are the three LiveData registrations made in executeBindings.
        super(bindingComponent, root, 3
            , (MapView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mapView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 matches masks 0x1f, 0x19 and 0x1e, so the first pass reads all three
                // LiveData values and calls both map adapters.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMapModel(@Nullable FacilityDetailsViewModel2 MapModel) {
        this.mMapModel = MapModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each case number must match the slot passed to updateLiveDataRegistration: 0 for
                // the state LiveData, 1 for the facility LiveData, 2 for the airport LiveData.
                return onChangeItems((LiveData) object, fieldId);
            case 1 :
                return onChangeSummary((LiveData<Facility>) object, fieldId);
            case 2 :
                return onChangeSeats((LiveData<Airport>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets the bit; a true result reports the change so a rebind follows.
     */
    private boolean onChangeItems(LiveData ItemsInputMapModelstateLiveDataOutput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for slot 1, setting bit 0x2.
     */
    private boolean onChangeSummary(LiveData<Facility> SummaryMapModelfacilityState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for slot 2, setting bit 0x4.
     */
    private boolean onChangeSeats(LiveData<Airport> SeatsMapModelairportLiveDataOutput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        @Nullable List Items = null;
        // All values start as null, so when the model or a LiveData is missing the map adapters
        // receive null.
        @Nullable Facility summary = null;
        @Nullable LiveData mapModelstateLiveDataOutput = null;
        @Nullable LiveData<Facility> mapModelfacilityState = null;
        @Nullable FacilityDetailsViewModel2 mapModel = this.mMapModel;
        @Nullable Airport seats = null;
        @Nullable LiveData<Airport> mapModelairportLiveDataOutput = null;

        // 0x1f is the union of every bit, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


                // Mask 0x19 is the state bit (0x1), the model bit (0x8) and the full bit (0x10); a
                // change on field 0 gives flags 0x1, so only this read and showMarkers run.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (mapModel != null) {
                        // read mapModel.stateLiveDataOutput
                        mapModelstateLiveDataOutput = mapModel.getStateLiveDataOutput();
                    }
                    // Registration happens even with a null LiveData, which drops whatever slot 0
                    // observed before.
                    updateLiveDataRegistration(0, mapModelstateLiveDataOutput);
                    if (mapModelstateLiveDataOutput != null) {
                        // read stateLiveDataOutput.value
                        Items = (List) mapModelstateLiveDataOutput.getValue();
                    }
                }
                // Mask 0x1e covers facility (0x2), airport (0x4), model and full bits; both values
                // are re-read together because showRouteBetween needs both.
                if ((dirtyFlags & 0x1eL) != 0) {
                    if (mapModel != null) {
                        // read mapModel.facilityState
                        mapModelfacilityState = mapModel.getFacilityState();
                        // read mapModel.airportLiveDataOutput
                        mapModelairportLiveDataOutput = mapModel.getAirportLiveDataOutput();
                    }
                    updateLiveDataRegistration(1, mapModelfacilityState);
                    updateLiveDataRegistration(2, mapModelairportLiveDataOutput);
                    if (mapModelfacilityState != null) {
                        // read facilityState.value
                        summary = mapModelfacilityState.getValue();
                    }
                    if (mapModelairportLiveDataOutput != null) {
                        // read airportLiveDataOutput.value
                        seats = mapModelairportLiveDataOutput.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Items is null when the model or its state LiveData is null.
            BindingAdaptersKt.showMarkers(this.mapView, Items);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // The airport value goes in before the facility value; either may be null.
            BindingAdaptersKt.showRouteBetween(this.mapView, seats, summary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mapModel.stateLiveDataOutput
        flag 1 (0x2L): mapModel.facilityState
        flag 2 (0x4L): mapModel.airportLiveDataOutput
        flag 3 (0x8L): mapModel
        flag 4 (0x10L): null
    flag mapping end*/
}
