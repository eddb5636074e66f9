/*
 * Maps views from two layouts, prompt_dialog_layout and style_spinner_text_view, to their
 * generated bindings. A layout resource id is turned into internal number 1 or 2 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag must then match that layout's single portrait tag, or
 * an exception is thrown. collectDependencies lists eight further mappers from other modules, and
 * the inner lookups convert tags to layout ids and binding-variable ids to names.
 */
package com.samsung.android.app.smartcapture;

import util.HashCombiner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.app.smartcapture.databinding.PromptDialogLayoutBindingImpl;
import com.samsung.android.app.smartcapture.databinding.StyleSpinnerTextViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_PROMPTDIALOGLAYOUT = 1;

  private static final int LAYOUT_STYLESPINNERTEXTVIEW = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prompt_dialog_layout, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.style_spinner_text_view, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localId) {
    // An id missing from the lookup reads as 0 and returns null before the tag is checked, so a
    // null tag throws only for these two layouts.
    int i = INTERNAL_LAYOUT_ID_LOOKUP.get(localId);
    if (i <= 0)
      return null;
    Object tag = view.getTag();
    if (tag == null)
      throw new RuntimeException("view must have a tag");
    switch (i) {
      case 2:
        if ("layout/style_spinner_text_view_0".equals(tag))
          return new StyleSpinnerTextViewBindingImpl(component, view);
        // The exception text comes from HashCombiner.combine applied to the tag and the fixed
        // message.
        throw new IllegalArgumentException(HashCombiner.combine(tag, "The tag for style_spinner_text_view is invalid. Received: "));
      case 1:
        if ("layout/prompt_dialog_layout_0".equals(tag))
          return new PromptDialogLayoutBindingImpl(component, view);
        throw new IllegalArgumentException(HashCombiner.combine(tag, "The tag for prompt_dialog_layout is invalid. Received: "));
    } 
    // Reached only for internal numbers other than 1 and 2, which the lookup never stores.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localId) {
    if (views == null || views.length == 0)
      return null;
    int i = INTERNAL_LAYOUT_ID_LOOKUP.get(localId);
    if (i <= 0)
      return null;
    if (views[0].getTag() == null)
      throw new RuntimeException("view must have a tag");
    // Even a known id with a tagged first view returns null; only a missing tag throws.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.samsung.android.aidrawing.DataBinderMapperImpl());
    result.add(new com.samsung.android.app.smartcapture.aiassist.DataBinderMapperImpl());
    result.add(new com.samsung.android.app.smartcapture.screenrecorder.DataBinderMapperImpl());
    result.add(new com.samsung.android.app.smartcapture.screenshot.DataBinderMapperImpl());
    result.add(new com.samsung.android.app.smartcapture.screenwriter.DataBinderMapperImpl());
    result.add(new com.samsung.android.app.smartcapture.smartselect.DataBinderMapperImpl());
    result.add(new com.samsung.android.sdk.scs.ai.DataBinderMapperImpl());
    return result;
  }

  public String convertBrIdToString(int localId) {
    String tmpVal = DataBinderMapperImpl.InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public int getLayoutId(String tag) {
    if (tag == null)
      return 0;
    Integer tmpVal = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.get(tag);
    // For example, tag layout/prompt_dialog_layout_0 gives R.layout.prompt_dialog_layout, while a
    // null tag or one with a -land or other prefix gives 0.
    return (tmpVal == null) ? 0 : tmpVal.intValue();
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(2);

    static {
      sKeys.put("layout/prompt_dialog_layout_0", Integer.valueOf(R.layout.prompt_dialog_layout));
      sKeys.put("layout/style_spinner_text_view_0", Integer.valueOf(R.layout.style_spinner_text_view));
    }

    private InnerLayoutIdLookup() {}
  }

  public static class InnerBrLookup {
    /**
     * The names match the BR constants one to one, so id 3 converts to debugCapsuleViewModel and
     * any id above 5 converts to null.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "aiDrawingRootViewModel");
      sKeys.put(2, "bodyLayoutViewModel");
      sKeys.put(3, "debugCapsuleViewModel");
      sKeys.put(4, "stylePopupViewModel");
      sKeys.put(5, "toolbarViewModel");
    }

    private InnerBrLookup() {}
  }
}
