/*
 * Binds the organisation list item layout, which shows a church's name, address, description, a
 * "more" text, its image and a banner wrapper. Inflate creates the RelativeLayout tree and passes
 * it to bind. Bind finds six children by ID and then reuses the root itself as the seventh
 * reference. The private constructor is reached only after every lookup succeeds. Otherwise the
 * labelled block exits and an exception reports the ID that was missing.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemLayoutOrgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView churchAddress;

  @NonNull
  public final TextView churchDescription;

  @NonNull
  public final CircleImageView churchImage;

  @NonNull
  public final TextView churchMore;

  @NonNull
  public final TextView churchName;

  @NonNull
  public final LinearLayout itemBannerWrapper;

  /**
   * This is the same object as rootView, set in bind, so changes made through either field affect
   * the same view.
   */
  @NonNull
  public final RelativeLayout listItemLayout;

  private ListItemLayoutOrgBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView churchAddress, @NonNull TextView churchDescription,
      @NonNull CircleImageView churchImage, @NonNull TextView churchMore,
      @NonNull TextView churchName, @NonNull LinearLayout itemBannerWrapper,
      @NonNull RelativeLayout listItemLayout) {
    this.rootView = rootView;
    this.churchAddress = churchAddress;
    this.churchDescription = churchDescription;
    this.churchImage = churchImage;
    this.churchMore = churchMore;
    this.churchName = churchName;
    this.itemBannerWrapper = itemBannerWrapper;
    this.listItemLayout = listItemLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLayoutOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as calling the three-argument form with a null parent and no
    // attach, so the new view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLayoutOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the caller-controlled branch below, so the new root is added to parent
    // at most once; with attachToParent true, parent has to be non-null.
    View root = inflater.inflate(R.layout.list_item_layout_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLayoutOrgBinding bind(@NonNull View rootView) {
    int id;
    // findViewById also checks the root itself, but each of these IDs is expected on a child; the
    // first lookup that returns null sends control past the block with id still set to that ID.
    missingId: {
      id = R.id.churchAddress;
      TextView churchAddress = rootView.findViewById(id);
      if (churchAddress == null) {
        break missingId;
      }

      id = R.id.churchDescription;
      TextView churchDescription = rootView.findViewById(id);
      if (churchDescription == null) {
        break missingId;
      }

      id = com.norrevex.ministryone_preview.R.id.churchImage;
      CircleImageView churchImage = rootView.findViewById(id);
      if (churchImage == null) {
        break missingId;
      }

      id = R.id.churchMore;
      TextView churchMore = rootView.findViewById(id);
      if (churchMore == null) {
        break missingId;
      }

      id = com.norrevex.ministryone_preview.R.id.churchName;
      TextView churchName = rootView.findViewById(id);
      if (churchName == null) {
        break missingId;
      }

      id = R.id.itemBannerWrapper;
      LinearLayout itemBannerWrapper = rootView.findViewById(id);
      if (itemBannerWrapper == null) {
        break missingId;
      }

      // The root view is itself the list item layout
      RelativeLayout listItemLayout = (RelativeLayout) rootView;

      // The root is cast twice to RelativeLayout, once as the root and once as listItemLayout, so
      // a root of any other type fails with ClassCastException before a binding exists.
      return new ListItemLayoutOrgBinding((RelativeLayout) rootView, churchAddress, churchDescription,
          churchImage, churchMore, churchName, itemBannerWrapper, listItemLayout);
    }
    // For example, with churchMore absent, the four earlier lookups succeed, id is left as
    // R.id.churchMore, and the message ends with "id/churchMore".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
