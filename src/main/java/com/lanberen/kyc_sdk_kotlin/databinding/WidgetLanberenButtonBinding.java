/*
 * Binds a layout that is only a FrameLayout, so bind finds no child views; it just checks the root
 * and casts it.
 */
package com.lanberen.kyc_sdk_kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lanberen.kyc_sdk_kotlin.R;

public final class WidgetLanberenButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WidgetLanberenButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLanberenButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLanberenButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the FrameLayout itself rather than parent, and
    // addView then attaches it. A null parent with attachToParent true throws here.
    View root = inflater.inflate(R.layout.widget_lanberen_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLanberenButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other class throws ClassCastException at this cast.
    return new WidgetLanberenButtonBinding((FrameLayout) rootView);
  }
}
