/*
 * Several location attempts can share one done flag, and this Runnable checks it first. If the
 * flag is clear, it calls client.d() and registers LocationCallback kind 2, wrapped in
 * CallbackAdapter kind 7, for the result, and LocationFailureHandler kind 1 for failure. Both
 * callbacks forward to HomeFragment's static handlers.
 */
package app.home;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.CallbackAdapter;

import l4.q_2;

/**
 * Tarefa que, se ainda não houver resultado, pede a localização ao cliente e trata o sucesso ou a falha.
 */
public final class LocationRequestTask implements Runnable {

    public final AtomicBoolean done;
    public final e4.c_2 client;
    public final HomeFragment home;
    public final Context context;

    public LocationRequestTask(Context context, e4.c_2 client, AtomicBoolean atomicBoolean, HomeFragment homeFragment) {
        this.done = atomicBoolean;
        this.client = client;
        this.home = homeFragment;
        this.context = context;
    }

    @Override
    public final void run() {
        AtomicBoolean atomicBoolean = this.done;
        // The flag is checked before any request is made, so a run that comes after another path
        // has set done issues no further request. This method never sets the flag itself.
        if (atomicBoolean.get()) {
            return;
        }
        e4.c_2 client = this.client;
        final Context context = this.context;
        final HomeFragment homeFragment = this.home;
        q_2 task = client.d();
        LocationCallback callback = new LocationCallback(client, atomicBoolean, homeFragment, context, 2);
        CallbackAdapter adapter = new CallbackAdapter(7, callback);
        task.e(l4.k_2.a, adapter);
        task.d( new LocationFailureHandler( atomicBoolean, context, homeFragment, 1 ) );
    }
}
