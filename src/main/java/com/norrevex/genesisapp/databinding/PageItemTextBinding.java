/*
 * Provides typed access to the header, subheader and body text views of the page_item_text layout,
 * whose root is a LinearLayout. inflate creates the layout and hands it to bind. bind finds all
 * three text views or throws, and only then builds the instance.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class PageItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageItemTextHeader;

  @NonNull
  public final TextView pageItemTextSubheader;

  @NonNull
  public final TextView pageItemTextText;

  private PageItemTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageItemTextHeader, @NonNull TextView pageItemTextSubheader,
      @NonNull TextView pageItemTextText) {
    this.rootView = rootView;
    this.pageItemTextHeader = pageItemTextHeader;
    this.pageItemTextSubheader = pageItemTextSubheader;
    this.pageItemTextText = pageItemTextText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the layout itself. The manual addView
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.page_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemTextBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its ID is reported.
    int id;
    // Checks run header, subheader, then body text. If the subheader and body are both missing,
    // the subheader ID is reported, because the block exits on the first miss.
    missingId: {
      id = R.id.pageItemTextHeader;
      TextView pageItemTextHeader = rootView.findViewById(id);
      if (pageItemTextHeader == null) {
        break missingId;
      }

      id = R.id.pageItemTextSubheader;
      TextView pageItemTextSubheader = rootView.findViewById(id);
      if (pageItemTextSubheader == null) {
        break missingId;
      }

      id = R.id.pageItemTextText;
      TextView pageItemTextText = rootView.findViewById(id);
      if (pageItemTextText == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException here, after all three lookups
      // have passed.
      return new PageItemTextBinding((LinearLayout) rootView, pageItemTextHeader,
          pageItemTextSubheader, pageItemTextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
