/*
 * View binding for the activity_sccrm_signin layout. It holds typed references to the root
 * LinearLayout and eight views inside it. inflate builds the view tree and hands it to bind, which
 * looks up every view by id and either returns a complete binding or throws an error naming the
 * first view it could not find.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

/**
 * Binding for activity_sccrm_signin.
 */
public final class ActivitySccrmSigninBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor and is never null, because bind constructs
   * the binding only after all lookups succeed.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final Button loginWithMinistryIdBtn;

  @NonNull
  public final ImageButton ministryoneClose;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final Button signInWithUsernamePasswordBtn;

  @NonNull
  public final TextView privacyText;

  /**
   * Private, so that instances come only from bind after it has checked every view.
   */
  private ActivitySccrmSigninBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description,
      @NonNull Button loginWithMinistryIdBtn,
      @NonNull ImageButton ministryoneClose,
      @NonNull Button nextBtn,
      @NonNull EditText emailInput,
      @NonNull EditText phoneInput,
      @NonNull Button signInWithUsernamePasswordBtn,
      @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.description = description;
    this.loginWithMinistryIdBtn = loginWithMinistryIdBtn;
    this.ministryoneClose = ministryoneClose;
    this.nextBtn = nextBtn;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.signInWithUsernamePasswordBtn = signInWithUsernamePasswordBtn;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySccrmSigninBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's layout parameters from XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySccrmSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached and adds the root by hand afterwards, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_sccrm_signin, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the whole subtree under rootView, so nested views are found as well.
   */
  @NonNull
  public static ActivitySccrmSigninBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // break leaves this labelled block, skipping the constructor and falling through to the throw,
    // with id still holding the failed lookup.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.loginWithMinistryIdBtn;
      Button loginWithMinistryIdBtn = rootView.findViewById(id);
      if (loginWithMinistryIdBtn == null) {
        break missingId;
      }

      id = R.id.ministryoneClose;
      ImageButton ministryoneClose = rootView.findViewById(id);
      if (ministryoneClose == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.signInWithUsernamePasswordBtn;
      Button signInWithUsernamePasswordBtn = rootView.findViewById(id);
      if (signInWithUsernamePasswordBtn == null) {
        break missingId;
      }

      id = R.id.privacyText;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      // This point is reached only when all eight lookups have found their views.
      return new ActivitySccrmSigninBinding((LinearLayout) rootView, description, loginWithMinistryIdBtn, ministryoneClose, nextBtn, emailInput, phoneInput, signInWithUsernamePasswordBtn, privacyText);
    }
    // getResourceName gives the full name, e.g. "com.norrevex.genesisapp:id/nextBtn", so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
