/*
 * A one-argument function (arity 1 is passed to super) that casts its argument to f6.n. It calls b
 * with fqName and WHEN_GET_SUPER_MEMBERS when the selector is 0, and c with fqName and
 * FROM_BUILTINS for any other selector.
 */
package app.lambda;

import f5.Lambda;

import kotlin.jvm.functions.Function1;

public final class MemberScopeSelector extends Lambda implements Function1 {

    public final int selector;
    public final V5.f fqName;

    public MemberScopeSelector(V5.f fVar, int i) {
        super(1);
        selector = i;
        fqName = fVar;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                return ((f6.n) obj).b(fqName, E5.c_2.WHEN_GET_SUPER_MEMBERS);
            default:
                return ((f6.n) obj).c(fqName, E5.c_2.FROM_BUILTINS);
        }
    }
}
