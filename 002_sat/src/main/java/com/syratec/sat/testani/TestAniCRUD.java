/*
 * Conversation-scoped bean behind the test ANI screens. It plugs a query searcher, an empty
 * criteria item, an auditable handler and a permission target into the generic CRUD bean. The
 * nested searcher turns the criteria item into a QL condition on alias "ta", and ids that arrive
 * as strings are parsed to Long.
 */
package com.syratec.sat.testani;

import com.syratec.inf.interfaces.TestANILocal;
import com.syratec.inf.interfaces.TestANILocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.function.Supplier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("testAniCRUD")
@Scope(ScopeType.CONVERSATION)
public class TestAniCRUD
        extends CRUDBean<TestAniCRUDItem, TestAniCRUDItem, TestAniCRUDItem, Long> {

    /**
     * The two UI ids given to the base bean for the edit view and the new-item view.
     */
    private static final UIIds UI_IDS = new UIIds("mpEditTestAni", "mpNewTestAni");

    public TestAniCRUD() {
        super(new TestAniSearcher(), new TestAniCRUDItem(), CRUDHandlerFactory.auditable(TestAniCRUDHandler.class),
                SatPermissionTarget.TEST_ANI, UI_IDS
        );
        // Long.valueOf throws NumberFormatException for text that is not a number, such as "abc".
        setStringToCrudIdConverter(Long::valueOf);
    }

    static final class TestAniSearcher extends QLSearcherLongKey<
            TestANILocalHome,
            TestANILocal,
            TestAniCRUDItem,
            TestAniCRUDItem> {
        /**
         * The builder comes from a supplier, so each query gets a new QLBuilder and no state
         * carries over.
         */
        private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

        TestAniSearcher() {
            // The base gets the entity, the alias "ta" used in createQL, the ANI path, and the
            // constructor that turns each result row into an item.
            super(Entity.TEST_ANI, "ta", "ta.ani", TestAniCRUDItem::new);
        }

        @Override
        public QLCondition createQL(final TestAniCRUDItem searchCriteria) {
            final QLBuilder ql = qlBuilderFactory.get();

            // Id is matched exactly and ANI with a like condition, both taken from the same
            // criteria item.
            ql.addEqualsCondition("ta.id", searchCriteria.getId());
            ql.addLikeCondition("ta.ani", searchCriteria.getAni());

            return ql.getQLCondition();
        }
    }
}
