/*
 * Binds the page_item_link layout, a FrameLayout holding a button and a text view, to typed
 * fields. The inflate overloads inflate the layout and delegate to bind. bind resolves both
 * children by ID and throws if either is absent, so a returned instance always has both.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class PageItemLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton pageItemLinkButton;

  @NonNull
  public final TextView pageItemLinkText;

  private PageItemLinkBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton pageItemLinkButton, @NonNull TextView pageItemLinkText) {
    this.rootView = rootView;
    this.pageItemLinkButton = pageItemLinkButton;
    this.pageItemLinkText = pageItemLinkText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets it supply layout parameters without
    // it being returned. The view is then added by hand only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.page_item_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemLinkBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // The button is looked up first, so if neither child exists the message names the button's ID.
    // The cast at the return needs a FrameLayout root.
    missingId: {
      id = R.id.pageItemLinkButton;
      AppCompatButton pageItemLinkButton = rootView.findViewById(id);
      if (pageItemLinkButton == null) {
        break missingId;
      }

      id = R.id.pageItemLinkText;
      TextView pageItemLinkText = rootView.findViewById(id);
      if (pageItemLinkText == null) {
        break missingId;
      }

      return new PageItemLinkBinding((FrameLayout) rootView, pageItemLinkButton, pageItemLinkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
