/*
 * Wraps the content divider layout, which has no child views to look up. The binding holds only
 * its root. Inflate builds the view and passes it to bind, which checks for null and stores the
 * root. getRoot then returns that root.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

/**
 * There are no child fields, so the binding is just a typed handle on the divider's single root
 * view.
 */
public final class PageItemContentDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PageItemContentDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemContentDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemContentDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView call below, which runs when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.page_item_content_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemContentDividerBinding bind(@NonNull View rootView) {
    // With no IDs to search for, the only check is the null test, and a null root is reported with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is stored as a plain View, with no cast, so any view type at the top of the divider
    // layout is accepted.
    return new PageItemContentDividerBinding(rootView);
  }
}
