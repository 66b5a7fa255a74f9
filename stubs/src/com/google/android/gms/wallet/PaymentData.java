// Stand-in for com.google.android.gms.wallet.PaymentData (Google Pay, not served): what the payer
// chose, as the JSON the app reads its token from.
package com.google.android.gms.wallet;

public final class PaymentData {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
