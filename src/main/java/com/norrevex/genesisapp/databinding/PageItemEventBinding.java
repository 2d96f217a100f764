/*
 * Wraps the page_item_event layout with typed references to its seven required child views, so
 * callers can fill in an event row without more lookups. Both inflate overloads inflate the
 * layout, optionally attach it, and pass the root to bind. bind finds every child by ID before it
 * calls the private constructor. An instance therefore exists only when all children were found,
 * and none of its view fields is null.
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

public final class PageItemEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageItemEventDate;

  @NonNull
  public final TextView pageItemEventHeader;

  @NonNull
  public final ImageView pageItemEventImage;

  @NonNull
  public final ImageView pageItemEventImagePlaceholder;

  @NonNull
  public final RoundedCornerFrameLayout pageItemEventRoundedCorner;

  @NonNull
  public final ImageView pageItemEventShare;

  @NonNull
  public final TextView pageItemEventTitle;

  private PageItemEventBinding(@NonNull LinearLayout rootView, @NonNull TextView pageItemEventDate,
      @NonNull TextView pageItemEventHeader, @NonNull ImageView pageItemEventImage,
      @NonNull ImageView pageItemEventImagePlaceholder,
      @NonNull RoundedCornerFrameLayout pageItemEventRoundedCorner,
      @NonNull ImageView pageItemEventShare, @NonNull TextView pageItemEventTitle) {
    this.rootView = rootView;
    this.pageItemEventDate = pageItemEventDate;
    this.pageItemEventHeader = pageItemEventHeader;
    this.pageItemEventImage = pageItemEventImage;
    this.pageItemEventImagePlaceholder = pageItemEventImagePlaceholder;
    this.pageItemEventRoundedCorner = pageItemEventRoundedCorner;
    this.pageItemEventShare = pageItemEventShare;
    this.pageItemEventTitle = pageItemEventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and layout parameters declared on the layout's
    // root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned root
    // equal to the layout's root instead of the parent. When attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.page_item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemEventBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // Success returns from inside this labeled block, so the code after it runs only on a miss,
    // with id still holding the ID last tried. Lookups run in field order, so if both the date and
    // title views are absent, the date ID is the one reported.
    missingId: {
      id = R.id.pageItemEventDate;
      TextView pageItemEventDate = rootView.findViewById(id);
      if (pageItemEventDate == null) {
        break missingId;
      }

      id = R.id.pageItemEventHeader;
      TextView pageItemEventHeader = rootView.findViewById(id);
      if (pageItemEventHeader == null) {
        break missingId;
      }

      id = R.id.pageItemEventImage;
      ImageView pageItemEventImage = rootView.findViewById(id);
      if (pageItemEventImage == null) {
        break missingId;
      }

      id = R.id.pageItemEventImagePlaceholder;
      ImageView pageItemEventImagePlaceholder = rootView.findViewById(id);
      if (pageItemEventImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.pageItemEventRoundedCorner;
      RoundedCornerFrameLayout pageItemEventRoundedCorner = rootView.findViewById(id);
      if (pageItemEventRoundedCorner == null) {
        break missingId;
      }

      id = R.id.pageItemEventShare;
      ImageView pageItemEventShare = rootView.findViewById(id);
      if (pageItemEventShare == null) {
        break missingId;
      }

      id = R.id.pageItemEventTitle;
      TextView pageItemEventTitle = rootView.findViewById(id);
      if (pageItemEventTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PageItemEventBinding((LinearLayout) rootView, pageItemEventDate,
          pageItemEventHeader, pageItemEventImage, pageItemEventImagePlaceholder,
          pageItemEventRoundedCorner, pageItemEventShare, pageItemEventTitle);
    }
    // Resource names take the package:type/entry form, so a missing title view gives
    // com.norrevex.genesisapp:id/pageItemEventTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
