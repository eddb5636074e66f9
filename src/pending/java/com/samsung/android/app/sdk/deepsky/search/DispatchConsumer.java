/*
 * Wraps a Kotlin one-argument function and a case number as a java.util.function.Consumer, so one
 * class can stand in for thirty different callbacks. The constructor stores both values. Each
 * accept call then switches on the stored number and hands the accepted object, together with the
 * stored function, to one static handler on GraphqlQueryExecutorImpl, ImageOverlayHelperWrapper,
 * RecognizerWrapper or TextExtractionDrawHelperWrapper. Both fields are final and nothing else is
 * kept, so a given instance always routes to the same handler.
 */
package com.samsung.android.app.sdk.deepsky.search;

import com.samsung.android.app.smartcapture.baseutil.textextraction.ImageOverlayHelperWrapper;
import com.samsung.android.app.smartcapture.baseutil.textextraction.RecognizerWrapper;
import com.samsung.android.app.smartcapture.baseutil.textextraction.TextExtractionDrawHelperWrapper;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Consumer that forwards the accepted object and its callback to one of several
 * wrapper handlers, chosen by the index given at construction.
 */
public final class DispatchConsumer implements Consumer {
    /**
     * Selects the handler in accept. Each value from 0 through 28 has its own case, and every
     * other value, negative ones included, goes to the default branch.
     */
    public final int index;
    /**
     * Passed unchanged to the chosen handler as its second argument and never invoked here, so
     * whether and when it runs is decided by that handler.
     */
    public final Function1 function;

    /**
     * The arguments come in the reverse of the field order, function first and index second; for
     * example, new DispatchConsumer(f, 3) builds a consumer whose accept calls
     * ImageOverlayHelperWrapper.dispatchInit.
     */
    public DispatchConsumer(Function1 function1, int i) {
        this.index = i;
        this.function = function1;
    }

    /**
     * The class implements the raw Consumer type, so obj arrives as Object with no compile-time
     * type check and is passed on as Object.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.index;
        Function1 function1 = this.function;
        // Every case returns straight after its call, so exactly one handler runs per accept and
        // no case falls through into the next. Cases 1 to 5 go to ImageOverlayHelperWrapper, 6 and
        // 7 go to RecognizerWrapper, and 8 onward go to TextExtractionDrawHelperWrapper.
        switch (i) {
            case 0:
                GraphqlQueryExecutorImpl.acceptQueryResult(obj, function1);
                return;
            case 1:
                ImageOverlayHelperWrapper.dispatchSetNeedToDownloadLangPack(obj, function1);
                return;
            case 2:
                ImageOverlayHelperWrapper.dispatchCancelCurrentTask(obj, function1);
                return;
            case 3:
                ImageOverlayHelperWrapper.dispatchInit(obj, function1);
                return;
            case 4:
                ImageOverlayHelperWrapper.dispatchDoImageOverlay(obj, function1);
                return;
            case 5:
                ImageOverlayHelperWrapper.dispatchSetCheckImageMinimumSizeOnTranslation(obj, function1);
                return;
            case 6:
                RecognizerWrapper.dispatchRelease(obj, function1);
                return;
            case 7:
                RecognizerWrapper.dispatchInitialize(obj, function1);
                return;
            case 8:
                TextExtractionDrawHelperWrapper.acceptSetTextSelectionListener(obj, function1);
                return;
            case 9:
                TextExtractionDrawHelperWrapper.acceptSetEntityListener(obj, function1);
                return;
            case 10:
                TextExtractionDrawHelperWrapper.acceptSetCapsuleListener(obj, function1);
                return;
            case 11:
                TextExtractionDrawHelperWrapper.acceptClearSelection(obj, function1);
                return;
            case 12:
                TextExtractionDrawHelperWrapper.acceptSetDimEnabled(obj, function1);
                return;
            case 13:
                TextExtractionDrawHelperWrapper.acceptUpdateHandles(obj, function1);
                return;
            case 14:
                TextExtractionDrawHelperWrapper.acceptSelectAll(obj, function1);
                return;
            case 15:
                TextExtractionDrawHelperWrapper.acceptSetDragAndDropEnabled(obj, function1);
                return;
            case 16:
                TextExtractionDrawHelperWrapper.acceptSetEntityUnderlineEnabled(obj, function1);
                return;
            case 17:
                TextExtractionDrawHelperWrapper.acceptStartTextSelection(obj, function1);
                return;
            case 18:
                TextExtractionDrawHelperWrapper.acceptSetSelectionColor(obj, function1);
                return;
            case 19:
                TextExtractionDrawHelperWrapper.acceptRelease(obj, function1);
                return;
            case 20:
                TextExtractionDrawHelperWrapper.acceptSetHandleTint(obj, function1);
                return;
            case 21:
                TextExtractionDrawHelperWrapper.acceptShowQrDialog(obj, function1);
                return;
            case 22:
                TextExtractionDrawHelperWrapper.acceptSetTranslationMode(obj, function1);
                return;
            case 23:
                TextExtractionDrawHelperWrapper.acceptSetTouchMargins(obj, function1);
                return;
            case 24:
                TextExtractionDrawHelperWrapper.acceptInvalidate(obj, function1);
                return;
            case 25:
                TextExtractionDrawHelperWrapper.acceptSetMagnifierEnabled(obj, function1);
                return;
            case 26:
                TextExtractionDrawHelperWrapper.acceptFinishTextSelection(obj, function1);
                return;
            case 27:
                TextExtractionDrawHelperWrapper.acceptSetBitmapWithScale(obj, function1);
                return;
            case 28:
                TextExtractionDrawHelperWrapper.acceptSetOcrResult(obj, function1);
                return;
            // Reached by index 29 and by any value without its own case, so an index of 30 or -1
            // also calls acceptDrawSelection; no index ever raises an error in this switch.
            default:
                TextExtractionDrawHelperWrapper.acceptDrawSelection(obj, function1);
                return;
        }
    }
}
