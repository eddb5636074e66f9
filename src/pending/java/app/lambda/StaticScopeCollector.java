/*
 * Traversal callback that fills the caller's result set. d is invoked for each visited element and
 * j returns Unit as the traversal's value, so the collected members are read from the shared set
 * afterwards.
 */
package app.lambda;

import java.util.Collection;
import java.util.Set;

import J5.H_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StaticScopeCollector extends v6.j_2 {
    public final w5.e_2 classDescriptor;
    public final Set result;
    public final Function1 mapper;

    public StaticScopeCollector(H5.c_2 hVar, Set set, Function1 function1) {
        this.classDescriptor = hVar;
        this.result = set;
        this.mapper = function1;
    }

    // Collects members of static scopes of other classes; stops descending once one was found.
    @Override
    public final boolean d(Object obj) {
        w5.e_2 eVar = (w5.e_2) obj;
        boolean continueTraversal = true;
        // The start descriptor itself is never collected and always lets the traversal continue.
        if (eVar != this.classDescriptor) {
            f6.n p0 = eVar.p0();
            if (p0 instanceof H_2) {
                // mapper must return a Collection, and adding it to the Set drops any repeats.
                Collection collection = (Collection) this.mapper.invoke(p0);
                this.result.addAll(collection);
                continueTraversal = false;
            }
        }
        return continueTraversal;
    }

    @Override
    public final Object j() {
        return Unit.a;
    }
}
