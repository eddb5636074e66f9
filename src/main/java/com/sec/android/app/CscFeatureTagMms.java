/*
 * Holds the message-feature key strings as public constants, so other code can name a key through
 * a field instead of typing the raw text. There is no method, no instance state and no order of
 * calls: each field is a String constant that is fixed when the class is loaded. Every value
 * begins with the prefix "CscFeature_Message_", and every field name begins with
 * "TAG_CSCFEATURE_MESSAGE_". The fields are sorted alphabetically by field name, not by value, and
 * a new key should be placed by its name to keep that order.
 */
package com.sec.android.app;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, but an instance
 * carries nothing because every field is static. Each field is a constant variable (static, final,
 * String, literal initializer), so the compiler copies its text into every class that reads it.
 * Editing a value here reaches a caller only after that caller is recompiled as well. Because the
 * values are string literals, each is interned, and two reads of the same field give the same
 * String object.
 */
public class CscFeatureTagMms {
    /**
     * The field name is usually the value with the shared prefix removed, the underscores dropped
     * and the rest in upper case. For example, "CscFeature_Message_AddLogsToRecipientSearchList"
     * loses its prefix to give "AddLogsToRecipientSearchList" and then becomes
     * ADDLOGSTORECIPIENTSEARCHLIST. The text in quotes is the stored key, so its exact spelling
     * and letter case are what count wherever it is compared.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ADDLOGSTORECIPIENTSEARCHLIST = "CscFeature_Message_AddLogsToRecipientSearchList";
    public final static String TAG_CSCFEATURE_MESSAGE_ADDSENDOPTIONINCOMPOSER = "CscFeature_Message_AddSendOptionInComposer";
    public final static String TAG_CSCFEATURE_MESSAGE_AVAILABLESIZEFORRESTRICTAUTODOWNLOAD = "CscFeature_Message_AvailableSizeForRestrictAutoDownload";
    public final static String TAG_CSCFEATURE_MESSAGE_BASETIMEZONEDURINGROAMING = "CscFeature_Message_BaseTimeZoneDuringRoaming";
    public final static String TAG_CSCFEATURE_MESSAGE_BLOCKSENDMMSWITHONLYSUBJECT = "CscFeature_Message_BlockSendMmsWithOnlySubject";
    public final static String TAG_CSCFEATURE_MESSAGE_CBCHANNELNB4DISPLAYINSTATUSBAR = "CscFeature_Message_CbChannelNb4DisplayInStatusBar";
    public final static String TAG_CSCFEATURE_MESSAGE_CHECKMAXRECIPIENTLENGTH = "CscFeature_Message_CheckMaxRecipientLength";
    public final static String TAG_CSCFEATURE_MESSAGE_CHECKTELNUMAREACODE = "CscFeature_Message_CheckTelNumAreaCode";
    /**
     * Starts the run of keys whose text continues with "CMAS". Inside each key that upper-case run
     * is kept exactly as written, for example "CMASDiscardDuplicatedMsg" rather than a mixed-case
     * form. The field names use the same letters, so name and value match here.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_CMASDISCARDDUPLICATEDMSG = "CscFeature_Message_CMASDiscardDuplicatedMsg";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASDISCARDPRESIDENTIALCATEGORY = "CscFeature_Message_CMASDiscardPresidentialCategory";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASDISPLAYDATEDESCRIPTIONSEPARATELY = "CscFeature_Message_CMASDisplayDateDescriptionSeparately";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASDISPLAYLATEST = "CscFeature_Message_CMASDisplayLatest";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASDISPLAYNEXTMSG = "CscFeature_Message_CMASDisplayNextMsg";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASDISPLAYPRESIDENTIALASTHREADED = "CscFeature_Message_CMASDisplayPresidentialAsThreaded";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASENABLEMENUALERTOPTION = "CscFeature_Message_CMASEnableMenuAlertOption";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASENABLEMENUTESTCATEGORY = "CscFeature_Message_CMASEnableMenuTestCategory";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASENABLESOUNDALERT = "CscFeature_Message_CMASEnableSoundAlert";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASENABLEVIBRATIONALERT = "CscFeature_Message_CMASEnableVibrationAlert";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASOPERATOR = "CscFeature_Message_CMASOperator";
    /**
     * This key and the one on REPLACELABEL4RETREIVEDMSG further down both contain "ReplaceLabel4".
     * They stay separate keys because the text before and after that part differs: one has "CMAS"
     * in front and the other has "RetreivedMsg" after it.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_CMASREPLACELABEL4 = "CscFeature_Message_CMASReplaceLabel4";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASSETPRESIDENTIALASFIRSTPRIORITY = "CscFeature_Message_CMASSetPresidentialAsFirstPriority";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASSYNCTOSERVER4EXTREMEPRIORITY = "CscFeature_Message_CMASSyncToServer4ExtremePriority";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASTESTCATEGORYRECSETTING = "CscFeature_Message_CMASTestCategoryRecSetting";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASTHREADMETHOD = "CscFeature_Message_CMASThreadMethod";
    public final static String TAG_CSCFEATURE_MESSAGE_CMASTOPPOSTION4UNREADMSG = "CscFeature_Message_CMASTopPostion4UnreadMsg";
    /**
     * Starts the group whose key text begins "Config", sorted by field name.
     * CONFIGFEATUREDURINGROAMING comes before CONFIGFEATURESIMLIST because at the first letter
     * where they differ, 'D' sorts before 'S'.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGADDTEXTOPTION = "CscFeature_Message_ConfigAddTextOption";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGALERTSTYLEFORMMSCONVERTING = "CscFeature_Message_ConfigAlertStyleForMmsConverting";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGDIRECTCALL = "CscFeature_Message_ConfigDirectCall";
    /**
     * Here the field name is not a letter-for-letter copy of its value. The name reads CNTINTLIST,
     * while the stored key text is "ConfigDisplayCntInList". Code that builds or compares the key
     * text by hand has to use the quoted form.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGDISPLAYCNTINTLIST = "CscFeature_Message_ConfigDisplayCntInList";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGEMOJICOMPOSING = "CscFeature_Message_ConfigEmojiComposing";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGFEATUREDURINGROAMING = "CscFeature_Message_ConfigFeatureDuringRoaming";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGFEATURESIMLIST = "CscFeature_Message_ConfigFeatureSimList";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGFREEMESSAGE = "CscFeature_Message_ConfigFreeMessage";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGIGNOREDEFAPP = "CscFeature_Message_ConfigIgnoreDefApp";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGIMEITRACKER = "CscFeature_Message_ConfigImeiTracker";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGNOTIFORLONGMESSAGE = "CscFeature_Message_ConfigNotiForLongMessage";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGSPAMREPORT = "CscFeature_Message_ConfigSpamReport";
    public final static String TAG_CSCFEATURE_MESSAGE_CONFIGTHREADFORMULTIPLEDEST = "CscFeature_Message_ConfigThreadForMultipleDest";
    public final static String TAG_CSCFEATURE_MESSAGE_CREATENULLDB4EMPTYORIGINATOR = "CscFeature_Message_CreateNullDB4EmptyOriginator";
    public final static String TAG_CSCFEATURE_MESSAGE_DEFCONFGSEGMENTEDSMS = "CscFeature_Message_DefConfgSegmentedSMS";
    /**
     * Starts the long run of keys beginning "Disable". The menu keys (DISABLEMENU...) and the
     * attach-option keys (DISABLEOPTION...) fall inside this run because the field names are
     * sorted letter by letter.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEADDRECIPIENTSOPTION = "CscFeature_Message_DisableAddRecipientsOption";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEBACKGROUNDSTYLEWITHIMAGE = "CscFeature_Message_DisableBackgroundStyleWithImage";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLECBNOTIFICATIONS = "CscFeature_Message_DisableCBNotifications";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLECONTACTTHUMBNAILINMSGLIST = "CscFeature_Message_DisableContactThumbnailInMsgList";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLECONVERTINGEFFECTBETWEENSMSMMS = "CscFeature_Message_DisableConvertingEffectBetweenSMSMMS";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLECOPYTOSIM = "CscFeature_Message_DisableCopyToSim";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEDELETEBUTTONONACTIONBAR = "CscFeature_Message_DisableDeleteButtonOnActionBar";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEDISPLAYNAMEANDNUMBERONTITLE = "CscFeature_Message_DisableDisplayNameAndNumberonTitle";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEDRAFTMESSAGEBOX = "CscFeature_Message_DisableDraftMessageBox";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEENTERKEYINPUT = "CscFeature_Message_DisableEnterKeyInput";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLELANDSCAPEACTIONBARHIDE = "CscFeature_Message_DisableLandscapeActionbarHide";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLELEFTATTACHBUTTONUI = "CscFeature_Message_DisableLeftAttachButtonUI";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLELOGS = "CscFeature_Message_DisableLogs";
    /**
     * The "DisableMenu" keys start here. DISABLEMMS comes after the last of them because after the
     * shared "DISABLEM", 'E' sorts before 'M'.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUCBCHANNEL = "CscFeature_Message_DisableMenuCBChannel";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUCBLANGUAGE = "CscFeature_Message_DisableMenuCBLanguage";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUCBMESSAGE = "CscFeature_Message_DisableMenuCBMessage";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUMMSCREATIONMODE = "CscFeature_Message_DisableMenuMmsCreationMode";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUREQUESTMMSDELIVERYREPORT = "CscFeature_Message_DisableMenuRequestMmsDeliveryReport";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUREQUESTMMSREADREPORT = "CscFeature_Message_DisableMenuRequestMmsReadReport";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUSIMMESSAGES = "CscFeature_Message_DisableMenuSIMMessages";
    /**
     * The keys "DisableMenuSMSC" and "DisableMenuSmsDeliveryReports" differ in letter case after
     * "DisableMenu". Their field names are both fully upper case, so only the quoted text shows
     * which form is stored.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUSMSC = "CscFeature_Message_DisableMenuSMSC";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUSMSDELIVERYREPORTS = "CscFeature_Message_DisableMenuSmsDeliveryReports";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUSMSINPUTMODE = "CscFeature_Message_DisableMenuSmsInputMode";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUWAPPUSH = "CscFeature_Message_DisableMenuWapPush";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMENUWAPPUSHSERVICELOADING = "CscFeature_Message_DisableMenuWapPushServiceLoading";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMMS = "CscFeature_Message_DisableMMS";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMMSSLIDESHOWAUTOPLAY = "CscFeature_Message_DisableMmsSlideshowAutoPlay";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEMMSSUBJECT = "CscFeature_Message_DisableMmsSubject";
    /**
     * The seven keys from here through DISABLEOPTIONRECORDAUDIO share the text
     * "CscFeature_Message_DisableOption" and differ only in the part after it.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEOPTIONATTACHAUDIO = "CscFeature_Message_DisableOptionAttachAudio";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEOPTIONATTACHLOCATION = "CscFeature_Message_DisableOptionAttachLocation";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEOPTIONATTACHVCALENDAR = "CscFeature_Message_DisableOptionAttachVCalendar";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEOPTIONATTACHVCARD = "CscFeature_Message_DisableOptionAttachVCard";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEOPTIONATTACHVMEMO = "CscFeature_Message_DisableOptionAttachVMemo";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEOPTIONATTACHVTASK = "CscFeature_Message_DisableOptionAttachVTask";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEOPTIONRECORDAUDIO = "CscFeature_Message_DisableOptionRecordAudio";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEOVERLAYINMSGLIST = "CscFeature_Message_DisableOverlayInMsgList";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEPARSINGAUDIOFILENAMEFROMPART = "CscFeature_Message_DisableParsingAudioFilenameFromPart";
    /**
     * A matching key with "Enable" in place of "Disable" is declared further down as
     * ENABLEPHONENUMBERFORMATTINGINMSG. The two are separate strings and separate fields, and
     * nothing in this class ties their values together.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEPHONENUMBERFORMATTINGINMSG = "CscFeature_Message_DisablePhoneNumberFormattingInMsg";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEPLUSBUTTONONRECIPIENTFIELD = "CscFeature_Message_DisablePlusButtonOnRecipientField";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEPLUSINPUTINADDRESSFIELD = "CscFeature_Message_DisablePlusInputInAddressField";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLERECIPIENTSEARCHBYCHARMATCHINGDIGIT = "CscFeature_Message_DisableRecipientSearchByCharMatchingDigit";
    /**
     * A similar key is declared further down as ENABLEREGISTERTOCALENDER. Besides the
     * "Disable"/"Enable" prefix, the two keys also end differently, "Calendar" here and "Calender"
     * there, so each must be used with its own spelling.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLEREGISTERTOCALENDAR = "CscFeature_Message_DisableRegisterToCalendar";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLESAVECLASSZEROMESSAGE = "CscFeature_Message_DisableSaveClassZeroMessage";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLESAVERINGTONEMENU = "CscFeature_Message_DisableSaveRingtoneMenu";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLESAVINGINBOX4CBCHANNEL = "CscFeature_Message_DisableSavingInbox4CbChannel";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLESLIDESHOW4SINGLETEXTMMS = "CscFeature_Message_DisableSlideShow4SingleTextMms";
    /**
     * This key's full text is also the start of the key on the next line, which adds "OnlyFor".
     * Code that tells them apart by a prefix match would treat the longer key as this one, while a
     * whole-string comparison keeps them apart.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLESMSCEDITABLE = "CscFeature_Message_DisableSmscEditable";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLESMSCEDITABLEONLYFOR = "CscFeature_Message_DisableSmscEditableOnlyFor";
    public final static String TAG_CSCFEATURE_MESSAGE_DISABLESMSTOMMSCONVERSIONBYTEXTINPUT = "CscFeature_Message_DisableSmsToMmsConversionByTextInput";
    /**
     * DISCARD... fields come after every DISABLE... field because, after the shared "DIS", 'A'
     * sorts before 'C'.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_DISCARDSPECIFICPORTSMS = "CscFeature_Message_DiscardSpecificPortSms";
    public final static String TAG_CSCFEATURE_MESSAGE_DISCARDWAPPUSH4SAMETIMESTAMP = "CscFeature_Message_DiscardWapPush4SameTimeStamp";
    /**
     * The "DisplayMmsTimeAs" and "DisplaySmsTimeAs" keys are spelled the same except for "Mms"
     * versus "Sms". DISPLAYPUSHSENDERADDRESS sits between them because of the sort order.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_DISPLAYMMSTIMEAS = "CscFeature_Message_DisplayMmsTimeAs";
    public final static String TAG_CSCFEATURE_MESSAGE_DISPLAYPUSHSENDERADDRESS = "CscFeature_Message_DisplayPushSenderAddress";
    public final static String TAG_CSCFEATURE_MESSAGE_DISPLAYSMSTIMEAS = "CscFeature_Message_DisplaySmsTimeAs";
    public final static String TAG_CSCFEATURE_MESSAGE_EMBEDDEDTEXTTEMPLATETYPE = "CscFeature_Message_EmbeddedTextTemplateType";
    /**
     * Starts the largest group, the keys beginning "Enable". It runs through
     * ENABLEVIEWBYMESSAGETYPE, still in the alphabetical order of the field names.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEADDCONTACTIN1STDEPTHCOMPOSEROPTION = "CscFeature_Message_EnableAddContactIn1stDepthComposerOption";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEALIAS = "CscFeature_Message_EnableAlias";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEALLCONTEXTMENUINMSGVIEWER = "CscFeature_Message_EnableAllContextMenuInMsgViewer";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEANONYMOUSTHREAD = "CscFeature_Message_EnableAnonymousThread";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEBLACKLIST = "CscFeature_Message_EnableBlackList";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLECBSVARIATION4 = "CscFeature_Message_EnableCbsVariation4";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLECHECKFDNCONTACTWHENMMSSEND = "CscFeature_Message_EnableCheckFDNContactWhenMMSSend";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLECMAS4 = "CscFeature_Message_EnableCMAS4";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLECOMBINEANDFORWARDMESSAGE = "CscFeature_Message_EnableCombineAndForwardMessage";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLECONTACTINFOINBUBBLE = "CscFeature_Message_EnableContactInfoInBubble";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEDBBACKUPKEYSTRING = "CscFeature_Message_EnableDbBackupKeystring";
    /**
     * The stored key text here is "CscFeature_Message_EnableDealySendSMS", while the field name
     * reads DELAY. The field still sorts as DELAY, and the quoted text is what is stored and must
     * be matched.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEDELAYSENDSMS = "CscFeature_Message_EnableDealySendSMS";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEDETAILERRORPOPUPWHENSENDING = "CscFeature_Message_EnableDetailErrorPopupWhenSending";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEDIALOGALERTWHENTEXTINPUT = "CscFeature_Message_EnableDialogAlertWhenTextInput";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEDISPLAYLOCATION = "CscFeature_Message_EnableDisplayLocation";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEDISPLAYTOTALCOUNT4SIMMSG = "CscFeature_Message_EnableDisplayTotalCount4SimMsg";
    /**
     * This field's value does not follow the naming pattern. Its text continues
     * "CustomDeliveryReportFormat", but the field name starts with ENABLE and is sorted among the
     * ENABLE fields by that name. Callers get the quoted "Custom..." key, not one built from the
     * field name.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEDOCOMODELIVERYREPORTFORMAT = "CscFeature_Message_CustomDeliveryReportFormat";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEDSAC = "CscFeature_Message_EnableDSAC";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEDUALNUMBER4KOREA = "CscFeature_Message_EnableDualNumber4Korea";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEEDITINGSENDERADDRESS = "CscFeature_Message_EnableEditingSenderAddress";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEEMAILOVERSMS = "CscFeature_Message_EnableEmailOverSMS";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEEXTENDSLIDETIMETOMEDIADURATION = "CscFeature_Message_EnableExtendSlideTimeToMediaDuration";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEFLICKTHREADVIEW = "CscFeature_Message_EnableFlickThreadView";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEFOLDERVIEW = "CscFeature_Message_EnableFolderView";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEHTTPHEADER4LGU = "CscFeature_Message_EnableHttpHeader4LGU";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLELIMITONMMSSUBJECT = "CscFeature_Message_EnableLimitOnMmsSubject";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLELISTBYLOCKEDMESSAGE = "CscFeature_Message_EnableListByLockedMessage";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLELOCALSYMBOLTABLE = "CscFeature_Message_EnableLocalSymbolTable";
    /**
     * The "EnableMenu" keys run from here through ENABLEMENUVIDEOCALLINCONVLIST.
     * ENABLEMESAGEAUTOVIEW comes after them because 'N' sorts before 'S'.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUINSERTSENDERINFOWHENFWDMSG = "CscFeature_Message_EnableMenuInsertSenderInfoWhenFwdMsg";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUMESSAGESIGNATURE = "CscFeature_Message_EnableMenuMessageSignature";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUMMSDELIVERYTIME = "CscFeature_Message_EnableMenuMmsDeliveryTime";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUMMSEXPIRYDATE = "CscFeature_Message_EnableMenuMmsExpiryDate";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUMMSPRIORITY = "CscFeature_Message_EnableMenuMmsPriority";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUMMSSERVERADDRESS = "CscFeature_Message_EnableMenuMmsServerAddress";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUREMINDALERT = "CscFeature_Message_EnableMenuRemindAlert";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUSENDMMSDELIVERYREPORT = "CscFeature_Message_EnableMenuSendMmsDeliveryReport";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUSMSEXPIRYDATE = "CscFeature_Message_EnableMenuSmsExpiryDate";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMENUVIDEOCALLINCONVLIST = "CscFeature_Message_EnableMenuVideoCallInConvList";
    /**
     * The key text here is "EnableMesageAutoView" with a single 's', and the field name uses the
     * same spelling. The next key is spelled "Message", so the two do not share a common prefix
     * past "EnableMes".
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMESAGEAUTOVIEW = "CscFeature_Message_EnableMesageAutoView";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMESSAGEMAXTEXTLENGTHINALLSLIDES = "CscFeature_Message_EnableMessageMaxTextLengthInAllSlides";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMESSAGEPRIORITYDURINGCOMPOSING = "CscFeature_Message_EnableMessagePriorityDuringComposing";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMESSAGESENTTIMEINSIMLIST = "CscFeature_Message_EnableMessageSentTimeInSimList";
    /**
     * The "EnableMms" keys start here. The letter case inside them is not uniform, for example
     * "EnableMMSReadreportV10" on another line against "EnableMmsOnePageViewer", so each key's
     * quoted text must be copied as is.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMMSAUTODOWNLOAD4SPAM = "CscFeature_Message_EnableMmsAutoDownload4Spam";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMMSERRORCODEINDETAILVIEW = "CscFeature_Message_EnableMmsErrorCodeInDetailView";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMMSONEPAGEVIEWER = "CscFeature_Message_EnableMmsOnePageViewer";
    /**
     * The value uses the upper-case "MMS" and the lower-case "report" in "Readreport". The field
     * name is fully upper case, so only the quoted text keeps that letter case.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMMSREADREPORTV10 = "CscFeature_Message_EnableMMSReadreportV10";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMMSSUBJECTCONCEPT4KOREA = "CscFeature_Message_EnableMmsSubjectConcept4Korea";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMMSTRANSACTIONCUSTOMIZE4KOREA = "CscFeature_Message_EnableMmsTransactionCustomize4Korea";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMMSUAUAPAUTOCREATE = "CscFeature_Message_EnableMmsUaUapAutoCreate";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMMSUNICODEFILENAMEENCODING = "CscFeature_Message_EnableMmsUnicodeFilenameEncoding";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMMSUSERINPUTAPN = "CscFeature_Message_EnableMmsUserInputApn";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMSGTYPEINDICATIONDURINGCOMPOSING = "CscFeature_Message_EnableMsgTypeIndicationDuringComposing";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMULTICOPYTOSIM = "CscFeature_Message_EnableMultiCopyToSim";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMULTIDRAFTBOX = "CscFeature_Message_EnableMultiDraftBox";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEMULTILOCKMENU = "CscFeature_Message_EnableMultiLockMenu";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLENETWORKWARNINGDIALOG = "CscFeature_Message_EnableNetworkWarningDialog";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLENOTIFICATIONBROADCASTRECEIVEDMESSAGE = "CscFeature_Message_EnableNotificationBroadcastReceivedMessage";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLENOTIFICATIONVIBRATE = "CscFeature_Message_EnableNotificationVibrate";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLENOTIFYSERVICEMAYNOTBEAVAILABLE = "CscFeature_Message_EnableNotifyServiceMayNotBeAvailable";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEOPTIONACCESSTOUSIMMSG = "CscFeature_Message_EnableOptionAccessToUsimMsg";
    /**
     * This key and DISABLEPHONENUMBERFORMATTINGINMSG are two independent strings. This class
     * neither forbids nor resolves both being present.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEPHONENUMBERFORMATTINGINMSG = "CscFeature_Message_EnablePhoneNumberFormattingInMsg";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEPINYINSEARCH = "CscFeature_Message_EnablePinyinSearch";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEREGISTERTOCALENDER = "CscFeature_Message_EnableRegisterToCalender";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEREPLYALL = "CscFeature_Message_EnableReplyAll";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEROAMGUARD = "CscFeature_Message_EnableRoamGuard";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESAVEVMESSAGE = "CscFeature_Message_EnableSaveVMessage";
    /**
     * The keys "EnableScheduledMessage" and "EnableScheduledMsgBox" share the text
     * "EnableScheduledM" and then differ, so they are separate keys.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESCHEDULEDMESSAGE = "CscFeature_Message_EnableScheduledMessage";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESCHEDULEDMSGBOX = "CscFeature_Message_EnableScheduledMsgBox";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESEARCHBYINITIALCONSONANT = "CscFeature_Message_EnableSearchByInitialConsonant";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESEGMENTEDSMS = "CscFeature_Message_EnableSegmentedSMS";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESENDINGEMPTYSMS = "CscFeature_Message_EnableSendingEmptySms";
    /**
     * The "EnableSms..." keys start here, with one mixed-case exception:
     * "EnableSMSPcheckWhenSendSMS" keeps "SMSP" in upper case.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESMSCALLBACKNUMBER = "CscFeature_Message_EnableSmsCallbackNumber";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESMSFORWARDPREFIX = "CscFeature_Message_EnableSmsForwardPrefix";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESMSKSC5601ENCODING = "CscFeature_Message_EnableSmsKsc5601Encoding";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESMSPCHECKWHENSENDSMS = "CscFeature_Message_EnableSMSPcheckWhenSendSMS";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESMSSUBJECT = "CscFeature_Message_EnableSmsSubject";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESMSVIEWER = "CscFeature_Message_EnableSmsViewer";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESPEEDDIAL = "CscFeature_Message_EnableSpeedDial";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESTAGEFLIGHTLIB = "CscFeature_Message_EnableStageFlightLib";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLESTRICTIMAGERESIZING = "CscFeature_Message_EnableStrictImageResizing";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLETEXTFIELDCOLOR = "CscFeature_Message_EnableTextFieldColor";
    /**
     * The key "EnableTextTemplate" is a prefix of the next key, "EnableTextTemplateButton". As
     * with the Smsc pair above, only a whole-string comparison keeps the two apart.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLETEXTTEMPLATE = "CscFeature_Message_EnableTextTemplate";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLETEXTTEMPLATEBUTTON = "CscFeature_Message_EnableTextTemplateButton";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEUNIFIEDMMSRETRIEVEMENU = "CscFeature_Message_EnableUnifiedMmsRetrieveMenu";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEUNKNOWNURLLINK = "CscFeature_Message_EnableUnknownURLLink";
    public final static String TAG_CSCFEATURE_MESSAGE_ENABLEVIEWBYMESSAGETYPE = "CscFeature_Message_EnableViewByMessageType";
    /**
     * Once the "Enable" run ends, the remaining keys continue in plain alphabetical order of the
     * field name: G, H, I, K, M, P, R, S, U and V.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_GALLERYVIEW4SINGLEIMAGEMMS = "CscFeature_Message_GalleryView4SingleImageMms";
    public final static String TAG_CSCFEATURE_MESSAGE_HOOKMOBILETRACKERPREFIX2SOSMSG = "CscFeature_Message_HookMobileTrackerPrefix2SosMsg";
    public final static String TAG_CSCFEATURE_MESSAGE_HTTPSOCKETTIMEOUT = "CscFeature_Message_HttpSocketTimeout";
    public final static String TAG_CSCFEATURE_MESSAGE_IMAGERESIZEQUALITYFACTORWHENATTACH = "CscFeature_Message_ImageResizeQualityFactorWhenAttach";
    public final static String TAG_CSCFEATURE_MESSAGE_KEEPSMILPLAYERTOOLBAR = "CscFeature_Message_KeepSmilPlayerToolBar";
    /**
     * The keys "MaxRecipientLengthAs" and "MinRecipientLengthAs" differ only in "Max" versus
     * "Min". CHECKMAXRECIPIENTLENGTH near the top of the class is a third, separate key that also
     * mentions recipient length.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_MAXRECIPIENTLENGTHAS = "CscFeature_Message_MaxRecipientLengthAs";
    public final static String TAG_CSCFEATURE_MESSAGE_MINRECIPIENTLENGTHAS = "CscFeature_Message_MinRecipientLengthAs";
    public final static String TAG_CSCFEATURE_MESSAGE_MINSLIDEDURATION = "CscFeature_Message_MinSlideDuration";
    public final static String TAG_CSCFEATURE_MESSAGE_MMSMAXCHARPERSLIDE = "CscFeature_Message_MMSMaxCharPerSlide";
    /**
     * The four keys from here through MMSMODECAPTUREVIDEORESOLUTION share the text
     * "CscFeature_Message_MmsModeCaptureVideo" and differ only in their last word.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_MMSMODECAPTUREVIDEOBITRATE = "CscFeature_Message_MmsModeCaptureVideoBitRate";
    public final static String TAG_CSCFEATURE_MESSAGE_MMSMODECAPTUREVIDEOMAXDURATION = "CscFeature_Message_MmsModeCaptureVideoMaxDuration";
    public final static String TAG_CSCFEATURE_MESSAGE_MMSMODECAPTUREVIDEOMAXSIZE = "CscFeature_Message_MmsModeCaptureVideoMaxSize";
    public final static String TAG_CSCFEATURE_MESSAGE_MMSMODECAPTUREVIDEORESOLUTION = "CscFeature_Message_MmsModeCaptureVideoResolution";
    public final static String TAG_CSCFEATURE_MESSAGE_MMSPAGESTYLEINBUBBLE = "CscFeature_Message_MmsPageStyleInBubble";
    /**
     * The field name reads READDELIVERY, but the stored key text is
     * "MoveReadNDeliverySettingToComposer", with an 'N' between "Read" and "Delivery". The quoted
     * text is what must be matched.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_MOVEREADDELIVERYSETTINGTOCOMPOSER = "CscFeature_Message_MoveReadNDeliverySettingToComposer";
    public final static String TAG_CSCFEATURE_MESSAGE_POSITIONTEXTTEMPLATEMENU = "CscFeature_Message_PositionTextTemplateMenu";
    public final static String TAG_CSCFEATURE_MESSAGE_REMOVEFILENAMESPACE = "CscFeature_Message_RemoveFileNameSpace";
    public final static String TAG_CSCFEATURE_MESSAGE_REMOVEINTERNATIONALTELNUMPREFIX = "CscFeature_Message_RemoveInternationalTelNumPrefix";
    /**
     * The "Replace" keys sort by field name, so REPLACELABEL4RETREIVEDMSG comes before
     * REPLACELABELONPENDINGSTATUSWHENNOSVC, because the character '4' sorts before 'O'.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_REPLACECHAR4UNSUPPORTEDINKSC5601 = "CscFeature_Message_ReplaceChar4UnsupportedInKsc5601";
    public final static String TAG_CSCFEATURE_MESSAGE_REPLACECRTONEWLINE = "CscFeature_Message_ReplaceCRToNewLine";
    public final static String TAG_CSCFEATURE_MESSAGE_REPLACELABEL4RETREIVEDMSG = "CscFeature_Message_ReplaceLabel4RetreivedMsg";
    public final static String TAG_CSCFEATURE_MESSAGE_REPLACELABELONPENDINGSTATUSWHENNOSVC = "CscFeature_Message_ReplaceLabelOnPendingStatusWhenNoSvc";
    public final static String TAG_CSCFEATURE_MESSAGE_REPLACELABELONREQUESTEDSTATUS = "CscFeature_Message_ReplaceLabelOnRequestedStatus";
    public final static String TAG_CSCFEATURE_MESSAGE_SETDEFAULTFOCUSTOMESSAGEBODY = "CscFeature_Message_SetDefaultFocusToMessageBody";
    /**
     * SMSDISCARDPREFIX and the earlier DISCARDSPECIFICPORTSMS both contain "Discard". They sit in
     * different places because sorting uses the whole field name, not the words inside it.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_SMSDISCARDPREFIX = "CscFeature_Message_SmsDiscardPrefix";
    public final static String TAG_CSCFEATURE_MESSAGE_SMSMAXBYTE = "CscFeature_Message_SmsMaxByte";
    public final static String TAG_CSCFEATURE_MESSAGE_SUPPORTBCDALPHABETINSMSADDRESS = "CscFeature_Message_SupportBcdAlphabetInSMSAddress";
    public final static String TAG_CSCFEATURE_MESSAGE_SWEEPOPERATIONAREA = "CscFeature_Message_SweepOperationArea";
    /**
     * UAPROFURL and USERAGENT are separate keys. UAPROFURL sorts before the USE... run because 'A'
     * comes before 'S'.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_UAPROFURL = "CscFeature_Message_UaProfUrl";
    /**
     * The "Use" keys run from here through USESINGLESHIFTTABLEWHENCOMPOSESMS. USERAGENT sits
     * inside the run because "USER" sorts after "USEF" and before "USES".
     */
    public final static String TAG_CSCFEATURE_MESSAGE_USEADDRWITHINMMSWHENSENDACK = "CscFeature_Message_UseAddrWithinMMSWhenSendACK";
    public final static String TAG_CSCFEATURE_MESSAGE_USECLIDIGIT4MAKINGCONVTHREAD = "CscFeature_Message_UseCliDigit4MakingConvThread";
    public final static String TAG_CSCFEATURE_MESSAGE_USEDEFAULTBROWSERONLY4URLLINK = "CscFeature_Message_UseDefaultBrowserOnly4UrlLink";
    public final static String TAG_CSCFEATURE_MESSAGE_USEFORWARDPREFIXAS = "CscFeature_Message_UseForwardPrefixAs";
    public final static String TAG_CSCFEATURE_MESSAGE_USERAGENT = "CscFeature_Message_UserAgent";
    public final static String TAG_CSCFEATURE_MESSAGE_USESINGLESHIFTTABLEWHENCOMPOSESMS = "CscFeature_Message_UseSingleShiftTableWhenComposeSMS";
    /**
     * This is the last key. A new field that sorts after VOLUMELEVELDURINGCALL would go below it
     * to keep the alphabetical order.
     */
    public final static String TAG_CSCFEATURE_MESSAGE_VOLUMELEVELDURINGCALL = "CscFeature_Message_VolumeLevelDuringCall";
}
