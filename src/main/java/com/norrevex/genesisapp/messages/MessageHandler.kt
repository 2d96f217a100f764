package com.norrevex.genesisapp.messages

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.messages.db.MessagesDatabase
import com.norrevex.genesisapp.messages.repository.MessageRepository
import com.norrevex.genesisapp.models.Events
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Where pushed messages arrive: each is stored, replacing one with the same id, and then
 * Events.NotificationReceived is posted.
 */
object MessageHandler {

    /**
     * data holds the message's id, subject, body and scheduledTime.
     */
    fun onMessageReceived(data: Map<String, String>) {
        val app = GenesisAppApplication.getInstance()
        val message = Message(data["id"].orEmpty(), data["subject"], data["body"], data["scheduledTime"], false)
        app.appScope.launch {
            withContext(Dispatchers.IO) {
                MessageRepository(MessagesDatabase.getDatabase(app).messagesDao()).upsert(message)
            }
            EventBus.getDefault().post(Events.NotificationReceived())
        }
    }
}
