/*
 * Binds one row of the message list: a date, a description, a title text, an icon and a
 * notification dot, inside a ConstraintLayout. Inflate builds the row and calls bind. Bind
 * resolves five children by ID and reuses the root itself as the message item container before
 * building the binding. If any lookup fails, control leaves the labelled block and an exception
 * names that view's resource ID.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class MessagesItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView messageIcon;

  /**
   * This is the same object as rootView, filled in from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout messageItem;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final TextView textView;

  private MessagesItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull TextView description, @NonNull ImageView messageIcon,
      @NonNull ConstraintLayout messageItem, @NonNull ImageView notificationDot,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.description = description;
    this.messageIcon = messageIcon;
    this.messageItem = messageItem;
    this.notificationDot = notificationDot;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the new row suitable layout params; the row joins the parent
    // solely through the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.messages_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Five IDs are searched in order, and the first null result breaks out with id holding that
    // ID; the message item step sets no ID and cannot fail.
    missingId: {
      id = com.norrevex.ministryone_preview.R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = com.norrevex.ministryone_preview.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.norrevex.ministryone_preview.R.id.messageIcon;
      ImageView messageIcon = rootView.findViewById(id);
      if (messageIcon == null) {
        break missingId;
      }

      // The root view is itself the message item
      ConstraintLayout messageItem = (ConstraintLayout) rootView;

      // Because the message item step before this line does not touch id, id is set again here so
      // that a missing notification dot is reported under its own ID.
      id = R.id.notificationDot;
      ImageView notificationDot = rootView.findViewById(id);
      if (notificationDot == null) {
        break missingId;
      }

      id = com.norrevex.ministryone_preview.R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the row layout; the root is passed both
      // as rootView and as messageItem.
      return new MessagesItemLayoutBinding((ConstraintLayout) rootView, dateText, description,
          messageIcon, messageItem, notificationDot, textView);
    }
    // For example, if only the notification dot is missing, id is R.id.notificationDot, and the
    // message ends with "id/notificationDot".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
