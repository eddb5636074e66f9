/*
 * Declares the two input views of the prompt dialog layout, an EditText and a TextInputLayout, as
 * public fields. It also offers static factories that inflate the layout or bind an existing view
 * of it. Overloads without a component use DataBindingUtil's default component; the deprecated
 * ones pass the given component to ViewDataBinding with the prompt_dialog_layout resource id.
 */
package com.samsung.android.aidrawing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class PromptDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText saveDialogEditText;

  @NonNull
  public final TextInputLayout saveDialogTextInputLayout;

  /**
   * Called by a subclass with the views it found; the local field count tells the base class how
   * many observable fields to track.
   */
  public PromptDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText saveDialogEditText, TextInputLayout saveDialogTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveDialogEditText = saveDialogEditText;
    this.saveDialogTextInputLayout = saveDialogTextInputLayout;
  }

  @NonNull
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<PromptDialogLayoutBinding>inflateInternal(inflater, com.samsung.android.aidrawing.R.layout.prompt_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Gives no parent, so the inflated root receives no layout parameters from a container.
    return ViewDataBinding.<PromptDialogLayoutBinding>inflateInternal(inflater, com.samsung.android.aidrawing.R.layout.prompt_dialog_layout, null, false, component);
  }

  public static PromptDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromptDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PromptDialogLayoutBinding)bind(component, view, com.samsung.android.aidrawing.R.layout.prompt_dialog_layout);
  }
}
