/*
 * Names the capsule categories; INVALID is the base class default.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

enum class CapsuleType {
    EXTERNAL_SEARCH, AI_ASSIST, STICKER, QR, SCREEN_CATEGORY, TOOLBAR, TRANSLATE, POPUP, EDIT, GIF, WRITING_ASSIST, SET_AS_WALLPAPER, ENTITY, INVALID
}
