/*
 * Declares the typed view fields and static factory methods for the first-time-use dialog layout
 * on top of ViewDataBinding. Every inflate overload ends in inflateInternal with the dialog's
 * layout id, and both bind overloads call ViewDataBinding.bind with the same id, so the framework
 * creates and returns the concrete binding, whose constructor fills these fields.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.aidrawing.R;

public abstract class AiDrawingFtuDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView aiDrawingFtuDialogDescTextView;

  @NonNull
  public final TextView checkOurPrivacyTextView;

  @NonNull
  public final ScrollView ftuDialogScrollview;

  @NonNull
  public final TextView whenYouGenerateTextView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which uses it for the number of
   * observable fields the binding tracks.
   */
  public AiDrawingFtuDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView aiDrawingFtuDialogDescTextView, @NonNull TextView checkOurPrivacyTextView,
      @NonNull ScrollView ftuDialogScrollview, @NonNull TextView whenYouGenerateTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiDrawingFtuDialogDescTextView = aiDrawingFtuDialogDescTextView;
    this.checkOurPrivacyTextView = checkOurPrivacyTextView;
    this.ftuDialogScrollview = ftuDialogScrollview;
    this.whenYouGenerateTextView = whenYouGenerateTextView;
  }

  @NonNull
  public static AiDrawingFtuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static AiDrawingFtuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The two-argument call resolves to the Object overload with a null component, which inflates
    // with no parent and no attaching.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AiDrawingFtuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ai_drawing_ftu_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AiDrawingFtuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AiDrawingFtuDialogBinding>inflateInternal(inflater, R.layout.ai_drawing_ftu_dialog, null, false, component);
  }

  public static AiDrawingFtuDialogBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static AiDrawingFtuDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this dialog layout; the layout id tells the
    // framework which binding class to build.
    return (AiDrawingFtuDialogBinding)bind(component, view, R.layout.ai_drawing_ftu_dialog);
  }
}
