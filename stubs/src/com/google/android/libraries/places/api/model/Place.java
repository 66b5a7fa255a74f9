// Stand-in for com.google.android.libraries.places.api.model.Place (Google Places, not served): the
// place picked in the Autocomplete stand-in, known by the address typed there.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Place implements Parcelable {
    /**
     * Only three of the real Place.Field values exist, and a place here keeps nothing but its
     * address.
     */
    public enum Field { ADDRESS, ADDRESS_COMPONENTS, LAT_LNG }

    private final String address;

    private Place(String address) {
        this.address = address;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(address);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in.readString());
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    public static final class Builder {
        private String address;

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Place build() {
            return new Place(address);
        }
    }
}
