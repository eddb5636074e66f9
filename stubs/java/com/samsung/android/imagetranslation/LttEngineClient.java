// Stand-in for the image-translation engine client (com.samsung.android.imagetranslation), which
// runs the device's native text-erasing and rendering engine. That engine is not here: line breaks
// are read off the recognized text, and every erase or render request is answered with the
// engine's hard error (-400), which the callers handle as a failed translation.
package com.samsung.android.imagetranslation;

import android.content.Context;

import com.samsung.android.imagetranslation.data.LttOcrResult;
import com.samsung.android.imagetranslation.data.RenderParam;
import com.samsung.android.imagetranslation.data.Session;
import com.samsung.android.imagetranslation.inpainting.InpainterParam;

import java.util.ArrayList;
import java.util.List;

public class LttEngineClient {
    private static final int ERROR_HARD_ERROR = -400;

    private Session session;

    public static LttEngineClient createInstance() {
        return new LttEngineClient();
    }

    public void initialize(Session session) {
        this.session = session;
    }

    public void initialize4x(Context context) {
        this.session = new Session(context, null);
    }

    /**
     * One text per block: its lines joined by line breaks, its words by spaces.
     */
    public List<String> getResultsWithLineBreak(Context context, LttOcrResult ocrResult) {
        List<String> texts = new ArrayList<>();
        for (LttOcrResult.BlockInfo block : ocrResult.getOcrData()) {
            StringBuilder text = new StringBuilder();
            for (LttOcrResult.LineInfo line : block.getLineInfo()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                for (LttOcrResult.WordInfo word : line.getWordInfo()) {
                    for (LttOcrResult.CharInfo character : word.getCharInfo()) {
                        text.append(character.getString());
                    }
                }
            }
            texts.add(text.toString().trim());
        }
        return texts;
    }

    public void inPaintImage(int requestId, InpainterParam param) {
        fail(requestId);
    }

    public void renderImage(int requestId, RenderParam param) {
        fail(requestId);
    }

    public void renderImage(RenderParam param) {
        if (param.getLttEngineListener() != null) {
            param.getLttEngineListener().onRenderFailure("image translation engine is not available");
        }
    }

    public void release() {
        session = null;
    }

    public void release4x() {
        session = null;
    }

    public void destroyInstance() {
        session = null;
    }

    private void fail(int requestId) {
        if (session != null && session.getLttEngineListener() != null) {
            session.getLttEngineListener().onFailure(requestId, ERROR_HARD_ERROR);
        }
    }

}
