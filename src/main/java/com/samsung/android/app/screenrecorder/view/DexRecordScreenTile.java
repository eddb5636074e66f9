/*
 * Subclass that adds nothing to RecordScreenTile.
 */
package com.samsung.android.app.screenrecorder.view;

public class DexRecordScreenTile extends RecordScreenTile {
}
