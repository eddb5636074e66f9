/*
 * Keeps the annotation screen's last pen choice and a toolbar-closed flag in one private
 * preferences file, reached through a single process-wide instance. Setters write with apply(), so
 * later reads on this instance see the new value at once while the disk write finishes in the
 * background.
 */
package com.samsung.android.app.flashannotate.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

public class Preferences {

  public static final String SPEN_CURRENT_SPENSETTING = "current_spen";
  public static final String SPEN_NOTHING = "nothing";
  public static final String TOOLBAR_CLOSE = "toolbar_close";

  private static final String PREFERENCES_FILE = "flashAnnotate.pref";
  private static Preferences sPreferences;
  SharedPreferences mSharedPreferences;

  private Preferences(Context context) {
    mSharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
  }

  /**
   * Only the first caller's context opens the file; later context arguments are ignored, and
   * synchronized stops two threads from each creating an instance.
   */
  public static synchronized Preferences getPreferences(Context context) {
    if(sPreferences == null) {
      sPreferences = new Preferences(context);
    }
    return sPreferences;
  }

  /**
   * Returns the "name;color;size" string built by setCurrentSpenSettingPenInfo, or "nothing" when
   * no pen was ever saved, so callers must check for that marker before splitting on semicolons.
   */
  public String getCurrentSpen(){
    return mSharedPreferences.getString(SPEN_CURRENT_SPENSETTING, SPEN_NOTHING);
  }

  public void setCurrentSpenSettingPenInfo(SpenSettingPenInfo spenSettingPenInfo){
    mSharedPreferences.edit().putString(SPEN_CURRENT_SPENSETTING,
        spenSettingPenInfo.name + ";" + spenSettingPenInfo.color + ";" + spenSettingPenInfo.size).apply();
  }

  public boolean getIsToolbarClose() {
    return mSharedPreferences.getBoolean(TOOLBAR_CLOSE, false);
  }

  public void setIsToolbarClose(boolean isClose) {
    mSharedPreferences.edit().putBoolean(TOOLBAR_CLOSE, isClose).apply();
  }
}
