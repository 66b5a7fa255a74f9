// Stand-in for the Google Pay app on the phone, behind the PaymentsClient stand-in
// (com.google.android.gms.wallet): it is not ready and pays nothing unless a test's own call says
// otherwise.
package standin;

public final class GooglePay {
    private static boolean readyToPay;
    private static String nextPayment;
    private static String lastRequest;

    private GooglePay() {
    }

    /** Called by a test only: whether Google Pay answers "ready to pay". */
    public static synchronized void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    /** Called by a test only: the payer pays the next request with this PaymentData JSON. */
    public static synchronized void payNext(String paymentDataJson) {
        nextPayment = paymentDataJson;
    }

    /** The JSON of the last payment request asked for. */
    public static synchronized String lastRequest() {
        return lastRequest;
    }

    public static synchronized boolean isReadyToPay() {
        return readyToPay;
    }

    /** The payment for this request, or null when the payer does not pay. */
    public static synchronized String takePayment(String requestJson) {
        lastRequest = requestJson;
        // No payment sheet is shown: the answer is whatever the test set, used for one request and
        // then cleared.
        String paid = nextPayment;
        nextPayment = null;
        return paid;
    }

    /** Back to unpaid and not ready. */
    public static synchronized void reset() {
        readyToPay = false;
        nextPayment = null;
        lastRequest = null;
    }
}
