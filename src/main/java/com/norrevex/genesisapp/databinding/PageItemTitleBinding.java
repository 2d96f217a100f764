/*
 * Holds typed references to the FrameLayout root of the page_item_title layout, plus its divider
 * View and title TextView. Both inflate overloads inflate the layout and pass it to bind, which
 * looks up the two children by id and throws if either is absent.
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

import com.norrevex.genesisapp.R;

public final class PageItemTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View pageItemTitleDivider;

  @NonNull
  public final TextView pageItemTitleText;

  private PageItemTitleBinding(@NonNull FrameLayout rootView, @NonNull View pageItemTitleDivider,
      @NonNull TextView pageItemTitleText) {
    this.rootView = rootView;
    this.pageItemTitleDivider = pageItemTitleDivider;
    this.pageItemTitleText = pageItemTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.page_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pageItemTitleDivider;
      View pageItemTitleDivider = rootView.findViewById(id);
      if (pageItemTitleDivider == null) {
        break missingId;
      }

      id = R.id.pageItemTitleText;
      TextView pageItemTitleText = rootView.findViewById(id);
      if (pageItemTitleText == null) {
        break missingId;
      }

      // Runs only after both lookups succeed, and rootView must be a FrameLayout or the cast
      // throws ClassCastException.
      return new PageItemTitleBinding((FrameLayout) rootView, pageItemTitleDivider,
          pageItemTitleText);
    }
    // id still holds the id of the lookup that returned null, for example pageItemTitleText when
    // only the divider was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
