/*
 * Opens AiSelectIntelligentSettingsActivity and checks that a description line has a dash prefix
 * and that the terms text has a single clickable link. It also checks the intents the link and the
 * more button start. The started intents are read back in order from the activity's shadow queue.
 */
package com.samsung.android.app.smartcapture.aiassist.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.aiassist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiSelectIntelligentSettingsActivityTest {

    /**
     * The page lists its points with a dash, links "Terms and Conditions" to the account's terms
     * page and hands the more button on to the device's intelligence settings.
     */
    @Test
    public void termsLinkAndMoreButtonOpenTheirPages() {
        AiSelectIntelligentSettingsActivity activity =
                Robolectric.setupActivity(AiSelectIntelligentSettingsActivity.class);
        // The point text must begin with "- ", the dash and a space.
        assertTrue(((TextView) activity.findViewById(R.id.desc_02_1)).getText().toString().startsWith("- "));

        TextView terms = activity.findViewById(R.id.terms_and_conditions);
        Spanned text = (Spanned) terms.getText();
        // Exactly one ClickableSpan may exist, and it must cover the words "Terms and Conditions"
        // and nothing more.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("Terms and Conditions",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calling the span's onClick directly does what a tap on the link would, and the intent it
        // starts lands in the shadow's queue.
        links[0].onClick(terms);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data URI must equal what getSamsungAccountURI builds from "TC" and this activity.
        assertEquals(AiSelectSettingUtils.INSTANCE.getSamsungAccountURI("TC", activity), view.getDataString());

        activity.findViewById(R.id.more_intelligent_button).performClick();
        // getNextStartedActivity takes the next queued intent, so this is the more button's
        // intent, not the terms one.
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.samsung.android.settings.action.INTELLIGENT_FEATURES_GLOBAL_SETTINGS", more.getAction());
        // The extra names this app's own package as the caller.
        assertEquals(activity.getPackageName(), more.getStringExtra("key_calling_package"));
    }
}
