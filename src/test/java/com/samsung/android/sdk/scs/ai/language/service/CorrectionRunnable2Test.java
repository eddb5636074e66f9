/*
 * Sends one correction request through CorrectionServiceExecutor to a CorrectionService bound in
 * process. Robolectric's shadow application answers bindService for the executor's service intent
 * with the given service instance. CorrectionRunnable2 carries the app info, text, subtask and
 * extra prompt, and completes the TaskCompletionSource it was given. The test waits on that task,
 * then unbinds and shuts the executor down.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.samsung.android.intellivoiceservice.CorrectionService;
import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.sdk.scs.base.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CorrectionRunnable2Test {

    @Test
    public void correctionRequestReachesTheServiceAndItsAnswerCompletesTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CorrectionServiceExecutor executor = new CorrectionServiceExecutor(app);
        // Only a bind that uses this exact service intent connects to the in-process
        // CorrectionService under this component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(executor.getServiceIntent(),
                new ComponentName("com.samsung.android.intellivoiceservice", "CorrectionService"),
                new CorrectionService());

        TaskCompletionSource<Result> source = new TaskCompletionSource<>();
        // The runnable completes this source, so the task from source.getTask() is the one that
        // carries the answer.
        CorrectionRunnable2 runnable = new CorrectionRunnable2(executor, source);
        runnable.setAppInfo(new AppInfo.Builder().setAppId("smartcapture").setAccessToken("token").build());
        runnable.setInputText("Helo world");
        runnable.setCorrectionSubTask("spelling");
        runnable.setExtraPrompt(Collections.singletonMap("tone", "plain"));
        // The runnable is handed to the executor, which binds first. The request itself cannot run
        // until the connection is delivered.
        executor.execute(runnable);
        // The connection is delivered on the main looper, then the request runs on the pool thread.
        shadowOf(Looper.getMainLooper()).idle();

        Task<Result> task = source.getTask();
        // Tasks.await blocks until the task completes. The content asserted here is the input text
        // unchanged.
        assertEquals("Helo world", Tasks.await(task).getContent());
        assertEquals(true, task.isSuccessful());
        // The service is unbound before the executor is shut down.
        executor.unbind();
        executor.shutdown();
    }
}
