package di;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;

import y7.e_2;
import y7.f_2;

public abstract class TpsServiceCoreAgentProvider implements f_2 {
    public static TpsServiceCoreAgent provideTpsServiceCoreAgent(ApiComponent apiComponent, String str) {
        return (TpsServiceCoreAgent) e_2.d(apiComponent.provideTpsServiceCoreAgent(str));
    }
}
