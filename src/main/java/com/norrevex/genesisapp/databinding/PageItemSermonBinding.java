/*
 * Holds typed references to the eight required views of the page_item_sermon layout: date, header,
 * title and share views, an image with a play icon, an aspect-ratio placeholder and a
 * rounded-corner frame. Both inflate overloads end in bind, which searches the root for each child
 * by ID in a fixed order and only then calls the private constructor. Any miss throws before
 * construction, so every public field of a returned instance refers to a found view.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout;

public final class PageItemSermonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageItemSermonDate;

  @NonNull
  public final TextView pageItemSermonHeader;

  @NonNull
  public final ImageView pageItemSermonImage;

  @NonNull
  public final AspectRatioFrameLayout pageItemSermonPlaceholder;

  @NonNull
  public final ImageView pageItemSermonPlayIcon;

  @NonNull
  public final RoundedCornerFrameLayout pageItemSermonRoundedCorner;

  @NonNull
  public final ImageView pageItemSermonShare;

  @NonNull
  public final TextView pageItemSermonTitle;

  /**
   * Only bind calls this, after checking every argument for null, so the constructor itself does
   * no validation.
   */
  private PageItemSermonBinding(@NonNull LinearLayout rootView, @NonNull TextView pageItemSermonDate,
      @NonNull TextView pageItemSermonHeader, @NonNull ImageView pageItemSermonImage,
      @NonNull AspectRatioFrameLayout pageItemSermonPlaceholder,
      @NonNull ImageView pageItemSermonPlayIcon,
      @NonNull RoundedCornerFrameLayout pageItemSermonRoundedCorner,
      @NonNull ImageView pageItemSermonShare, @NonNull TextView pageItemSermonTitle) {
    this.rootView = rootView;
    this.pageItemSermonDate = pageItemSermonDate;
    this.pageItemSermonHeader = pageItemSermonHeader;
    this.pageItemSermonImage = pageItemSermonImage;
    this.pageItemSermonPlaceholder = pageItemSermonPlaceholder;
    this.pageItemSermonPlayIcon = pageItemSermonPlayIcon;
    this.pageItemSermonRoundedCorner = pageItemSermonRoundedCorner;
    this.pageItemSermonShare = pageItemSermonShare;
    this.pageItemSermonTitle = pageItemSermonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemSermonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout parameters come from a parent, and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemSermonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The optional addView afterwards means bind always gets the
    // inflated root rather than the parent. A true attachToParent with a null parent throws before
    // bind runs.
    View root = inflater.inflate(R.layout.page_item_sermon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemSermonBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // findViewById searches the root and its descendants, so each child may sit at any depth. With
    // eight checks in order, if both the image and share views are missing, the image ID, checked
    // third, is the one reported.
    missingId: {
      id = R.id.pageItemSermonDate;
      TextView pageItemSermonDate = rootView.findViewById(id);
      if (pageItemSermonDate == null) {
        break missingId;
      }

      id = R.id.pageItemSermonHeader;
      TextView pageItemSermonHeader = rootView.findViewById(id);
      if (pageItemSermonHeader == null) {
        break missingId;
      }

      id = R.id.pageItemSermonImage;
      ImageView pageItemSermonImage = rootView.findViewById(id);
      if (pageItemSermonImage == null) {
        break missingId;
      }

      id = R.id.pageItemSermonPlaceholder;
      AspectRatioFrameLayout pageItemSermonPlaceholder = rootView.findViewById(id);
      if (pageItemSermonPlaceholder == null) {
        break missingId;
      }

      id = R.id.pageItemSermonPlayIcon;
      ImageView pageItemSermonPlayIcon = rootView.findViewById(id);
      if (pageItemSermonPlayIcon == null) {
        break missingId;
      }

      id = R.id.pageItemSermonRoundedCorner;
      RoundedCornerFrameLayout pageItemSermonRoundedCorner = rootView.findViewById(id);
      if (pageItemSermonRoundedCorner == null) {
        break missingId;
      }

      id = R.id.pageItemSermonShare;
      ImageView pageItemSermonShare = rootView.findViewById(id);
      if (pageItemSermonShare == null) {
        break missingId;
      }

      id = R.id.pageItemSermonTitle;
      TextView pageItemSermonTitle = rootView.findViewById(id);
      if (pageItemSermonTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires a LinearLayout root.
      return new PageItemSermonBinding((LinearLayout) rootView, pageItemSermonDate,
          pageItemSermonHeader, pageItemSermonImage, pageItemSermonPlaceholder,
          pageItemSermonPlayIcon, pageItemSermonRoundedCorner, pageItemSermonShare,
          pageItemSermonTitle);
    }
    // id holds the ID of the failed lookup, and getResourceName turns it into a name such as
    // com.norrevex.genesisapp:id/pageItemSermonShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
