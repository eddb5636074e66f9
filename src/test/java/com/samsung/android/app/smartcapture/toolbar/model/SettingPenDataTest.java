/*
 * Checks that screen write's pen settings survive a reload. All three data classes here share one
 * preferences file. Each test writes through one instance, then builds a new instance over the
 * same preferences and compares the two.
 */
package com.samsung.android.app.smartcapture.toolbar.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen write's stored pen settings: the chosen pen, the favorite pens and the palette survive a
 * reload from the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPenDataTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every test starts with Robolectric's fresh application, so this file is empty at the start
     * of each one; the last test relies on that when its first replace returns true.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("drawingSettingView", Context.MODE_PRIVATE);

    @Test
    public void chosenPenIsRestoredOnTheNextLoad() {
        SpenPenManager penManager = new SpenPenManager(context);
        SettingPenInfoData penData = new SettingPenInfoData(penManager, prefs);
        SpenSettingUIPenInfo pencil = null;
        // The pen is found by its name suffix, and the last match wins; the edits are made on a
        // new info built from the matching entry.
        for (SpenSettingUIPenInfo info : penData.getSettingPenInfoList()) {
            if (info.name.endsWith("Pencil2")) {
                pencil = new SpenSettingUIPenInfo(info);
            }
        }
        // 0xFFFF0000 is opaque red in ARGB.
        pencil.color = 0xFFFF0000;
        pencil.sizeLevel = 70;
        penData.setSettingPenInfo(pencil);

        // A second instance over the same preferences and pen manager must bring back the selected
        // pen with its colour and size level, and list the same number of pens.
        SettingPenInfoData reloaded = new SettingPenInfoData(penManager, prefs);
        SpenSettingUIPenInfo selected = reloaded.getSettingPenInfoSelected();
        assertTrue(selected.name.endsWith("Pencil2"));
        assertEquals(0xFFFF0000, selected.color);
        assertEquals(70, selected.sizeLevel);
        assertEquals(penData.getSettingPenInfoList().size(), reloaded.getSettingPenInfoList().size());
    }

    @Test
    public void favoritePensAndPaletteAreKept() {
        SettingFavoritePenData favorites = new SettingFavoritePenData(prefs);
        List<ArrayList<SpenSettingUIPenInfo>> heard = new ArrayList<>();
        favorites.registerFavoriteInfoChangeListener(heard::add);
        SpenSettingUIPenInfo marker = new SpenSettingUIPenInfo();
        marker.name = "com.samsung.android.sdk.pen.pen.preload.Marker";
        marker.color = 0xFF00FF00;
        marker.size = 40f;

        // Replacing a null entry adds the marker and returns true; the same call again returns
        // false and does not notify the listener a second time.
        assertTrue(favorites.replaceFavoriteInfo(null, marker));
        assertFalse(favorites.replaceFavoriteInfo(null, marker));
        assertEquals(1, heard.size());

        SettingFavoritePenData reloaded = new SettingFavoritePenData(prefs);
        assertEquals(1, reloaded.getFavoriteList().size());
        SpenSettingUIPenInfo stored = reloaded.getFavoriteInfoByIndex(0);
        // The stored name is the marker's name with "4" appended, and that name counts as a
        // highlighter.
        assertEquals("com.samsung.android.sdk.pen.pen.preload.Marker4", stored.name);
        assertEquals(0xFF00FF00, stored.color);
        assertTrue(reloaded.isHighlighterInfo(stored));

        SettingColorPaletteData palette = new SettingColorPaletteData(prefs);
        // With nothing stored, the palette selection is 1, 2, 3, 4; a new selection of 5 and 9 is
        // read back by a fresh instance.
        assertEquals(List.of(1, 2, 3, 4), palette.getSelectList());
        palette.setSelectList(List.of(5, 9));
        assertEquals(List.of(5, 9), new SettingColorPaletteData(prefs).getSelectList());
    }

    @Test
    public void favoriteListPassedBackIsKept() {
        SettingFavoritePenData favorites = new SettingFavoritePenData(prefs);
        SpenSettingUIPenInfo marker = new SpenSettingUIPenInfo();
        marker.name = "com.samsung.android.sdk.pen.pen.preload.Marker";
        marker.color = 0xFF00FF00;
        marker.size = 40f;
        assertTrue(favorites.replaceFavoriteInfo(null, marker));

        // Handing the list the instance returned straight back still returns true, and leaves one
        // favourite both in memory and after a reload.
        assertTrue(favorites.setFavoriteList(favorites.getFavoriteList()));
        assertEquals(1, favorites.getFavoriteList().size());
        assertEquals(1, new SettingFavoritePenData(prefs).getFavoriteList().size());
    }
}
