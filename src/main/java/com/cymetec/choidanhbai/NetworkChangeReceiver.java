/*
 * Turns connectivity broadcasts into AndroidNetworkEvent objects posted on the game's EventQueue.
 * Each broadcast reads the active network from ConnectivityManager and maps it to one of three
 * states. An instance built without a queue ignores every broadcast.
 */
package com.cymetec.choidanhbai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private final EventQueue eventQueue;

    // The manifest's instance has no game to tell; GameActivity registers its own.
    public NetworkChangeReceiver() {
        this(null);
    }

    public NetworkChangeReceiver(EventQueue eventQueue) {
        this.eventQueue = eventQueue;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (eventQueue == null) {
            return;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network, or one neither connected nor connecting, is ISLOST; a connected one
        // is ONLINE; anything else is still CONNECTING.
        AndroidNetworkState state = network == null || !network.isConnectedOrConnecting()
                ? AndroidNetworkState.ISLOST
                : network.isConnected() ? AndroidNetworkState.ONLINE : AndroidNetworkState.CONNECTING;
        // If putEvent is interrupted the event is dropped, and the thread's interrupt flag is set
        // again so code further up still sees it.
        try {
            eventQueue.putEvent(new AndroidNetworkEvent(state.getValue()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
