package com.norrevex.genesisapp.messages.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A message sent to the app. scheduledTime is when it shows, in GMT as KitUtils.getGMTDate gives
 * it (yyyy-MM-dd'T'HH:mm:ss'Z'), which sorts as it reads.
 */
@Entity(tableName = "messages")
public class Message {
    @PrimaryKey
    @NonNull
    private final String id;
    private final String subject;
    private final String body;
    private final String scheduledTime;
    private final boolean isRead;

    public Message(@NonNull String id, String subject, String body, String scheduledTime, boolean isRead) {
        this.id = id;
        this.subject = subject;
        this.body = body;
        this.scheduledTime = scheduledTime;
        this.isRead = isRead;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public boolean isRead() {
        return isRead;
    }
}
