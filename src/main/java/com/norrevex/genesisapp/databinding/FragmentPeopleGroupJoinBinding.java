/*
 * View binding for the fragment_people_group_join layout. It gives typed references to the
 * MotionLayout root and ten views inside it, among them a search field, a map, a list and the
 * group count line. inflate creates the tree and passes it to bind, which finds each view by id in
 * order. bind either builds the binding or throws with the name of the first id it could not find.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.norrevex.genesisapp.R;

/**
 * Binding for fragment_people_group_join, whose root is the MotionLayout motionLayoutContainer.
 */
public final class FragmentPeopleGroupJoinBinding implements ViewBinding {
  /**
   * This is the object that getRoot returns; it is the same view as motionLayoutContainer.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * No lookup backs this field, because bind takes it from the root itself, so it can never be the
   * missing view.
   */
  @NonNull
  public final MotionLayout motionLayoutContainer;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final TextView joinsGroupsTitle;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button toggleMapVisibility;

  @NonNull
  public final SearchView groupsSearchView;

  /**
   * The binding itself never forwards lifecycle calls to this Google Maps view; the code holding
   * the binding is left to do so.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout groupsCountLayout;

  @NonNull
  public final TextView groupsCountText;

  @NonNull
  public final Button filters;

  /**
   * Private, so that instances come only from bind after every lookup has succeeded.
   */
  private FragmentPeopleGroupJoinBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout motionLayoutContainer,
      @NonNull LinearLayout home,
      @NonNull TextView joinsGroupsTitle,
      @NonNull Button cancelButton,
      @NonNull Button toggleMapVisibility,
      @NonNull SearchView groupsSearchView,
      @NonNull MapView mapView,
      @NonNull RecyclerView recyclerview,
      @NonNull LinearLayout groupsCountLayout,
      @NonNull TextView groupsCountText,
      @NonNull Button filters) {
    this.rootView = rootView;
    this.motionLayoutContainer = motionLayoutContainer;
    this.home = home;
    this.joinsGroupsTitle = joinsGroupsTitle;
    this.cancelButton = cancelButton;
    this.toggleMapVisibility = toggleMapVisibility;
    this.groupsSearchView = groupsSearchView;
    this.mapView = mapView;
    this.recyclerview = recyclerview;
    this.groupsCountLayout = groupsCountLayout;
    this.groupsCountText = groupsCountText;
    this.filters = filters;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleGroupJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's layout parameters from XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleGroupJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached and adds the root by hand afterwards, so bind always
    // receives the layout's own MotionLayout root.
    View root = inflater.inflate(R.layout.fragment_people_group_join, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree, so views nested inside the MotionLayout are found.
   */
  @NonNull
  public static FragmentPeopleGroupJoinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // break leaves this labelled block, skipping the constructor and falling through to the throw,
    // with id still holding the failed lookup.
    missingId: {
      // The root is cast with no lookup. A root of another type throws ClassCastException before
      // any id is checked, so no missing-view message appears in that case.
      MotionLayout motionLayoutContainer = (MotionLayout) rootView;

      id = R.id.home;
      LinearLayout home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = R.id.joinsGroupsTitle;
      TextView joinsGroupsTitle = rootView.findViewById(id);
      if (joinsGroupsTitle == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.toggleMapVisibility;
      Button toggleMapVisibility = rootView.findViewById(id);
      if (toggleMapVisibility == null) {
        break missingId;
      }

      id = R.id.groupsSearchView;
      SearchView groupsSearchView = rootView.findViewById(id);
      if (groupsSearchView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.groupsCountLayout;
      LinearLayout groupsCountLayout = rootView.findViewById(id);
      if (groupsCountLayout == null) {
        break missingId;
      }

      id = R.id.groupsCountText;
      TextView groupsCountText = rootView.findViewById(id);
      if (groupsCountText == null) {
        break missingId;
      }

      id = R.id.filters;
      Button filters = rootView.findViewById(id);
      if (filters == null) {
        break missingId;
      }

      // This point is reached only when all ten lookups have found their views; the root is passed
      // twice, once as rootView and once as motionLayoutContainer.
      return new FragmentPeopleGroupJoinBinding((MotionLayout) rootView, motionLayoutContainer, home, joinsGroupsTitle, cancelButton, toggleMapVisibility, groupsSearchView, mapView, recyclerview, groupsCountLayout, groupsCountText, filters);
    }
    // getResourceName gives the full name, e.g. "com.norrevex.genesisapp:id/mapView", for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
