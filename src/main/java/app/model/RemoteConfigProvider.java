/*
 * Sends each event through a transport chosen by the config's count. A count of 0 uses the primary
 * transport, which exists only if the JSON check in the constructor passed; any other count uses
 * the fallback transport.
 */
package app.model;

import android.content.Context;

public final class RemoteConfigProvider implements EventHandler {
    public final CountedItem config;
    public ga.a_2 primaryTransport;
    public final ga.a_2 fallbackTransport;

    public RemoteConfigProvider(Context context, CountedItem eventConfig) {
        config = eventConfig;
        e3.a_2 v1Encode = e3.a_2.e;
        g3.n_2.b(context);
        d3.g_2 transport = g3.n_2.a().c(v1Encode);
        // The primary transport is only set up when the destination accepts JSON.
        if (e3.a_2.d.contains(new d3.b_2("json"))) {
            primaryTransport = new n8.p_2<>(new i6.z_2(transport, 2));
        }

        fallbackTransport = new n8.p_2<>(new i6.z_2(transport, 3));
    }

    /**
     * Both branches call aVar.b with the count and false. They differ only in how the result is
     * wrapped, and the choice depends on whether field b is zero.
     */
    public static d3.c_2 encodeResponse(CountedItem config2, e5.a_2 aVar) {
        int jsonPayload = config2.getCount();
        if (aVar.b != 0) {
            byte[] bytes = aVar.b(jsonPayload, false);
            return new d3.a_2<>(null, bytes, d3.d_2.DEFAULT);
        }
        return d3.c_2.d(aVar.b(jsonPayload, false));
    }

    @Override
    public final void handle(e5.a_2 eventInternal) {
        // With a count of 0 and no primary transport, the event is dropped without error.
        if (config.getCount() == 0) {
            ga.a_2 modelLoader = primaryTransport;
            if (modelLoader != null) {
                ((d3.f_2) modelLoader.get()).a(encodeResponse(config, eventInternal));
            }
            return;
        }
        ((d3.f_2) fallbackTransport.get()).a(encodeResponse(config, eventInternal));
    }
}
