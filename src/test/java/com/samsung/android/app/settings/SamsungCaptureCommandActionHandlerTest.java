/*
 * Drives the capture command handler through its three entry points against the real settings
 * store: listing its stateless commands, loading one command's state, and performing a toggle.
 * Performing an action reports back through a callback, and the test copies out the callback's
 * result, message and command. The toggle's write is then read twice: from the settings themselves
 * and from the state of a command that depends on it.
 */
package com.samsung.android.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.samsung.android.sdk.command.Command;
import com.samsung.android.sdk.command.action.BooleanAction;
import com.samsung.android.sdk.command.template.ToggleTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SamsungCaptureCommandActionHandlerTest {
    private static final String PREFIX = "command://com.samsung.android.app.smartcapture.command/";

    /**
     * A toggle command turns the screenshot toolbar on and answers with the stored state; the
     * delete-shared command is reported unavailable (status 4) while the toolbar is off, and an
     * unknown command id fails with wrong_command_id.
     */
    @Test
    public void toggleCommandsWriteAndReportTheSettings() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungCaptureCommandActionHandler handler = new SamsungCaptureCommandActionHandler(context);
        // The handler builds six stateless commands; adding or dropping one changes this count.
        assertEquals(6, handler.createStatelessCommands().size());

        // The toolbar is written off first, so the delete-shared status read next shows the off
        // case whatever the settings held before.
        Settings.System.putInt(context.getContentResolver(), "enable_smart_capture", 0);
        assertEquals(4, handler.loadStatefulCommand(PREFIX + "key_delete_shared_screenshots").getStatus());

        // The callback is a lambda, which can only capture effectively final locals, so its values
        // go into the slots of a final array. The assertions read them straight after the call, so
        // they rely on the callback having run before performCommandAction returns.
        Object[] answer = new Object[3];
        handler.performCommandAction(PREFIX + "key_screenshot_toolbar", new BooleanAction(true),
                (result, message, command) -> {
                    answer[0] = result;
                    answer[1] = message;
                    answer[2] = command;
                });
        assertEquals(1, answer[0]);
        assertNull(answer[1]);
        assertTrue(((ToggleTemplate) ((Command) answer[2]).getCommandTemplate()).getValue());
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), "enable_smart_capture", 0));
        // Once the toggle has stored 1, the same load no longer answers 4.
        assertEquals(1, handler.loadStatefulCommand(PREFIX + "key_delete_shared_screenshots").getStatus());

        // This callback fills only the first two slots; slot 2 still holds the command from the
        // toggle above and is not checked again.
        handler.performCommandAction(PREFIX + "key_unknown", new BooleanAction(true),
                (result, message, command) -> {
                    answer[0] = result;
                    answer[1] = message;
                });
        assertEquals(0, answer[0]);
        assertEquals("wrong_command_id", answer[1]);
    }
}
