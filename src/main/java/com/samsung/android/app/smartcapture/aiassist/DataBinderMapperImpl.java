/*
 * Maps views inflated from the ai_select_intelligent_settings_activity layout to their generated
 * binding classes. getDataBinder turns a layout resource id into an internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP, then picks the portrait or landscape binding by the view's tag.
 * getLayoutId does the reverse lookup, from tag to resource id. collectDependencies names the
 * other mappers used alongside this one.
 */
package com.samsung.android.app.smartcapture.aiassist;


import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectIntelligentSettingsActivityBindingImpl;
import com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectIntelligentSettingsActivityBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_AISELECTINTELLIGENTSETTINGSACTIVITY = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_select_intelligent_settings_activity, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localId) {
    // SparseIntArray.get returns 0 for an unknown id, so any layout other than this one yields
    // null here.
    int i = INTERNAL_LAYOUT_ID_LOOKUP.get(localId);
    if (i <= 0)
      return null;
    Object tag = view.getTag();
    if (tag == null)
      throw new RuntimeException("view must have a tag");
    if (i != 1)
      return null;
    // The tag's folder prefix selects the class: a layout/ tag gives the portrait binding and a
    // layout-land/ tag gives the landscape one.
    if ("layout/ai_select_intelligent_settings_activity_0".equals(tag))
      return new AiSelectIntelligentSettingsActivityBindingImpl(component, view);
    if ("layout-land/ai_select_intelligent_settings_activity_0".equals(tag))
      return new AiSelectIntelligentSettingsActivityBindingLandImpl(component, view);
    throw new IllegalArgumentException("The tag for ai_select_intelligent_settings_activity is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localId) {
    if (views == null || views.length == 0)
      return null;
    int i = INTERNAL_LAYOUT_ID_LOOKUP.get(localId);
    if (i <= 0)
      return null;
    // Only the missing-tag check can fail here; a known id with a tagged first view still yields
    // null.
    if (views[0].getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    // The base adapters mapper is added first, then the pinscreen module's mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.samsung.android.app.smartcapture.pinscreen.DataBinderMapperImpl());
    return result;
  }

  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null from the SparseArray.
    String tmpVal = DataBinderMapperImpl.InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public int getLayoutId(String tag) {
    if (tag == null)
      return 0;
    // A null or unregistered tag gives 0, and both registered tags give the same layout resource
    // id.
    Integer tmpVal = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.get(tag);
    return (tmpVal == null) ? 0 : tmpVal.intValue();
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(2);

    static {
      sKeys.put("layout/ai_select_intelligent_settings_activity_0", Integer.valueOf(R.layout.ai_select_intelligent_settings_activity));
      sKeys.put("layout-land/ai_select_intelligent_settings_activity_0", Integer.valueOf(R.layout.ai_select_intelligent_settings_activity));
    }

    private InnerLayoutIdLookup() {}
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }
}
