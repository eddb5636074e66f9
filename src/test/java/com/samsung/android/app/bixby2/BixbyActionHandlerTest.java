/*
 * Calls the provider's execute_action method once per action name and checks the JSON string each
 * handler puts under result. An action with no handler gets a null Bundle back.
 */
package com.samsung.android.app.bixby2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BixbyActionHandlerTest {
    @Test
    public void eachActionAnswersBixbyWithItsJsonResult() {
        // Bixby reaches the handler the Application registered through the SDK's provider.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.samsung.android.app.smartcapture.bixby2");
        String[] answers = new String[2];
        String[] actions = {"ScreenRecorderStatus", "GetCaptureImages"};
        // The action name goes in the arg parameter of ContentResolver.call, and the extras are an
        // empty Bundle.
        for (int i = 0; i < actions.length; i++) {
            answers[i] = resolver.call(uri, "execute_action", actions[i], new Bundle()).getString("result");
        }
        // ScreenRecorderStatus reports false as a quoted string inside the JSON, not as a JSON
        // boolean.
        assertEquals("{\"result\":\"false\"}", answers[0]);
        assertEquals("{\"result\":\"failure\",\"description\":\"NotSupported\"}", answers[1]);
        // An action the Application registered no handler for reaches none.
        assertNull(resolver.call(uri, "execute_action", "OpenSettings", new Bundle()));
    }
}
