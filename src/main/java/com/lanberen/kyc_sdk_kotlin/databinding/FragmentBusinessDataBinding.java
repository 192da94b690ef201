/*
 * Collects typed references to the business-data layout under a NestedScrollView root. The
 * children are two dropdowns, each with its TextInputLayout and label, another TextInputLayout
 * with its label, a policy text and a continue button. Both inflate methods funnel into bind. bind
 * finds each child by id and builds the instance through the private constructor, or throws a
 * NullPointerException naming the first child it cannot find.
 */
package com.lanberen.kyc_sdk_kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanberen.kyc_sdk_kotlin.R;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LanberenMaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBusinessDataBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView to match the cast in bind; getRoot returns it unchanged.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LanberenMaterialButton btnContinue;

  @NonNull
  public final TextInputLayout inputCompanyType;

  @NonNull
  public final TextInputLayout inputDocType;

  @NonNull
  public final TextInputLayout inputRcNumber;

  @NonNull
  public final TextView policyTv;

  @NonNull
  public final AutoCompleteTextView spinnerCompanyType;

  @NonNull
  public final AutoCompleteTextView spinnerDocType;

  @NonNull
  public final TextView textCompanyType;

  @NonNull
  public final TextView textDocType;

  @NonNull
  public final TextView textRcNumber;

  /**
   * Private, so bind is its only caller; bind passes only non-null lookups, which keeps every
   * public field non-null.
   */
  private FragmentBusinessDataBinding(@NonNull NestedScrollView rootView,
      @NonNull LanberenMaterialButton btnContinue, @NonNull TextInputLayout inputCompanyType,
      @NonNull TextInputLayout inputDocType, @NonNull TextInputLayout inputRcNumber,
      @NonNull TextView policyTv, @NonNull AutoCompleteTextView spinnerCompanyType,
      @NonNull AutoCompleteTextView spinnerDocType, @NonNull TextView textCompanyType,
      @NonNull TextView textDocType, @NonNull TextView textRcNumber) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.inputCompanyType = inputCompanyType;
    this.inputDocType = inputDocType;
    this.inputRcNumber = inputRcNumber;
    this.policyTv = policyTv;
    this.spinnerCompanyType = spinnerCompanyType;
    this.spinnerDocType = spinnerDocType;
    this.textCompanyType = textCompanyType;
    this.textDocType = textDocType;
    this.textRcNumber = textRcNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller is responsible for adding getRoot to a container.
   */
  @NonNull
  public static FragmentBusinessDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is this layout's own root, and adds it
   * to parent only when asked. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentBusinessDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_business_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null. If input_doc_type is absent, the
   * block exits with id equal to R.id.input_doc_type, the message names it, and input_rc_number
   * onwards are never searched. A root that is not a NestedScrollView passes the lookups but fails
   * the cast with ClassCastException.
   */
  @NonNull
  public static FragmentBusinessDataBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_continue;
      LanberenMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.input_company_type;
      TextInputLayout inputCompanyType = ViewBindings.findChildViewById(rootView, id);
      if (inputCompanyType == null) {
        break missingId;
      }

      id = R.id.input_doc_type;
      TextInputLayout inputDocType = ViewBindings.findChildViewById(rootView, id);
      if (inputDocType == null) {
        break missingId;
      }

      id = R.id.input_rc_number;
      TextInputLayout inputRcNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputRcNumber == null) {
        break missingId;
      }

      id = R.id.policy_tv;
      TextView policyTv = ViewBindings.findChildViewById(rootView, id);
      if (policyTv == null) {
        break missingId;
      }

      id = R.id.spinner_company_type;
      AutoCompleteTextView spinnerCompanyType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCompanyType == null) {
        break missingId;
      }

      id = R.id.spinner_doc_type;
      AutoCompleteTextView spinnerDocType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDocType == null) {
        break missingId;
      }

      id = R.id.text_company_type;
      TextView textCompanyType = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyType == null) {
        break missingId;
      }

      id = R.id.text_doc_type;
      TextView textDocType = ViewBindings.findChildViewById(rootView, id);
      if (textDocType == null) {
        break missingId;
      }

      id = R.id.text_rc_number;
      TextView textRcNumber = ViewBindings.findChildViewById(rootView, id);
      if (textRcNumber == null) {
        break missingId;
      }

      // All ten children are non-null here; the root's class is checked only by this cast.
      return new FragmentBusinessDataBinding((NestedScrollView) rootView, btnContinue,
          inputCompanyType, inputDocType, inputRcNumber, policyTv, spinnerCompanyType,
          spinnerDocType, textCompanyType, textDocType, textRcNumber);
    }
    // Resolves the int id to its resource name so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
