/*
 * Binds the panel_state layout to typed fields for its image, title, message and retry button,
 * either by inflating that layout or by wrapping an existing view. ActivityMainBinding.bind calls
 * bind on its offline panel view, so this binding is built as part of the main screen's binding.
 * bind looks the children up in a fixed order and throws on the first one that is absent, naming
 * it by resource name.
 */
package com.zenvilix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenvilix.app.R;

/**
 * View binding for the offline/error state panel.
 */
public final class PanelStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final TextView stateMessage;

  @NonNull
  public final MaterialButton stateRetry;

  /**
   * Same object as rootView; bind sets both from the view it is given.
   */
  @NonNull
  public final LinearLayout stateRoot;

  @NonNull
  public final TextView stateTitle;

  private PanelStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView stateImage,
      @NonNull TextView stateMessage, @NonNull MaterialButton stateRetry,
      @NonNull LinearLayout stateRoot, @NonNull TextView stateTitle) {
    this.rootView = rootView;
    this.stateImage = stateImage;
    this.stateMessage = stateMessage;
    this.stateRetry = stateRetry;
    this.stateRoot = stateRoot;
    this.stateTitle = stateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.panel_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelStateBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // A missing child jumps past the return with id still set to the ID searched last, e.g. no
    // stateRetry leaves id at R.id.stateRetry.
    missingId: {
      id = R.id.stateImage;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = R.id.stateMessage;
      TextView stateMessage = ViewBindings.findChildViewById(rootView, id);
      if (stateMessage == null) {
        break missingId;
      }

      id = R.id.stateRetry;
      MaterialButton stateRetry = ViewBindings.findChildViewById(rootView, id);
      if (stateRetry == null) {
        break missingId;
      }

      // This cast runs only after three lookups succeed, so a root that is not a LinearLayout but
      // has those children throws ClassCastException here instead of the missing-view error.
      LinearLayout stateRoot = (LinearLayout) rootView;

      id = R.id.stateTitle;
      TextView stateTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateTitle == null) {
        break missingId;
      }

      return new PanelStateBinding((LinearLayout) rootView, stateImage, stateMessage, stateRetry,
          stateRoot, stateTitle);
    }
    // getResourceName returns the package-qualified name, of the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
