package com.samsung.android.app.sdk.deepsky.barcode.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiNetworkSuggestion;
import android.provider.Settings;

import com.samsung.android.app.sdk.deepsky.barcode.R;
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action;
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.BarcodeParsedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeParserTest {

    @Test
    public void urlPhoneWifiAndWordAreParsedIntoTheirActions() {
        Application app = RuntimeEnvironment.getApplication();
        // The scanner parses each code's text this way before it hands the barcode on.
        BarcodeParser parser = new BarcodeParserImpl(new LegacyParserAdapter(app));

        BarcodeParsedResult url = parser.getParsedBarcodeResult("https://example.com/menu");
        assertEquals("Link", url.getTitle());
        Action open = url.getActions().get(0);
        assertEquals(R.string.barcode_dialog_action_open_link, open.getTitleId());
        assertTrue(open.execute());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/menu", started.getDataString());

        BarcodeParsedResult phone = parser.getParsedBarcodeResult("tel:+15551234567");
        assertEquals("Phone number", phone.getTitle());
        assertEquals("+15551234567", phone.getBody());
        Intent dial = phone.getActions().get(0).getIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15551234567", dial.getDataString());

        BarcodeParsedResult wifi = parser.getParsedBarcodeResult("WIFI:S:Cafe Guest;T:WPA;P:coffee1234;;");
        assertEquals("Wi-Fi network", wifi.getTitle());
        assertEquals("Cafe Guest", wifi.getBody());
        Action connect = wifi.getActions().get(0);
        assertEquals(R.string.barcode_dialog_action_connect_to_network, connect.getTitleId());
        Intent add = connect.getIntent();
        assertEquals(Settings.ACTION_WIFI_ADD_NETWORKS, add.getAction());
        List<WifiNetworkSuggestion> networks =
                add.getParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, WifiNetworkSuggestion.class);
        assertEquals("Cafe Guest", networks.get(0).getSsid());
        assertEquals("coffee1234", networks.get(0).getPassphrase());

        BarcodeParsedResult word = parser.getParsedBarcodeResult("hello");
        assertEquals("Text", word.getTitle());
        List<Action> wordActions = word.getActions();
        assertEquals(2, wordActions.size());
        assertEquals("hello", wordActions.get(0).getIntent().getStringExtra(SearchManager.QUERY));
        assertEquals(Intent.ACTION_WEB_SEARCH, wordActions.get(0).getIntent().getAction());
        assertTrue(wordActions.get(1).execute());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
