/*
 * Gives typed access to the views of the page_item_live_stream layout: an audio switch with its
 * label, a mute button, an ExoPlayer PlayerView, an aspect-ratio frame and a plain frame. Either
 * inflate overload inflates the layout and passes the root through bind, the only path to the
 * private constructor. bind resolves all six children by ID up front and fails on the first one
 * missing, so code holding an instance can use every field without null checks.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.norrevex.genesisapp.R;

public final class PageItemLiveStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat pageItemLiveStreamAudioSwitch;

  @NonNull
  public final TextView pageItemLiveStreamAudioSwitchLabel;

  @NonNull
  public final AspectRatioFrameLayout pageItemLiveStreamInitialAspectRatio;

  @NonNull
  public final ImageButton pageItemLiveStreamMute;

  @NonNull
  public final PlayerView pageItemLiveStreamPlayer;

  @NonNull
  public final FrameLayout pageItemLiveStreamRoundedCorner;

  private PageItemLiveStreamBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat pageItemLiveStreamAudioSwitch,
      @NonNull TextView pageItemLiveStreamAudioSwitchLabel,
      @NonNull AspectRatioFrameLayout pageItemLiveStreamInitialAspectRatio,
      @NonNull ImageButton pageItemLiveStreamMute, @NonNull PlayerView pageItemLiveStreamPlayer,
      @NonNull FrameLayout pageItemLiveStreamRoundedCorner) {
    this.rootView = rootView;
    this.pageItemLiveStreamAudioSwitch = pageItemLiveStreamAudioSwitch;
    this.pageItemLiveStreamAudioSwitchLabel = pageItemLiveStreamAudioSwitchLabel;
    this.pageItemLiveStreamInitialAspectRatio = pageItemLiveStreamInitialAspectRatio;
    this.pageItemLiveStreamMute = pageItemLiveStreamMute;
    this.pageItemLiveStreamPlayer = pageItemLiveStreamPlayer;
    this.pageItemLiveStreamRoundedCorner = pageItemLiveStreamRoundedCorner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout. Attaching is a separate addView step, so bind
    // always receives the layout's own root. Passing attachToParent as true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.page_item_live_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemLiveStreamBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // Lookups follow the field order, starting with the audio switch. The first null leaves the
    // block with id naming that view, and the later views are not searched.
    missingId: {
      id = R.id.pageItemLiveStreamAudioSwitch;
      SwitchCompat pageItemLiveStreamAudioSwitch = rootView.findViewById(id);
      if (pageItemLiveStreamAudioSwitch == null) {
        break missingId;
      }

      id = R.id.pageItemLiveStreamAudioSwitchLabel;
      TextView pageItemLiveStreamAudioSwitchLabel = rootView.findViewById(id);
      if (pageItemLiveStreamAudioSwitchLabel == null) {
        break missingId;
      }

      id = R.id.pageItemLiveStreamInitialAspectRatio;
      // The generic findViewById casts to the declared type on assignment. A view of another class
      // under this ID therefore throws ClassCastException rather than being reported as missing.
      AspectRatioFrameLayout pageItemLiveStreamInitialAspectRatio = rootView.findViewById(id);
      if (pageItemLiveStreamInitialAspectRatio == null) {
        break missingId;
      }

      id = R.id.pageItemLiveStreamMute;
      ImageButton pageItemLiveStreamMute = rootView.findViewById(id);
      if (pageItemLiveStreamMute == null) {
        break missingId;
      }

      id = R.id.pageItemLiveStreamPlayer;
      PlayerView pageItemLiveStreamPlayer = rootView.findViewById(id);
      if (pageItemLiveStreamPlayer == null) {
        break missingId;
      }

      id = R.id.pageItemLiveStreamRoundedCorner;
      FrameLayout pageItemLiveStreamRoundedCorner = rootView.findViewById(id);
      if (pageItemLiveStreamRoundedCorner == null) {
        break missingId;
      }

      return new PageItemLiveStreamBinding((LinearLayout) rootView, pageItemLiveStreamAudioSwitch,
          pageItemLiveStreamAudioSwitchLabel, pageItemLiveStreamInitialAspectRatio,
          pageItemLiveStreamMute, pageItemLiveStreamPlayer, pageItemLiveStreamRoundedCorner);
    }
    // Reached only after a break. getResourceName turns the int ID into a readable package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
