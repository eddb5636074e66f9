/*
 * Collects feature key names as public static final String constants, so other code can pass a
 * field instead of spelling a key by hand. The class holds no state and declares no methods. Each
 * field is a compile-time constant, so Java copies its literal into every class that reads it, and
 * a changed value reaches those classes only after they are recompiled. Every value but one starts
 * with CscFeature_RIL_. Any lookup receives the string, not the field name, so where a name and
 * its string differ, the string decides which entry is read.
 */
package com.sec.android.app;

/**
 * CSC feature Key Data for RIL specific features. <br>
 */
public class CscFeatureTagRIL {

    /**
     * The value repeats the field's words in mixed case after the CscFeature_RIL_ prefix, which is
     * the pattern most fields below follow.
     */
    public static final String TAG_CSCFEATURE_RIL_CALLERIDMATCHINGDIGIT = "CscFeature_RIL_CallerIdMatchingDigit";

    /**
     * The trailing 4 is part of the key string itself, as in several other keys here, so it must
     * stay in the value for a lookup to reach the same entry.
     */
    public static final String TAG_CSCFEATURE_RIL_CHECKNETLOCKMCCONLY4 = "CscFeature_RIL_CheckNetLockMccOnly4";

    /**
     * It supports 2 digit calls. <br>
     * Refer Enable2DigitCall Data. <br>
     */
    public static final String TAG_CSCFEATURE_RIL_ENABLE2DIGITCALL = "CscFeature_RIL_Enable2DigitCall";

    /**
     * This holds exactly the same string as TAG_CSCFEATURE_RIL_ENABLE_CALLBLOCK_FOR_TDF further
     * down, so both fields name one key. Editing one value without the other would point them at
     * different entries.
     */
    public static final String TAG_CSCFEATURE_RIL_ENABLECALLBLOCK4TDF = "CscFeature_RIL_EnableCallBlock4TDF";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_NOTI_FOR_DATA_ROAMING = "CscFeature_RIL_EnableNotiForDataRoaming";

    /**
     * Support Fake roaming feature.<br>
     */
    public static final String TAG_CSCFEATURE_RIL_FAKE_ROAMING_OPTION4 = "CscFeature_RIL_FakeRoamingOption4";

    /**
     * The key string is CscFeature_RIL_PDPRetryMechanism4, with no Disable in it, so code reading
     * this field asks for that key whatever the field name suggests.
     */
    public static final String TAG_CSCFEATURE_RIL_DISABLE_PDPRETRY_MECHANISM4 = "CscFeature_RIL_PDPRetryMechanism4";

    /**
     * This is the second field for the EnableCallBlock4TDF key it shares with
     * TAG_CSCFEATURE_RIL_ENABLECALLBLOCK4TDF. Equal string literals are interned by Java, so the
     * two fields refer to the same String object and even an identity comparison between them
     * holds.
     */
    public static final String TAG_CSCFEATURE_RIL_ENABLE_CALLBLOCK_FOR_TDF = "CscFeature_RIL_EnableCallBlock4TDF";

    public static final String TAG_CSCFEATURE_RIL_DISABLENETWORKLOCK4 = "CscFeature_RIL_DisableNetworkLock4";

    public static final String TAG_CSCFEATURE_RIL_OVERRIDEPLMN = "CscFeature_RIL_OverridePlmn";

    public static final String TAG_CSCFEATURE_RIL_CONFIGSTKNAMELENGTH = "CscFeature_RIL_ConfigSTKNameLength";

    /**
     * Configure total call time Feature. <br>
     * Refer EnableTotalCallTime Data. <br>
     */
    public static final String TAG_CSCFEATURE_RIL_ENABLE_TOTALCALLTIME = "CscFeature_RIL_EnableTotalCallTime";

    public static final String TAG_CSCFEATURE_RIL_SUPPORT_ORANGE_CPHS = "CscFeature_RIL_SupportOrangeCPHS";

    public static final String TAG_CSCFEATURE_RIL_REPLACELABELASECCONLY = "CscFeature_RIL_ReplaceLabelAsEccOnly";

    public static final String TAG_CSCFEATURE_RIL_SUPPORTUSSDWITHSHARPCHAR = "CscFeature_RIL_SupportUssdWithSharpChar";

    /**
     * Configure Default SetSMS Bearer Value.<br>
     * Refer SetSMSBearer Data. <br>
     */
    public static final String TAG_CSCFEATURE_RIL_SETSMSBEARER = "CscFeature_RIL_SetSmsBearer";

    /**
     * This is distinct from TAG_CSCFEATURE_RIL_SUPPORT_QCOM_IMS further down, whose string is
     * CscFeature_RIL_SupportQcomIms. The two name separate keys although their field names read
     * alike.
     */
    public static final String TAG_CSCFEATURE_RIL_SUPPORT_QUALCOMM_IMS = "CscFeature_RIL_SupportQualcommIms";

    /**
     * The string extends SupportQualcommIms with OverIpc, making it a key of its own rather than
     * part of the one above. Nothing in this class ties their values together.
     */
    public static final String TAG_CSCFEATURE_RIL_SUPPORT_QUALCOMM_IMS_OVER_IPC = "CscFeature_RIL_SupportQualcommImsOverIpc";

    /**
     * The field name has SUPPORT_QMI, but the string is CscFeature_RIL_QmiChangeImsProfileName,
     * without Support, and that string is what a lookup uses.
     */
    public static final String TAG_CSCFEATURE_RIL_SUPPORT_QMI_CHANGE_IMS_PROFILE_NAME = "CscFeature_RIL_QmiChangeImsProfileName";

    /**
     * The field name says NOT_SUPPORTED, while the key string is
     * CscFeature_RIL_DisableSimToolKitCmds.
     */
    public static final String TAG_CSCFEATURE_RIL_NOT_SUPPORTED_SIMTOOLKIT_CMD = "CscFeature_RIL_DisableSimToolKitCmds";

    /**
     * EnableNotiAndSaveVoiceMailCnt. <br>
     * Refer EnableNotiAndSaveVoiceMailCnt Data. <br>
     */
    public static final String TAG_CSCFEATURE_RIL_VOICEMAIL_COUNT = "CscFeature_RIL_EnableNotiAndSaveVoiceMailCnt";

    /**
     * Unlike its neighbours, the tail of this string keeps the upper-case, underscore-separated
     * form of the field name. String comparison in Java is case-sensitive, so a mixed-case
     * spelling of it would be a different string.
     */
    public static final String TAG_CSCFEATURE_RIL_DATA_EDGE_USE_GPRS_BUFFERSIZE_FOR_MMS2 = "CscFeature_RIL_DATA_EDGE_USE_GPRS_BUFFERSIZE_FOR_MMS2";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_CALLBARRING_TO_USSD = "CscFeature_RIL_EnableCallBarringConnectToUssd";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_ONS_DISPLAY = "CscFeature_RIL_EnableOnsDisplay";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_ROAMINGICON_4NATIONALROAMING = "CscFeature_RIL_EnableRoamingIcon4NationalRoaming";

    /**
     * The field uses the TAG_CSCFEARTURE prefix exactly as written, and callers must use that
     * identifier. Its string is CscFeature_RIL_AllowDuplicatedApnName, with no Enable in it.
     */
    public static final String TAG_CSCFEARTURE_RIL_ENABLE_ALLOWDUPLICATEDAPNNAME = "CscFeature_RIL_AllowDuplicatedApnName";

    public static final String TAG_CSCFEATURE_RIL_CELLBROADCAST_PCL = "CscFeature_RIL_CellBroadcastPCL";

    public static final String TAG_CSCFEATURE_RIL_SUPPORT_RESETSLB_FUNCTIONALITY = "CscFeature_RIL_SupportResetslbFunctionality";

    public static final String TAG_CSCFEATURE_RIL_DUALIMSI_HPLMN_EXCEPTION = "CscFeature_RIL_DualIMSI_HPLMNException";

    public static final String TAG_CSCFEATURE_RIL_DEFAULT_APN_FOR_LTE = "CscFeature_RIL_DefaultApn4LTE";

    public static final String TAG_CSCFEATURE_RIL_DEFLTE_STATUS = "CscFeature_RIL_DefLteStatus";

    public static final String TAG_CSCFEATURE_RIL_DEF_ROAMING_DATA_STATE = "CscFeature_RIL_DefRoamingDataState";

    public static final String TAG_CSCFEATURE_RIL_CONTROL_FAKE_ROAMING_NRP2G = "CscFeature_RIL_ControlFakeRoamingNRP2G";

    public static final String TAG_CSCFEATURE_RIL_LOAD_ICCID_ON_LOCK = "CscFeature_RIL_LoadIccIdOnLock";

    /**
     * SupportVolte here, SupportVolteE911 and SupportVolteUssd below are three separate keys.
     * Nothing in this class makes one depend on another.
     */
    public static final String TAG_CSCFEATURE_RIL_SUPPORT_VOLTE = "CscFeature_RIL_SupportVolte";

    public static final String TAG_CSCFEATURE_RIL_DEFAULT_DATA_STATE_FALSE = "CscFeature_RIL_DefaultDataStateFalse";

    public static final String TAG_CSCFEATURE_RIL_SUPPORT_SRVCC = "CscFeature_RIL_SupportSrvcc";

    /**
     * SrvccRel is a key apart from SupportSrvcc just above, not a sub-entry of it.
     */
    public static final String TAG_CSCFEATURE_RIL_SRVCC_REL = "CscFeature_RIL_SrvccRel";

    public static final String TAG_CSCFEATURE_RIL_REMOVE_DUPLICATED_NET_DURING_MANUAL_SEARCH = "CscFeature_RIL_RemoveDuplicatedNetDuringManualSearch";

    public static final String TAG_CSCFEATURE_RIL_USSD_CONNECT_TO_CALL = "CscFeature_RIL_UssdConnectToCall";

    public static final String TAG_CSCFEATURE_RIL_VOLTE_REDIAL_POLICY = "CscFeature_RIL_VolteRedialPolicy";

    public static final String TAG_CSCFEATURE_RIL_USSD_ROUTING_POLICY = "CscFeature_RIL_UssdRoutingPolicy";

    /**
     * E911RoutingPolicy, E911RedialPolicy and E911RedialExceptionNumbers are distinct strings
     * declared in a loose group, so each one is looked up on its own.
     */
    public static final String TAG_CSCFEATURE_RIL_E911_ROUTING_POLICY = "CscFeature_RIL_E911RoutingPolicy";

    public static final String TAG_CSCFEATURE_RIL_PSVT_FALLBACK_BY_SIP_ERROR = "CscFeature_RIL_PsvtFallbackBySipError";

    public static final String TAG_CSCFEATURE_RIL_SS_FALLBACK_BY_IMS_ERROR = "CscFeature_RIL_SsFallbackByImsError";

    public static final String TAG_CSCFEATURE_RIL_E911_REDIAL_POLICY = "CscFeature_RIL_E911RedialPolicy";

    public static final String TAG_CSCFEATURE_RIL_E911_REDIAL_EXCEPTION_NUMBERS = "CscFeature_RIL_E911RedialExceptionNumbers";

    public static final String TAG_CSCFEATURE_RIL_DISPLAY_SPN_ONLY_IN_CASE_SAME_PLMN = "CscFeature_RIL_DisplaySpnOnlyInCaseSamePlmn";

    /**
     * The field name says UI_TIMEOUT, but the string is CscFeature_RIL_StkCmdTimeOut. The next
     * field's string uses StkUiTimeOut instead, so the pair are two keys with different spellings.
     */
    public static final String TAG_CSCFEATURE_RIL_STK_UI_TIMEOUT = "CscFeature_RIL_StkCmdTimeOut";

    public static final String TAG_CSCFEATURE_RIL_STK_UI_TIMEOUT_SELECTITEM = "CscFeature_RIL_StkUiTimeOutForSelectItem";

    public static final String TAG_CSCFEATURE_RIL_IGNORE_USELESS_CF_FACILITY = "CscFeature_RIL_IgnoreUselessCallForwardFacility";

    public static final String TAG_CSCFEATURE_RIL_USSD_ERROR_DO_NOT_DISPLAY = "CscFeature_RIL_UssdErrorDoNotDisplay";

    public static final String TAG_CSCFEATURE_RIL_CHECK_IMS_REG_DURING_E911 = "CscFeature_RIL_CheckImsRegDuringE911";

    public static final String TAG_CSCFEATURE_RIL_SUPPORT_VOLTE_E911 = "CscFeature_RIL_SupportVolteE911";

    public static final String TAG_CSCFEATURE_RIL_DISPLAY_TDLTE_ICON = "CscFeature_RIL_DisplayTdlteIcon";

    /**
     * SsRoutingPolicy is its own key, separate from UssdRoutingPolicy and E911RoutingPolicy above
     * despite the shared RoutingPolicy ending.
     */
    public static final String TAG_CSCFEATURE_RIL_SS_ROUTING_POLICY = "CscFeature_RIL_SsRoutingPolicy";

    public static final String TAG_CSCFEATURE_RIL_PERMANENT_AUTOMATIC_SEARCH = "CscFeature_RIL_PermanentAutomaticSearch";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_BIP = "CscFeature_RIL_EnableBIP";

    public static final String TAG_CSCFEATURE_RIL_SMS_SENDFAIL_SPECIAL_AREA_CTC = "CscFeature_RIL_SmsSendFailSpecialAreaCtc";

    public static final String TAG_CSCFEATURE_RIL_PLMN_FAKING_4MVNO = "CscFeature_RIL_PLMNFaking4Mvno";

    public static final String TAG_CSCFEATURE_RIL_FORCE_REL7_FD = "CscFeature_RIL_ForceRel7Fd";

    public static final String TAG_CSCFEATURE_RIL_FORCE_DEACTIVATE_PDP_ON_PHONE_OFF = "CscFeature_RIL_ForceDeactivatePDPOnPhoneOff";

    public static final String TAG_CSCFEATURE_RIL_DISPLAY_TEXT_BLOCK = "CscFeature_RIL_DisplayTextBlock";

    public static final String TAG_CSCFEATURE_RIL_DISPLAY_DC_ICON = "CscFeature_RIL_DisplayDcIcon";

    public static final String TAG_CSCFEATURE_RIL_CONVERT_GSM_EXTENDED_CHAR_TURKISH = "CscFeature_RIL_ConvertGsmExtendedCharTurkish";

    public static final String TAG_CSCFEATURE_RIL_CONVERT_NONGSM_CHAR_HUNGARIAN = "CscFeature_RIL_ConvertNonGsmCharHungarian";

    public static final String TAG_CSCFEATURE_RIL_CONVERT_HEX_TO_DEC_FOR_SVN = "CscFeature_RIL_ConvertHexToDecForSvn";

    public static final String TAG_CSCFEATURE_RIL_CONFIG_PLMN_TABLE = "CscFeature_RIL_ConfigPlmnTable";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_NOTIPOPUP_WHEN_STK_CALLCONTROL = "CscFeature_RIL_EnableNotiPopupWhenStkCallControl";

    public static final String TAG_CSCFEATURE_RIL_REPLACE_IMEI_SALESCODE_AS = "CscFeature_RIL_ReplaceImeiSalesCodeAs";

    /**
     * The field name begins SET_DEF, while the string is CscFeature_RIL_DefTimeZoneHandling, with
     * no Set in it.
     */
    public static final String TAG_CSCFEATURE_RIL_SET_DEF_TIMEZONE_HANDLING = "CscFeature_RIL_DefTimeZoneHandling";

    public static final String TAG_CSCFEATURE_RIL_IGNORE_WRONG_NITZ_INFORMATION = "CscFeature_RIL_IgnoreWrongNITZInformation";

    public static final String TAG_CSCFEATURE_RIL_CHECK_TTY_MODE_WHEN_E911 = "CscFeature_RIL_CheckTtyModeWhenE911";

    /**
     * VtEmergencyCallWithEpdn and the string of TAG_CSCFEATURE_RIL_SUPPORT_VT_EMERGENCY_CALL two
     * fields down differ in more than a suffix, so the two are unrelated entries as far as this
     * class shows.
     */
    public static final String TAG_CSCFEATURE_RIL_SUPPORT_VT_EMERGENCY_CALL_WITH_EPDN = "CscFeature_RIL_VtEmergencyCallWithEpdn";

    public static final String TAG_CSCFEATURE_RIL_EXTEND_TRANSMIT_CHANNEL_TIMEOUT = "CscFeature_RIL_ExtendTransmitChannelTimeout";

    /**
     * The value is matched character for character as written here, so copy it from this line
     * rather than retyping it from the field name.
     */
    public static final String TAG_CSCFEATURE_RIL_SUPPORT_VT_EMERGENCY_CALL = "CscFeature_RIL_SupportVtEmegencyCall";

    public static final String TAG_CSCFEATURE_RIL_BLOCK_ENABLE_SMART_BONDING = "CscFeature_RIL_BlockEnableSmartBonding";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_DSAC = "CscFeature_RIL_EnableDSAC";

    public static final String TAG_CSCFEATURE_RIL_VOICENUMBER_INIT_BY = "CscFeature_RIL_VoiceNumberInitBy";

    public static final String TAG_CSCFEATURE_RIL_BLOCK_USING_ROAMING_PROTOCOL = "CscFeature_RIL_BlockUsingRoamingProtocol";

    public static final String TAG_CSCFEATURE_RIL_BLOCKUNLOCKWITHNCK = "CscFeature_RIL_BlockUnlockWithNCK";

    public static final String TAG_CSCFEATURE_RIL_CHANGE_ERR_CAUSE = "CscFeature_RIL_ChangeErrCause";

    public static final String TAG_CSCFEATURE_RIL_IGNORE_PS_VOICE_INDICATION_DURING_VOLTE = "CscFeature_RIL_IgnorePsVoiceIndicationDuringVolte";

    public static final String TAG_CSCFEATURE_RIL_VOLTE_INVITE_FLUSH_REQUEST = "CscFeature_RIL_VolteInviteFlushRequest";

    public static final String TAG_CSCFEATURE_RIL_SUPPORT_VOLTEVTCALL = "CscFeature_RIL_SupportVoltevtcall";

    public static final String TAG_CSCFEATURE_RIL_LOCK_DUN_APN = "CscFeature_RIL_LockDunApn";

    public static final String TAG_CSCFEATURE_RIL_DISABLE_AUTO_SIM_PROFILE = "CscFeature_RIL_DisableAutoSimProfile";

    public static final String TAG_CSCFEATURE_RIL_DISPLAY_POLICY_PARTIAL_LONG_SMS = "CscFeature_RIL_DisplayPolicyPartialLongSms";

    public static final String TAG_CSCFEATURE_RIL_CURRENT_PLMN_IND_CHECK = "CscFeature_RIL_CurrentPlmnIndCheck";

    /**
     * The field name says DISABLE_SIMPROFILE_SELECTION, while the string is
     * CscFeature_RIL_DisablePromptPopup4SIMProfileSelection.
     */
    public static final String TAG_CSCFEATURE_RIL_DISABLE_SIMPROFILE_SELECTION = "CscFeature_RIL_DisablePromptPopup4SIMProfileSelection";

    public static final String TAG_CSCFEATURE_RIL_SUPPORT_VOLTE_USSD = "CscFeature_RIL_SupportVolteUssd";

    /**
     * VoltecallForSsussd, SupportVolteUssd just above and BlockUssdDuringVoltecall further down
     * are three independent keys.
     */
    public static final String TAG_CSCFEATURE_RIL_VOLTECALL_FOR_SSUSSD = "CscFeature_RIL_VoltecallForSsussd";

    public static final String TAG_CSCFEATURE_RIL_EMPTY_MSG_COPY_TO_SIM = "CscFeature_RIL_EmptyMsgCopyToSim";

    public static final String TAG_CSCFEATURE_RIL_DISABLE_DATA_RECOVERY = "CscFeature_RIL_DisableDataRecovery";

    public static final String TAG_CSCFEATURE_RIL_LMS_REASSEMBLE_TIMEOUTS_CTC = "CscFeature_RIL_LmsReassembleTimeoutsCtc";

    public static final String TAG_CSCFEATURE_RIL_SET_VOLTE_AUDIO_PATH = "CscFeature_RIL_SetVolteAudioPath";

    public static final String TAG_CSCFEATURE_RIL_DATAUSESIPC = "CscFeature_RIL_DataUseSIPC";

    /**
     * This is the only value here outside the RIL group. Its string starts with
     * CscFeature_Setting_ even though the field name starts with TAG_CSCFEATURE_RIL_.
     */
    public static final String TAG_CSCFEATURE_RIL_INCLUDE_APN_4_SW_UPDATE = "CscFeature_Setting_IncludeApn4SwUpdate";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_LAUNCHBROWSER = "CscFeature_RIL_EnableLaunchBrowser";

    public static final String TAG_CSCFEATURE_RIL_SET_ECCLIST_WHEN_PIN_ENABLED = "CscFeature_RIL_SetECCListWhenPinEnabled";

    public static final String TAG_CSCFEATURE_RIL_CONFIG_MULTIPLE_APN4TETHERING = "CscFeature_RIL_ConfigMultipleApn4Tethering";

    public static final String TAG_CSCFEATURE_RIL_DISABLE_EDIT_DEFAULT_APN = "CscFeature_RIL_DisableEditDefaultAPN";

    public static final String TAG_CSCFEATURE_RIL_WAP_PUSH_FORMAT_4 = "CscFeature_RIL_WapPushFormat4";

    public static final String TAG_CSCFEATURE_RIL_DISABLE_EDITING_VM_NUMBER = "CscFeature_RIL_DisableEditingVMNumber";

    public static final String TAG_CSCFEATURE_RIL_REFER_SPN_ON_MANUAL_SEARCH = "CscFeature_RIL_ReferSpnOnManualSearch";

    public static final String TAG_CSCFEATURE_RIL_CONFIG_APN_SERVERINFO = "CscFeature_RIL_ConfigApnServerInfo";

    public static final String TAG_CSCFEATURE_RIL_FORCE_CONNECT_IMS = "CscFeature_RIL_ForceConnectIMS";

    /**
     * ForceConnectMMS, ForceConnectMMSForNumeric and ForceConnectMMSHomeOnly share a prefix but
     * are three keys. A whole-string comparison against the shorter one never matches the longer
     * ones.
     */
    public static final String TAG_CSCFEATURE_RIL_FORCE_CONNECT_MMS = "CscFeature_RIL_ForceConnectMMS";

    public static final String TAG_CSCFEATURE_RIL_DYNAMICCSCFEATURE = "CscFeature_RIL_DynamicCSCFeature";

    /**
     * The string is CscFeature_RIL_DisplayRatInfoInManualNetSearchList. It is a different key from
     * ShowRatInNetworkList further down.
     */
    public static final String TAG_CSCFEATURE_RIL_DISPLAY_RATINFO_MANUALSEARCH = "CscFeature_RIL_DisplayRatInfoInManualNetSearchList";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_VOICE_PRIORITY = "CscFeature_RIL_EnableVoicePriority";

    public static final String TAG_CSCFEATURE_RIL_DISPLAY_NETTYPE_WITH_PLMNINFO = "CscFeature_RIL_DisplayNetTypeWithPlmnInfo";

    public static final String TAG_CSCFEATURE_RIL_SEND_POUND_SIGN_DIAL = "CscFeature_RIL_SendPoundSignDial";

    public static final String TAG_CSCFEATURE_RIL_SHOW_PIN_RETRY_CNT_FROM_SIM = "CscFeature_RIL_ShowPinRetryCntFromSim";

    public static final String TAG_CSCFEATURE_RIL_SHOW_RAT_IN_NETWORK_LIST = "CscFeature_RIL_ShowRatInNetworkList";

    public static final String TAG_CSCFEATURE_RIL_CONFIG_WBAMR = "CscFeature_RIL_ConfigWbamr";

    /**
     * Like the AllowDuplicatedApnName field, this one carries the TAG_CSCFEARTURE prefix, and code
     * must refer to it by that exact identifier.
     */
    public static final String TAG_CSCFEARTURE_RIL_ENABLE_SMARTCARDAPI = "CscFeature_RIL_EnableSmartCardAPI";

    public static final String TAG_CSCFEATURE_RIL_SEND_SMS_CS_ALWAYS = "CscFeature_RIL_SendSmsCsAlways";

    /**
     * The value must be reproduced exactly as spelled here, since a lookup compares the whole
     * string and any respelling would name another key.
     */
    public static final String TAG_CSCFEATURE_RIL_HANDLE_INVALID_TIMEZONE_OFFSET = "CscFeature_RIL_HandleInvalidTimezonOffset";

    public static final String TAG_CSCFEATURE_RIL_FIXED_STK_MENU = "CscFeature_RIL_FixedStkMenu";

    public static final String TAG_CSCFEATURE_RIL_PROMPT_TO_DATA_ROAM = "CscFeature_RIL_PromptToDataRoam";

    public static final String TAG_CSCFEATURE_RIL_DISABLE_ROAMING_UNTIL_SIM_READY = "CscFeature_RIL_DisableRoamingUntilSimReady";

    public static final String TAG_CSCFEATURE_RIL_DISPLAY_NO_SERVICE_ON_LTE_LIMITED = "CscFeature_RIL_DisplayNoServiceOnLteLimited";

    public static final String TAG_CSCFEATURE_RIL_CONFIG_SSMS = "CscFeature_RIL_ConfigSsms";

    public static final String TAG_CSCFEATURE_RIL_DISPLAY_STK_USSD_DIALOG = "CscFeature_RIL_DisplayStkUssdDialog";

    public static final String TAG_CSCFEATURE_RIL_WAP_PUSH_CTC = "CscFeature_RIL_WapPushCtc";

    public static final String TAG_CSCFEATURE_RIL_FORCE_CONNECT_MMS_FOR_NUMERIC = "CscFeature_RIL_ForceConnectMMSForNumeric";

    public static final String TAG_CSCFEATURE_RIL_FORCE_CONNECT_MMS_HOME_ONLY = "CscFeature_RIL_ForceConnectMMSHomeOnly";

    public static final String TAG_CSCFEATURE_RIL_IMEI_TRACKER = "CscFeature_RIL_ImeiTracker";

    /**
     * KtSmsDbSchema, SkSmsDbSchema and LgtSmsDbSchema are three parallel keys that differ only in
     * their leading letters.
     */
    public static final String TAG_CSCFEATURE_RIL_KT_SMS_DB_SCHEMA = "CscFeature_RIL_KtSmsDbSchema";

    public static final String TAG_CSCFEATURE_RIL_SK_SMS_DB_SCHEMA = "CscFeature_RIL_SkSmsDbSchema";

    public static final String TAG_CSCFEATURE_RIL_LGT_SMS_DB_SCHEMA = "CscFeature_RIL_LgtSmsDbSchema";

    public static final String TAG_CSCFEATURE_RIL_RETRY_TIMER_AS = "CscFeature_RIL_RetryTimerAs";

    public static final String TAG_CSCFEATURE_RIL_SUPPORT_IMS_SERVICE = "CscFeature_RIL_SupportImsService";

    public static final String TAG_CSCFEATURE_RIL_ENABLE_DTM = "CscFeature_RIL_EnableDTM";

    public static final String TAG_CSCFEATURE_RIL_DISABLE_FAST_DORMANCY_ON_TETHERING = "CscFeature_RIL_DisableFastDormancyOnTethering";

    public static final String TAG_CSCFEATURE_RIL_IGNORE_NITZ_NETWORK_NAME = "CscFeature_RIL_IgnoreNitzNetworkName";

    public static final String TAG_CSCFEATURE_RIL_WAP_PUSH_DS_NOTIFICATION_MYPHONEHBOOK = "CscFeature_RIL_WapPushDsNotificationMyPhonebook";

    public static final String TAG_CSCFEATURE_RIL_GG_MODE_USING_SPRD_MODEM = "CscFeature_RIL_GGModeUsingSprdModem";

    public static final String TAG_CSCFEATURE_RIL_INCREASE_DATA_RECOVERY_TIME_FOR_2G = "CscFeature_RIL_IncreaseDataRecoveryTimeFor2G";

    /**
     * This is a separate key from SupportQualcommIms near the top of the class, even though both
     * field names mention IMS support.
     */
    public static final String TAG_CSCFEATURE_RIL_SUPPORT_QCOM_IMS = "CscFeature_RIL_SupportQcomIms";

    public static final String TAG_CSCFEATURE_RIL_HIDE_TETHERING_APN = "CscFeature_RIL_HideTetheringAPN";

    public static final String TAG_CSCFEATURE_RIL_PLUS_CODE_CTC = "CscFeature_RIL_PlusCodeCtc";

    public static final String TAG_CSCFEATURE_RIL_CONFIG_ALWAYS_ON_APN = "CscFeature_RIL_ConfigAlwaysOnApn";

    public static final String TAG_CSCFEATURE_RIL_APNCONTROL_BY_MODEM = "CscFeature_RIL_ApnControlByModem";

    public static final String TAG_CSCFEATURE_RIL_BLOCK_USSD_DURING_VOLTECALL = "CscFeature_RIL_BlockUssdDuringVoltecall";

    public static final String TAG_CSCFEATURE_RIL_DATA_KEEP_MOBILE_EVEN_WIFI_ON = "CscFeature_RIL_DataKeepMobileEvenWifiOn";

    public static final String TAG_CSCFEATURE_RIL_LOCK_IMS_UT_APN = "CscFeature_RIL_LockImsUtApn";

    public static final String TAG_CSCFEATURE_RIL_NATIONAL_ROAMING_OPTION = "CscFeature_RIL_NationalRoamingOption";

    /**
     * The field name says FOR_BIP_OPENCHANNEL, while the string is
     * CscFeature_RIL_RemoveToastDuringBipOperation.
     */
    public static final String TAG_CSCFEATURE_RIL_REMOVE_TOAST_FOR_BIP_OPENCHANNEL = "CscFeature_RIL_RemoveToastDuringBipOperation";

    /**
     * The field name says FOR_SIMREFRESH, while the string is
     * CscFeature_RIL_RemoveToastDuringStkRefresh.
     */
    public static final String TAG_CSCFEATURE_RIL_REMOVE_TOAST_FOR_SIMREFRESH = "CscFeature_RIL_RemoveToastDuringStkRefresh";

    public static final String TAG_CSCFEATURE_RIL_SPECIAL_ADDRESS_HANDLINGFOR = "CscFeature_RIL_SpecialAddressHandlingFor";

    /**
     * SsUsingUt is a key apart from SsRoutingPolicy and SsFallbackByImsError above. As with every
     * field here, its literal is inlined into readers at compile time.
     */
    public static final String TAG_CSCFEATURE_RIL_SS_USING_UT = "CscFeature_RIL_SsUsingUt";

}
