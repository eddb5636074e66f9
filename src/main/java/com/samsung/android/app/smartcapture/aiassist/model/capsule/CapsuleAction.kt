/*
 * Defines the fixed set of actions a capsule can offer, each paired with a readable label.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

/**
 * The label is held in loggingDetail; capsules keep these constants in their capsuleActions list.
 */
enum class CapsuleAction(val loggingDetail: String) {
    COPY("Copy"),
    SHARE("Share"),
    SAVE("Save"),
    MORE("More"),
    EDIT("Edit"),
    PIN("Pin"),
    CALL("Call"),
    MESSAGE("Message"),
    CONTACTS("Contacts"),
    EMAIL("Email"),
    WEBSITE("Website"),
    ADD_EVENT("Add event"),
    MAP("Map"),
    CONVERT("Convert"),
    TRANSFER("Transfer"),
    ADD_TO_SAMSUNG_WALLET("Add to Samsung Wallet"),
    QR_CODE("QR code"),
    TRANSLATE("Translate"),
    SAVE_AS_STICKER("Save as sticker"),
    EXTRACT_TEXT("Extract text"),
    GENERATIVE_EDIT("Generative edit"),
    WRITING_ASSIST("Writing assist"),
    DRAWING_ASSIST("Drawing assist"),
    SET_AS_WALLPAPER("Set as wallpaper"),
    CREATE_GIF("Create GIF"),
    /**
     * These last three constants have an empty loggingDetail, so reading the label gives an empty
     * string for them.
     */
    ADD_TO_NOTE(""),
    SKETCH_TO_IMAGE(""),
    SEARCH("");
}
