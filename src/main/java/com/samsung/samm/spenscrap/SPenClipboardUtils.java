/*
 * Moves text, intents and image references between an EditText and the system clipboard. Copy
 * helpers either set a primary clip (plain text or an intent) or send a broadcast carrying an
 * image file path. Paste helpers read item 0 of the primary clip; when it holds an intent, they
 * resolve an image path from its extras or data URI, decode it and show it as an ImageSpan over a
 * one-character placeholder. Text and image pastes share one pattern: order the selection ends,
 * clamp negatives to 0, collapse the selection, then replace the selected range.
 */
package com.samsung.samm.spenscrap;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Selection;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.EditText;

public class SPenClipboardUtils {
	protected static final String TAG = "SPenClipboardUtils";

	/**
	 * Returns true only when a primary clip exists and its description lists text/plain; nothing
	 * is logged on the false paths.
	 */
	public static boolean isClipboardTextExist(Context context) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		if (!clip.hasPrimaryClip()) {
			return false;
		}

		ClipDescription desc = clip.getPrimaryClipDescription();

		if (!desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			return false;
		}

		return true;
	}

	/**
	 * Reports whether any primary clip is present, whatever its MIME type, logging the reason for
	 * each false result.
	 */
	public static boolean isClipboardClipExist(Context context) {

		if (context == null) {
			Log.e(TAG, "Context is null");
			return false;
		}

		ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

		if (clip == null) {
			Log.e(TAG, "Fail to get Clipboard");
			return false;
		}

		if (!clip.hasPrimaryClip()) {
			Log.e(TAG, "There is no primary clip");
			return false;
		}

		return true;
	}
	/**
	 * Extra key for the image file path: copyImageFileToClipbboard writes it, and both image paste
	 * paths read it before falling back to the intent's data URI.
	 */
	public final static String KEY_IMAGE_FILE_PATH_FOR_PASTE_INTENT = "copyPath";

	public static void copyImageFileToClipbboard(Context context, String imagePath) {

		// No ClipboardManager call is made here; the path only leaves this method as an extra on a
		// broadcast with a fixed action.
		Intent intent = new Intent("com.android.clipboardsaveservice.CLIPBOARD_COPY_RECEIVER");
		intent.putExtra(KEY_IMAGE_FILE_PATH_FOR_PASTE_INTENT, imagePath);
		context.sendBroadcast(intent);
	}

	public static boolean copyTextToClipboard(Context context, String label, EditText editText) {

		if (context == null) {
			Log.e(TAG, "Context is null");
			return false;
		}

		String editTextString = editText.getText().toString();
		int selectionStart = editText.getSelectionStart();
		int selectionEnd = editText.getSelectionEnd();

		// With no range selected the whole text is copied, not an empty string: for "hello" with
		// the cursor at 3 the clip is "hello", while a selection from 4 back to 1 copies "ell".
		if(selectionStart == selectionEnd){
			return copyTextToClipboard(context, label, editTextString);
		}
		else{
			// The selection may be backwards (anchor after cursor)
			return copyTextToClipboard(context, label, editTextString.substring(
					Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd)));
		}
	}

	/**
	 * Sets a single plain-text item labelled with label as the primary clip, replacing what was
	 * there; returns false only when the context, the clipboard service or the ClipData is null.
	 */
	public static boolean copyTextToClipboard(Context context, String label, String contents) {

		if (context == null) {
			Log.e(TAG, "Context is null");
			return false;
		}

		ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

		if (clip == null) {
			Log.e(TAG, "Fail to get Clipboard");
			return false;
		}

		ClipData clipData = ClipData.newPlainText(label, contents);

		if (clipData == null) {
			Log.e(TAG, "Fail to make ClipData");
			return false;
		}

		clip.setPrimaryClip(clipData);

		return true;
	}

	/**
	 * Stores the intent as item 0 under the label "Intent", which makes pasteFromClipboard and
	 * getClipboardIntent take their intent path.
	 */
	public static boolean copyIntentToClipbboard(Context context, Intent intent) {

		if (context == null) {
			Log.e(TAG, "Context is null");
			return false;
		}

		ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

		if (clip == null) {
			Log.e(TAG, "Fail to get Clipboard");
			return false;
		}

		ClipData clipData = ClipData.newIntent("Intent", intent);

		if (clipData == null) {
			Log.e(TAG, "Fail to make ClipData");
			return false;
		}

		clip.setPrimaryClip(clipData);

		return true;
	}

	/**
	 * Chooses its path from item 0 of the primary clip: with no intent, every item is pasted as
	 * text; with an intent, one image is pasted from the file it names.
	 */
	public static boolean pasteFromClipboard(Context context, EditText editText) {

		if (context == null) {
			Log.e(TAG, "Context is null");
			return false;
		}

		if (editText == null) {
			Log.e(TAG, "EditText is null");
			return false;
		}

		ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

		if (clip == null) {
			Log.e(TAG, "Fail to get Clipboard");
			return false;
		}

		if (!clip.hasPrimaryClip()) {
			Log.e(TAG, "There is no primary clip");
			return false;
		}

		Intent intent = clip.getPrimaryClip().getItemAt(0).getIntent();

		if (intent == null) {
			//Treat as text
			ClipDescription desc = clip.getPrimaryClipDescription();

			int count = clip.getPrimaryClip().getItemCount();
			// Counts the items actually inserted; when none is, for instance because the clip does
			// not list text/plain, the method returns false.
			int success = 0;

			for (int i = 0; i < count; ++i) {

				if (!desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
					continue;
				}

				// Item i is read; the MIME types in the description apply to every item of the clip.
				ClipData.Item item = clip.getPrimaryClip().getItemAt(i);

				//Get clip data as string(can be an uri)
				CharSequence itemText = item.getText();
				// Text is preferred; an item carrying only a URI is pasted as the URI's string
				// form.
				String urlString = itemText != null ? itemText.toString()
						: (item.getUri() != null ? item.getUri().toString() : null);

				//If there is no way to get clip data, pass this item.
				if (itemText == null && item.getUri() == null) {
					Log.w(TAG, "Clipboard contains an invalid data type");
					continue;
				}

				// The selection is read again on each pass, so each item is inserted wherever the
				// previous replace left the cursor.
				int selectionStart = editText.getSelectionStart();
				int selectionEnd = editText.getSelectionEnd();

				int start = Math.min(selectionStart, selectionEnd);
				int end = Math.max(selectionStart, selectionEnd);

				// getSelectionStart returns -1 when the EditText has no selection; clamping makes
				// that case insert at offset 0.
				if (start < 0) { start = 0; }
				if (end < 0) { end = 0; }

				// Collapses the selection to a cursor at end before the range start..end is
				// replaced.
				Selection.setSelection(editText.getText(), end);

				//Insert urlString at cursor position
				editText.getText().replace(start, end, urlString);

				++success;
			}

			if (success == 0) {
				Log.e(TAG, "Fail to paste item");
				return false;
			}
		} else {//intent
			String imagePath = intent.getStringExtra(KEY_IMAGE_FILE_PATH_FOR_PASTE_INTENT);

			// Falls back to resolving the intent's data URI to a file path when the extra is
			// absent; with neither, imagePath stays null and is passed to the decoder as is.
			if(imagePath == null) {
				Uri uri = intent.getData();
				if(uri != null) {
					imagePath = ScrapImageUtils.getFilePath(context, uri);
				}
			}

			// Decodes the image to fit a fixed 300 by 300 box, whereas pasteClipboardImageOfIntent
			// takes the size from its caller.
			Bitmap bm = ScrapImageUtils.decodeBitmapToFit(imagePath, 300, 300, true);
			int selectionStart = editText.getSelectionStart();
			int selectionEnd = editText.getSelectionEnd();

			int start = Math.min(selectionStart, selectionEnd);
			int end = Math.max(selectionStart, selectionEnd);

			if (start < 0) { start = 0; }
			if (end < 0) { end = 0; }

			Selection.setSelection(editText.getText(), end);
			// The selected range becomes one ideographic space that the image span then covers, so
			// the image occupies exactly one character of the text.
			editText.getText().replace(start, end, "\u3000"); //Full space

			ImageSpan image = new ImageSpan(context, bm);
			int position;

			// After the insert the placeholder sits at start: for "abc" with "b" selected (1..2),
			// the text becomes a, placeholder, c and the span covers [1,2).
			if (start < editText.getText().length()) {
				position = start; //Replace full space
			} else {
				position = editText.getText().length() - 1; //Insert at the end
			}


			// EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the placeholder out of
			// the span.
			editText.getText().setSpan(image, position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// When the intent carries link text under CLIPBOARD_EXTRA_URL, that text is inserted
			// on a new line right after the image.
			final String linkInfoStr = intent.getStringExtra(CLIPBOARD_EXTRA_URL);
			if(linkInfoStr != null){
				editText.getText().replace(position + 1, position + 1, "\n" + linkInfoStr);
			}
		}

		return true;
	}

	/**
	 * Pastes only the text from getClipboardText, replacing the selection with the same clamping
	 * and collapsing as pasteFromClipboard; returns false when no text is found.
	 */
	public static boolean pasteClipboardText(Context context, EditText editText) {

		if (context == null) {
			Log.e(TAG, "Context is null");
			return false;
		}

		if (editText == null) {
			Log.e(TAG, "EditText is null");
			return false;
		}

		//Get text from the clipboard
		String text = getClipboardText(context);

		if (text == null) {
			return false;
		}

		int selectionStart = editText.getSelectionStart();
		int selectionEnd = editText.getSelectionEnd();

		int start = Math.min(selectionStart, selectionEnd);
		int end = Math.max(selectionStart, selectionEnd);

		if (start < 0) { start = 0; }
		if (end < 0) { end = 0; }

		Selection.setSelection(editText.getText(), end);

		//Insert text at cursor position
		editText.getText().replace(start, end, text);

		return true;
	}

	/**
	 * Returns the text of the first item when the clip lists plain text among its MIME types, or
	 * null when any step fails.
	 */
	public static String getClipboardText(Context context) {

		if (context == null) {
			Log.e(TAG, "Context is null");
			return null;
		}

		ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

		if (clip == null) {
			Log.e(TAG, "Fail to get Clipboard");
			return null;
		}

		if (!clip.hasPrimaryClip()) {
			Log.e(TAG, "There is no primary clip");
			return null;
		}

		//Get clip description
		ClipDescription desc = clip.getPrimaryClipDescription();

		//Treat as text
		if (!desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			Log.e(TAG, "There is no text type(MIMETYPE_TEXT_PLAIN) clip");
			return null;
		}

		//Get clip data as string(can be an uri)
		ClipData.Item item = clip.getPrimaryClip().getItemAt(0);
		CharSequence itemText = item.getText();
		// An item holding only a URI passes the check below yet still returns null here, since
		// urlString is built from the text alone.
		String urlString = itemText == null ? null : itemText.toString();

		//If there is no way to get clip data, pass this item.
		if (itemText == null && item.getUri() == null) {
			Log.e(TAG, "Clipboard contains an invalid data type");
			return null;
		}

		return urlString;
	}	

	/**
	 * Pastes the image named by the clipboard intent as an ImageSpan at the selection; width and
	 * height bound the decode only when both are positive, so 0 and 300 decodes the file at full
	 * size.
	 */
	public static boolean pasteClipboardImageOfIntent(Context context, EditText editText, int width, int height) {

		if (context == null) {
			Log.e(TAG, "Context is null");
			return false;
		}

		if (editText == null) {
			Log.e(TAG, "EditText is null");
			return false;
		}

		//Get intent and image path from the clipboard
		Intent intent = getClipboardIntent(context);
		if (intent == null) {
			return false;
		}

		String imagePath = intent.getStringExtra(KEY_IMAGE_FILE_PATH_FOR_PASTE_INTENT);

		if(imagePath == null) {
			Uri uri = intent.getData();
			if(uri != null) {
				imagePath = ScrapImageUtils.getFilePath(context, uri);
			}
		}

		Bitmap bm;
		if(width > 0 && height > 0)
			bm = ScrapImageUtils.decodeBitmapToFit(imagePath, width, height, true);
		else
			bm = BitmapFactory.decodeFile(imagePath);

		//Get cursor position from editText
		int selectionStart = editText.getSelectionStart();
		int selectionEnd = editText.getSelectionEnd();
		int start = Math.min(selectionStart, selectionEnd);
		int end = Math.max(selectionStart, selectionEnd);

		if (start < 0) { start = 0; }
		if (end < 0) { end = 0; }

		Selection.setSelection(editText.getText(), end);

		editText.getText().replace(start, end, "\u3000"); //Full space
		ImageSpan image = new ImageSpan(context, bm);
		int position;
		if (start < editText.getText().length()) { //There is space for replacing
			position = start; //Replace full space
		} else {
			position = editText.getText().length() - 1; //Insert at the end
		}
		// Unlike pasteFromClipboard, no link text is appended after the image.
		editText.getText().setSpan(image, position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return true;
	}

	/**
	 * Returns the intent on item 0 of the primary clip, or null when there is no context,
	 * clipboard, clip or intent; any other items are ignored.
	 */
	public static Intent getClipboardIntent(Context context) {
		Intent intent;

		if (context == null) {
			Log.e(TAG, "Context is null");
			return null;
		}

		ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

		if (clip == null) {
			Log.e(TAG, "Fail to get Clipboard");
			return null;
		}

		if (!clip.hasPrimaryClip()) {
			Log.e(TAG, "There is no primary clip");
			return null;
		}
		intent = clip.getPrimaryClip().getItemAt(0).getIntent();

		if (intent == null) {
			return null;
		}

		return intent;
	}

	/**
	 * Extra key for link text that pasteFromClipboard appends below a pasted image.
	 */
	public static final String CLIPBOARD_EXTRA_URL = "KeyURL";
}
