/*
 * Reads per-entity data for one RemoteAction out of a TextClassification's extras. The extras hold
 * an int array under entity-index, with one slot per action position, and a list of Parcelables
 * under entities. getEntityExtras maps the action's position in getActions() through that array to
 * pick one entity Bundle. getActionId, getEntityType and getEntityText then read a string from
 * that Bundle, each with its own fallback when no Bundle is found. Each private helper wraps a
 * single Bundle, list or array access, and a public wrapper exposes it one to one.
 */
package com.samsung.android.app.sdk.deepsky.classifier;


import android.app.RemoteAction;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.textclassifier.TextClassification;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

public final class TextClassifierExtraUtils {
    /**
     * These keys are public so that code building the extras Bundle uses the same names this class
     * reads.
     */
    public static final String ACTION_ID = "action-id";
    public static final String ENTITIES = "entities";
    public static final String ENTITY_INDEX = "entity-index";
    public static final String ENTITY_TYPE = "entity-type";
    private static final String IS_DUPLICATED_ENTITY_ENABLED = "is-duplicated-entity-enabled";
    public static final String TEXT = "text";
    private static final String TYPE_UNKNOWN = "";

    private static String actionIdOf(Bundle bundle) {
        return bundle.getString(ACTION_ID);
    }

    public static String getActionIdFromBundle(Bundle bundle) {
        return actionIdOf(bundle);
    }

    public static String getClassificationText(TextClassification textClassification) {
        return classificationTextOrEmpty(textClassification);
    }

    private static String textOf(Bundle bundle) {
        return bundle.getString("text");
    }

    public static String getTextFromBundle(Bundle bundle) {
        return textOf(bundle);
    }

    /**
     * Throws ClassCastException if the element is not a Parcelable; getEntityExtras checks the
     * index with indexInRange before calling this.
     */
    private static Parcelable parcelableAt(int i, ArrayList arrayList) {
        return (Parcelable) arrayList.get(i);
    }

    private static ArrayList entityListOf(Bundle bundle) {
        return bundle.getParcelableArrayList(ENTITIES);
    }

    private static boolean isBundleParcelable(Parcelable parcelable) {
        return parcelable instanceof Bundle;
    }

    /**
     * Lower bound inclusive, upper bound exclusive: for a list of size 2, only 0 and 1 pass, and
     * -1 fails.
     */
    private static boolean indexInRange(int i, ArrayList arrayList) {
        return i >= 0 && i < arrayList.size();
    }

    public static boolean isIndexInEntityList(int i, ArrayList arrayList) {
        return indexInRange(i, arrayList);
    }

    public static Parcelable getEntityAt(int i, ArrayList arrayList) {
        return parcelableAt(i, arrayList);
    }

    public static boolean isBundle(Parcelable parcelable) {
        return isBundleParcelable(parcelable);
    }

    public static ArrayList getEntityListFromBundle(Bundle bundle) {
        return entityListOf(bundle);
    }

    private static int[] entityIndexArrayOf(Bundle bundle) {
        return bundle.getIntArray(ENTITY_INDEX);
    }

    public static int[] getEntityIndicesFromBundle(Bundle bundle) {
        return entityIndexArrayOf(bundle);
    }

    private static boolean indexWithinArray(int i, int[] iArr) {
        return i >= 0 && i < iArr.length;
    }

    public static boolean isEntityIndexValid(int i, int[] iArr) {
        return indexWithinArray(i, iArr);
    }

    private static Integer indexValueAt(int i, int[] iArr) {
        return iArr[i];
    }

    public static Integer getEntityIndexValue(int i, int[] iArr) {
        return indexValueAt(i, iArr);
    }

    /**
     * Throws NullPointerException for a null classification or action. A missing entity Bundle or
     * a missing action-id key both give an empty string, because Optional.map turns a null result
     * into an empty Optional.
     */
    public static String getActionId(TextClassification textClassification, RemoteAction remoteAction) {
        Objects.requireNonNull(textClassification);
        Objects.requireNonNull(remoteAction);
        Optional ofNullable = Optional.ofNullable(getEntityExtras(textClassification, remoteAction));
        return (String) ofNullable.map(b -> getActionIdFromBundle((Bundle) b)).orElse("");
    }

    public static String getEntityType(TextClassification textClassification, RemoteAction remoteAction) {
        Objects.requireNonNull(textClassification);
        Objects.requireNonNull(remoteAction);
        Optional ofNullable = Optional.ofNullable(getEntityExtras(textClassification, remoteAction));
        return (String) ofNullable.map(b -> getEntityTypeFromBundle((Bundle) b)).orElse("");
    }

    public static String getEntityText(TextClassification textClassification, RemoteAction remoteAction) {
        Objects.requireNonNull(textClassification);
        Objects.requireNonNull(remoteAction);
        Optional ofNullable = Optional.ofNullable(getEntityExtras(textClassification, remoteAction));
        // Unlike the other two getters, this one falls back to the whole classification text, and
        // to an empty string only when getText() returns null.
        return (String) ofNullable.map(b -> getTextFromBundle((Bundle) b)).orElseGet(() -> getClassificationText(textClassification));
    }

    private static Bundle getEntityExtras(TextClassification textClassification, RemoteAction remoteAction) {
        // indexOf returns -1 when the action is not in the list; getEntityIndex treats that as out
        // of range and yields 0.
        int indexOf = textClassification.getActions().indexOf(remoteAction);
        Bundle extras = textClassification.getExtras();
        int entityIndex = getEntityIndex(extras, indexOf);
        Optional ofNullable = Optional.ofNullable(extras);
        // Example: with entity-index [0, 0, 1] and two entity Bundles, the action at position 2
        // maps to entity 1, and position 3 falls back to entity 0. An entity index of 2, a
        // non-Bundle element, a missing entities list or null extras all make this return null.
        return (Bundle) ofNullable.map(b -> getEntityListFromBundle((Bundle) b)).filter(list -> isIndexInEntityList(entityIndex, (ArrayList) list)).map(list -> getEntityAt(entityIndex, (ArrayList) list)).filter(p -> isBundle((Parcelable) p)).map(p -> (Bundle) p).orElse(null);
    }

    /**
     * Replaces any value already stored under that key; a null Bundle throws NullPointerException.
     */
    public static void putIsDuplicatedEntityEnabled(Bundle bundle, boolean enabled) {
        bundle.putBoolean(IS_DUPLICATED_ENTITY_ENABLED, enabled);
    }

    /**
     * Defaults to 0 when the extras or the index array are missing, or when actionIndex is out of range. In
     * those cases the first entity is chosen, not none.
     */
    private static int getEntityIndex(Bundle bundle, int actionIndex) {
        Optional ofNullable = Optional.ofNullable(bundle);
                // A stored entity index is returned as is, even when it is negative or past the
                // end of the entity list; getEntityExtras checks that range separately.
                return (Integer) ofNullable.map(b -> getEntityIndicesFromBundle((Bundle) b)).filter(arr -> isEntityIndexValid(actionIndex, (int[]) arr)).map(arr -> getEntityIndexValue(actionIndex, (int[]) arr)).orElse(0);
    }

    public static String getEntityTypeFromBundle(Bundle bundle) {
        return entityTypeOf(bundle);
    }

    private static String classificationTextOrEmpty(TextClassification textClassification) {
        Optional ofNullable = Optional.ofNullable(textClassification.getText());
        return (String) ofNullable.orElse("");
    }

    private static String entityTypeOf(Bundle bundle) {
        return bundle.getString(ENTITY_TYPE);
    }
}
