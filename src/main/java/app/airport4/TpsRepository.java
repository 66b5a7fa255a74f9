/*
 * Receives a result code with a message, or a ResolvableApiException whose resolution may throw
 * SendIntentException.
 */
package app.airport4;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;

public interface TpsRepository {
  void onResultCode(int code, String message);

  void resolveException(ResolvableApiException resolvableApiException) throws IntentSender.SendIntentException;
}
