package com.samsung.android.app.settings;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;
import com.samsung.android.sdk.command.Command;
import com.samsung.android.sdk.command.action.BooleanAction;
import com.samsung.android.sdk.command.action.CommandAction;
import com.samsung.android.sdk.command.provider.ICommandActionCallback;
import com.samsung.android.sdk.command.provider.ICommandActionHandler;
import com.samsung.android.sdk.command.template.CommandTemplate;
import com.samsung.android.sdk.command.template.ToggleTemplate;

import java.util.ArrayList;
import java.util.List;

/** Command action handler that exposes capture settings as toggle commands. */
public class SamsungCaptureCommandActionHandler implements ICommandActionHandler {
  private static final String TAG = SamsungCaptureCommandActionHandler.class.getSimpleName();
  /**
   * Messages passed to the callback when an action is not carried out; a successful action sends
   * null instead.
   */
  private static final String RESPONSE_MESSAGE_INVALID_TYPE = "invalid_type";
  private static final String RESPONSE_MESSAGE_DATABASE_ERROR = "database_error";
  private static final String RESPONSE_MESSAGE_WRONG_COMMAND_ID = "wrong_command_id";
  private static final String TITLE_UNKNOWN = "unknown";

  /**
   * Used for string resources, the content resolver and preference access in every method, so it
   * must stay valid for the life of the handler.
   */
  private final Context mContext;
  /**
   * Each id is a URI whose last path segment is the key matched by the switch statements below.
   * The key strings here and in those cases must stay identical, or the command falls to the
   * default branch. The shared-screenshots id uses the key "key_delete_shared_screenshots".
   */
  static final String COMMAND_ID_SCREENSHOT_TOOLBAR = createCommandId("key_screenshot_toolbar");
  static final String COMMAND_ID_HIDE_STATUS_AND_NAVIGATION_BARS = createCommandId("key_hide_status_and_navigation_bars");
  static final String COMMAND_ID_SHARED_SCREENSHOTS = createCommandId("key_delete_shared_screenshots");
  static final String COMMAND_ID_SAVE_ORIGINAL_SCREENSHOTS = createCommandId("key_save_original_screenshots");
  static final String COMMAND_ID_SHOW_TAPS_AND_TOUCHES = createCommandId("key_show_taps_and_touches");
  static final String COMMAND_ID_RECORD_TOP_ONLY_FLEX_MODE =
      createCommandId("key_record_top_flex_mode");

  public SamsungCaptureCommandActionHandler(Context context) {
    mContext = context;
  }

  /**
   * Builds a list entry with only an id, a localized title and status 0; no current value is read
   * here, since loadStatefulCommand does that.
   */
  private Command createCommand(String commandId, int resId) {
    return new Command.StatelessBuilder(commandId)
        .setTitle(mContext.getString(resId))
        .setStatus(0)
        .build();
  }

  private static String createCommandId(String keyId) {
    return new Uri.Builder()
        .scheme("command")
        .authority("com.samsung.android.app.smartcapture.command")
        .appendPath(keyId)
        .build()
        .toString();
  }

  /**
   * Returns a new list on each call, holding the six commands in a fixed order; the order of the
   * add calls is the order callers see.
   */
  @Override
  public List<Command> createStatelessCommands() {
    List<Command> list = new ArrayList<>();
    Command screenshot_toolbar =
        createCommand(
                COMMAND_ID_SCREENSHOT_TOOLBAR, R.string.screenshot_toolbar);
    Command hide_status_and_navigation_bars =
        createCommand(
                COMMAND_ID_HIDE_STATUS_AND_NAVIGATION_BARS, R.string.hide_status_and_navigation_bars);
    Command delete_shared_screenshots =
        createCommand(
                    COMMAND_ID_SHARED_SCREENSHOTS, R.string.delete_shared_screenshots);
    Command save_original_screenshots =
        createCommand(
                        COMMAND_ID_SAVE_ORIGINAL_SCREENSHOTS, R.string.save_original_screenshots);
    Command show_taps_and_touches =
        createCommand(
                            COMMAND_ID_SHOW_TAPS_AND_TOUCHES, R.string.show_taps_and_touches);
    Command record_top_flex_mode =
        createCommand(
                                COMMAND_ID_RECORD_TOP_ONLY_FLEX_MODE, R.string.record_top_flex_mode);
    list.add(screenshot_toolbar);
    list.add(hide_status_and_navigation_bars);
    list.add(delete_shared_screenshots);
    list.add(save_original_screenshots);
    list.add(show_taps_and_touches);
    list.add(record_top_flex_mode);
    return list;
  }

  /**
   * Reads the live value for one command id and wraps it in a stateful command. For an unknown key
   * the template stays ERROR_TEMPLATE, the title is "unknown" and the status is 3.
   */
  @Override
  public Command loadStatefulCommand(String commandId) {
    boolean shared = false;
    String title;
    int status;
    CommandTemplate commandTemplate = CommandTemplate.ERROR_TEMPLATE;
    Uri uri = Uri.parse(commandId);
    // getLastPathSegment returns null for an id without a path, and a switch on a null String
    // throws NullPointerException, so ids are expected in the form built by createCommandId.
    String kieId = uri.getLastPathSegment();
    switch (kieId) {
      case "key_screenshot_toolbar":
        title = mContext.getString(R.string.screenshot_toolbar);
        // A missing system setting is shown as off (toggle false) instead of failing the load.
        try {
          commandTemplate =
              new ToggleTemplate(Settings.System.getInt(mContext.getContentResolver(), "enable_smart_capture") == 1);
        } catch (Settings.SettingNotFoundException e) {
          commandTemplate = new ToggleTemplate(false);
          Log.e(TAG, "toolbar = " +e);
        }
        status = 1;
        break;
      case "key_hide_status_and_navigation_bars":
        title = mContext.getString(R.string.hide_status_and_navigation_bars);

        try {
          commandTemplate =
              new ToggleTemplate(Settings.System.getInt(mContext.getContentResolver(), "exclude_systemui_screenshots") == 1);
        } catch (Settings.SettingNotFoundException e) {
          commandTemplate = new ToggleTemplate(false);
          Log.e(TAG, "navigation = " +e);
        }
        status = 1;
        break;
      case "key_delete_shared_screenshots":
        title = mContext.getString(R.string.delete_shared_screenshots);
        // The outer read of the toolbar setting decides the status: 1 when that setting is 1, and
        // 4 when it holds any other value or is missing. The inner read only sets the toggle
        // value, which stays false if that setting is missing. For example, toolbar 0 and delete 1
        // give toggle true with status 4.
        try {
          boolean enabled =
              (Settings.System.getInt(mContext.getContentResolver(), "enable_smart_capture")) == 1;
          try {
            shared =
                (Settings.System.getInt(mContext.getContentResolver(), "delete_shared_screenshots")) == 1;
          } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, "shared = " + e);
          }
          commandTemplate = new ToggleTemplate(shared);
          status = enabled ? 1 : 4;
        } catch (Settings.SettingNotFoundException e) {
          Log.e(TAG, "shared = " + e);
          commandTemplate = new ToggleTemplate(shared);
          status = 4;
        }
        break;
      case "key_save_original_screenshots":
        title = mContext.getString(R.string.save_original_screenshots);
        // The write path in performCommandAction stores this value in the
        // "save_original_screenshots" system setting.
        commandTemplate = new ToggleTemplate(SmartCaptureSettingsUtils.isSaveOriginalScreenshotsEnabled(mContext));
        status = 1;
        break;
      case "key_show_taps_and_touches":
        title = mContext.getString(R.string.show_taps_and_touches);

        // Stored in ScreenRecorderSharePreference, and false when never saved.
        boolean isEnabled = ScreenRecorderSharePreference.getInstance().loadBooleanState(
            mContext, "show_taps_and_touches", false);
        // Reported differently while a screen recording is running
        status = DeviceUtils.isServiceRunning(
            mContext, ScreenRecorderService.class.getName()) ?
            4 : 1;
        commandTemplate = new ToggleTemplate(isEnabled);
        break;
      case "key_record_top_flex_mode":
        title = mContext.getString(R.string.record_top_flex_mode);

        // Reuses the isEnabled declared in the previous case, because switch cases share one
        // scope. This value is true when never saved, unlike show taps and touches. The status
        // follows the same running-service check as the case above.
        isEnabled = ScreenRecorderSharePreference.getInstance().loadBooleanState(
            mContext, "record_top_flex_mode", true);
        status = DeviceUtils.isServiceRunning(
            mContext, ScreenRecorderService.class.getName()) ?
            4 : 1;
        commandTemplate = new ToggleTemplate(isEnabled);
        break;
      default:
        Log.e(TAG, "Unexpected value: " + commandId);
        title = TITLE_UNKNOWN;
        status = 3;
    }

    return new Command.StatefulBuilder(commandId)
        .setTitle(title)
        .setStatus(status)
        .setCommandTemplate(commandTemplate)
        .build();
  }

  /**
   * Carries out one action and reports through the callback. Success gives result 1, a null
   * message and the reloaded command. An action type other than 1 gives 2 with "invalid_type". A
   * failed system setting write gives 2 with "database_error". An unknown key gives 0 with
   * "wrong_command_id".
   */
  @Override
  public void performCommandAction(
      String commandId, CommandAction action, ICommandActionCallback callback) {
    Uri uri = Uri.parse(commandId);
    String kieId = uri.getLastPathSegment();
    String responseMessage = RESPONSE_MESSAGE_INVALID_TYPE;
    Command command = null;
    int function_conducted = 2;
    switch (kieId) {
      case "key_screenshot_toolbar":
        // Only action type 1 is handled, and it is treated as a BooleanAction. Any other type
        // keeps the defaults, so the callback gets 2 and "invalid_type" with no command.
        if (1 == action.getActionType()) {
          boolean newState = ((BooleanAction) action).getNewState();
          if (Settings.System.putInt(
              mContext.getContentResolver(),
              "enable_smart_capture",
              newState ? 1 : 0)) {
            // Reloaded only after putInt reports success, so the returned command shows the value
            // just written.
            command = loadStatefulCommand(commandId);
            SamsungAnalyticsUtils.sendScreenshotToolbarSwitchEventLog(newState);
            // The status log reads the setting back and defaults to 1 if it is absent; the other
            // system settings below default to 0.
            SamsungAnalyticsUtils.sendScreenshotToolbarStatusLog(mContext,
                    Settings.System.getInt(mContext.getContentResolver(), "enable_smart_capture", 1) != 0);
            responseMessage = null;
            function_conducted = 1;
          } else {
            responseMessage = RESPONSE_MESSAGE_DATABASE_ERROR;
          }
        }
        break;
      case "key_hide_status_and_navigation_bars":
        if (1 == action.getActionType()) {
          boolean newState = ((BooleanAction) action).getNewState();
          if (Settings.System.putInt(
              mContext.getContentResolver(),
              "exclude_systemui_screenshots",
              newState ? 1 : 0)) {
            command = loadStatefulCommand(commandId);
            SamsungAnalyticsUtils.sendHideStatusAndNavigationBarsEventLog(newState);
            SamsungAnalyticsUtils.sendHideStatusAndNavigationBarsStatusLog(mContext,
                    Settings.System.getInt(mContext.getContentResolver(), "exclude_systemui_screenshots", 0) != 0);
            responseMessage = null;
            function_conducted = 1;
          } else {
            responseMessage = RESPONSE_MESSAGE_DATABASE_ERROR;
          }
        }
        break;
      case "key_delete_shared_screenshots":
        if (1 == action.getActionType()) {
          boolean newState = ((BooleanAction) action).getNewState();
          if (Settings.System.putInt(
              mContext.getContentResolver(),
              "delete_shared_screenshots",
              newState ? 1 : 0)) {
            command = loadStatefulCommand(commandId);
            SamsungAnalyticsUtils.sendDeleteShardeScreenshotsEventLog(newState);
            SamsungAnalyticsUtils.sendDeleteSharedScreenshotsStatusLog(mContext,
                    Settings.System.getInt(mContext.getContentResolver(), "delete_shared_screenshots", 0) != 0);
            responseMessage = null;
            function_conducted = 1;
          } else {
            responseMessage = RESPONSE_MESSAGE_DATABASE_ERROR;
          }
        }
        break;
      case "key_save_original_screenshots":
        if (1 == action.getActionType()) {
          boolean newState = ((BooleanAction) action).getNewState();
          if (Settings.System.putInt(
              mContext.getContentResolver(),
              "save_original_screenshots",
              newState ? 1 : 0)) {
            command = loadStatefulCommand(commandId);
            SamsungAnalyticsUtils.sendSaveOriginalScreenshotsEventLog(newState);
            SamsungAnalyticsUtils.sendSaveOriginalScreenshotsStatusLog(mContext,
                    Settings.System.getInt(mContext.getContentResolver(), "save_original_screenshots", 0) != 0);
            responseMessage = null;
            function_conducted = 1;
          } else {
            responseMessage = RESPONSE_MESSAGE_DATABASE_ERROR;
          }
        }
        break;
      case "key_show_taps_and_touches":
        if (1 == action.getActionType()) {
          boolean newState = ((BooleanAction) action).getNewState();
          // These two keys are saved without a success flag, so the database_error path does not
          // apply and every type-1 action counts as conducted.
          ScreenRecorderSharePreference.getInstance().saveBooleanState(
              mContext, "show_taps_and_touches", newState);
          command = loadStatefulCommand(commandId);
          responseMessage = null;
          function_conducted = 1;
        }
        break;
      case "key_record_top_flex_mode":
        if (1 == action.getActionType()) {
          boolean newState = ((BooleanAction) action).getNewState();
          ScreenRecorderSharePreference.getInstance().saveBooleanState(
              mContext, "record_top_flex_mode", newState);
          command = loadStatefulCommand(commandId);
          responseMessage = null;
          function_conducted = 1;
        }
        break;
      default:
        Log.e(TAG, "Unexpected value: " + commandId);
        responseMessage = RESPONSE_MESSAGE_WRONG_COMMAND_ID;
        function_conducted = 0;
    }
    // With a null callback the action still runs, but no result is delivered and the error message
    // is not logged.
    if (null != callback) {
      if (responseMessage != null) {
        Log.e(TAG, "responseMessage: " + responseMessage);
      }
      callback.onActionFinished(function_conducted, responseMessage, command);
    }
  }
}
