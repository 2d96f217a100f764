/*
 * Exposes stored messages through a MessagesDao, passing a freshly formatted UTC time string to
 * the reads and to the mark-all-read update; single-message read state, upsert and deleteAll pass
 * straight through without it.
 */
package com.norrevex.genesisapp.messages.repository

import androidx.lifecycle.LiveData
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.messages.db.MessagesDao
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MessageRepository(private val messageDao: MessagesDao) {

    fun allMessages(): LiveData<List<Message>> {
        return messageDao.getAllMessages(time)
    }

    fun getSingleMessage(messageId: String): LiveData<Message> {
        return messageDao.getSingleMessage(time, messageId)
    }

    fun unreadMessages(): LiveData<List<Message>> {
        return messageDao.getUnreadMessages(time)
    }

    suspend fun setAllMessagesToRead() {
        messageDao.setAllMessagesToRead(time)
    }

    suspend fun setSingleMessageToRead(messageId: String) {
        messageDao.setSingleMessageToRead(messageId)
    }

    suspend fun setSingleMessageToUnread(messageId: String) {
        messageDao.setSingleMessageToUnread(messageId)
    }

    suspend fun upsert(message: Message) {
        messageDao.upsert(message)
    }

    fun deleteAll() {
        messageDao.deleteAll()
    }

    companion object {
        /**
         * Formatted anew on every read, so each DAO call gets the time at the moment it is made,
         * in US English and UTC; a new SimpleDateFormat per call means no formatter instance is
         * shared between threads.
         */
        val time: String
            get() {
                val date = Date()
                val format = SimpleDateFormat("EEE, MMM d, yyyy hh:mm:ss a z", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return format.format(date)
            }
    }
}
