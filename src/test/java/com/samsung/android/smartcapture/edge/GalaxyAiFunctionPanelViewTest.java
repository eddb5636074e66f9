/*
 * Builds the edge panel's Galaxy AI function view on the Robolectric application and checks its AI
 * select entry. The title follows Rune.SUPPORT_AI_SELECT_STRING and the clip container is hidden.
 * A click must start AiAssistSmartSelectActivity with fromAirCommand set to false.
 */
package com.samsung.android.smartcapture.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GalaxyAiFunctionPanelViewTest {
    @Test
    public void aiSelectButtonOpensAiSelectFromTheEdgePanel() {
        Application app = RuntimeEnvironment.getApplication();
        // The application is passed as both constructor arguments, so no activity is created.
        View root = new GalaxyAiFunctionPanelView(app, app).getView();
        TextView title = root.findViewById(R.id.edge_crop_ui_menu_ai_select_text);
        assertEquals(app.getString(Rune.SUPPORT_AI_SELECT_STRING ? R.string.ai_select : R.string.smart_select),
                title.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.edge_crop_ui_menu_clip_container).getVisibility());

        root.findViewById(R.id.edge_crop_ui_menu_ai_select_container).performClick();
        // Returns and removes the oldest intent the application started, or null if none, so a
        // click that starts nothing fails on the next line with a NullPointerException.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.samsung.android.app.smartcapture.aiassist.controller.AiAssistSmartSelectActivity",
                started.getComponent().getClassName());
        // The default is true, so an intent that lacks the extra fails here as well as one that
        // sets it to true.
        assertFalse(started.getBooleanExtra("fromAirCommand", true));
    }
}
