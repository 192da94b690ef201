/*
 * Holds typed references to the bio-data layout: a LinearLayout root and sixteen child views.
 * Those are three name inputs, each with its TextInputLayout and label, a date-of-birth dropdown
 * with its layout and label, an info tag with its text, a policy text and a continue button.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated view to bind. Both paths end in bind, which looks up every child once and hands them to
 * the private constructor. The instance holds nothing but these final references.
 */
package com.lanberen.kyc_sdk_kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanberen.kyc_sdk_kotlin.R;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LanberenMaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBioDataBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the passed root to that class; getRoot returns it
   * with this narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LanberenMaterialButton btnContinue;

  @NonNull
  public final LinearLayout infoTag;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView policyTv;

  @NonNull
  public final AutoCompleteTextView spinnerTextDob;

  @NonNull
  public final TextView textDob;

  @NonNull
  public final TextInputEditText textEdtFirstName;

  @NonNull
  public final TextInputEditText textEdtLastName;

  @NonNull
  public final TextInputEditText textEdtMiddleName;

  @NonNull
  public final TextView textFirstName;

  @NonNull
  public final TextInputLayout textInputDate;

  @NonNull
  public final TextInputLayout textInputFirstName;

  @NonNull
  public final TextInputLayout textInputLastName;

  @NonNull
  public final TextInputLayout textInputMiddleName;

  @NonNull
  public final TextView textLastName;

  @NonNull
  public final TextView textMiddleName;

  /**
   * Stores the root and all sixteen children without checks. Being private, it is reached only
   * from bind, which calls it after every lookup returned non-null, so each public field honours
   * its NonNull mark.
   */
  private FragmentBioDataBinding(@NonNull LinearLayout rootView,
      @NonNull LanberenMaterialButton btnContinue, @NonNull LinearLayout infoTag,
      @NonNull TextView infoText, @NonNull TextView policyTv,
      @NonNull AutoCompleteTextView spinnerTextDob, @NonNull TextView textDob,
      @NonNull TextInputEditText textEdtFirstName, @NonNull TextInputEditText textEdtLastName,
      @NonNull TextInputEditText textEdtMiddleName, @NonNull TextView textFirstName,
      @NonNull TextInputLayout textInputDate, @NonNull TextInputLayout textInputFirstName,
      @NonNull TextInputLayout textInputLastName, @NonNull TextInputLayout textInputMiddleName,
      @NonNull TextView textLastName, @NonNull TextView textMiddleName) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.infoTag = infoTag;
    this.infoText = infoText;
    this.policyTv = policyTv;
    this.spinnerTextDob = spinnerTextDob;
    this.textDob = textDob;
    this.textEdtFirstName = textEdtFirstName;
    this.textEdtLastName = textEdtLastName;
    this.textEdtMiddleName = textEdtMiddleName;
    this.textFirstName = textFirstName;
    this.textInputDate = textInputDate;
    this.textInputFirstName = textInputFirstName;
    this.textInputLastName = textInputLastName;
    this.textInputMiddleName = textInputMiddleName;
    this.textLastName = textLastName;
    this.textMiddleName = textMiddleName;
  }

  /**
   * Meets ViewBinding with a covariant LinearLayout return, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no parent to build layout params
   * from. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentBioDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentBioDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true the inflater would return parent rather than
    // the new root, and bind needs the layout's own root. Passing parent still lets the inflater
    // build layout params from it, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_bio_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child under rootView in a fixed order and builds the binding only when all
   * are present. rootView must be a LinearLayout: a root of another class passes every lookup but
   * fails the cast below with ClassCastException.
   */
  @NonNull
  public static FragmentBioDataBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A successful run returns from inside this labeled block, so control reaches the code after
    // it only when a lookup failed. For example, if btn_continue and info_tag are found but
    // info_text is not, id still holds R.id.info_text at the break, policy_tv and later views are
    // never searched, and the error names info_text.
    missingId: {
      id = R.id.btn_continue;
      LanberenMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.info_tag;
      LinearLayout infoTag = ViewBindings.findChildViewById(rootView, id);
      if (infoTag == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.policy_tv;
      TextView policyTv = ViewBindings.findChildViewById(rootView, id);
      if (policyTv == null) {
        break missingId;
      }

      id = R.id.spinner_text_dob;
      AutoCompleteTextView spinnerTextDob = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTextDob == null) {
        break missingId;
      }

      id = R.id.text_dob;
      TextView textDob = ViewBindings.findChildViewById(rootView, id);
      if (textDob == null) {
        break missingId;
      }

      id = R.id.text_edt_first_name;
      TextInputEditText textEdtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textEdtFirstName == null) {
        break missingId;
      }

      id = R.id.text_edt_last_name;
      TextInputEditText textEdtLastName = ViewBindings.findChildViewById(rootView, id);
      if (textEdtLastName == null) {
        break missingId;
      }

      id = R.id.text_edt_middle_name;
      TextInputEditText textEdtMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (textEdtMiddleName == null) {
        break missingId;
      }

      id = R.id.text_first_name;
      TextView textFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textFirstName == null) {
        break missingId;
      }

      id = R.id.text_input_date;
      TextInputLayout textInputDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputDate == null) {
        break missingId;
      }

      id = R.id.text_input_first_name;
      TextInputLayout textInputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textInputFirstName == null) {
        break missingId;
      }

      id = R.id.text_input_last_name;
      TextInputLayout textInputLastName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLastName == null) {
        break missingId;
      }

      id = R.id.text_input_middle_name;
      TextInputLayout textInputMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (textInputMiddleName == null) {
        break missingId;
      }

      id = R.id.text_last_name;
      TextView textLastName = ViewBindings.findChildViewById(rootView, id);
      if (textLastName == null) {
        break missingId;
      }

      id = R.id.text_middle_name;
      TextView textMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (textMiddleName == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups were non-null; the root's class is checked for the
      // first time by this cast.
      return new FragmentBioDataBinding((LinearLayout) rootView, btnContinue, infoTag, infoText,
          policyTv, spinnerTextDob, textDob, textEdtFirstName, textEdtLastName, textEdtMiddleName,
          textFirstName, textInputDate, textInputFirstName, textInputLastName, textInputMiddleName,
          textLastName, textMiddleName);
    }
    // Turns the int id into its resource name, in the package:type/entry form, so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
