/*
 * Declares only public static final constants: string keys naming camera-related CSC feature
 * settings, and three NoTag values of String, int and boolean type.
 */
package com.sec.android.app;

public class CscFeatureTagCamera {

    /**
     * These are compile-time constants, so javac inlines them into the classes that use them;
     * changing any value here requires recompiling those classes too.
     */
    public static final String Str_NoTag = "";
    public static final int Int_NoTag = 0;
    public static final boolean Bool_NoTag = false;
    /**
     * The string value is what gets compared, not the constant name, and the two don't always line
     * up: ENABLEDURINGCALL holds EnableCameraDuringCall and FLICKER holds CameraFlicker.
     */
    public static final String TAG_CSCFEATURE_CAMERA_BATTERYTEMPERATURECHECK = "CscFeature_Camera_BatteryTemperatureCheck";
    public static final String TAG_CSCFEATURE_CAMERA_ENABLEDURINGCALL = "CscFeature_Camera_EnableCameraDuringCall";
    public static final String TAG_CSCFEATURE_CAMERA_ENABLESMSNOTIPOPUP = "CscFeature_Camera_EnableSmsNotiPopup";
    public static final String TAG_CSCFEATURE_CAMERA_USESHARESHOTFOLDERAS = "CscFeature_Camera_UseShareShotFolderAs";
    public static final String TAG_CSCFEATURE_CAMERA_CAMCORDERMAXDURATION = "CscFeature_Camera_CamcorderMaxDuration";
    public static final String TAG_CSCFEATURE_CAMERA_CAMCORDERENABLEPROMPTPOPUPTOSELECTRECMODE = "CscFeature_Camera_CamcorderEnablePromptPopupToSelectRecMode";
    /**
     * Key spellings, including Camcoder here and PopUp below, must stay exactly as written, case
     * included, to keep matching.
     */
    public static final String TAG_CSCFEATURE_CAMERA_CAMCODERFORCESHUTTERSOUNDDURINGSNAPSHOT = "CscFeature_Camera_CamcoderForceShutterSoundDuringSnapShot";
    public static final String TAG_CSCFEATURE_CAMERA_CAMCORDERDONOTPAUSEMUSIC = "CscFeature_Camera_CamcorderDoNotPauseMusic";
    public static final String TAG_CSCFEATURE_CAMERA_DISABLEGPSMENU = "CscFeature_Camera_DisableGPSMenu";
    public static final String TAG_CSCFEATURE_CAMERA_BATTERYADC = "CscFeature_Camera_BatteryADC";
    public static final String TAG_CSCFEATURE_CAMERA_DEFAULTSIDEMENU = "CscFeature_Camera_DefaultSideMenu";
    public static final String TAG_CSCFEATURE_CAMERA_CAMCORDERDEFAULTSIDEMENU = "CscFeature_Camera_CamcorderDefaultSideMenu";
    public static final String TAG_CSCFEATURE_CAMERA_SHUTTERSOUNDMENU = "CscFeature_Camera_ShutterSoundMenu";
    public static final String TAG_CSCFEATURE_CAMERA_SECURITYMDMSERVICE = "CscFeature_Camera_SecurityMdmService";
    public static final String TAG_CSCFEATURE_CAMERA_CONFIGVOICECONTROLPOPUP = "CscFeature_Camera_ConfigVoiceControlPopUp";
    public static final String TAG_CSCFEATURE_CAMERA_FLICKER = "CscFeature_Camera_CameraFlicker";
}
