/*
 * Room DAO for the messages table. Each public read or bulk update takes a time in the
 * repository's format, converts it with toStoredTime to the stored GMT pattern, and passes it to a
 * Room-generated query. Stored times are fixed-width year-first strings, so the text comparison
 * scheduledTime <= :now orders the same way as the times themselves.
 */
package com.norrevex.genesisapp.messages.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norrevex.genesisapp.helpers.KitUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The stored messages. A read takes the current time in MessageRepository's format and leaves out
 * the messages scheduled after it; lists are newest first.
 */
@Dao
public abstract class MessagesDao {

    public LiveData<List<Message>> getAllMessages(String time) {
        // A time that doesn't parse throws IllegalArgumentException here, before any query runs.
        return getAllMessagesUntil(toStoredTime(time));
    }

    public LiveData<Message> getSingleMessage(String time, String messageId) {
        return getSingleMessageUntil(toStoredTime(time), messageId);
    }

    public LiveData<List<Message>> getUnreadMessages(String time) {
        return getUnreadMessagesUntil(toStoredTime(time));
    }

    public void setAllMessagesToRead(String time) {
        setAllMessagesToReadUntil(toStoredTime(time));
    }

    @Query("SELECT * FROM messages WHERE scheduledTime <= :now ORDER BY scheduledTime DESC")
    abstract LiveData<List<Message>> getAllMessagesUntil(String now);

    /**
     * This returns the matching row, or null in the LiveData when the id is absent or the message
     * is scheduled later.
     */
    @Query("SELECT * FROM messages WHERE scheduledTime <= :now AND id = :messageId")
    abstract LiveData<Message> getSingleMessageUntil(String now, String messageId);

    @Query("SELECT * FROM messages WHERE scheduledTime <= :now AND isRead = 0 ORDER BY scheduledTime DESC")
    abstract LiveData<List<Message>> getUnreadMessagesUntil(String now);

    /**
     * Only messages already due are marked; ones scheduled later stay unread.
     */
    @Query("UPDATE messages SET isRead = 1 WHERE scheduledTime <= :now")
    abstract void setAllMessagesToReadUntil(String now);

    /**
     * No time filter applies here, so the message is marked by id whatever its schedule.
     */
    @Query("UPDATE messages SET isRead = 1 WHERE id = :messageId")
    public abstract void setSingleMessageToRead(String messageId);

    @Query("UPDATE messages SET isRead = 0 WHERE id = :messageId")
    public abstract void setSingleMessageToUnread(String messageId);

    /**
     * REPLACE overwrites a row with the same id, so a redelivered message also replaces the stored
     * isRead with the new Message's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void upsert(Message message);

    @Query("DELETE FROM messages")
    public abstract void deleteAll();

    /**
     * MessageRepository's time, such as "Thu, Dec 17, 2026 10:00:00 AM UTC", as stored times read.
     */
    static String toStoredTime(String time) {
        try {
            // A new formatter is made on each call because SimpleDateFormat isn't thread-safe. For
            // example, "Thu, Jan 1, 1970 12:00:00 AM UTC" parses to time 0 and returns
            // "1970-01-01T00:00:00Z".
            SimpleDateFormat repositoryFormat = new SimpleDateFormat("EEE, MMM d, yyyy hh:mm:ss a z", Locale.US);
            return KitUtils.getGMTDate(repositoryFormat.parse(time).getTime());
        } catch (ParseException e) {
            // Wrapping the checked ParseException lets the public methods above avoid declaring
            // it.
            throw new IllegalArgumentException("Not a time: " + time, e);
        }
    }
}
