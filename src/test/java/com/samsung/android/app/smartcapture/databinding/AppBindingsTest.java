/*
 * Guards the app's data and view bindings against layouts that no longer match their generated
 * classes. One test inflates AI select's settings binding through its static inflate, then checks
 * which class came back and three of its views. The other test walks BINDINGS by reflection and
 * calls each class's static inflate(LayoutInflater), collecting every failure instead of stopping
 * at the first. Both tests inflate with a real activity's inflater, so theme attributes in the
 * layouts resolve against that activity's theme. The collected failures are compared with an empty
 * list at the end, so one run names every broken binding with its cause.
 */
package com.samsung.android.app.smartcapture.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectIntelligentSettingsActivityBinding;
import com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectIntelligentSettingsActivityBindingImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android framework and the merged resources, so these layouts inflate
 * from the same XML the app ships.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBindingsTest {

    /**
     * AI select's settings page binds through DataBindingUtil: the app's merged mapper must hand
     * its layout to AI select's mapper, which picks the implementation by the root's tag.
     */
    @Test
    public void aiSelectSettingsLayoutBindsThroughTheAppMapper() {
        // setupActivity takes the activity through create, start and resume, so its inflater
        // carries the activity's AppCompat theme rather than the bare application's.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The static inflate on the abstract type does not name an implementation. Which class
        // comes back is decided by the mapper lookup that this test exists to exercise.
        AiSelectIntelligentSettingsActivityBinding binding =
                AiSelectIntelligentSettingsActivityBinding.inflate(activity.getLayoutInflater());
        // instanceof is false for null, so this also fails if inflate returned nothing.
        assertTrue(binding instanceof AiSelectIntelligentSettingsActivityBindingImpl);
        // Each field is filled from a view found in the inflated layout. A null means the layout
        // the mapper chose lacks that view.
        assertNotNull(binding.toolbar);
        assertNotNull(binding.termsAndConditions);
        assertNotNull(binding.moreIntelligentButton);
    }

    /**
     * Each screen's view binding finds every view it needs, of the type it casts to, in the
     * layout it inflates; a missing or mistyped view fails the screen when it opens.
     */
    @Test
    public void viewBindingsFindTheirViews() throws Exception {
        // Same setup as the first test, so every binding inflates under the same theme and
        // resources.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Each entry is the class name plus the cause, so the final assertion message lists every
        // broken binding at once.
        List<String> failures = new ArrayList<>();
        // The loop keeps going after a failure, so one missing view does not hide the others.
        for (String name : BINDINGS) {
            try {
                // Class.forName, getMethod and invoke throw checked exceptions for a missing
                // class, a missing method or a non-public method. Those are not caught here and
                // leave through throws Exception, so a renamed or removed binding fails the test
                // at once instead of being listed. The null receiver works because inflate is
                // static.
                Object binding = Class.forName(name).getMethod("inflate", LayoutInflater.class)
                        .invoke(null, inflater);
                // The AssertionError from a null result is not an InvocationTargetException, so it
                // stops the loop rather than being collected.
                assertNotNull(name, binding);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Reflection wraps anything inflate throws in InvocationTargetException, for
                // example a view binding's error for a missing required view or a
                // ClassCastException for a view of the wrong type. getCause gives that original
                // exception for the report.
                failures.add(name + ": " + e.getCause());
            }
        }
        // Comparing with an empty list, rather than asserting isEmpty, makes a failure print the
        // whole collected list as the assertion message.
        assertEquals(new ArrayList<String>(), failures);
    }

    /**
     * Fully qualified names of generated binding classes across the app's modules. Each must offer
     * a public static inflate(LayoutInflater). Several simple names repeat, such as
     * ResizableCropViewBinding, VisionTextIconBinding, VisionTextHelpPopupBinding and
     * SmartSelectGuidePopUpLayoutBinding. They are distinct classes in distinct packages, so each
     * one is checked separately. The names are resolved only at run time: a typo, or a binding
     * that is no longer generated, fails with ClassNotFoundException during the test, not during
     * compilation. A new screen's binding is covered only once its name is added here.
     */
    private static final String[] BINDINGS = {
        "com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectCapsuleCtsBinding",
        "com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectCapsuleMainCapsuleContainerLayoutBinding",
        "com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectCapsuleMoreListItemViewBinding",
        "com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectCapsuleMoreMenuLayoutBinding",
        "com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectCapsulePopupCapsuleLayoutBinding",
        "com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectCapsulePopupWindowListItemViewBinding",
        "com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectListViewBinding",
        "com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectMainBackgroundLayoutBinding",
        "com.samsung.android.app.smartcapture.aiassist.databinding.AiSelectToolbarCapsuleViewBinding",
        "com.samsung.android.app.smartcapture.databinding.AboutSamsungCaptureLayoutBinding",
        "com.samsung.android.app.smartcapture.databinding.AboutSamsungCapturePreferenceLayoutBinding",
        "com.samsung.android.app.smartcapture.databinding.AboutpageOpenSourceLicenseBinding",
        "com.samsung.android.app.smartcapture.databinding.CustomToastBinding",
        "com.samsung.android.app.smartcapture.databinding.EdgePanelGalaxyAiBinding",
        "com.samsung.android.app.smartcapture.databinding.FilterDropdownItemBinding",
        "com.samsung.android.app.smartcapture.databinding.FolderPickerPreferenceBinding",
        "com.samsung.android.app.smartcapture.databinding.PermissionListItemBinding",
        "com.samsung.android.app.smartcapture.databinding.PermissionPopupBinding",
        "com.samsung.android.app.smartcapture.databinding.ResizableCropViewBinding",
        "com.samsung.android.app.smartcapture.databinding.SettingsDescriptionPreferenceLayoutBinding",
        "com.samsung.android.app.smartcapture.databinding.SettingsMainLayoutBinding",
        "com.samsung.android.app.smartcapture.databinding.SettingsScreenshotToolbarLayoutBinding",
        "com.samsung.android.app.smartcapture.databinding.SettingsSubLayoutBinding",
        "com.samsung.android.app.smartcapture.pinscreen.databinding.PinGuideLayoutBinding",
        "com.samsung.android.app.smartcapture.pinscreen.databinding.PinGuidePopUpLayoutBinding",
        "com.samsung.android.app.smartcapture.pinscreen.databinding.PinHoverLayoutBinding",
        "com.samsung.android.app.smartcapture.pinscreen.databinding.PinResizableCropViewBinding",
        "com.samsung.android.app.smartcapture.pinscreen.databinding.PinuiVisionTextIconBinding",
        "com.samsung.android.app.smartcapture.pinscreen.databinding.ThumbnailViewLayoutBinding",
        "com.samsung.android.app.smartcapture.pinscreen.databinding.TrashBoxLayoutBinding",
        "com.samsung.android.app.smartcapture.screenrecorder.databinding.ScreenRecorderAnnotationLayoutBinding",
        "com.samsung.android.app.smartcapture.screenrecorder.databinding.ScreenRecorderFloatingButtonBinding",
        "com.samsung.android.app.smartcapture.screenrecorder.databinding.ScreenRecorderPipSizeSettingsBinding",
        "com.samsung.android.app.smartcapture.screenrecorder.databinding.ScreenRecorderPointerGuidePopUpLayoutBinding",
        "com.samsung.android.app.smartcapture.screenrecorder.databinding.ScreenRecorderQuickPanelLayoutBinding",
        "com.samsung.android.app.smartcapture.screenrecorder.databinding.ScreenRecorderSoundSuggestionBinding",
        "com.samsung.android.app.smartcapture.screenrecorder.databinding.ScreenRecorderViewRecStartItemFloatingBinding",
        "com.samsung.android.app.smartcapture.screenrecorder.databinding.SettingsProfileSizeBinding",
        "com.samsung.android.app.smartcapture.screenrecorder.databinding.SubDisplayScreenRecorderSoundSuggestionBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.DragCancelLayoutBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.ScrollCaptureGuidePopUpLayoutBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.ScrollCaptureActionButtonStandAloneBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.ScrollCaptureInfoBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.ScrollCaptureMainScreenWriteBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.ScrollCaptureMainStandAloneBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.SmartSelectGuidePopUpLayoutBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.VisionTextHelpPopupBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.VisionTextIconBinding",
        "com.samsung.android.app.smartcapture.screenshot.databinding.VisionTextLayoutBinding",
        "com.samsung.android.app.smartcapture.screenwriter.databinding.FlashAnnotateBottomToolbarBinding",
        "com.samsung.android.app.smartcapture.screenwriter.databinding.FlashAnnotateEditToolbarBinding",
        "com.samsung.android.app.smartcapture.screenwriter.databinding.FlashAnnotateGlobalScreenshotBinding",
        "com.samsung.android.app.smartcapture.screenwriter.databinding.FlashAnnotateHeroLayoutBinding",
        "com.samsung.android.app.smartcapture.screenwriter.databinding.FlashAnnotateMainBinding",
        "com.samsung.android.app.smartcapture.screenwriter.databinding.FlashAnnotateToolbarsContainerBinding",
        "com.samsung.android.app.smartcapture.screenwriter.databinding.FlashannotateEraseAllViewBinding",
        "com.samsung.android.app.smartcapture.screenwriter.databinding.ZoomToolbarLayoutBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.AspectRatioTextViewBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.EdgePanelHelpLayoutBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.EdgePanelHelpLayoutNewBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.GifCustomSpinnerItemBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.GifResizableCropViewBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.GifSpinnerDropdownItemBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.MagnifyViewBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.RectangleResizableCropViewBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.ResizableCropViewBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SelectableCropViewBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SmartSelectBottomActionContainerBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SmartSelectEdgeLayoutBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SmartSelectGuidePopUpLayoutBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SmartSelectLayoutBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SmartSelectPreviewAutoshapeToolbarLayoutBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SmartSelectPreviewBottomToolbarLayoutBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SmartSelectPreviewBottomToolbarLayoutNewBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SmartSelectPreviewExtractTextLayoutBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SmartSelectToolbarLayoutBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.SpecialAccessPermissionPopupBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.VisionTextHelpPopupBinding",
        "com.samsung.android.app.smartcapture.smartselect.databinding.VisionTextIconBinding",
    };
}
