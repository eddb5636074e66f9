package android.view.textclassifier;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.util.Patterns;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the device's text classifier service (the system "textclassification" service and
 * the app behind it), a Robolectric shadow registered in robolectric.properties. Its classifier
 * finds phone numbers (seven digits or more), e-mail addresses and web addresses in a text with
 * the platform's patterns, and offers each the actions the device names: call, send message and
 * add contact for a number, e-mail for an address, open for a web address.
 */
@Implements(TextClassificationManager.class)
public class ShadowDeviceTextClassificationManager {
    @RealObject
    private TextClassificationManager realManager;

    @Implementation
    protected TextClassifier getTextClassifier() {
        return new Classifier(ReflectionHelpers.getField(realManager, "mContext"));
    }

    private static final class Classifier implements TextClassifier {
        private static final String[] TYPES = {TYPE_PHONE, TYPE_EMAIL, TYPE_URL};
        private static final Pattern[] PATTERNS = {Patterns.PHONE, Patterns.EMAIL_ADDRESS, Patterns.WEB_URL};

        private final Context mContext;

        Classifier(Context context) {
            mContext = context;
        }

        @Override
        public TextLinks generateLinks(TextLinks.Request request) {
            String text = request.getText().toString();
            Collection<String> types = request.getEntityConfig() != null
                    ? request.getEntityConfig().resolveEntityListModifications(Arrays.asList(TYPES))
                    : Arrays.asList(TYPES);
            TextLinks.Builder links = new TextLinks.Builder(text);
            boolean[] taken = new boolean[text.length()];
            for (int i = 0; i < TYPES.length; i++) {
                if (!types.contains(TYPES[i])) continue;
                Matcher matcher = PATTERNS[i].matcher(text);
                while (matcher.find()) {
                    if (taken[matcher.start()] || !isEntity(TYPES[i], matcher.group())) continue;
                    Arrays.fill(taken, matcher.start(), matcher.end(), true);
                    links.addLink(matcher.start(), matcher.end(), java.util.Collections.singletonMap(TYPES[i], 1f));
                }
            }
            return links.build();
        }

        @Override
        public TextClassification classifyText(TextClassification.Request request) {
            String span = request.getText().subSequence(request.getStartIndex(), request.getEndIndex()).toString();
            TextClassification.Builder result = new TextClassification.Builder().setText(span);
            for (int i = 0; i < TYPES.length; i++) {
                if (!PATTERNS[i].matcher(span).matches() || !isEntity(TYPES[i], span)) continue;
                result.setEntityType(TYPES[i], 1f);
                if (TYPES[i].equals(TYPE_PHONE)) {
                    result.addAction(action("Call", new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + span))));
                    result.addAction(action("Send message", new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + span))));
                    result.addAction(action("Add contact", new Intent(Intent.ACTION_INSERT_OR_EDIT)
                            .setType("vnd.android.cursor.item/contact").putExtra("phone", span)));
                } else if (TYPES[i].equals(TYPE_EMAIL)) {
                    result.addAction(action("Email", new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + span))));
                } else {
                    result.addAction(action("Open", new Intent(Intent.ACTION_VIEW,
                            Uri.parse(span.contains("://") ? span : "http://" + span))));
                }
                break;
            }
            return result.build();
        }

        private static boolean isEntity(String type, String text) {
            return !type.equals(TYPE_PHONE) || text.replaceAll("\\D", "").length() >= 7;
        }

        private RemoteAction action(String title, Intent intent) {
            return new RemoteAction(Icon.createWithResource(mContext, android.R.drawable.sym_action_call), title, title,
                    PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
