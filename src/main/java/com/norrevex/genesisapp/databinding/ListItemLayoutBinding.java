/*
 * Holds typed references to the views of the list item layout: a banner image, the date and title
 * text views, and two containers. This saves callers from looking views up by ID again and again.
 * Both inflate methods build the view tree and pass its root to bind. Bind looks up every child
 * once and hands them all to the private constructor. The result is either a complete binding or
 * an exception that names the first view it could not find.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final TextView titleTextView;

  private ListItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView bannerImageView,
      @NonNull TextView dateTextView, @NonNull LinearLayout listItemLayout,
      @NonNull RelativeLayout textLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.dateTextView = dateTextView;
    this.listItemLayout = listItemLayout;
    this.textLayout = textLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout size attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here, with attach set to false, so the root gets layout params that
    // suit the parent's type; attaching is done by hand below. A caller that passes true must also
    // pass a non-null parent.
    View root = inflater.inflate(R.layout.list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores a resource ID in id before searching for it, so after any break out of this
    // block, id still holds the ID of the view that was missing.
    missingId: {
      id = R.id.bannerImageView;
      ImageView bannerImageView = rootView.findViewById(id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.listItemLayout;
      LinearLayout listItemLayout = rootView.findViewById(id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.textLayout;
      RelativeLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here rather than returning a binding.
      return new ListItemLayoutBinding((FrameLayout) rootView, bannerImageView, dateTextView,
          listItemLayout, textLayout, titleTextView);
    }
    // getResourceName turns the numeric ID back into its full resource name; for example, if only
    // titleTextView is absent, the message ends with "id/titleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
