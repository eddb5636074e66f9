/*
 * Runs BarcodeParserImpl over LegacyParserAdapter, the pairing the scanner uses, on raw code texts
 * of many kinds. For each result it checks the title, the body and the actions. The first test
 * also runs actions against the Robolectric application and reads back the started activity and
 * the clipboard. The second test checks only which kind each text is sorted into and the data URI
 * of the action it would open.
 */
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

        // A plain https URL is titled Link, and its first action opens it.
        BarcodeParsedResult url = parser.getParsedBarcodeResult("https://example.com/menu");
        assertEquals("Link", url.getTitle());
        Action open = url.getActions().get(0);
        assertEquals(R.string.barcode_dialog_action_open_link, open.getTitleId());
        // execute starts the activity itself and returns true; the application shadow records the
        // start so its intent can be read back.
        assertTrue(open.execute());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/menu", started.getDataString());

        BarcodeParsedResult phone = parser.getParsedBarcodeResult("tel:+15551234567");
        assertEquals("Phone number", phone.getTitle());
        // The body drops the tel: scheme but keeps the number with its plus sign.
        assertEquals("+15551234567", phone.getBody());
        // The intent is only read here, not run; the dial intent keeps the full tel: URI as its
        // data.
        Intent dial = phone.getActions().get(0).getIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15551234567", dial.getDataString());

        // The S, T and P fields of the WIFI: text give the network name, the security type and the
        // password; only the name shows in the body.
        BarcodeParsedResult wifi = parser.getParsedBarcodeResult("WIFI:S:Cafe Guest;T:WPA;P:coffee1234;;");
        assertEquals("Wi-Fi network", wifi.getTitle());
        assertEquals("Cafe Guest", wifi.getBody());
        Action connect = wifi.getActions().get(0);
        assertEquals(R.string.barcode_dialog_action_connect_to_network, connect.getTitleId());
        Intent add = connect.getIntent();
        assertEquals(Settings.ACTION_WIFI_ADD_NETWORKS, add.getAction());
        // The connect action passes a list of WifiNetworkSuggestion to the system's add-networks
        // screen, carrying the name and passphrase from the code.
        List<WifiNetworkSuggestion> networks =
                add.getParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, WifiNetworkSuggestion.class);
        assertEquals("Cafe Guest", networks.get(0).getSsid());
        assertEquals("coffee1234", networks.get(0).getPassphrase());

        // Text that matches no other kind falls to plain text, which gets two actions: web search
        // first and copy second.
        BarcodeParsedResult word = parser.getParsedBarcodeResult("hello");
        assertEquals("Text", word.getTitle());
        List<Action> wordActions = word.getActions();
        assertEquals(2, wordActions.size());
        assertEquals("hello", wordActions.get(0).getIntent().getStringExtra(SearchManager.QUERY));
        assertEquals(Intent.ACTION_WEB_SEARCH, wordActions.get(0).getIntent().getAction());
        // Running the copy action puts the text on the clipboard and returns true.
        assertTrue(wordActions.get(1).execute());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void otherKindsOfCodeGoToTheirOwnAdapters() {
        BarcodeParser parser = new BarcodeParserImpl(new LegacyParserAdapter(RuntimeEnvironment.getApplication()));
        // Hosts and schemes pick dedicated adapters, so a social network's mobile URL and an
        // app-store market URI get their own titles instead of Link.
        assertEquals("Facebook", parser.getParsedBarcodeResult("https://m.facebook.com/somepage").getTitle());
        assertEquals("Play Store link", parser.getParsedBarcodeResult("market://details?id=com.example").getTitle());
        assertEquals("Location", parser.getParsedBarcodeResult("geo:37.5,127.0").getTitle());
        // SMSTO and MATMSG are the usual QR texts for a message recipient and an email.
        assertEquals("Message recipient", parser.getParsedBarcodeResult("SMSTO:+15550001111:hi").getTitle());
        assertEquals("Email address", parser.getParsedBarcodeResult("MATMSG:TO:jane@example.com;SUB:Hi;;").getTitle());
        assertEquals("Calendar event", parser.getParsedBarcodeResult(
                "BEGIN:VEVENT\nSUMMARY:Lunch\nDTSTART:20250301T120000Z\nEND:VEVENT").getTitle());
        // A payment code is recognised from its content alone and gets its own title.
        assertEquals("Pix", parser.getParsedBarcodeResult(
                "00020126330014br.gov.bcb.pix0111123456789015204000053039865802BR5913Fulano de Tal"
                        + "6008BRASILIA6304ABCD").getTitle());

        BarcodeParsedResult contact = parser.getParsedBarcodeResult(
                "BEGIN:VCARD\nN:Doe;Jane\nTEL:+15550001111\nEMAIL:jane@example.com\nEND:VCARD");
        // The body puts the N fields, which are family;given, in the order "Jane Doe", adds the
        // phone on a second line and leaves the email out.
        assertEquals("Jane Doe\n+15550001111", contact.getBody());
        assertEquals(3, contact.getActions().size());

        // The first action's data is a launch URI with the whole LPA text added after qrdata=; the
        // second action adds the plan to a watch.
        List<Action> esim = parser.getParsedBarcodeResult("LPA:1$smdp.example.com$CODE1").getActions();
        assertEquals("esimmanagerfromqr://launch?qrdata=LPA:1$smdp.example.com$CODE1",
                esim.get(0).getIntent().getDataString());
        assertEquals(R.string.barcode_dialog_action_add_plan_to_watch, esim.get(1).getTitleId());

        // The whole raw text is passed unchanged as the qrcode query parameter of a launcher URI.
        assertEquals("nds://device.qr.launcher?type=matter&qrcode=MT:Y.K9042C00KA0648G00",
                parser.getParsedBarcodeResult("MT:Y.K9042C00KA0648G00").getActions().get(0).getIntent().getDataString());
        // A URI in this payment scheme is passed through unchanged as the intent data.
        assertEquals("upi://pay?pa=shop@bank&pn=Shop",
                parser.getParsedBarcodeResult("upi://pay?pa=shop@bank&pn=Shop").getActions().get(0).getIntent().getDataString());
        String qris = "00020101021151440014ID.CO.QRIS.WWW0215ID10200000000005204581253033605802ID6304ABCD";
        // This payment text is added unescaped after data= on a wallet URI.
        assertEquals("spay://qr.spay/dana?data=" + qris,
                parser.getParsedBarcodeResult(qris).getActions().get(0).getIntent().getDataString());
        // A 13-digit number is taken as a product code, and its action is a web search for it.
        assertEquals("http://google.com/search?q=9780306406157",
                parser.getParsedBarcodeResult("9780306406157").getActions().get(0).getIntent().getDataString());
    }
}
