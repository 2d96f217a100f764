/*
 * Holds typed references to the FrameLayout root of the page_item_video layout and its four
 * children: an ExposedSizeImageView, an ExoPlayer AspectRatioFrameLayout, a play icon ImageView
 * and a RoundedCornerFrameLayout. Both inflate overloads inflate the layout and route it into
 * bind, which is also the entry point for an already inflated view. bind checks the four ids in a
 * fixed order. It either builds the instance through the private constructor or throws, naming the
 * first id not found.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.widgets.ExposedSizeImageView;
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout;

public final class PageItemVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExposedSizeImageView pageItemVideoImage;

  @NonNull
  public final AspectRatioFrameLayout pageItemVideoPlaceholder;

  @NonNull
  public final ImageView pageItemVideoPlayIcon;

  @NonNull
  public final RoundedCornerFrameLayout pageItemVideoRoundedCorner;

  private PageItemVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ExposedSizeImageView pageItemVideoImage,
      @NonNull AspectRatioFrameLayout pageItemVideoPlaceholder,
      @NonNull ImageView pageItemVideoPlayIcon,
      @NonNull RoundedCornerFrameLayout pageItemVideoRoundedCorner) {
    this.rootView = rootView;
    this.pageItemVideoImage = pageItemVideoImage;
    this.pageItemVideoPlaceholder = pageItemVideoPlaceholder;
    this.pageItemVideoPlayIcon = pageItemVideoPlayIcon;
    this.pageItemVideoRoundedCorner = pageItemVideoRoundedCorner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToRoot false gives the root layout params from parent.
    // The explicit addView below then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.page_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pageItemVideoImage;
      ExposedSizeImageView pageItemVideoImage = rootView.findViewById(id);
      if (pageItemVideoImage == null) {
        break missingId;
      }

      id = R.id.pageItemVideoPlaceholder;
      AspectRatioFrameLayout pageItemVideoPlaceholder = rootView.findViewById(id);
      if (pageItemVideoPlaceholder == null) {
        break missingId;
      }

      id = R.id.pageItemVideoPlayIcon;
      ImageView pageItemVideoPlayIcon = rootView.findViewById(id);
      if (pageItemVideoPlayIcon == null) {
        break missingId;
      }

      id = R.id.pageItemVideoRoundedCorner;
      RoundedCornerFrameLayout pageItemVideoRoundedCorner = rootView.findViewById(id);
      if (pageItemVideoRoundedCorner == null) {
        break missingId;
      }

      // Only reached when none of the four lookups returned null, and a root that is not a
      // FrameLayout makes the cast throw ClassCastException.
      return new PageItemVideoBinding((FrameLayout) rootView, pageItemVideoImage,
          pageItemVideoPlaceholder, pageItemVideoPlayIcon, pageItemVideoRoundedCorner);
    }
    // Each break leaves id at the failing lookup, so a layout missing only the play icon yields a
    // message naming pageItemVideoPlayIcon rather than any later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
