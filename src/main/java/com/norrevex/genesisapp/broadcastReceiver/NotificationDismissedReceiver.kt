package com.norrevex.genesisapp.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrevex.genesisapp.streaming.StreamingService

/**
 * Told when the live-stream notification is tapped: stops the stream and its service.
 */
class NotificationDismissedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        StreamingService.StopStreamService(context, true)
    }
}
