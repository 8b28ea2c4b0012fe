/*
 * Read-only CRUD bean for HA operations, kept per conversation. Searches go through the nested
 * searcher, which turns the criteria into a query over HA operation entities and maps each hit to
 * a HAOperationSearchItem, newest first. Opening one operation goes through the nested handler,
 * which loads the entity in a transaction and builds a HAOperationCRUDItem. Every create, update,
 * delete or new-item call throws. The operation-type list for the search form is built once per
 * class and shared by all instances.
 */
package com.syratec.sat.haoperation;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.ha.OperationType;
import com.syratec.ha.interfaces.HAOperationLocal;
import com.syratec.ha.interfaces.HAOperationLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerLongKey;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.List;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("haOperationCRUD")
@Scope(ScopeType.CONVERSATION)
public class HAOperationCRUD
        extends CRUDBeanLongKey<HAOperationCRUDItem, HAOperationSearchItem, HAOperationSearchCriteria> {

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpViewHAOperationDNIS", null);
    /**
     * Built once at class load: each OperationType constant becomes an entry whose id is the
     * constant itself and whose name is its enum name.
     */
    private static final List<NamedIdObject<OperationType>> OPERATION_TYPES = decorateOperationTypes();

    public HAOperationCRUD() {
        super(new HAOperationSearcher(), new HAOperationSearchCriteria(),
                new HAOperationCRUDHandler(), UI_IDS);
    }

    public List<NamedIdObject<OperationType>> getOperationTypes() {
        return OPERATION_TYPES;
    }

    private static List<NamedIdObject<OperationType>> decorateOperationTypes() {
        return NamedIdObjectFactory.create(
                OperationType.values(), t -> t, t -> t.name());
    }

    private static class HAOperationSearcher
            extends QLSearcherLongKey<HAOperationLocalHome, HAOperationLocal,
            HAOperationSearchItem, HAOperationSearchCriteria> {

        public HAOperationSearcher() {
            // The alias hao is used by every path in createQL, and the default order puts the
            // latest timestampValue first.
            super(Entity.HA_OPERATION, "hao",
                    "hao.timestampValue DESC", HAOperationSearchItem::new);
        }

        @Override
        public QLCondition createQL(HAOperationSearchCriteria sc) {
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("hao.id", sc.getId());
            addLongTimestampBetweenCondition(ql,
                    "hao.timestampValue", sc.getDateFrom(), sc.getDateTo());
            ql.addEqualsCondition("hao.sourceDataCenter.id", sc.getSourceDataCenterId());
            // Guarded explicitly because name() on a null type would throw; the operation type is
            // matched by its enum name against the stored type name.
            if (sc.getOperationType() != null) {
                ql.addEqualsCondition("hao.HAOperationType.name", sc.getOperationType().name());
            }
            // Joins the switched domains and matches the account name case-insensitively against
            // each domain's partition name, so an operation is found when any of its domains fits.
            ql.addCaseInsensitiveLikeCondition("IN (hao.switchedDomains) AS d",
                    "d.partition.name", sc.getAccountName());
            return ql.getQLCondition();
        }

    }

    private static class HAOperationCRUDHandler
            implements CRUDHandlerLongKey<HAOperationCRUDItem> {

        @Override
        public HAOperationCRUDItem read(Long objectId) throws KnownException {
            // try-with-resources closes the transaction handle on both return and exception; the
            // entity is read and copied into the item while the transaction is open.
            try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
                return new HAOperationCRUDItem(Entity.HA_OPERATION.find(objectId));
            }
        }

        @Override
        public HAOperationCRUDItem prepareNewItem() {
            // Every write path throws this unchecked exception, which makes the bean view-only.
            throw new HAOperationsAreReadOnlyException();
        }

        @Override
        public Long create(HAOperationCRUDItem item) {
            throw new HAOperationsAreReadOnlyException();
        }

        @Override
        public HAOperationCRUDItem delete(Long objectId) {
            throw new HAOperationsAreReadOnlyException();
        }

        @Override
        public HAOperationCRUDItem update(HAOperationCRUDItem item) {
            throw new HAOperationsAreReadOnlyException();
        }

        private static class HAOperationsAreReadOnlyException extends RuntimeException {
            public HAOperationsAreReadOnlyException() {
                super("HA Operations are read-only");
            }
        }

    }

}
