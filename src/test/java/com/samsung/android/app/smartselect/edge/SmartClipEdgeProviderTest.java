/*
 * Checks the edge panel that SmartClipEdgeProvider builds. The test sends the panel's update
 * broadcast and inflates the remote views stored for the given id. It then checks which side's
 * handle shows, and that the oval button starts StarterActivity in OVAL mode. Switching the
 * active_edge_area setting to 0 and building a new panel flips the handles.
 */
package com.samsung.android.app.smartselect.edge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartClipEdgeProviderTest {

    /**
     * The update goes only to this app's package, carrying the panel id; idling lets the receiver
     * run. The stored RemoteViews are then applied into a throwaway FrameLayout, so the real views
     * can be clicked.
     */
    private View showPanel(Application context, int cocktailId) {
        Intent update = new Intent("com.samsung.android.cocktail.action.COCKTAIL_UPDATE")
                .setPackage(context.getPackageName())
                .putExtra("cocktailIds", new int[]{cocktailId});
        context.sendBroadcast(update);
        shadowOf(Looper.getMainLooper()).idle();
        return SlookCocktailManager.getInstance(context).getCocktail(cocktailId).getContentView()
                .apply(context, new FrameLayout(context));
    }

    @Test
    public void panelButtonStartsSmartSelectInItsModeOnTheEdgeSide() {
        Application context = RuntimeEnvironment.getApplication();
        // With the setting left at its default, the right handle shows and the left one is hidden.
        View panel = showPanel(context, 7);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.edge_panel_background_right_handle).getVisibility());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.edge_panel_background_left_handle).getVisibility());

        // The oval button starts StarterActivity with the mode OVAL as its extra.
        panel.findViewById(R.id.edge_crop_ui_menu_oval).performClick();
        Intent starter = shadowOf(context).getNextStartedActivity();
        assertEquals(StarterActivity.class.getName(), starter.getComponent().getClassName());
        assertEquals("OVAL", starter.getStringExtra("select_mode"));

        Settings.System.putInt(context.getContentResolver(), "active_edge_area", 0);
        // A new id is used, so the panel read back is the one built after the setting changed.
        panel = showPanel(context, 8);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.edge_panel_background_left_handle).getVisibility());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.edge_panel_background_right_handle).getVisibility());
    }
}
