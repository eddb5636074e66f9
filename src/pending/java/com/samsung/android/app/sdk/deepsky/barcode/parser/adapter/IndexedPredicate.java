/*
 * Lets one Predicate class stand in for several unrelated tests. test() picks a static test by the
 * kind code and passes it the object together with the stored Kotlin Function1. Both fields are
 * fixed at construction, so a given instance always routes to the same target.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter;

import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.ToolbarCapsuleCreator;
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.NextObjectSelectionTypeFactory;
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.TapObjectSelectionTypeFactory;
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffectBase;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class IndexedPredicate implements Predicate {
    public final int kind;
    public final Function1 function;

    @Override
    public final boolean test(Object obj) {
        // Codes 0 to 6 each pick a named target; any other value, including a negative one, falls
        // to the default branch.
        switch (this.kind) {
            case 0:
                return UriBarcodeAdapterFactory.testPredicate(obj, this.function);
            case 1:
                return UriBarcodeAdapterFactory.applyPredicate(obj, this.function);
            case 2:
                return CapsuleController.shouldRemoveFromMoreMenu(obj, this.function);
            case 3:
                return CapsuleController.shouldRemoveFromMovedList(obj, this.function);
            case 4:
                return ToolbarCapsuleCreator.testPredicate(obj, this.function);
            case 5:
                return NextObjectSelectionTypeFactory.testPredicate(obj, this.function);
            case 6:
                return TapObjectSelectionTypeFactory.applyPredicate(obj, this.function);
            default:
                return VibeRenderEffectBase.testPredicate(obj, this.function);
        }
    }

    /**
     * Arguments come function first and kind second, the reverse of the field order.
     */
    public IndexedPredicate(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }
}
