/*
 * Declares the abstract data binding for the prompt dialog layout, holding its text input layout
 * and edit text. The plain inflate and bind overloads pass a null component to the deprecated
 * overloads, which hand the layout id to ViewDataBinding's inflateInternal or bind; those pick the
 * concrete binding class, so callers do not construct one directly. The two view fields are set
 * once by the constructor that the Impl subclass calls.
 */
package com.samsung.android.app.smartcapture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.app.smartcapture.ResourceIds;

public abstract class PromptDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText saveDialogEditText;

  @NonNull
  public final TextInputLayout saveDialogTextInputLayout;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the Impl subclass
   * passes 0.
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
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // Resolves to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // The single null matches only the Object component overload, since no other two-argument
    // inflate exists.
    return inflate(inflater, null);
  }

  @NonNull
  public static PromptDialogLayoutBinding bind(@NonNull View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromptDialogLayoutBinding>inflateInternal(inflater, ResourceIds.layout.prompt_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PromptDialogLayoutBinding>inflateInternal(inflater, ResourceIds.layout.prompt_dialog_layout, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PromptDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's protected bind, which takes the component before the view, followed
    // by the layout id.
    return (PromptDialogLayoutBinding)bind(component, view, ResourceIds.layout.prompt_dialog_layout);
  }
}
