/*
 * Holds typed references to the LinearLayout root of the page_item_text_with_image layout and its
 * five children: three TextViews, an ImageView and a RoundedCornerFrameLayout. Both inflate
 * overloads inflate the layout and end in bind, which is also the entry point for an already
 * inflated view. bind resolves every child by id before the private constructor stores them in
 * final fields, so the views are never looked up again.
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

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout;

public final class PageItemTextWithImageBinding implements ViewBinding {
  /**
   * Declared as LinearLayout rather than View so getRoot can return the narrower type, and bind
   * enforces this with a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageItemTextWithImageHeader;

  @NonNull
  public final ImageView pageItemTextWithImageImage;

  @NonNull
  public final RoundedCornerFrameLayout pageItemTextWithImageRoundedCorner;

  @NonNull
  public final TextView pageItemTextWithImageSubheader;

  @NonNull
  public final TextView pageItemTextWithImageText;

  private PageItemTextWithImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageItemTextWithImageHeader, @NonNull ImageView pageItemTextWithImageImage,
      @NonNull RoundedCornerFrameLayout pageItemTextWithImageRoundedCorner,
      @NonNull TextView pageItemTextWithImageSubheader, @NonNull TextView pageItemTextWithImageText) {
    this.rootView = rootView;
    this.pageItemTextWithImageHeader = pageItemTextWithImageHeader;
    this.pageItemTextWithImageImage = pageItemTextWithImageImage;
    this.pageItemTextWithImageRoundedCorner = pageItemTextWithImageRoundedCorner;
    this.pageItemTextWithImageSubheader = pageItemTextWithImageSubheader;
    this.pageItemTextWithImageText = pageItemTextWithImageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemTextWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemTextWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent without adding the view. Attaching is done separately below, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.page_item_text_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemTextWithImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pageItemTextWithImageHeader;
      TextView pageItemTextWithImageHeader = rootView.findViewById(id);
      if (pageItemTextWithImageHeader == null) {
        break missingId;
      }

      id = R.id.pageItemTextWithImageImage;
      ImageView pageItemTextWithImageImage = rootView.findViewById(id);
      if (pageItemTextWithImageImage == null) {
        break missingId;
      }

      id = R.id.pageItemTextWithImageRoundedCorner;
      RoundedCornerFrameLayout pageItemTextWithImageRoundedCorner = rootView.findViewById(id);
      if (pageItemTextWithImageRoundedCorner == null) {
        break missingId;
      }

      id = R.id.pageItemTextWithImageSubheader;
      TextView pageItemTextWithImageSubheader = rootView.findViewById(id);
      if (pageItemTextWithImageSubheader == null) {
        break missingId;
      }

      id = R.id.pageItemTextWithImageText;
      TextView pageItemTextWithImageText = rootView.findViewById(id);
      if (pageItemTextWithImageText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, and the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new PageItemTextWithImageBinding((LinearLayout) rootView, pageItemTextWithImageHeader,
          pageItemTextWithImageImage, pageItemTextWithImageRoundedCorner,
          pageItemTextWithImageSubheader, pageItemTextWithImageText);
    }
    // Reached only through a break, so id holds the id of the first missing view. For example, if
    // the header and image are found but the rounded corner is not, the message names
    // pageItemTextWithImageRoundedCorner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
