/*
 * Polls the live-stream and feature-flag endpoints through one shared singleton and feeds the
 * results into the Stream and CheckinState state. checkFeatureFlags starts the cycle: its callback
 * switches streaming on or off, and if on it starts the one-minute polling loop. Each loop run
 * enqueues a status request whose callback updates the live state, posts a StreamStatusUpdate when
 * that state changes, and stops the streaming service once the stream is no longer live. The
 * polling loop and both callbacks are driven by one Handler, so each one runs on the Looper of the
 * thread that first called getInstance.
 */
package com.norrevex.genesisapp.streaming;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.api.StreamingApi;
import com.norrevex.genesisapp.models.Events;
import com.norrevex.genesisapp.models.streaming.FlagResponse;
import com.norrevex.genesisapp.models.streaming.StreamStatusResponse;
import mb.android.kits.kmm.shared.config.network.BaseResponse;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinState;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StreamingHandler {
    private static final String TAG = StreamingHandler.class.getName();
    /**
     * Lazily created by getInstance; the constructor is private, so every caller shares this
     * instance, its polling loop and its isRunning flag.
     */
    private static StreamingHandler instance;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * singleton; that thread must have one.
     */
    private Handler handler;

    @Inject
    Retrofit retrofit;
    private StreamingApi streamingApi;
    private Callback<BaseResponse<FlagResponse>> featureStatusCallback;
    private Callback<BaseResponse<StreamStatusResponse>> statusResponseCallback;
    /**
     * True once start has run the task, even if streaming was disabled and nothing got scheduled;
     * only stop clears it.
     */
    private boolean isRunning  = false;
    private Context context;

    public static StreamingHandler getInstance() {
        if (instance == null) {
            instance = new StreamingHandler();
        }
        return instance;
    }

    private StreamingHandler() {
        handler = new Handler();
        // Fills the injected retrofit field, so it must run before retrofit.create below.
        GenesisAppApplication.getInstance().getNetComponent().injectApp(this);
        context = GenesisAppApplication.getInstance().getApplicationContext();
        streamingApi = retrofit.create(StreamingApi.class);
        featureStatusCallback = new Callback<BaseResponse<FlagResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<FlagResponse>> call, Response<BaseResponse<FlagResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The liveStreaming flag both sets whether streaming is enabled and picks
                    // below between shutting streaming down and restarting the poll.
                    Stream.INSTANCE.setEnabled(response.body().getData().getLiveStreaming());
                    if (!response.body().getData().getLiveStreaming()) {
                        StreamingService.StopStreamService(context, true);
                        stop();
                    } else {
                        // Forces a run even if a loop is already going, so a newly enabled stream
                        // is checked now rather than after up to a minute.
                        start(true);
                    }

                    // Check-in flags are updated and persisted whether streaming turned out on or
                    // off.
                    CheckinState.getInstance().setCheckinEnabled(response.body().getData().getChMSCheckIn());
                    CheckinState.getInstance().persistFlags();
                } else {
                    Log.e(TAG, "Error getting feature status");
                    try {
                        if (response.errorBody() != null) {
                            Log.e(TAG, response.errorBody().string());
                        }
                    } catch (IOException | NullPointerException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<FlagResponse>> call, Throwable t) {
                Log.e(TAG, t.getMessage(), t);
            }
        };
        statusResponseCallback = new Callback<BaseResponse<StreamStatusResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<StreamStatusResponse>> call, Response<BaseResponse<StreamStatusResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {

                    // The previous value is read before setLive, so the two can be compared. An
                    // update is posted only when the new live value differs from it; for example,
                    // going from not live to live posts one event, and a repeat not-live answer
                    // posts nothing.
                    boolean oldLiveState = Stream.INSTANCE.getLiveAndEnabled();
                    Stream.INSTANCE.setLive(response.body().getData().isLive());

                    if (oldLiveState != response.body().getData().isLive()) {
                        try {
                            EventBus.getDefault().post(new Events.StreamStatusUpdate());
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }

                    // Stops the service only, leaving the polling loop running, so a later live
                    // answer is still seen.
                    if (!Stream.INSTANCE.isLive()) {
                        StreamingService.StopStreamService(context, true);
                    }
                } else {
                    Log.e(TAG, "Error getting feature status");
                    try {
                        if (response.errorBody() != null) Log.e(TAG, response.errorBody().string());
                    } catch (IOException | NullPointerException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StreamStatusResponse>> call, Throwable t) {
                Log.e(TAG, t.getMessage(), t);
            }
        };
    }

    public void start() {
        start(false);
    }

    /**
     * The task runs synchronously on the caller's thread. isRunning keeps it from running again
     * unless override is set; a run in place of the pending one keeps a single loop.
     */
    public void start(boolean override) {
        if (!isRunning || override) {
            task.run();
            isRunning = true;
        }
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // When streaming is disabled the task schedules nothing, so the loop ends on its own
            // until start(true) runs it again.
            if (Stream.INSTANCE.getEnabled()) {
                try {
                    checkStreamingStatus();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                } finally {
                    // A run already posted, by checkStreamingStatus or an earlier start, is
                    // replaced, so one loop polls.
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, TimeUnit.MINUTES.toMillis(1));
                }
            }
        }
    };

    /**
     * Clears the flag so a plain start() can run again, and drops any pending run. A status
     * request already in flight still calls back.
     */
    public void stop() {
        isRunning = false;
        handler.removeCallbacks(task);
    }

    /**
     * Without a church id no request is made; the retry posted here is replaced by the reschedule
     * in the task's finally block, so the wait is still one minute.
     */
    private void checkStreamingStatus() {
        Log.d(TAG, "Checking streaming status");
        String churchId = Stream.INSTANCE.getChurchId();

        if (churchId != null && !churchId.isEmpty()) {
            streamingApi.getStreamingState(churchId).enqueue(statusResponseCallback);
        } else {
            handler.postDelayed(task, TimeUnit.MINUTES.toMillis(1));
        }
    }

    /**
     * Uses the org-scoped endpoint when a non-empty church id is known and the unscoped one
     * otherwise; both answers go to featureStatusCallback.
     */
    public void checkFeatureFlags() {
        Log.d(TAG, "Check Feature flags");
        String churchId = Stream.INSTANCE.getChurchId();
        Log.d(TAG, "Church id: " + (churchId == null ? "null" : churchId));

        if (churchId != null && !churchId.isEmpty()) {
            streamingApi.getFeatureFlagsWithOrgId(churchId).enqueue(featureStatusCallback);
        } else {
            streamingApi.getFeatureFlagsWithoutOrgId().enqueue(featureStatusCallback);
        }
    }
}
