/*
 * Holds a fixed table of string constants that name web feature tags. Each constant maps a Java
 * identifier to the key text a caller passes when it looks up a feature setting. The class has no
 * methods or state, and every member is a public static final compile-time constant, so the Java
 * compiler copies each value into the code that reads it. Every key string begins with
 * CscFeature_Web_, while the identifiers use several prefix styles, so the value, not the
 * identifier, is the text a caller hands on.
 */
package com.sec.android.app;

/**
 * Only static members are declared and no constructor is written, so Java supplies a public
 * no-argument one. An instance carries no data, and callers read the fields through the class
 * name.
 */
public class CscFeatureTagWeb {

    /**
     * Three typed placeholders, one each for String, boolean and int, sit apart from the tag keys.
     * They are plain constant values, not strings of the CscFeature_Web_ form.
     */
    public static final String Str_NoTag = "";
    public static final boolean Bool_NoTag = false;
    public static final int Int_NoTag = 0;

    /**
     * Renaming an identifier below breaks its callers at compile time, but editing a value does
     * not. Because these are compile-time constants inlined by javac, code compiled earlier keeps
     * the old text until it is rebuilt.
     */
    public static final String CscFeatureTagWeb_EnableHomepageOption = "CscFeature_Web_EnableHomepageOption";
    public static final String CscFeatureTagWeb_Enable_LocalStorageLimit = "CscFeature_Web_Enable_LocalStorageLimit";
    public static final String CscFeatureTagWeb_SetSearchEngineAs = "CscFeature_Web_SetSearchEngineAs";
    /**
     * Here the type word Bool appears in both the identifier and the key text, as
     * CscFeature_Web_Bool_. Elsewhere the two differ, so check the value before assuming a key's
     * shape.
     */
    public static final String CscFeatureTagWeb_Bool_DisableSetFactoryResetHomeToPrefHome = "CscFeature_Web_Bool_DisableSetFactoryResetHomeToPrefHome";
    public static final String CscFeatureTagWeb_DisableMostVisitedHomepage = "CscFeature_Web_DisableMostVisitedHomepage";
    public static final String CscFeatureTagWeb_SetHomepageURL = "CscFeature_Web_SetHomepageURL";
    public static final String CscFeatureTagWeb_SetHomepageURL_Chrome = "CscFeature_Web_SetHomepageURL_Chrome";
    public static final String CscFeatureTagWeb_EnableImage2Play = "CscFeature_Web_EnableImage2Play";
    public static final String CscFeatureTagWeb_Enable_AnshinScan = "CscFeature_Web_Enable_AnshinScan";
    public static final String CscFeatureTagWeb_SetUAProfile = "CscFeature_Web_SetUAProfile";
    public static final String CscFeatureTagWeb_Bool_EnableUAProfile = "CscFeature_Web_Bool_EnableUAProfile";
    public static final String CscFeatureTagWeb_ConfigEditableBookmark = "CscFeature_Web_ConfigEditableBookmark";
    public static final String CscFeatureTagWeb_EnableDeleteAllBookmarks = "CscFeature_Web_EnableDeleteAllBookmarks";
    public static final String CscFeatureTagWeb_SupportVcfUpload = "CscFeature_Web_SupportVcfUpload";
    public static final String CscFeatureTagWeb_BookmarkPreloadOnChrome = "CscFeature_Web_BookmarkPreloadOnChrome";
    public static final String CscFeatureTagWeb_AddWmlToHttpAcceptHeader4 = "CscFeature_Web_AddWmlToHttpAcceptHeader4";
    /**
     * From here the identifier prefix varies, with CscFeatureTag_Web_, CscFeature_Web_ and
     * CscFeatureWeb_ appearing next to CscFeatureTagWeb_. The value prefix stays CscFeature_Web_
     * in every entry.
     */
    public static final String CscFeatureTag_Web_DisableNetworkLinkPrediction = "CscFeature_Web_DisableNetworkLinkPrediction";
    public static final String CscFeature_Web_AddCharSetToHttpHeader = "CscFeature_Web_AddCharSetToHttpHeader";
    /**
     * The identifier and the key differ in wording: the field is named for showing a roaming
     * dialog, but its value reads EnableRoamingDialog. A search by key text will not find the
     * field name.
     */
    public static final String CscFeatureTagWeb_Bool_ShowRoamingDialog = "CscFeature_Web_EnableRoamingDialog";
    /**
     * Past the prefix, the value shares no words with the identifier. Refer to it by the field
     * name in code, and use the exact value, spelled as it stands, when matching key text.
     */
    public static final String CscFeatureTagWeb_Bool_EnableGateConfig = "CscFeature_Web_EnableLogStabililtyTest";
    /**
     * The key text speaks of using the device id in a header, a wording the field name does not
     * carry.
     */
    public static final String CscFeatureTag_Web_Bool_DeviceID = "CscFeature_Web_UseDeviceIdInHeader";

    /**
     * A blank line splits the table into groups. The grouping has no effect on the values, since
     * each field is independent.
     */
    public static final String CscFeatureTagWeb_DisableBookmarkSync = "CscFeature_Web_DisableBookmarkSync";
    public static final String CscFeatureTagWeb_DisableRedirectionChooser = "CscFeature_Web_DisableRedirectionChooser";
    public static final String CscFeatureTagWeb_DisableGoogleInBrowserSearchEngine = "CscFeature_Web_DisableGoogleInBrowserSearchEngine";
    public static final String CscFeatureTagWeb_ShowVersionInSetting = "CscFeature_Web_ShowVersionInSetting";
    /**
     * Bool appears in this identifier but not in its key, the reverse of the entry above. A type
     * word in one never implies the same word in the other.
     */
    public static final String CscFeatureTagWeb_Bool_DisableAllSearchEngineExceptGoogle = "CscFeature_Web_DisableAllSearchEngineExceptGoogle";
    public static final String CscFeatureTagWeb_SupportOfflineStartupPage = "CscFeature_Web_SupportOfflineStartupPage";
    public static final String CscFeatureTagWeb_DisableSecurityWarningPopup = "CscFeature_Web_DisableSecurityWarningPopup";
    public static final String CscFeatureTagWeb_DisablePauseWebkitTimer_HTML5 = "CscFeature_Web_DisablePauseWebkitTimer_HTML5";
    /**
     * The key adds Enable and drops the underscore seen in the identifier, giving
     * CscFeature_Web_EnableHighlightComposingRegion.
     */
    public static final String CscFeatureTagWeb_Highlight_ComposingRegion = "CscFeature_Web_EnableHighlightComposingRegion";
    public static final String CscFeatureTagWeb_ShowWifiAPList = "CscFeature_Web_ShowWifiAPList";
    public static final String CscFeatureTagWeb_DisableRSS = "CscFeature_Web_DisableRSS";
    public static final String CscFeatureTagWeb_DisableVoiceSearch = "CscFeature_Web_DisableVoiceSearch";
    public static final String CscFeatureTagWeb_AddOptionToTerminate = "CscFeature_Web_AddOptionToTerminate";
    public static final String CscFeatureTagWeb_SetTcpConnTimeoutAs = "CscFeature_Web_SetTcpConnTimeoutAs";
    public static final String CscFeatureTag_Web_Bool_BlockSDCDDownload = "CscFeature_Web_BlockSDCDDownload";
    public static final String CscFeatureWeb_SetQuickAccessAs = "CscFeature_Web_SetQuickAccessAs";
    public static final String CscFeatureTagWeb_DisableEasyMode = "CscFeature_Web_DisableEasyMode";
    /**
     * Underscores in the identifier collapse in the key, so Show_BubbleText_NoLayout becomes
     * ShowBubbleTextNoLayout.
     */
    public static final String CscFeatureWeb_Show_BubbleText_NoLayout = "CscFeature_Web_ShowBubbleTextNoLayout";
    public static final String CscFeatureTagWeb_EnableOverwritingBookmark = "CscFeature_Web_EnableOverwritingBookmark";
    public static final String CscFeatureTagWeb_EnablePromptToExit = "CscFeature_Web_EnablePromptToExit";
    public static final String CscFeatureTagWeb_SupportDownloadedFileNameInUtf8 = "CscFeature_Web_SupportDownloadedFileNameInUtf8";
    public static final String CscFeatureTagWeb_RemoveBrowserIconInBookmarkThumbnailWidget = "CscFeature_Web_RemoveBrowserIconInBookmarkThumbnailWidget";
    public static final String CscFeatureTagWeb_EnableOptionEditTextDuringFullHwr = "CscFeature_Web_EnableOptionEditTextDuringFullHwr";
    public static final String CscFeatureTagWeb_DisableBoosterWhenTouchDown = "CscFeature_Web_DisableBoosterWhenTouchDown";
    public static final String CscFeatureTagWeb_ParseXHtmlToHtml = "CscFeature_Web_ParseXHtmlToHtml";
    public static final String CscFeatureTagWeb_EnableOperatorToolbar = "CscFeature_Web_EnableOperatorToolbar";
    /**
     * The identifier and key differ in spelling and in the case of bool: the key reads
     * CscFeature_Web_bool_EnablePriorityUserBookmark. Java String equality is case sensitive, so
     * the lower-case bool must be kept when copying the key.
     */
    public static final String CscFeatureTagWeb_EnablePrioriryUserBookmark = "CscFeature_Web_bool_EnablePriorityUserBookmark";
    public static final String CscFeatureTagWeb_SetDownloadFolderNameByMimeType = "CscFeature_Web_SetDownloadFolderNameByMimeType";
    public static final String CscFeatureTagWeb_EnableDownloadedFolderInNotificationBar = "CscFeature_Web_EnableDownloadedFolderInNotificationBar";
    public static final String CscFeatureTagWeb_SetOffOverviewModeAsDefault = "CscFeature_Web_SetOffOverviewModeAsDefault";
    public static final String CscFeatureTagWeb_SetUserAgent = "CscFeature_Web_SetUserAgent";
    public static final String CscFeatureTagWeb_DefBookmarkFolderName = "CscFeature_Web_DefBookmarkFolderName";
    public static final String CscFeatureTagWeb_SupportDownloadSaveAs = "CscFeature_Web_SupportDownloadSaveAs";
    public static final String CscFeatureTagWeb_EnableDeletingTodayHistory = "CscFeature_Web_EnableDeletingTodayHistory";
    public static final String CscFeatureTagWeb_ShowDownloadProgressOnNotification = "CscFeature_Web_ShowDownloadProgressOnNotification";
    /**
     * Where the identifier already starts with CscFeature_Web_, as in this entry, the value is
     * identical to the field name.
     */
    public static final String CscFeature_Web_BlockZoomBaseOnTouchPosition = "CscFeature_Web_BlockZoomBaseOnTouchPosition";

    /**
     * A further group begins. It still follows the same rule that only the value text forms the
     * key.
     */
    public static final String CscFeatureTagWeb_UseTempModelName = "CscFeature_Web_UseTempModelName";
    public static final String CscFeatureTagWeb_Bool_BlockChargeAtHighTemperature = "CscFeature_Web_Bool_BlockChargeAtHighTemperature";
    public static final String CscFeatureTagWeb_CustomizeErrorPage = "CscFeature_Web_CustomizeErrorPage";
    public static final String CscFeature_Web_Bool_SkipSettingDefaultBookmarkImage = "CscFeature_Web_Bool_SkipSettingDefaultBookmarkImage";
    /**
     * The key inserts a Bool_ that the identifier omits, giving
     * CscFeature_Web_Bool_PartialDisableStockBrowser. The emoji and user agent vendor entries
     * below follow the same pattern.
     */
    public static final String CscFeatureTagWeb_PartialDisableStockBrowser = "CscFeature_Web_Bool_PartialDisableStockBrowser";
    public static final String CscFeatureTagWeb_Disable_User_Gesture_required = "CscFeature_Web_Bool_Disable_User_Gesture_required";
    public static final String CscFeature_Web_SupportHebrewFileName = "CscFeature_Web_SupportHebrewFileName";
    public static final String CscFeatureTagWeb_EnableEmoji = "CscFeature_Web_Bool_EnableEmoji";
    public static final String CscFeatureTagWeb_AllowCertificateWarningInSubframe4 = "CscFeature_Web_AllowCertificateWarningInSubframe4";
    public static final String CscFeature_Web_OverrideUserAgent = "CscFeature_Web_OverrideUserAgent";
    public static final String CscFeatureTagWeb_DisableUserAgentVendor = "CscFeature_Web_Bool_DisableUserAgentVendor";
    public static final String CscFeature_Web_DisableMenuSaveContentsInAnchorLink = "CscFeature_Web_DisableMenuSaveContentsInAnchorLink";
    public static final String CscFeature_Web_DisableChooser4 = "CscFeature_Web_DisableChooser4";
    public static final String CscFeature_Web_ResetCookiesOnSimCardChanging = "CscFeature_Web_ResetCookiesOnSimCardChanging";
    public static final String CscFeatureTagWeb_DisableNavigationBarOptionMenu = "CscFeature_Web_DisableNavigationBarOptionMenu";
    public static final String CscFeature_Web_RemovePartialViewDuringHorizontalScroll = "CscFeature_Web_RemovePartialViewDuringHorizontalScroll";
    public static final String CscFeature_Web_DefaultPrefFor = "CscFeature_Web_DefaultPrefFor";
    /**
     * The key ends in Spelling where the identifier ends in SpellChecking, and only the value text
     * counts as the key.
     */
    public static final String CscFeatureTagWeb_DisablePrediction_SpellChecking = "CscFeature_Web_DisablePrediction_Spelling";
	public static final String CscFeatureTagWeb_EnablePopup4MaxLengthReachedDuringUrlInput = "CscFeature_Web_EnablePopup4MaxLengthReachedDuringUrlInput";
	/**
	 * Fields whose names match their values exactly, like this one, can be copied either way with
	 * no risk of mismatch.
	 */
	public static final String CscFeature_Web_EnableAutoSimHomeUrlInProfile = "CscFeature_Web_EnableAutoSimHomeUrlInProfile";
	public static final String CscFeature_Web_EnableConnectionGuideDuringAirplaneMode = "CscFeature_Web_EnableConnectionGuideDuringAirplaneMode";
    public static final String CscFeature_Web_EnableDesktopSiteAsDefault = "CscFeature_Web_EnableDesktopSiteAsDefault";
    public static final String CscFeature_Web_EnableErrPopupDuringRoamingInternetUse = "CscFeature_Web_EnableErrPopupDuringRoamingInternetUse";
    public static final String CscFeatureTagWeb_EnableAutoBookmarkSetBySim = "CscFeature_Web_EnableAutoBookmarkSetBySim";
    public static final String CscFeature_Web_TerminateAppOnCloseAllAction = "CscFeature_Web_TerminateAppOnCloseAllAction";
	public static final String CscFeature_Web_MaxConnectionPerHost = "CscFeature_Web_MaxConnectionPerHost";
    /**
     * The final entry keeps the CscFeatureTagWeb_ identifier prefix and maps to
     * CscFeature_Web_EnableMultipleApn4, with the trailing 4 kept in both.
     */
    public static final String CscFeatureTagWeb_EnableMultipleApn4 = "CscFeature_Web_EnableMultipleApn4";
}
