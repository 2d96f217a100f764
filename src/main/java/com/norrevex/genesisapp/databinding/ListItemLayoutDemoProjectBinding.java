/*
 * Gives typed access to the views of a project list item: the church image and name, a project
 * card with a border and a status circle, and the project's name and date. The inflate methods
 * create the view tree and pass it to bind. Bind looks up each of the eight children in a fixed
 * order and builds the binding only when all of them are found. Any view that cannot be found ends
 * the lookup with an exception naming that ID, so a caller never gets a partly filled binding.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemLayoutDemoProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a CircleImageView from the hdodenhof library, so any image given to it is drawn
   * cropped to a circle.
   */
  @NonNull
  public final CircleImageView churchImage;

  @NonNull
  public final TextView churchName;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility changes the visibility
   * of every view it references, so the church image and name can be shown or hidden together
   * through it.
   */
  @NonNull
  public final Group groupChurch;

  /**
   * Despite its name, this field is a CardView container and not a Group, so hiding the project
   * part means setting this card's visibility directly.
   */
  @NonNull
  public final CardView groupProject;

  @NonNull
  public final FrameLayout projectBorder;

  @NonNull
  public final TextView projectDate;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final ImageView statusCircle;

  private ListItemLayoutDemoProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView churchImage, @NonNull TextView churchName,
      @NonNull Group groupChurch, @NonNull CardView groupProject,
      @NonNull FrameLayout projectBorder, @NonNull TextView projectDate,
      @NonNull TextView projectName, @NonNull ImageView statusCircle) {
    this.rootView = rootView;
    this.churchImage = churchImage;
    this.churchName = churchName;
    this.groupChurch = groupChurch;
    this.groupProject = groupProject;
    this.projectBorder = projectBorder;
    this.projectDate = projectDate;
    this.projectName = projectName;
    this.statusCircle = statusCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLayoutDemoProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and does not attach the view, which suits callers that
    // add the root to a container themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLayoutDemoProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it. This keeps the
    // layout params taken from the parent, and the attach happens explicitly on the next line only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.list_item_layout_demo_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLayoutDemoProjectBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and the first missing view stops the search, so an error
    // reports only the earliest absent ID, even if several are missing.
    missingId: {
      id = com.norrevex.ministryone_preview.R.id.churchImage;
      CircleImageView churchImage = rootView.findViewById(id);
      if (churchImage == null) {
        break missingId;
      }

      id = com.norrevex.ministryone_preview.R.id.churchName;
      TextView churchName = rootView.findViewById(id);
      if (churchName == null) {
        break missingId;
      }

      id = R.id.groupChurch;
      Group groupChurch = rootView.findViewById(id);
      if (groupChurch == null) {
        break missingId;
      }

      id = R.id.groupProject;
      CardView groupProject = rootView.findViewById(id);
      if (groupProject == null) {
        break missingId;
      }

      id = R.id.projectBorder;
      FrameLayout projectBorder = rootView.findViewById(id);
      if (projectBorder == null) {
        break missingId;
      }

      id = R.id.projectDate;
      TextView projectDate = rootView.findViewById(id);
      if (projectDate == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = rootView.findViewById(id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.statusCircle;
      ImageView statusCircle = rootView.findViewById(id);
      if (statusCircle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one; the child
      // views found above are passed in the same order as the constructor's parameters.
      return new ListItemLayoutDemoProjectBinding((ConstraintLayout) rootView, churchImage,
          churchName, groupChurch, groupProject, projectBorder, projectDate, projectName,
          statusCircle);
    }
    // For example, if statusCircle is missing, id still holds R.id.statusCircle, and the message
    // ends with "id/statusCircle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
