/*
 * Empty i1_2 implementation that declares no members of its own.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i1_2;

final class NoOpChecker implements i1_2 {
}
