/*
 * Shows one stored message and marks it read. The id comes from the intent, and a
 * MessageRepository is built over the shared database. The activity observes that message: each
 * emission fills the subject, date and body, and if the message is still unread an IO coroutine
 * writes it as read. The back handler sets a flag on MessageListActivity only when the screen was
 * opened from a notification.
 */
package com.norrevex.genesisapp.messages

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.messages.db.MessagesDatabase
import com.norrevex.genesisapp.messages.repository.MessageRepository
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A message, under MESSAGE_ID_ARG, marked read once shown.
 */
class MessageDetailActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        // A missing id becomes an empty string.
        val messageId = intent.getStringExtra(MESSAGE_ID_ARG).orEmpty()
        val repository = MessageRepository(MessagesDatabase.getDatabase(this).messagesDao())
        val appearance = Config.appearance
        val subject = findViewById<TextView>(R.id.messageDetailSubject).apply { setTextColor(appearance.primaryTextColor) }
        val date = findViewById<TextView>(R.id.messageDetailDate).apply { setTextColor(appearance.secondaryTextColor) }
        val body = findViewById<TextView>(R.id.messageDetailBody).apply { setTextColor(appearance.primaryTextColor) }
        // When no matching message is due, the observer gets null, returns early and leaves the
        // views empty.
        repository.getSingleMessage(messageId).observe(this, Observer { message ->
            if (message == null) return@Observer
            title = message.subject
            subject.text = message.subject
            // prettifyDate shows the stored GMT time in the device's date format, or the raw
            // string if it doesn't parse.
            date.text = KitUtils.prettifyDate(message.scheduledTime)
            body.text = message.body
            // The write runs on Dispatchers.IO so the database update stays off the main thread.
            // If the observed message is emitted again after the write, isRead is then true and no
            // second write is launched.
            if (!message.isRead) lifecycleScope.launch(Dispatchers.IO) { repository.setSingleMessageToRead(messageId) }
        })
    }

    /**
     * Opened from a notification outside the app, back shows the list, which then forwards no
     * message.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (intent.getBooleanExtra(MESSAGE_FROM_OUT_OF_APP_NOTIFICATION, false)) MessageListActivity.BACK_PRESSED = true
        super.onBackPressed()
    }

    companion object {
        const val MESSAGE_ID_ARG = "messageId"
        const val MESSAGE_FROM_OUT_OF_APP_NOTIFICATION = "messageFromOutOfAppNotification"
    }
}
