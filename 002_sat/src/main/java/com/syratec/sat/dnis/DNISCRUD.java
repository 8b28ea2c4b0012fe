/*
 * Conversation-scoped backing bean for the DNIS create, edit and search screens, built on the
 * generic CRUDBean with a DNIS searcher, default criteria, an auditable UI handler and DNIS
 * permissions. It also exposes the DNISAction mass actions over the current search result. It
 * recomputes the E.164 number of the item being edited from a number, a partition name and a
 * category id, looking up the partition by name inside a joinable transaction.
 */
package com.syratec.sat.dnis;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.action.SatAction;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.crud.PermissionsBuilder;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * DNIS CRUD provider
 */
@Name("dnisCRUD")
@Scope(ScopeType.CONVERSATION)
public class DNISCRUD extends CRUDBean<DNISCRUDItem, DNISSearchItem, DNISSearchCriteria, Long> {

    private static final Logger LOG = new Logger(DNISCRUD.class);
    private static final UIIds UI_IDS = new UIIds("mpEditDNIS", "mpNewDNIS");

    /**
     * Applies DNISAction constants to rows of the current search result, identifying each row by
     * its id and labelling it by its number.
     */
    private final SatAction<DNISAction, ActionHandler, DNISSearchItem> action = new SatAction<>(SatEntity.DNIS,
            DNISAction.values(), this::getCRUDSearchResult, DNISSearchItem::getId, DNISSearchItem::getNumber);

    @In
    private EJBFindersProvider finders;

    @In
    private E164NumberCalculator e164NumberCalculator;

    @In
    private TransactionManager transactionManager;

    @In
    private IFacesMessages jsfMessages;

    public DNISCRUD() {
        super(new DNISSearcher(), new DNISSearchCriteria(), CRUDHandlerFactory.auditable(Entity.DNIS,
                DNISUICRUDHandler.class), new PermissionsBuilder().target(SatPermissionTarget.DNIS).build(), UI_IDS,
                DNISLocal.class);

        // Ids that arrive as strings are parsed with Long.valueOf, so "42" becomes 42L and a
        // non-numeric value throws NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
        registerSearchParams("partitionName");
    }

    /**
     * Returns helper to access supported DNIS actions
     *
     * @return - 'dnisAction' model helper
     */
    public SatAction<DNISAction, ActionHandler, DNISSearchItem> getAction() {
        return action;
    }

    @SuppressWarnings("ConstantConditions")
    public void updateE164(final String number, final String partitionName, final String numberCategoryId) {
        LOG.entering("updateE164", number, partitionName, numberCategoryId);
        DNISCRUDItem activeItem = getActiveItem();
        // The transaction is closed when the block exits, after the active item has been updated.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            final PartitionLocal partition = findPartitionByName(partitionName);
            // A blank category id is passed on as null, while "7" becomes 7L.
            final Long id = StrUtils.isBlank(numberCategoryId) ? null : Long.valueOf(numberCategoryId);
            final String e164Number = e164NumberCalculator.calc(partition, number, id);
            activeItem.setE164Number(e164Number);
        }
    }

    private PartitionLocal findPartitionByName(final String name) {
        try {
            return finders.findPartitionByName(name);
        } catch (final DBObjectNotFoundException e) {
            return null;
        }
    }
}
