/*
 * Wraps the page_item_section_divider layout, whose FrameLayout root has no child views to look
 * up, so the binding exposes only the root. inflate inflates the layout and optionally attaches it
 * before bind wraps it.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class PageItemSectionDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PageItemSectionDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemSectionDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemSectionDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_item_section_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemSectionDividerBinding bind(@NonNull View rootView) {
    // With no children to find, this explicit check is the only validation. A null root fails here
    // with the message rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PageItemSectionDividerBinding((FrameLayout) rootView);
  }
}
