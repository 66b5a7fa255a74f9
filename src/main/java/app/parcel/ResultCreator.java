/*
 * Rebuilds a ScanResponse from a SafeParcel-encoded Parcel. It reads the object header to find
 * where the object ends, then walks the field headers up to that position and stores each
 * recognised field id from 1 to 12 in a local. After the loop it checks that the parcel sits at
 * the end, then passes the locals to the ScanResponse constructor.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ScanConfig scanConfig = null;
        FrameData frameData = null;
        ArrayList list = null;
        Geometry geometry = null;
        ScanMetadata scanMetadata = null;
        String text = null;
        byte[] bytes = null;
        Bundle bundle = null;
        // Defaults for absent fields: scanSuccess is true, the other flags are false, and every
        // object field is null.
        boolean scanSuccess = true;
        boolean keyboardShowing = false;
        boolean bottomNavMenuVisible = false;
        boolean activeWindow = false;

        // A field id seen twice keeps the later value, because each case overwrites its local.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    keyboardShowing = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    bottomNavMenuVisible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    scanConfig = (ScanConfig) SafeParcelReader.createParcelable(parcel, header, ScanConfig.CREATOR);
                    break;
                case 4:
                    activeWindow = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    frameData = (FrameData) SafeParcelReader.createParcelable(parcel, header, FrameData.CREATOR);
                    break;
                case 6:
                    list = SafeParcelReader.e(parcel, header);
                    break;
                case 7:
                    geometry = (Geometry) SafeParcelReader.createParcelable(parcel, header, Geometry.CREATOR);
                    break;
                case 8:
                    scanMetadata = (ScanMetadata) SafeParcelReader.createParcelable(parcel, header, ScanMetadata.CREATOR);
                    break;
                case 9:
                    scanSuccess = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 12:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped instead of rejected, so a parcel with extra fields
                    // still decodes.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order differs from the field ids: bytes (id 12) comes before bundle (id
        // 11).
        return new ScanResponse(keyboardShowing, bottomNavMenuVisible, scanConfig, activeWindow, frameData, list, geometry, scanMetadata, scanSuccess, text, bytes, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size whose elements are all null.
        return new ScanResponse[size];
    }
}
