/*
 * Bundles the six objects needed to register a listener on a remote binding. When b runs, it wraps
 * the task completion and a RegistrationCallback into one callback and adds it to the binding's
 * listener set under that set's lock. The fields are typed Object, so RequestTimes can also read
 * them as Long values. The int constructor leaves all six fields null.
 */
package app.model;

import android.os.RemoteException;

import app.callback.RegistrationCallback;
import app.location.RequestHandle;
import app.locationclient.ClientBinding;
import app.locationclient.StatusHolder;
import app.tasks.TaskCompletion;

import java.util.Objects;

public final class RemoteLocationCall implements com.google.android.gms.common.api.internal.i_2 {
    public Object locationClient;
    public Object listener;
    public Object request;
    public Object requestInfo;
    public Object statusHolder;
    public Object listenerHolder;

    /**
     * kind is not read and every field stays null, so b would throw at requireNonNull(client).
     */
    public RemoteLocationCall(int kind) {
    }

    @Override
    public final void b(Object target, Object taskSource) throws RemoteException {
        // Each field must hold the type it is cast to here. A null field passes the cast.
        com.google.android.gms.location.a_2 client = (com.google.android.gms.location.a_2) this.locationClient;
        com.google.android.gms.location.a_2.c_2 callbackListener = (com.google.android.gms.location.a_2.c_2) this.listener;
        RequestHandle requestHandle = (RequestHandle) this.request;
        com.google.android.gms.location.a_2.a_3 info = (com.google.android.gms.location.a_2.a_3) this.requestInfo;
        StatusHolder status = (StatusHolder) this.statusHolder;
        com.google.android.gms.common.api.internal.e_2 holder = (com.google.android.gms.common.api.internal.e_2) this.listenerHolder;
        ClientBinding binding = (ClientBinding) target;
        TaskCompletion completion = (TaskCompletion) taskSource;
        Objects.requireNonNull(client);
        com.google.android.gms.location.a_2.b_2 callback = new com.google.android.gms.location.a_2.b_2(completion, new RegistrationCallback(client, callbackListener, requestHandle, info));
        // The status holder takes its source from the client before it is registered together with
        // the callback.
        status.source = client.b;
        Object lock = binding.listeners;
        // Doing the add under the lock of binding.listeners stops it from interleaving with other
        // threads that synchronize on the same object.
        synchronized (lock) {
            binding.listeners.add(status, holder, callback);
            return;
        }
    }

    /**
     * The arguments are stored without checks, in the slots that b reads them from.
     */
    public RemoteLocationCall(com.google.android.gms.location.a_2 locationClient, com.google.android.gms.location.a_2.c_2 listener, RequestHandle request, com.google.android.gms.location.a_2.a_3 requestInfo, StatusHolder statusHolder, com.google.android.gms.common.api.internal.e_2 listenerHolder) {
        this.locationClient = locationClient;
        this.listener = listener;
        this.request = request;
        this.requestInfo = requestInfo;
        this.statusHolder = statusHolder;
        this.listenerHolder = listenerHolder;
    }
}
