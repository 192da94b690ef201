/*
 * A MaterialButton set up from its XML attributes: the constructor reads the text and the enabled
 * flag, and the enabled accessors forward to the standard enabled state, so both views of it are
 * one value.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import com.google.android.material.button.MaterialButton;
import com.lanberen.kyc_sdk_kotlin.R;

/**
 * The library's action button: its text and enabled state come from the buttonText and buttonEnabled
 * attributes; Kotlin callers use it as setButtonEnabled(..) or isButtonEnabled.
 */
public class LoadingButton extends MaterialButton {
  public LoadingButton(Context context) {
    this(context, null);
  }

  public LoadingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
    CharSequence text = a.getText(R.styleable.LoadingButton_buttonText);
    // A missing buttonText keeps any text the button already has.
    if (text != null) {
      setText(text);
    }
    // Enabled unless the layout says otherwise; the one-argument constructor passes null
    // attributes and so gets this default.
    setButtonEnabled(a.getBoolean(R.styleable.LoadingButton_buttonEnabled, true));
    a.recycle();
  }

  public boolean isButtonEnabled() {
    return isEnabled();
  }

  public void setButtonEnabled(boolean enabled) {
    setEnabled(enabled);
  }
}
