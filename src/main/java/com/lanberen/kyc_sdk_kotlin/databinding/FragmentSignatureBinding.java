/*
 * Turns the fragment_signature layout into typed references to its six required views and its
 * scroll-view root. inflate produces the tree and forwards the root to bind, which finds each
 * child by id in order and stops at the first absent one. The private constructor runs only after
 * all six succeed, so no field of a binding is null. Callers reach the continue button, the
 * sign-name input, and the policy, info, sign-name and title texts through the fields.
 */
package com.lanberen.kyc_sdk_kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanberen.kyc_sdk_kotlin.R;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LanberenMaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each reference is final and fixed by the constructor.
 */
public final class FragmentSignatureBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LanberenMaterialButton btnContinue;

  /**
   * The binding holds the TextInputLayout container; the text field inside it is reached through
   * the layout, not through a field here.
   */
  @NonNull
  public final TextInputLayout inputSignName;

  @NonNull
  public final TextView policyTv;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textSignName;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind invokes this, after all six lookups are non-null.
   */
  private FragmentSignatureBinding(@NonNull NestedScrollView rootView,
      @NonNull LanberenMaterialButton btnContinue, @NonNull TextInputLayout inputSignName,
      @NonNull TextView policyTv, @NonNull TextView textInfo, @NonNull TextView textSignName,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.inputSignName = inputSignName;
    this.policyTv = policyTv;
    this.textInfo = textInfo;
    this.textSignName = textSignName;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attachment happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A miss breaks out of this labeled block to the exception code after it.
    missingId: {
      id = R.id.btn_continue;
      // The continue button here is a LanberenMaterialButton; any other class under this id throws
      // ClassCastException.
      LanberenMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.input_sign_name;
      TextInputLayout inputSignName = ViewBindings.findChildViewById(rootView, id);
      if (inputSignName == null) {
        break missingId;
      }

      id = R.id.policy_tv;
      TextView policyTv = ViewBindings.findChildViewById(rootView, id);
      if (policyTv == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_sign_name;
      TextView textSignName = ViewBindings.findChildViewById(rootView, id);
      if (textSignName == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentSignatureBinding((NestedScrollView) rootView, btnContinue, inputSignName,
          policyTv, textInfo, textSignName, textTitle);
    }
    // Only the first missing id is reported: with policy_tv and text_title both absent, the break
    // at policy_tv leaves id = R.id.policy_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
