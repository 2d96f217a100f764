/*
 * Binds the page_item_stream layout, exposing a platform Switch with its text view, mute and
 * volume buttons, an image view, a card view and an ExoPlayer SimpleExoPlayerView. The inflate
 * overloads inflate the layout and pass the root to bind. bind must find all seven children before
 * it calls the private constructor. Field names are camel case while several layout IDs are snake
 * case, so bind spells out the mapping from each field to its ID.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.norrevex.genesisapp.R;

public final class PageItemStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch audioSwitch;

  @NonNull
  public final CardView bannerCardView;

  @NonNull
  public final ImageView liveText;

  @NonNull
  public final ImageButton muteIcon;

  @NonNull
  public final SimpleExoPlayerView player;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final ImageButton volumeIcon;

  private PageItemStreamBinding(@NonNull LinearLayout rootView, @NonNull Switch audioSwitch,
      @NonNull CardView bannerCardView, @NonNull ImageView liveText,
      @NonNull ImageButton muteIcon, @NonNull SimpleExoPlayerView player,
      @NonNull TextView switchText, @NonNull ImageButton volumeIcon) {
    this.rootView = rootView;
    this.audioSwitch = audioSwitch;
    this.bannerCardView = bannerCardView;
    this.liveText = liveText;
    this.muteIcon = muteIcon;
    this.player = player;
    this.switchText = switchText;
    this.volumeIcon = volumeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // During inflation the parent only provides layout parameters. Attaching happens in the next
    // step and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.page_item_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemStreamBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // IDs are checked in alphabetical order of their names, starting with audio_switch. The first
    // miss leaves the block with id kept, so if both the player and volume views are missing,
    // player is reported.
    missingId: {
      // The field audioSwitch maps to the layout ID audio_switch, so a rename on either side must
      // keep this lookup in step.
      id = R.id.audio_switch;
      Switch audioSwitch = rootView.findViewById(id);
      if (audioSwitch == null) {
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
      // The assignment casts to SimpleExoPlayerView. A different view class under the player ID
      // therefore throws ClassCastException instead of reaching the missing-ID path.
      SimpleExoPlayerView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = rootView.findViewById(id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      ImageButton volumeIcon = rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      return new PageItemStreamBinding((LinearLayout) rootView, audioSwitch, bannerCardView,
          liveText, muteIcon, player, switchText, volumeIcon);
    }
    // Runs only after a break; the message carries the full resource name, such as
    // com.norrevex.genesisapp:id/volume_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
