// Stand-in for the image editing client of the device's AI core service, which hands requests to
// the cloud image generation server; neither is rebuilt. It generates nothing: each request is
// answered, on a worker thread, with sampleCount copies of its input image.
package com.samsung.android.sdk.scs.ai.visual;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageEditorGenerator {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Map<Integer, TaskCompletionSource<ImageEditorResult>> pending = new ConcurrentHashMap<>();

    public ImageEditorGenerator(Context context, int type) {
    }

    public Task<ImageEditorResult> generate(VisualAppInfo appInfo, ImageEditorParam param) {
        TaskCompletionSource<ImageEditorResult> source = new TaskCompletionSource<>();
        int taskId = source.getTask().getTaskId();
        pending.put(taskId, source);
        worker.execute(() -> {
            if (pending.remove(taskId) == null) {
                return;
            }
            if (param.getInput() == null) {
                source.setException(new ResultException(2, "input image is null"));
                return;
            }
            ArrayList<Bitmap> outputs = new ArrayList<>();
            for (int i = 0; i < param.getSampleCount(); i++) {
                outputs.add(param.getInput().copy(Bitmap.Config.ARGB_8888, false));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("outputBitmapList", outputs);
            source.setResult(new ImageEditorResult(bundle));
        });
        return source.getTask();
    }

    public void cancel(int taskId) {
        TaskCompletionSource<ImageEditorResult> source = pending.remove(taskId);
        if (source != null) {
            source.setException(new ResultException(1, "cancelled"));
        }
    }
}
