// Stand-in for com.google.android.gms.wallet.PaymentsClient (Google Pay, not served): answers as
// the stand-in device standin.GooglePay says, which is "not ready" and "not paid" unless a test's
// own call sets it.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standin.GooglePay;

public class PaymentsClient {
    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(GooglePay.isReadyToPay());
    }

    /**
     * This completes at once with no payment sheet shown, whereas the Google Pay client's task is
     * resolved through an activity.
     */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String paid = GooglePay.takePayment(request.toJson());
        if (paid == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Not paid")));
        }
        return Tasks.forResult(PaymentData.fromJson(paid));
    }
}
