/*
 * Inflates or wraps the main screen layout and exposes its root, progress bar, web view and a
 * nested state-panel binding as typed final fields. Both inflate overloads end in bind, which
 * resolves each child once. The offline panel is handed to PanelStateBinding.bind, so a panel
 * missing one of its own children fails inside that call first.
 */
package com.zenvilix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvilix.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as mainRoot, because bind passes the root view for both.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout mainRoot;

  public final PanelStateBinding offlinePanel;

  public final ProgressBar progressBar;

  public final WebView webView;

  private ActivityMainBinding(ConstraintLayout rootView, ConstraintLayout mainRoot,
      PanelStateBinding offlinePanel, ProgressBar progressBar, WebView webView) {
    this.rootView = rootView;
    this.mainRoot = mainRoot;
    this.offlinePanel = offlinePanel;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root itself, which bind
    // needs to cast; attaching is then done separately by addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just searched, so the
    // code after it can name that view; success returns from inside.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout mainRoot = (ConstraintLayout) rootView;

      id = R.id.offlinePanel;
      View offlinePanel = ViewBindings.findChildViewById(rootView, id);
      if (offlinePanel == null) {
        break missingId;
      }
      PanelStateBinding binding_offlinePanel = PanelStateBinding.bind(offlinePanel);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, mainRoot, binding_offlinePanel,
          progressBar, webView);
    }
    // Example: with no webView child, id equals R.id.webView and the message ends with that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
