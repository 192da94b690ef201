/*
 * Binds a merge layout holding a back button, a logo and a trailing button, all ImageViews. A
 * merge has no root of its own, so inflate adds the views straight into the given parent and binds
 * that parent, and getRoot then returns the caller's view group.
 */
package com.lanberen.kyc_sdk_kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanberen.kyc_sdk_kotlin.R;

public final class WidgetLanberenAppbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView trailButton;

  private WidgetLanberenAppbarBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull ImageView logo, @NonNull ImageView trailButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logo = logo;
    this.trailButton = trailButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout's root is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static WidgetLanberenAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is refused here by its parameter name
    // rather than failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, which a merge layout requires.
    inflater.inflate(R.layout.widget_lanberen_appbar, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLanberenAppbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.trail_button;
      ImageView trailButton = ViewBindings.findChildViewById(rootView, id);
      if (trailButton == null) {
        break missingId;
      }

      // rootView stays a plain View because, for this layout, it is whatever parent the views were
      // merged into.
      return new WidgetLanberenAppbarBinding(rootView, backButton, logo, trailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
