/*
 * Stateless singleton whose r casts its argument to w5.e_2, maps the collection from B().r()
 * through k_2.j, and wraps the result in an R4.k_2 built with 2.
 */
package app.lambda;

import java.util.Collection;

import J5.G_2;
import J5.k_2;

public final class SupertypesProvider implements v6.a_2 {

    public static final SupertypesProvider INSTANCE = new SupertypesProvider();

    @Override
    public final Iterable r(Object obj) {
        w5.h_2 classifier = (w5.e_2) obj;
        int i = G_2.p;
        Collection supertypes = classifier.B().r();
        x6.f mapped = x6.m_2.m(R4.m_2.m0(supertypes), k_2.j);
        return new R4.k_2(2, mapped);
    }
}
