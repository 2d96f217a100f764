/*
 * Supplies a MessagesFragment with its message list. It reads ARG_UNREAD_ONLY, the key
 * MessagesPagerAdapter puts in the fragment's arguments, from the SavedStateHandle and picks the
 * repository's unread or full list.
 */
package com.norrevex.genesisapp.messages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.messages.db.MessagesDatabase
import com.norrevex.genesisapp.messages.repository.MessageRepository

/**
 * The messages a MessagesFragment lists: the unread ones when its arguments ask for them, else
 * all.
 */
class MessagesViewModel(application: Application, state: SavedStateHandle) : AndroidViewModel(application) {
    private val repository = MessageRepository(MessagesDatabase.getDatabase(application).messagesDao())

    /**
     * The choice is made once, at construction. Because of the == true test, a missing flag and
     * false both give allMessages(), as on the All tab.
     */
    val allMesages: LiveData<List<Message>> =
        if (state.get<Boolean>(ARG_UNREAD_ONLY) == true) repository.unreadMessages() else repository.allMessages()

    companion object {
        const val ARG_UNREAD_ONLY = "unreadOnly"
    }
}
