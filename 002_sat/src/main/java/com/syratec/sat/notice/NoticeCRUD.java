/*
 * Conversation-scoped Seam bean behind the maintenance-notice screens. The superclass drives
 * search, create, edit and copy through the collaborators passed to its constructor:
 * NoticeSearcher turns search criteria into a query, and NoticeCRUDHandler, wrapped for the
 * software version, validates, persists and reloads items. The bean itself keeps the
 * domain-editing state, which is the typed names to add and the table selection. addDomain,
 * removeSelectedDomains and getDomainSuggestions share that state, and it is cleared after each
 * finished create or edit. After each save the handler pushes a config update and turns any
 * failure into a readable KnownException.
 */
package com.syratec.sat.notice;

import com.syratec.cc.Version;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.ConfigUpdateUtils;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.IdObjectIterable;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.NoticeLocal;
import com.syratec.inf.interfaces.NoticeLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.RoleLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.DBItems;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.UserRole;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.crud.PermissionsBuilder;
import com.syratec.sat.crud.softwareversion.SoftwareVersionCRUDHandler;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.IdObjectConverter;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.faces.convert.Converter;

import org.jboss.logging.Logger;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.selection.Selection;
import org.richfaces.model.selection.SimpleSelection;

@Name("noticeCRUD")
@Scope(ScopeType.CONVERSATION)
public class NoticeCRUD extends CRUDBeanLongKey<NoticeItem, NoticeSearchItem, NoticeSearchCriteria> {

    private static String MSG_SELECT_PROVIDER_AT_FIRST = "Please, select Provider at first!";
    /**
     * The %1$s placeholder receives the cause's message, or its class when there is no message.
     */
    private static final String MSG_CHANGES_NOTIFICATION_FAILURE = "Can't notify services about changes. %1$s";
    private static final String ERR_UNPUBLISH_DATE_NOT_IN_FUTURE = "Expiration Date must be in the future!";
    private static final String ERR_PUBLISH_DATE_BEFORE_UNPUBLISH = "Expiration Date must be after Publish Date!";
    private static final String ERR_NO_HOST_DOMAIN_TO_NOTIFY = "At least one Core Host or Domain should be in notification list!";

    private static final Logger LOG = Logger.getLogger(NoticeCRUD.class);
    /**
     * Maximum number of suggestions returned. The query asks for this many plus the count of
     * domains already on the notice, so filtering those out can still leave a full list.
     */
    private static final int DOMAIN_SUGGESTIONS_LIMIT = 50;
    /**
     * Appended to the typed text to make the pattern for the suggestion query.
     */
    private static final String ALL_WILD_CARD = "%";
    /**
     * Separates several domain names typed into one field. addDomain splits on it, and the page
     * reads it through getItemsSeparator.
     */
    private static final String ITEMS_SEPARATOR = ";";
    /**
     * One converter instance serves every bean, since it keeps no state of its own.
     */
    private static final Converter CORE_HOST_CONVERTER = new CoreHostConverter();

    private static final CRUDBean.UIIds UI_IDS = new UIIds("mpEditNotice", "mpCreateNotice");

    @In
    private IFacesMessages jsfMessages;
    @In
    private TransactionManager transactionManager;
    @In
    private DBItems dbItems;

    /**
     * Row selection in the notice's domain table. removeSelectedDomains resolves it against the
     * current domain list and then clears it.
     */
    private Selection selectedDomains;
    /**
     * Typed domain names, stored after StrUtils.nullTrimStr. addDomain resets it only when every
     * name was found.
     */
    private String domainNameToAdd;

    public NoticeCRUD() {
        // The CRUD handler is wrapped to bind items to their software version. Permissions are
        // built from the item's software version and the maintenance-notice target.
        super(new NoticeSearcher(), new NoticeSearchCriteria(),
                new SoftwareVersionCRUDHandler<>(SatEntity.MAINTENANCE_NOTICE, new NoticeCRUDHandler(), NoticeItem::getSoftwareVersion),
                new PermissionsBuilder<NoticeItem>()
                        .softwareVersion(NoticeItem::getSoftwareVersion)
                        .target(SatPermissionTarget.MAINTENANCE_NOTICE)
                        .build(),
                UI_IDS, NoticeLocal.class);
        // Starts with an empty selection, so getSelectedDomains has a value before the page sets
        // one.
        selectedDomains = new SimpleSelection();
    }

    public Converter getCoreHostConverter() {
        return CORE_HOST_CONVERTER;
    }

    public String getItemsSeparator() {
        return ITEMS_SEPARATOR;
    }

    /**
     * Builds a fresh list each call, ordered by NamedObjectComparator rather than by declaration
     * order.
     */
    public List<NoticeStatus> getNoticeStatusList() {
        List<NoticeStatus> result = new ArrayList<>(Arrays.asList(NoticeStatus.values()));
        Collections.sort(result, NamedObjectComparator.getInstance());
        return result;
    }

    /**
     * Offers the provider's core hosts minus those already on the notice. With no provider chosen
     * the list is empty. removeAll changes the collection returned by dbItems in place and matches
     * entries by their equals.
     */
    public Collection<NamedIdObject<Long>> getAvailableCoreHosts() throws DBObjectNotFoundException {
        final NoticeItem item = getActiveItem();
        if (item.getProviderId() == null) {
            return Collections.emptyList();
        }
        final Collection<NamedIdObject<Long>> result = dbItems.getProviderCoreHosts(item.getProviderId());
        result.removeAll(item.getCoreHosts());
        return result;
    }

    public void setAvailableCoreHosts(Collection<NamedIdObject<Long>> availableCoreHosts) {
        // intentionally does nothing
    }

    public List<? extends NamedIdObject<Long>> getCustomerUserRoles() {
        return UserRole.getCustomerRoles();
    }

    public Selection getSelectedDomains() {
        return selectedDomains;
    }

    public void setSelectedDomains(Selection selectedDomains) {
        this.selectedDomains = selectedDomains;
    }

    /**
     * Splits the typed text on ';', trims each part, skips blanks and looks up each name within
     * the item's provider. For example, ' a.com ; ;b.com' adds a.com and b.com. Names are
     * collected in a copy that is written back only after every lookup succeeds. One unknown name
     * therefore leaves the item unchanged and keeps the typed text for correction, while the
     * failure is logged and shown as a page error.
     */
    public void addDomain(NoticeItem item) {
        LOG.debug("addDomain(): " + item);
        LOG.trace("domainNameToAdd: " + domainNameToAdd);
        if (domainNameToAdd != null) {
            try {
                // Domain names are resolved per provider, so nothing can be looked up before one
                // is chosen.
                if (item.getProviderId() == null) {
                    throw new KnownException(MSG_SELECT_PROVIDER_AT_FIRST);
                }
                final List<DomainItem> domains = new ArrayList<>(item.getDomains());
                for (String domainName : domainNameToAdd.split(ITEMS_SEPARATOR)) {
                    domainName = StrUtils.trim(domainName);
                    if (!StrUtils.isBlank(domainName)) {
                        domains.add(new DomainItem(EJBFinders.findDomainByNameProvider(domainName, item.getProviderId())));
                    }
                }
                // NoticeItem stores domains in a TreeSet, so entries its comparator ranks as equal
                // to an existing one are kept once.
                item.setDomains(domains);
                clearDomainNameToAdd();
            } catch (Exception e) {
                LOG.error(e);
                jsfMessages.addError(e);
            }
        }
    }

    /**
     * Works on a copy of the domains, removes the rows the selection points to and writes the rest
     * back. The selection is then cleared so it does not carry over to the shortened list.
     */
    public void removeSelectedDomains(NoticeItem item) {
        LOG.info("removeSelectedDomains(): " + item);
        final List<DomainItem> domains = new LinkedList<>(item.getDomains());
        final Collection<DomainItem> domainsToRemove = SeamUtils.getSelectedItems(selectedDomains, domains);
        LOG.trace("domainsToRemove: " + domainsToRemove);
        domains.removeAll(domainsToRemove);
        LOG.trace("domains before removal: " + item.getDomains());
        item.setDomains(domains);
        LOG.trace("domains after removal: " + item.getDomains());
        clearSelectedDomains();
    }

    /**
     * Suggests domains of the item's provider that match the typed selector, leaves out those
     * already on the notice and returns at most DOMAIN_SUGGESTIONS_LIMIT. With no provider it
     * returns nothing.
     */
    public List<DomainItem> getDomainSuggestions(Object selector) {
        LOG.trace("listDomains(): " + selector);
        final NoticeItem currentItem = getActiveItem();
        if (currentItem.getProviderId() == null) {
            return Collections.emptyList();
        }
        final Set<Long> alreadyUsedDomainIds = new HashSet<>();
        for (Long domainId : IdObjectIterable.create(currentItem.getDomains())) {
            alreadyUsedDomainIds.add(domainId);
        }
        final List<DomainItem> result = new ArrayList<>();
        // Entities are read and copied into DomainItem objects before try-with-resources closes
        // the transaction.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            String domainName = StrUtils.nullTrimStr(String.valueOf(selector));
            // Adds the wildcard unless it is already there: 'ex' becomes 'ex%', 'ex%' stays as it
            // is, and a null result from trimming is passed on unchanged.
            if (domainName != null && !domainName.endsWith(ALL_WILD_CARD)) {
                domainName = domainName + ALL_WILD_CARD;
            }
            for (DomainLocal domain : LocalHomes.getDomainHome(true)
                    .getDomainSuggestions(currentItem.getProviderId(), domainName,
                            DOMAIN_SUGGESTIONS_LIMIT + alreadyUsedDomainIds.size())) {
                result.add(new DomainItem(domain));
            }
        }
        // Drops suggestions whose id is already on the notice, compared by id rather than by
        // object.
        Iterator<DomainItem> i = result.iterator();
        while (i.hasNext()) {
            if (alreadyUsedDomainIds.contains(i.next().getId())) {
                i.remove();
            }
        }
        // Returns a view of at most the first 50 entries, in the order the query produced them.
        return result.subList(0, Math.min(result.size(), DOMAIN_SUGGESTIONS_LIMIT));
    }

    public String getDomainNameToAdd() {
        return domainNameToAdd;
    }

    public void setDomainNameToAdd(String domainNameToAdd) {
        this.domainNameToAdd = StrUtils.nullTrimStr(domainNameToAdd);
    }

    @Override
    protected void finalizeCreation() {
        super.finalizeCreation();
        // Runs after the superclass finishes, so typed names and selections from the closed dialog
        // do not carry into the next item.
        clean();
    }

    @Override
    protected void finalizeEditing() {
        super.finalizeEditing();
        clean();
    }

    private void clean() {
        LOG.trace("clean");
        clearDomainNameToAdd();
        clearSelectedDomains();
    }

    private void clearDomainNameToAdd() {
        domainNameToAdd = null;
    }

    private void clearSelectedDomains() {
        SeamUtils.clearSelection(selectedDomains);
    }

    /**
     * Searches notices under the alias 'n', newest publish time first and then newest expiration
     * time.
     */
    private static final class NoticeSearcher
            extends QLSearcherLongKey<NoticeLocalHome, NoticeLocal, NoticeSearchItem, NoticeSearchCriteria> {

        NoticeSearcher() {
            super(Entity.MAINTENANCE_NOTICE, "n", "n.publishTime DESC, n.unpublishTime DESC", NoticeSearchItem.class,
                    NoticeSearchItem::new);
        }

        @Override
        public QLCondition createQL(NoticeSearchCriteria searchCriteria) {
            final QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("n.provider.id", searchCriteria.getProviderId());
            ql.addEqualsCondition("n.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("n.name", searchCriteria.getName());
            addLongTimestampBetweenCondition(ql, "n.publishTime",
                    searchCriteria.getPublishDateFrom(), searchCriteria.getPublishDateTo());
            addLongTimestampBetweenCondition(ql, "n.unpublishTime",
                    searchCriteria.getUnpublishDateFrom(), searchCriteria.getUnpublishDateTo());
            if (searchCriteria.getStatus() != null) {
                final long now = System.currentTimeMillis();
                searchCriteria.getStatus().visit(new NoticeStatus.Visitor() {
                    @Override
                    public void visitActive() {
                        ql.addCondition("n.publishTime", now, QLBuilder.QLOperator.LT);
                        ql.addCondition("n.unpublishTime", now, QLBuilder.QLOperator.GT);
                    }

                    @Override
                    public void visitExpired() {
                        ql.addCondition("n.unpublishTime", now, QLBuilder.QLOperator.LT);
                    }

                    @Override
                    public void visitFuture() {
                        ql.addCondition("n.publishTime", now, QLBuilder.QLOperator.GT);
                    }
                });
            }
            return ql.getQLCondition();
        }
    }

    /**
     * Maps NoticeItem to the notice entity for create and update, and reads entities back through
     * the NoticeItem constructor.
     */
    private static final class NoticeCRUDHandler extends LoggedCRUDHandler<NoticeLocalHome, NoticeLocal, NoticeItem> {

        public NoticeCRUDHandler() {
            super(Entity.MAINTENANCE_NOTICE, NoticeItem::new);
        }

        @Override
        public NoticeItem prepareNewItem() {
            return new NoticeItem(Version.VERSION_ID);
        }

        @Override
        public NoticeItem prepareCopy(final Long objectId) throws KnownException {
            final NoticeItem item = super.read(objectId);
            item.setStatus(null);
            return item;
        }

        @Override
        protected void doUpdate(NoticeLocal local, NoticeItem item) throws KnownException {
            validateItem(item);
            local.setName(item.getName());
            local.setText(item.getText());
            local.setPublishTime(item.getPublishDate().getTime());
            local.setUnpublishTime(item.getUnpublishDate().getTime());
            fillNoticeLocal(local, item);
        }

        @Override
        protected long doCreate(NoticeItem item) throws CreateException, KnownException {
            validateItem(item);
            final LoggedInUser loggedInUser = SeamUtils.getLoggedInUser();
            final ProviderLocal provider = Entity.PROVIDER.find(item.getProviderId());
            final NoticeLocal local = getLocalHome().create(item.getName(), item.getPublishDate().getTime(),
                    item.getUnpublishDate().getTime(), item.getText(), loggedInUser.getUser(), provider);
            fillNoticeLocal(local, item);
            return local.getId();
        }

        /**
         * Update config to include created item
         */
        @Override
        public void afterCreate(final NoticeItem createdItem) throws KnownException {
            try {
                // Any failure, checked or not, is rethrown as NotificationFailedException so the
                // caller receives a KnownException with a readable message.
                ConfigUpdateUtils.updateNoticeConfig("SAT", createdItem.getId());
            } catch (Exception e) {
                throw new NotificationFailedException(e);
            }
        }

        /**
         * Update config to reflect updated item
         */
        @Override
        public void afterUpdate(final NoticeItem itemBeforeUpdate, final NoticeItem itemAfterUpdate)
                throws KnownException {
            try {
                // Uses the updated item's id. itemBeforeUpdate plays no part in the update.
                ConfigUpdateUtils.updateNoticeConfig("SAT", itemAfterUpdate.getId());
            } catch (Exception e) {
                throw new NotificationFailedException(e);
            }
        }

        /**
         * Rebuilds all three associations from ids, and each setter replaces the previous
         * collection. Core hosts and domains are resolved within the notice's provider, while
         * roles are resolved by id alone. A failed lookup throws before the later associations are
         * set.
         */
        private static void fillNoticeLocal(NoticeLocal local, NoticeItem item) throws DBObjectNotFoundException {
            final Collection<DomainHostLocal> hosts = new ArrayList<>();
            for (Long hostId : IdObjectIterable.create(item.getCoreHosts())) {
                hosts.add(new EJBFindersProvider().findCoreHostByIdProviderId(hostId, local.getProvider().getId()).getDomainHost());
            }
            local.setDomainHosts(hosts);
            final Collection<DomainLocal> domains = new ArrayList<>();
            for (Long domainId : IdObjectIterable.create(item.getDomains())) {
                domains.add(EJBFinders.findDomainByIdProvider(domainId, local.getProvider().getId()));
            }
            local.setDomains(domains);
            final Collection<RoleLocal> roles = new ArrayList<>();
            for (Long roleId : item.getUserRoles()) {
                roles.add(EJBFinders.findRoleById(roleId));
            }
            local.setRoles(roles);
        }

        /**
         * Checks run in this order. First, expiration must be strictly after publish, so publish
         * 10:00 with expiration 10:00 fails. Second, expiration must not be before the current
         * time. Third, at least one core host or domain must be present.
         */
        private static void validateItem(NoticeItem item) throws KnownException {
            if (item.getUnpublishDate().compareTo(item.getPublishDate()) <= 0) {
                throw new KnownException(ERR_PUBLISH_DATE_BEFORE_UNPUBLISH);
            }
            if (item.getUnpublishDate().getTime() < System.currentTimeMillis()) {
                throw new KnownException(ERR_UNPUBLISH_DATE_NOT_IN_FUTURE);
            }
            if (item.getCoreHosts().isEmpty() && item.getDomains().isEmpty()) {
                throw new KnownException(ERR_NO_HOST_DOMAIN_TO_NOTIFY);
            }
        }
    }

    /**
     * Wraps a failure to notify services about changes into a readable message
     */
    private static final class NotificationFailedException extends KnownException {

        /**
         * Falls back to the cause's class when it has no message. For example, a bare
         * NullPointerException gives "Can't notify services about changes. class
         * java.lang.NullPointerException".
         */
        public NotificationFailedException(Exception e) {
            super(String.format(MSG_CHANGES_NOTIFICATION_FAILURE,
                    e.getMessage() == null ? e.getClass().toString() : e.getMessage()),
                    e);
        }
    }

    /**
     * Turns a submitted id back into a named core host. If the host can no longer be found, it
     * returns a placeholder named 'removed core host - <id>' instead of failing, so a notice that
     * still references the host can be shown.
     */
    public static class CoreHostConverter extends IdObjectConverter<NamedIdObject<Long>> {

        @Override
        protected NamedIdObject<Long> getAsObject(long objectId) {
            try {
                final DomainHostLocal host = EJBFinders.findDomainHostById(objectId);
                final NamedIdObject<Long> result = NamedIdObject.Factory.create(host.getId(), DomainHostUtils.getHostName(host));
                return result;
            } catch (DBObjectNotFoundException e) {
                return NamedIdObject.Factory.create(Long.valueOf(objectId), "removed core host - " + objectId);
            }
        }
    }
}
