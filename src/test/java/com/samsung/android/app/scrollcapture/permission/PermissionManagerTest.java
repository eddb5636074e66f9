/*
 * Tests the request flow of PermissionManager. When storage permissions are missing,
 * requestPermissions starts PermissionRequestActivity and holds the handler until a result comes
 * in; once the permissions are granted, a later request runs its handler straight away. The second
 * test calls onPermissionResult directly. It shows that a handler which asks again from inside its
 * own callback is kept for the next result, and is neither lost nor run twice.
 */
package com.samsung.android.app.scrollcapture.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    @Test
    public void missingStoragePermissionsAreAskedForAndTheWaitingHandlerRunsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger calls = new AtomicInteger();

        // Robolectric's application starts with no dangerous permissions granted, so this request
        // has to go through the activity.
        PermissionManager.requestPermissions(app, calls::incrementAndGet);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), started.getComponent().getClassName());
        // The handler must not run before the user answers.
        assertEquals(0, calls.get());
        ActivityController<PermissionRequestActivity> controller =
                Robolectric.buildActivity(PermissionRequestActivity.class, started).setup();
        // The activity asks for write first and then read; assertArrayEquals compares in order, so
        // the order matters.
        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, asked);

        // The grant is made on the shadow first so that a later permission check sees it; the
        // result callback on its own does not change what is granted.
        shadowOf(app).grantPermissions(asked);
        controller.get().onRequestPermissionsResult(0, asked, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Advancing the looper 330 ms lets the work the activity posts after the result run, and
        // the activity is expected to be finishing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(330));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // Exactly one call after destroy shows the held handler ran once and was then dropped.
        assertEquals(1, calls.get());

        // With everything granted, a later request runs its handler at once.
        PermissionManager.requestPermissions(app, calls::incrementAndGet);
        // No activity is started this time; the count rises inside requestPermissions itself.
        assertEquals(2, calls.get());
    }

    @Test
    public void aHandlerThatAsksAgainAfterADenialIsKeptForTheNextResult() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger calls = new AtomicInteger();

        // The user denies; the waiting handler asks again from its callback.
        PermissionManager.requestPermissions(app, () -> {
            calls.incrementAndGet();
            PermissionManager.requestPermissions(app, calls::incrementAndGet);
        });
        // Nothing has been granted yet, so this result counts as a denial; the handler still runs
        // and, from inside its callback, registers the inner handler.
        PermissionManager.onPermissionResult(app);
        assertEquals(1, calls.get());

        // The user grants on the second request.
        shadowOf(app).grantPermissions(PermissionManager.getRequiredPermissions(app));
        PermissionManager.onPermissionResult(app);
        // Only the inner handler runs on this result; if the outer one were also kept, it would
        // run again and ask again, and the count would not be exactly 2.
        assertEquals(2, calls.get());
    }
}
