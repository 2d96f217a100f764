/*
 * Gives typed access to the banner page item: an image, a darkening overlay view, a rounded-corner
 * frame, a text view and an aspect-ratio frame for a sermon placeholder. The inflate methods build
 * the layout and pass the root to bind. Bind looks up all five children and builds the binding
 * only when every one of them exists. Otherwise it throws with the resource name of the first ID
 * it could not find.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.widgets.ExposedSizeImageView;
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout;

public final class PageItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is typed as a plain View, so only generic View operations such as visibility, alpha
   * or background can be used on it without a cast.
   */
  @NonNull
  public final View pageItemBannerDarkening;

  @NonNull
  public final ExposedSizeImageView pageItemBannerImage;

  @NonNull
  public final RoundedCornerFrameLayout pageItemBannerRoundedCorner;

  @NonNull
  public final TextView pageItemBannerText;

  /**
   * AspectRatioFrameLayout comes from the ExoPlayer UI library; it resizes itself to match an
   * aspect ratio that is set on it.
   */
  @NonNull
  public final AspectRatioFrameLayout pageItemSermonPlaceholder;

  private PageItemBannerBinding(@NonNull FrameLayout rootView,
      @NonNull View pageItemBannerDarkening, @NonNull ExposedSizeImageView pageItemBannerImage,
      @NonNull RoundedCornerFrameLayout pageItemBannerRoundedCorner,
      @NonNull TextView pageItemBannerText,
      @NonNull AspectRatioFrameLayout pageItemSermonPlaceholder) {
    this.rootView = rootView;
    this.pageItemBannerDarkening = pageItemBannerDarkening;
    this.pageItemBannerImage = pageItemBannerImage;
    this.pageItemBannerRoundedCorner = pageItemBannerRoundedCorner;
    this.pageItemBannerText = pageItemBannerText;
    this.pageItemSermonPlaceholder = pageItemSermonPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the banner detached with no parent layout params, so the caller decides
    // where it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself here; the explicit addView below runs only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.page_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so when a null result breaks out of this block, id
    // records exactly the view that was missing.
    missingId: {
      id = R.id.pageItemBannerDarkening;
      View pageItemBannerDarkening = rootView.findViewById(id);
      if (pageItemBannerDarkening == null) {
        break missingId;
      }

      id = R.id.pageItemBannerImage;
      ExposedSizeImageView pageItemBannerImage = rootView.findViewById(id);
      if (pageItemBannerImage == null) {
        break missingId;
      }

      id = R.id.pageItemBannerRoundedCorner;
      RoundedCornerFrameLayout pageItemBannerRoundedCorner = rootView.findViewById(id);
      if (pageItemBannerRoundedCorner == null) {
        break missingId;
      }

      id = R.id.pageItemBannerText;
      TextView pageItemBannerText = rootView.findViewById(id);
      if (pageItemBannerText == null) {
        break missingId;
      }

      id = R.id.pageItemSermonPlaceholder;
      AspectRatioFrameLayout pageItemSermonPlaceholder = rootView.findViewById(id);
      if (pageItemSermonPlaceholder == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; the children are passed in the
      // same order the constructor declares them.
      return new PageItemBannerBinding((FrameLayout) rootView, pageItemBannerDarkening,
          pageItemBannerImage, pageItemBannerRoundedCorner, pageItemBannerText,
          pageItemSermonPlaceholder);
    }
    // For example, if the rounded-corner frame is absent, the darkening view and image are found
    // first, id stays R.id.pageItemBannerRoundedCorner, and the message ends with
    // "id/pageItemBannerRoundedCorner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
