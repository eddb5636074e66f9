/*
 * Swaps the manager's classifier for a pattern-matching one built on the manager's own context,
 * and makes a new one at each call. A classifier set with setTextClassifier is never handed back,
 * unlike the platform's manager, which returns it while it is set. Every link and every entity
 * type scores 1. generateLinks takes text of any length, where the platform's classifiers reject
 * text longer than their generate-links limit. Selection suggestion keeps TextClassifier's
 * default, so a suggested selection is the asked range unchanged.
 */
package android.view.textclassifier;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the device's text classifier service (the system "textclassification" service and
 * the app behind it), a Robolectric shadow registered in robolectric.properties. Its classifier
 * finds phone numbers (seven digits or more), e-mail addresses and web addresses in a text with
 * the platform's patterns, and offers each the actions the device names: call, send message and
 * add contact for a number, e-mail for an address, open for a web address. A classification of a
 * range answers for each entity found inside it.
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
            // Each entity found in the range gives its actions; the extras name, for each action,
            // the entity it belongs to (type, text, action id).
            ArrayList<Bundle> entities = new ArrayList<>();
            for (TextLinks.TextLink link : generateLinks(new TextLinks.Request.Builder(span).build()).getLinks()) {
                String type = link.getEntity(0);
                String found = span.substring(link.getStart(), link.getEnd());
                result.setEntityType(type, 1f);
                if (type.equals(TYPE_PHONE)) {
                    add(result, entities, type, found, "actions.intent.CREATE_CALL", "Call",
                            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + found)));
                    add(result, entities, type, found, "actions.intent.CREATE_MESSAGE", "Send message",
                            new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + found)));
                    add(result, entities, type, found, "actions.intent.CREATE_CONTACT_POINT", "Add contact",
                            new Intent(Intent.ACTION_INSERT_OR_EDIT)
                            .setType("vnd.android.cursor.item/contact").putExtra("phone", found));
                } else if (type.equals(TYPE_EMAIL)) {
                    add(result, entities, type, found, "", "Email", new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + found)));
                } else {
                    add(result, entities, type, found, "", "Open", new Intent(Intent.ACTION_VIEW,
                            Uri.parse(found.contains("://") ? found : "http://" + found)));
                }
            }
            Bundle extras = new Bundle();
            extras.putParcelableArrayList("entities", entities);
            extras.putIntArray("entity-index", java.util.stream.IntStream.range(0, entities.size()).toArray());
            return result.setExtras(extras).build();
        }

        private void add(TextClassification.Builder result, ArrayList<Bundle> entities, String type, String text,
                String actionId, String title, Intent intent) {
            result.addAction(action(title, intent));
            Bundle entity = new Bundle();
            entity.putString("entity-type", type);
            entity.putString("text", text);
            entity.putString("action-id", actionId);
            entities.add(entity);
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
