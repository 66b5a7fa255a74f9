/*
 * Sets region and cropArea on a TrackerOptions that starts from the shared default, rejecting null
 * values and returning itself so calls chain.
 */
package app.scanner;

import java.util.Objects;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;

public final class TrackerOptionsBuilder extends Z0_2 implements O1_2 {
    TrackerOptionsBuilder(BuilderKey builderKey) {
        super(TrackerOptions.DEFAULT_INSTANCE);
    }

    public final TrackerOptionsBuilder setRegion(F0_2 value) {
        if (this.f) {
            r();
            this.f = false;
        }
        // requireNonNull throws before any field or bit changes, so a null leaves the options as
        // they were; region marks bit 2 and cropArea bit 8, giving 10 when both are set.
        Objects.requireNonNull(value);
        TrackerOptions trackerOptions = (TrackerOptions) this.e;
        trackerOptions.bitField |= 2;
        trackerOptions.region = value;
        return this;
    }

    public final TrackerOptionsBuilder setCropArea(F0_2 value) {
        if (this.f) {
            r();
            this.f = false;
        }
        Objects.requireNonNull(value);
        TrackerOptions trackerOptions = (TrackerOptions) this.e;
        trackerOptions.bitField |= 8;
        trackerOptions.cropArea = value;
        return this;
    }
}
