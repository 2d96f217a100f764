/*
 * Gives typed access to the live-stream card: an ExoPlayer video view, an image badge, mute and
 * volume buttons, and an audio switch with its label, all inside a banner card. Callers inflate
 * the layout, or bind an existing one, and then use the public fields to wire up playback and the
 * controls. Bind requires all seven views to be present. The first one missing stops the lookup
 * and is reported by its resource name.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.norrevex.genesisapp.R;

public final class LiveStreamLayoutCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat audioSwitch;

  @NonNull
  public final TextView audioSwitchLabel;

  @NonNull
  public final CardView bannerCardView;

  @NonNull
  public final ImageView liveText;

  @NonNull
  public final ImageButton muteIcon;

  /**
   * SimpleExoPlayerView is the ExoPlayer UI view that renders a player's video output; the binding
   * only holds the view, so a player still has to be attached to it elsewhere.
   */
  @NonNull
  public final SimpleExoPlayerView player;

  @NonNull
  public final ImageButton volumeIcon;

  private LiveStreamLayoutCardBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat audioSwitch, @NonNull TextView audioSwitchLabel,
      @NonNull CardView bannerCardView, @NonNull ImageView liveText, @NonNull ImageButton muteIcon,
      @NonNull SimpleExoPlayerView player, @NonNull ImageButton volumeIcon) {
    this.rootView = rootView;
    this.audioSwitch = audioSwitch;
    this.audioSwitchLabel = audioSwitchLabel;
    this.bannerCardView = bannerCardView;
    this.liveText = liveText;
    this.muteIcon = muteIcon;
    this.player = player;
    this.volumeIcon = volumeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamLayoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is free-standing and must be added to a
    // container by the caller before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamLayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater create layout params of the parent's type, while false
    // here defers adding the view to the explicit addView call, which runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.live_stream_layout_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamLayoutCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout IDs use snake_case, such as audio_switch, while the fields use camelCase, such
      // as audioSwitch, so the XML name must be used when searching for these views by ID
      // elsewhere.
      id = R.id.audio_switch;
      SwitchCompat audioSwitch = rootView.findViewById(id);
      if (audioSwitch == null) {
        break missingId;
      }

      id = R.id.audio_switch_label;
      TextView audioSwitchLabel = rootView.findViewById(id);
      if (audioSwitchLabel == null) {
        break missingId;
      }

      id = R.id.bannerCardView;
      CardView bannerCardView = rootView.findViewById(id);
      if (bannerCardView == null) {
        break missingId;
      }

      id = R.id.live_text;
      ImageView liveText = rootView.findViewById(id);
      if (liveText == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageButton muteIcon = rootView.findViewById(id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.player;
      SimpleExoPlayerView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      ImageButton volumeIcon = rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      // The cast requires the card layout's top element to be a LinearLayout; the seven children
      // found above are passed in constructor order.
      return new LiveStreamLayoutCardBinding((LinearLayout) rootView, audioSwitch, audioSwitchLabel,
          bannerCardView, liveText, muteIcon, player, volumeIcon);
    }
    // For example, if every view except volume_icon is found, id keeps R.id.volume_icon from the
    // last step, and the message ends with "id/volume_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
