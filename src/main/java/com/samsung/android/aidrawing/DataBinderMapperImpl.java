package com.samsung.android.aidrawing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.aidrawing.databinding.ActivityDrawingBindingImpl;
import com.samsung.android.aidrawing.databinding.RootLayoutBindingImpl;
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBindingImpl;
import com.samsung.android.aidrawing.databinding.AiDrawingToolbarLayoutBindingImpl;
import com.samsung.android.aidrawing.databinding.AiDrawingDebugCapsuleLayoutBindingImpl;
import com.samsung.android.aidrawing.databinding.AiDrawingFtuDialogBindingImpl;
import com.samsung.android.aidrawing.databinding.AiDrawingSettingsLayoutBindingImpl;
import com.samsung.android.aidrawing.databinding.AiDrawingTransparencyPopupLayoutBindingImpl;
import com.samsung.android.aidrawing.databinding.PromptDialogLayoutBindingImpl;
import com.samsung.android.aidrawing.databinding.ResultImageLayoutBindingImpl;
import com.samsung.android.aidrawing.databinding.StyleSpinnerTextViewBindingImpl;
import com.samsung.android.aidrawing.databinding.StylePopupLayoutBindingImpl;

import java.util.HashMap;

/**
 * Maps the AI drawing layouts to their generated binding classes; the app's mapper lists this one
 * among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_AIDRAWINGFTUDIALOG = 1;

  private static final int LAYOUT_AIDRAWINGSETTINGSLAYOUT = 2;

  private static final int LAYOUT_AIDRAWINGTRANSPARENCYPOPUPLAYOUT = 3;

  private static final int LAYOUT_PROMPTDIALOGLAYOUT = 4;

  private static final int LAYOUT_RESULTIMAGELAYOUT = 5;

  private static final int LAYOUT_STYLESPINNERTEXTVIEW = 6;

  private static final int LAYOUT_AIDRAWINGDEBUGCAPSULELAYOUT = 7;

  private static final int LAYOUT_ACTIVITYDRAWING = 8;

  private static final int LAYOUT_ROOTLAYOUT = 9;

  private static final int LAYOUT_AIDRAWINGBODYLAYOUT = 10;

  private static final int LAYOUT_AIDRAWINGTOOLBARLAYOUT = 11;

  private static final int LAYOUT_STYLEPOPUPLAYOUT = 12;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_drawing_ftu_dialog, LAYOUT_AIDRAWINGFTUDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_drawing_settings_layout, LAYOUT_AIDRAWINGSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_drawing_transparency_popup_layout, LAYOUT_AIDRAWINGTRANSPARENCYPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prompt_dialog_layout, LAYOUT_PROMPTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.result_image_layout, LAYOUT_RESULTIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.style_spinner_text_view, LAYOUT_STYLESPINNERTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_drawing_debug_capsule_layout, LAYOUT_AIDRAWINGDEBUGCAPSULELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_drawing, LAYOUT_ACTIVITYDRAWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.root_layout, LAYOUT_ROOTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_drawing_body_layout, LAYOUT_AIDRAWINGBODYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_drawing_toolbar_layout, LAYOUT_AIDRAWINGTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.style_popup_layout, LAYOUT_STYLEPOPUPLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId <= 0)
      return null;
    Object tag = view.getTag();
    if (tag == null)
      throw new RuntimeException("view must have a tag");
    switch (localizedLayoutId) {
      case LAYOUT_AIDRAWINGFTUDIALOG:
        if ("layout/ai_drawing_ftu_dialog_0".equals(tag))
          return new AiDrawingFtuDialogBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for ai_drawing_ftu_dialog is invalid. Received: " + tag);
      case LAYOUT_ACTIVITYDRAWING:
        if ("layout/activity_drawing_0".equals(tag))
          return new ActivityDrawingBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_drawing is invalid. Received: " + tag);
      case LAYOUT_ROOTLAYOUT:
        if ("layout/root_layout_0".equals(tag))
          return new RootLayoutBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for root_layout is invalid. Received: " + tag);
      case LAYOUT_AIDRAWINGBODYLAYOUT:
        if ("layout/ai_drawing_body_layout_0".equals(tag))
          return new AiDrawingBodyLayoutBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for ai_drawing_body_layout is invalid. Received: " + tag);
      case LAYOUT_AIDRAWINGTOOLBARLAYOUT:
        if ("layout/ai_drawing_toolbar_layout_0".equals(tag))
          return new AiDrawingToolbarLayoutBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for ai_drawing_toolbar_layout is invalid. Received: " + tag);
      case LAYOUT_AIDRAWINGDEBUGCAPSULELAYOUT:
        if ("layout/ai_drawing_debug_capsule_layout_0".equals(tag))
          return new AiDrawingDebugCapsuleLayoutBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for ai_drawing_debug_capsule_layout is invalid. Received: " + tag);
      case LAYOUT_AIDRAWINGSETTINGSLAYOUT:
        if ("layout/ai_drawing_settings_layout_0".equals(tag))
          return new AiDrawingSettingsLayoutBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for ai_drawing_settings_layout is invalid. Received: " + tag);
      case LAYOUT_AIDRAWINGTRANSPARENCYPOPUPLAYOUT:
        if ("layout/ai_drawing_transparency_popup_layout_0".equals(tag))
          return new AiDrawingTransparencyPopupLayoutBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for ai_drawing_transparency_popup_layout is invalid. Received: " + tag);
      case LAYOUT_PROMPTDIALOGLAYOUT:
        if ("layout/prompt_dialog_layout_0".equals(tag))
          return new PromptDialogLayoutBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for prompt_dialog_layout is invalid. Received: " + tag);
      case LAYOUT_RESULTIMAGELAYOUT:
        if ("layout/result_image_layout_0".equals(tag))
          return new ResultImageLayoutBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for result_image_layout is invalid. Received: " + tag);
      case LAYOUT_STYLESPINNERTEXTVIEW:
        if ("layout/style_spinner_text_view_0".equals(tag))
          return new StyleSpinnerTextViewBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for style_spinner_text_view is invalid. Received: " + tag);
      case LAYOUT_STYLEPOPUPLAYOUT:
        if ("layout/style_popup_layout_0".equals(tag))
          return new StylePopupLayoutBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for style_popup_layout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0)
      return null;
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId <= 0)
      return null;
    if (views[0].getTag() == null)
      throw new RuntimeException("view must have a tag");
    // No layout here is a merge layout with several roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null)
      return 0;
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return (tmpVal == null) ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(6);

    static {
      sKeys.put("layout/ai_drawing_ftu_dialog_0", R.layout.ai_drawing_ftu_dialog);
      sKeys.put("layout/ai_drawing_settings_layout_0", R.layout.ai_drawing_settings_layout);
      sKeys.put("layout/ai_drawing_transparency_popup_layout_0", R.layout.ai_drawing_transparency_popup_layout);
      sKeys.put("layout/prompt_dialog_layout_0", R.layout.prompt_dialog_layout);
      sKeys.put("layout/result_image_layout_0", R.layout.result_image_layout);
      sKeys.put("layout/style_spinner_text_view_0", R.layout.style_spinner_text_view);
      sKeys.put("layout/ai_drawing_debug_capsule_layout_0", R.layout.ai_drawing_debug_capsule_layout);
      sKeys.put("layout/activity_drawing_0", R.layout.activity_drawing);
      sKeys.put("layout/root_layout_0", R.layout.root_layout);
      sKeys.put("layout/ai_drawing_body_layout_0", R.layout.ai_drawing_body_layout);
      sKeys.put("layout/ai_drawing_toolbar_layout_0", R.layout.ai_drawing_toolbar_layout);
      sKeys.put("layout/style_popup_layout_0", R.layout.style_popup_layout);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(6);

    static {
      sKeys.put(com.samsung.android.app.smartcapture.BR._all, "_all");
      sKeys.put(com.samsung.android.app.smartcapture.BR.aiDrawingRootViewModel, "aiDrawingRootViewModel");
      sKeys.put(com.samsung.android.app.smartcapture.BR.bodyLayoutViewModel, "bodyLayoutViewModel");
      sKeys.put(com.samsung.android.app.smartcapture.BR.debugCapsuleViewModel, "debugCapsuleViewModel");
      sKeys.put(com.samsung.android.app.smartcapture.BR.stylePopupViewModel, "stylePopupViewModel");
      sKeys.put(com.samsung.android.app.smartcapture.BR.toolbarViewModel, "toolbarViewModel");
    }
  }
}
