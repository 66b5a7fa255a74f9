/*
 * Passes str to ApiComponent.provideTpsServiceCoreAgent and returns the agent, throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TpsServiceCoreAgentProvider implements Factory {
    public static TpsServiceCoreAgent provideTpsServiceCoreAgent(ApiComponent apiComponent, String str) {
        return (TpsServiceCoreAgent) Preconditions.checkNotNullFromProvides(apiComponent.provideTpsServiceCoreAgent(str));
    }
}
