package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

/**
 * An entity of the recognized text with the selectable characters it covers.
 */
class SelectableEntity(val entityInfo: OcrResult.EntityInfo, val characters: List<SelectableCharacter>)
