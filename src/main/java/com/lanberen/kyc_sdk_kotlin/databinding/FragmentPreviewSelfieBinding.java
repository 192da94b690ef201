/*
 * Maps the fragment_preview_selfie layout onto thirteen required view fields and its scroll-view
 * root. inflate creates the tree from the layout resource and forwards the root to bind, which
 * resolves each child by id in declaration order and gives up at the first id it cannot find. Only
 * a fully resolved set reaches the private constructor, so each field of a binding is non-null.
 * Callers use getRoot for the whole tree and the fields for the blur overlay, still and video
 * previews, the card, the error tag, the processing row and the text views.
 */
package com.lanberen.kyc_sdk_kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanberen.kyc_sdk_kotlin.R;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LanberenTextView;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LoadingButton;
import com.google.android.material.button.MaterialButton;

import eightbitlab.com.blurview.BlurView;

/**
 * All references are final and assigned once, so a binding always describes the view tree it was
 * built from.
 */
public final class FragmentPreviewSelfieBinding implements ViewBinding {
  /**
   * Private root of the tree, returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the BlurView from the eightbitlab blurview library; the binding only stores the
   * reference and performs no blur setup.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LoadingButton btnContinue;

  @NonNull
  public final MaterialButton btnRetake;

  @NonNull
  public final ImageView cameraPreview;

  @NonNull
  public final CardView cardPreview;

  @NonNull
  public final AppCompatTextView errorTag;

  @NonNull
  public final LinearLayout processing;

  @NonNull
  public final LanberenTextView processingText;

  @NonNull
  public final LanberenTextView textSubtitle;

  @NonNull
  public final LanberenTextView textSubtitle2;

  @NonNull
  public final LanberenTextView textSubtitle3;

  @NonNull
  public final TextView title;

  /**
   * Both an ImageView preview and a VideoView preview are required, so bind fails if either id is
   * absent from the layout.
   */
  @NonNull
  public final VideoView videoPreview;

  /**
   * Reachable only from bind, which has already checked each of the thirteen arguments for null.
   */
  private FragmentPreviewSelfieBinding(@NonNull NestedScrollView rootView,
      @NonNull BlurView blurView, @NonNull LoadingButton btnContinue,
      @NonNull MaterialButton btnRetake, @NonNull ImageView cameraPreview,
      @NonNull CardView cardPreview, @NonNull AppCompatTextView errorTag,
      @NonNull LinearLayout processing, @NonNull LanberenTextView processingText,
      @NonNull LanberenTextView textSubtitle, @NonNull LanberenTextView textSubtitle2,
      @NonNull LanberenTextView textSubtitle3, @NonNull TextView title,
      @NonNull VideoView videoPreview) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnContinue = btnContinue;
    this.btnRetake = btnRetake;
    this.cameraPreview = cameraPreview;
    this.cardPreview = cardPreview;
    this.errorTag = errorTag;
    this.processing = processing;
    this.processingText = processingText;
    this.textSubtitle = textSubtitle;
    this.textSubtitle2 = textSubtitle2;
    this.textSubtitle3 = textSubtitle3;
    this.title = title;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preview_selfie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewSelfieBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block is the failure path; falling off its end is impossible
    // because its last statement is a return.
    missingId: {
      // Lookups run in this fixed order starting with blurView, so if blurView is missing it is
      // reported ahead of any other absent view.
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      LoadingButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_retake;
      MaterialButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      ImageView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.card_preview;
      CardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.error_tag;
      AppCompatTextView errorTag = ViewBindings.findChildViewById(rootView, id);
      if (errorTag == null) {
        break missingId;
      }

      id = R.id.processing;
      LinearLayout processing = ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }

      id = R.id.processing_text;
      LanberenTextView processingText = ViewBindings.findChildViewById(rootView, id);
      if (processingText == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      LanberenTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle2;
      LanberenTextView textSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle2 == null) {
        break missingId;
      }

      id = R.id.text_subtitle3;
      LanberenTextView textSubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_preview;
      VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a NestedScrollView; otherwise
      // ClassCastException is thrown.
      return new FragmentPreviewSelfieBinding((NestedScrollView) rootView, blurView, btnContinue,
          btnRetake, cameraPreview, cardPreview, errorTag, processing, processingText, textSubtitle,
          textSubtitle2, textSubtitle3, title, videoPreview);
    }
    // id keeps the value of the lookup that broke out: if card_preview and video_preview are both
    // missing, the break at card_preview means only card_preview is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
