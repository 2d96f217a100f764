/*
 * Keeps live-stream playback in a foreground service and shows an in-app bottom bar with pause and
 * close controls while it plays. Static helpers start and stop the service, and static flags
 * shared between them record whether a start is pending or the service is running. A start request
 * waits one second before acting, so several requests inside that second lead to at most one
 * start, and a stop inside that second cancels it. Once started, onCreate posts the ongoing
 * notification, enters the foreground and starts the Stream if it is not already playing.
 */
package com.norrevex.genesisapp.streaming;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.broadcastReceiver.NotificationDismissedReceiver;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.Appearance;
import com.norrevex.genesisapp.models.Config;
import com.norrevex.genesisapp.widgets.snackbar.Duration;
import com.norrevex.genesisapp.widgets.snackbar.Snackbar;

import java.util.concurrent.TimeUnit;

import mb.android.kits.kmm.shared.config.model.MenuStyle;

public class StreamingService extends Service implements AudioManager.OnAudioFocusChangeListener {
    public static final int STREAMING_NOTIFICATION_ID = 1001;
    private static final String CHANNEL_NAME = "Live_Stream";
    private static final String CHANNEL_DESCRIPTION = "Playing Live Stream";
    private static final String CHANNEL_ID = String.valueOf(STREAMING_NOTIFICATION_ID);

    private static final String TAG = StreamingService.class.getName();
    /**
     * True while a delayed start is scheduled and not yet handled; it keeps StartSteamService from
     * scheduling a second one.
     */
    private static boolean waiting = false;
    private static boolean serviceIsRunning = false;
    /**
     * Set by a start request and cleared by StopStreamService, so a stop that comes inside the
     * one-second wait cancels the start.
     */
    private static boolean shouldStartRunning = false;

    private AudioManager audioManager;
    public static boolean showingProfile = false;

    /**
     * The Handler uses the caller's Looper, so this must be called on a thread that has one. The
     * context is later cast to Activity, so it must be an Activity.
     */
    public static void StartSteamService(final Context context) {
        if (!waiting) {
            shouldStartRunning = true;
            waiting = true;

            Handler handler = new Handler();
            handler.postDelayed(() -> {
                debounce(context);
            }, TimeUnit.SECONDS.toMillis(1));
        }
    }

    /**
     * Example: StartSteamService at t=0, StopStreamService at t=0.5 s; at t=1 s shouldStartRunning
     * is false, so no service starts and no bar is shown.
     */
    private static void debounce(final Context context) {
        waiting = false;
        if (serviceIsRunning) return;
        if (!shouldStartRunning) return;

        serviceIsRunning = true;
        waiting = false;
        Intent intent = getIntent(context);

        // From Android O a background start must use startForegroundService, and the service must
        // then call startForeground, which onCreate does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        shouldStartRunning = false;

        showSnackbar((Activity) context);
    }

    /**
     * The stop request and stream stop happen only when the service is marked running. A pending
     * start is always cancelled and the bar is always dismissed.
     */
    public static void StopStreamService(Context context, boolean stopStream) {
        if (serviceIsRunning) {
            Log.d(TAG, "Stopping Streaming Service");
            if (stopStream) {
                Stream.INSTANCE.stop();
            }
            context.stopService(getIntent(context));
            serviceIsRunning = false;
        }
        shouldStartRunning = false;

        Snackbar.dismiss();
    }

    private static Intent getIntent(Context context) {
        return new Intent(context, StreamingService.class);
    }

    /**
     * Builds the bar from the stream_bottom_bar layout, coloured by the app's appearance config,
     * with its description text cleared.
     */
    public static void showSnackbar(Activity context) {
        Appearance appearance = Config.INSTANCE.getAppearance();
        View view =
                context.getLayoutInflater().inflate(
                        R.layout.stream_bottom_bar,
                        (ViewGroup) context.findViewById(R.id.parent));
        view.findViewById(R.id.parent).setBackgroundColor(appearance.getBackgroundColor());
        ((TextView) view.findViewById(com.norrevex.ministryone_preview.R.id.description)).setTextColor(appearance.getTextColor());
        ((TextView) view.findViewById(com.norrevex.ministryone_preview.R.id.description)).setText(null);

        boolean darkTheme = !Config.INSTANCE.getAppearance().isLightTheme();
        final Drawable pause = ContextCompat.getDrawable(view.getContext(), darkTheme ? R.drawable.ic_pause_white_24dp : R.drawable.ic_pause_black_24dp);
        final Drawable play = ContextCompat.getDrawable(view.getContext(), darkTheme ? R.drawable.ic_play_arrow_white_24dp : R.drawable.ic_play_arrow_black_24dp);
        final Drawable close = ContextCompat.getDrawable(view.getContext(), darkTheme ? R.drawable.close_icon : R.drawable.ic_close);

        // Light theme keeps the pause and close icons set in the layout; dark theme swaps in the
        // white pause and close icons.
        if (darkTheme) {
            ((ImageButton) view.findViewById(R.id.pause)).setImageDrawable(pause);
            ((ImageButton) view.findViewById(R.id.close_button)).setImageDrawable(close);
        }

        final ImageButton button = view.findViewById(R.id.pause);
        // The icon shows the action a tap will take next: pause while playing, play while paused.
        button.setOnClickListener(v -> {
            if (Stream.INSTANCE.getPaused()) {
                Stream.INSTANCE.resume();
                button.setImageDrawable(pause);
            } else {
                Stream.INSTANCE.pause();
                button.setImageDrawable(play);
            }
        });

        // Close stops playback as well as the service; any exception from stopping is only logged.
        view.findViewById(R.id.close_button).setOnClickListener(v -> {
            Snackbar.dismiss();
            try {
                StopStreamService(context, true);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        });

        try {
            // With the bottom menu style the bar is anchored to the tabbed navigation view;
            // otherwise it gets no anchor view.
            if (Config.INSTANCE.getAppearance().getSettings().getMenuStyle().getStyle() == MenuStyle.Bottom) {

                Snackbar.with(
                        context,
                        context.findViewById(R.id.tabbedNavigationParent));
            } else {
                Snackbar.with(
                        context,
                        null);
            }

            Snackbar.contentView(view, 64);
            // An infinite duration keeps the bar up until the close button or StopStreamService
            // dismisses it.
            Snackbar.duration(Duration.INFINITE);
            Snackbar.show();
        } catch (Exception e) {
            Logging.logException(e);
        }
    }

    private void createChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME, importance);
        mChannel.setDescription(CHANNEL_DESCRIPTION);
        mChannel.setShowBadge(false);
        // Overrides the default importance passed to the constructor, so the channel is created at
        // low importance.
        mChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // NotificationChannel exists only from Android O on, so channels are created only there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createChannel();
        }

        int serviceChannelId = 868;

        NotificationCompat.Builder notification =
                new NotificationCompat.Builder(this, String.valueOf(serviceChannelId))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.stream_notification))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(createOnDismissedIntent(getApplicationContext(), STREAMING_NOTIFICATION_ID))
                        .setChannelId(String.valueOf(serviceChannelId));

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel ourChannel = new NotificationChannel(String.valueOf(serviceChannelId), "Live_Stream_Service",
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(ourChannel);
        }
        // The notification is posted and then used for startForeground with the same ID, so both
        // refer to one notification.
        manager.notify(STREAMING_NOTIFICATION_ID, notification.build());

        startForeground(STREAMING_NOTIFICATION_ID, notification.build());

        // Starts playback only if the Stream is not already started, so a service restart does not
        // restart a running stream.
        if (!Stream.INSTANCE.getStarted()) {
            Stream.INSTANCE.start();
        }
    }

    /**
     * Tapping the notification broadcasts to NotificationDismissedReceiver with the notification
     * ID as an extra; the same ID is used as the PendingIntent request code.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra(Constants.STREAMING_PLAYING_SWIPE_NOTIFICAITON, notificationId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, 0);
        return pendingIntent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Once the system kills the service it is not recreated; playback only resumes through a
        // new StartSteamService.
        return START_NOT_STICKY;
    }

    /**
     * Returns false when no AudioManager is available, since result stays 0, or when focus is not
     * granted.
     */
    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int result = 0;

        if (audioManager != null) {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Uses the AudioManager stored by requestAudioFocus, so that method must have run first.
     */
    private boolean removeAudioFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus gain unmutes and restarts playback, any loss stops it, and a duck request leaves
        // it playing unmuted; other values are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Stream.INSTANCE.setMute(false);
                Stream.INSTANCE.start();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Stream.INSTANCE.stop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Stream.INSTANCE.stop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Stream.INSTANCE.setMute(false);
                break;
        }
    }
}
