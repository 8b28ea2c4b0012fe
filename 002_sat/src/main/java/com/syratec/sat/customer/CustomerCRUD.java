/*
 * Backs a conversation-scoped Seam bean that searches customer users and edits their name,
 * password and heartbeat settings, while refusing to create or delete them. The inherited CRUD
 * bean drives the flow. The nested searcher turns the search criteria into a query condition. The
 * nested handler writes an update to both the user-main entity and the SatUser record, then in
 * afterUpdate publishes change notifications, audit events and a password-changed email. Password
 * entry is a separate panel: openChangePasswordPanel attaches a password item to the active item,
 * and closeChangePasswordPanel checks the typed value against the domain's policy and blacklist,
 * clearing both fields on any failure so that only an accepted value reaches doUpdate.
 */
package com.syratec.sat.customer;

import com.syratec.audit.event.logger.ApplicationType;
import com.syratec.audit.event.logger.EventLogger;
import com.syratec.audit.event.logger.EventLoggerHolder;
import com.syratec.audit.event.logger.Source;
import com.syratec.audit.event.logger.User;
import com.syratec.cc.email.EmailSender;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.cc.utils.EmailSendingUtil;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.entities.customer.SatDomainSettings;
import com.syratec.datamodel.entities.customer.SatUser;
import com.syratec.helper.FunctionEx;
import com.syratec.inf.DomainPasswordBlacklist;
import com.syratec.inf.UserUpdatedNotification;
import com.syratec.inf.interfaces.BlacklistedPasswordLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdVerificator;
import com.syratec.inf.interfaces.UserHeartbeatConfigValue;
import com.syratec.inf.interfaces.UserLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.net.ServletUtils;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.CustomerLocalHomesFactory;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SessionContext;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.action.SatAction;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.crud.PermissionsBuilder;
import com.syratec.sat.crud.softwareversion.SoftwareVersionCRUDHandler;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigItem;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.XMLConfig;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.CreateException;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Conversation scope keeps the active item, including any password item attached by the
 * change-password panel, alive across requests until the edit is finished.
 */
@Name("customerCRUD")
@Scope(ScopeType.CONVERSATION)
public class CustomerCRUD extends CRUDBeanLongKey<CustomerCRUDItem, CustomerSearchItem, CustomerSeacrhCriteria> {
    private static final Logger LOG = new Logger(CustomerCRUD.class);

    /**
     * Passed to UserUpdatedNotification.publish at the end of every afterUpdate call.
     */
    private static final String MESSAGE_SOURCE = "SAT";

    /**
     * These texts become KnownException messages in closeChangePasswordPanel; MSG_INVALID_PASSWORD
     * is shown only once, on the first failing policy entry.
     */
    static final String MSG_NEW_PW_REQUIRED = "\"New Password\" value is required";
    static final String MSG_CONFIRM_NEW_PW_REQUIRED = "\"Confirm New Password\" value is required";
    static final String MSG_PW_MISMATCH = "New Password doesn't match Confirm New Password";
    static final String MSG_INVALID_PASSWORD = "New Password doesn't meet Password Policy";

    /**
     * Prefix for the UI component ids built by getPolicyUIId, which both getPwdPolicies and the
     * policy error messages use, so errors attach to the matching policy line.
     */
    static final String TXT_PWD_POLICY_PREFIX = "pwdPolicy";

    private static final CRUDBean.UIIds UI_IDS =
            new CRUDBean.UIIds("mpEditCustomer", null);

    /**
     * Actions from every CustomerAction value, applied to the current search result rows, with
     * each row identified by its id and labelled by its name.
     */
    private final SatAction<CustomerAction, ActionHandler, CustomerSearchItem> action = new SatAction<>(
            SatEntity.CUSTOMER_USER,
            CustomerAction.values(),
            this::getCRUDSearchResult,
            CustomerSearchItem::getId,
            CustomerSearchItem::getName);

    /**
     * Builds a password blacklist for a (domainId, partitionId) pair from the shared
     * blacklisted-password home plus a per-partition home; assigned in createBean and read by
     * closeChangePasswordPanel.
     */
    private BiFunction<Long, Long, DomainPasswordBlacklist> domainPasswordBlacklistFacory;

    /**
     * Returns the policy entries the password fails; an empty collection means the password is
     * accepted.
     */
    private IPwdVerificator pwdVerificator = PwdVerificator::verify;
    private Function<SatUser, CustomerPasswordItem> customerPasswordItemFactory =
            CustomerPasswordItem::new;

    /**
     * Injected by Seam from same-named components; they are not yet set inside the constructor.
     */
    @In private IFacesMessages jsfMessages;
    @In private TransactionManager transactionManager;
    @In private SessionContextFactory sessionContextFactory;
    @In private BlacklistedPasswordLocalHome blacklistedPasswordHome;
    @In private CustomerLocalHomesFactory customerLocalHomes;

    /**
     * Wires the searcher, an empty criteria object, the update handler wrapped so it is tied to
     * each item's software version, permissions keyed by software version and the customer-user
     * target, the UI ids and the local interface type.
     */
    public CustomerCRUD() {
        super(new CustomerSearcher(),
                new CustomerSeacrhCriteria(),
                new SoftwareVersionCRUDHandler<>(
                        SatEntity.CUSTOMER_USER,
                        new CustomerCRUDhandler(),
                        CustomerCRUDItem::getSoftwareVersion),
                new PermissionsBuilder<CustomerCRUDItem>()
                        .softwareVersion(CustomerCRUDItem::getSoftwareVersion)
                        .target(SatPermissionTarget.CUSTOMER_USER).build(),
                UI_IDS,
                UserMainLocal.class);

        // Adds partitionName to the base bean's search parameters; CustomerSearcher.createQL
        // filters on it with a case-insensitive like.
        registerSearchParams("partitionName");
    }

    @Override
    @Create
    public void createBean() {
        // Runs through @Create after injection, so the blacklist factory below can use
        // blacklistedPasswordHome, customerLocalHomes and transactionManager when it is called.
        LOG.entering("createBean");
        super.createBean();
        domainPasswordBlacklistFacory = (domainId, partitionId) ->
                new DomainPasswordBlacklist(blacklistedPasswordHome,
                        domainId,
                        customerLocalHomes.createDomainBlacklistedPasswordHome(partitionId),
                        transactionManager::beginJoinableTransaction);
    }


    public SatAction<?, ?, ?> getAction() {
        return action;
    }

    //=========== change password =========

    public void openChangePasswordPanel() {
        LOG.entering("openChangePasswordPanel", getActiveItem());
        final CustomerCRUDItem item = getActiveItem();
        // Loads only when no password item exists yet, so reopening the panel keeps whatever was
        // already typed.
        if (item.getPassword() == null) {
            // Resources close in reverse order, so the session context closes before the joinable
            // transaction.
            try (Transaction tx = transactionManager.beginJoinableTransaction();
                 SessionContext ctx = sessionContextFactory.create(item.getDomainId())) {
                final SatUser user = ctx.load(SatUser.class, item.getId());
                getActiveItem().setPassword(customerPasswordItemFactory.apply(user));
            } catch (RuntimeException | DBObjectNotFoundException failure) {
                LOG.error(failure);
                jsfMessages.addError(failure);
            }
        }
    }

    /**
     * Needs the password item created by openChangePasswordPanel. When applyChanges is false, or
     * no new password was provided, nothing is checked or cleared.
     */
    public void closeChangePasswordPanel(boolean applyChanges) {
        LOG.entering("closeChangePasswordPanel", applyChanges, getActiveItem());
        final CustomerCRUDItem customerItem = getActiveItem();
        final CustomerPasswordItem passwordItem = customerItem.getPassword();
        if (applyChanges && passwordItem.isNewPasswordProvided()) {
            final Long domainId = customerItem.getDomainId();
            try (Transaction transaction = transactionManager.beginJoinableTransaction();
                 SessionContext ctx = sessionContextFactory.create(domainId)) {
                // The checks run in this order and the first failure throws into the catch below:
                // blank first field, then blank confirmation, then mismatch, e.g. "abc" and "abd"
                // stop at MSG_PW_MISMATCH.
                if (StringUtils.isBlank(passwordItem.getNewPassword1())) {
                    throw new KnownException(MSG_NEW_PW_REQUIRED);
                }
                if (StringUtils.isBlank(passwordItem.getNewPassword2())) {
                    throw new KnownException(MSG_CONFIRM_NEW_PW_REQUIRED);
                }
                if (!StrUtils.equals(passwordItem.getNewPassword1(), passwordItem.getNewPassword2())) {
                    throw new KnownException(MSG_PW_MISMATCH);
                }
                // Domain settings are loaded by the domain id itself; their password policy drives
                // the verification below.
                final SatDomainSettings domainSettings = ctx.load(SatDomainSettings.class, domainId);
                final DomainPasswordBlacklist passwordBlacklistManager =
                        domainPasswordBlacklistFacory.apply(domainId, customerItem.getPartitionId());
                final PwdPolicy policy = domainSettings.getPasswordPolicy();
                // The user's name is passed as the password owner, and the blacklist lookup is
                // passed as the predicate the verifier calls.
                final Collection<PwdPolicyEntry> fails =
                        pwdVerificator.verify(customerItem.getName(),
                                customerItem.getPassword().getNewPassword1(),
                                policy, passwordBlacklistManager::isBlacklisted);
                // Only the first failing entry carries the summary text; later entries get an
                // empty text but still mark their component. With two failures, the first shows
                // MSG_INVALID_PASSWORD and the second shows "".
                int i = 0;
                for (PwdPolicyEntry entry : fails) {
                    jsfMessages.addError(
                            new ComponentKnownException(
                                    getPolicyUIId(entry),
                                    i++ == 0 ? MSG_INVALID_PASSWORD : ""));
                }
                // Clearing forces both fields to be retyped; when no entry fails they are kept for
                // doUpdate to write.
                if (!fails.isEmpty()) {
                    passwordItem.setNewPassword1(null);
                    passwordItem.setNewPassword2(null);
                }
            } catch (KnownException | RuntimeException failure) {
                LOG.error(failure);
                jsfMessages.addError(failure);
                passwordItem.setNewPassword1(null);
                passwordItem.setNewPassword2(null);
            }
        }
    }

    //============== search ======

    private static final class CustomerSearcher
            extends QLSearcherLongKey<UserMainLocalHome, UserMainLocal, CustomerSearchItem, CustomerSeacrhCriteria> {

        /**
         * "u" is the query alias that every path in createQL starts from.
         */
        public CustomerSearcher() {
            super(Entity.CUSTOMER_USER,
                    "u",
                    CustomerSearchItem.class,
                    CustomerSearchItem::new);
        }

        @Override
        public QLCondition createQL(final CustomerSeacrhCriteria searchCriteria) {
            QLBuilder ql = new QLBuilder();
            // Restricts results to users with a partition; the provider filter then follows
            // partition, domain, domain host and host to the provider id.
            ql.addNotNullCondition("u.partition");
            ql.addEqualsCondition("u.partition.domain.domainHost.host.provider.id",
                    searchCriteria.getProviderId());
            ql.addCaseInsensitiveLikeCondition("u.partition.name", searchCriteria.getPartitionName());
            ql.addEqualsCondition("u.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("u.name", searchCriteria.getName());
            return ql.getQLCondition();
        }
    }

    /**
     * Produces one entry per PwdRestrictionPolicyEntry value, pairing its UI id with that entry's
     * text translated from the editing item's domain policy. The ids match those used by
     * closeChangePasswordPanel for errors.
     */
    public Collection<NamedIdObject<String>> getPwdPolicies() throws KnownException {
        final long domainId = getEditingItem().getDomainId();
        try (Transaction t = transactionManager.beginJoinableTransaction();
             SessionContext ctx = sessionContextFactory.create(domainId)) {
            final SatDomainSettings domainSettings = ctx.load(SatDomainSettings.class, domainId);
            final PwdPolicy policy = domainSettings.getPasswordPolicy();
            return Stream.of(PwdRestrictionPolicyEntry.values())
                    .map(entry -> new NamedIdValue<>(
                            getPolicyUIId(entry.getPolicyEntry()), entry.translate(policy)))
                    .collect(Collectors.toList());
        }
    }

    /**
     * Exposes the factory built in createBean; it stays null until createBean has run.
     */
    @VisibleForTesting
    BiFunction<Long, Long, DomainPasswordBlacklist> getDomainPasswordBlacklistFacory() {
        return domainPasswordBlacklistFacory;
    }

    /**
     * An entry whose name() is ABC yields the id "pwdPolicyABC".
     */
    private static String getPolicyUIId(final PwdPolicyEntry entry) {
        return TXT_PWD_POLICY_PREFIX + entry.name();
    }

    //============= CRUD handler ========

    static final class CustomerCRUDhandler
            extends LoggedCRUDHandler<UserMainLocalHome, UserMainLocal, CustomerCRUDItem> {

        /**
         * Rejects a new name for which the customer-user home's findByName finds an existing user.
         */
        private static final NameUniquenessValidator<UserMainLocal> NAME_VALIDATOR =
                new NameUniquenessValidator<>(Entity.CUSTOMER_USER, home -> home::findByName);

        // set in doUpdate() and read in afterUpdate()
        private ThreadLocal<Boolean> isPasswordChanged = new ThreadLocal<>();

        /**
         * Sends the password-changed email; the remaining fields supply the notification object,
         * Seam components, the clock and the domain config parser.
         */
        private IPwdChangedNotifcator notificator =
                EmailSendingUtil::sendPasswordChangedNotificationEmail;

        private Supplier<UserUpdatedNotification> userUpdatedNotificationFactory =
                UserUpdatedNotification::new;

        private SeamComponentFactory componentFactory = SeamUtils::getComponent;

        /**
         * Supplies the value stored as the user's last password time.
         */
        private Supplier<Long> currentTimeSupplier = System::currentTimeMillis;

        /**
         * Parses the domain settings text; a parse failure is caught in
         * sendPasswordChangedNotificationEmail.
         */
        private FunctionEx<String, DomainConfig, XMLConfig.XMLConfigException> domainConfigFactory =
                DomainConfig::new;

        public CustomerCRUDhandler() {
            super(Entity.CUSTOMER_USER, CustomerCRUDItem::new);
        }

        /**
         * Creating and deleting both throw UnsupportedOperationException, so updating is the only
         * write this handler performs.
         */
        @Override
        public CustomerCRUDItem prepareNewItem() {
            throw new UnsupportedOperationException("Is isn't allowed to create customer uses in SAT");
        }

        @Override
        protected long doCreate(final CustomerCRUDItem customer) throws CreateException, KnownException {
            throw new UnsupportedOperationException("Is isn't allowed to create customer uses in SAT");
        }

        @Override
        protected void doDelete(final UserMainLocal target) throws KnownException {
            throw new UnsupportedOperationException("Is isn't allowed to delete customer uses in SAT");
        }

        /**
         * The name is applied before the password, so a failed name check throws before any
         * password is written. updateUserPassword records in the thread-local whether a password
         * was changed, for afterUpdate. All three heartbeat configs are replaced on every update.
         */
        @Override
        protected void doUpdate(final UserMainLocal local, final CustomerCRUDItem item)
                throws KnownException {

            updateUserName(local, item);
            updateUserPassword(local, item);

            final UserLocal customerLocal = local.getUser();
            customerLocal.setAdminHeartbeatConfigValue(convert(item.getAdminHeartbeatConfig()));
            customerLocal.setAgentHeartbeatConfigValue(convert(item.getAgentHeartbeatConfig()));
            customerLocal.setSupervisorHeartbeatConfigValue(convert(item.getSupervisorHeartbeatConfig()));
        }

        @Override
        public void afterUpdate(CustomerCRUDItem itemBeforeUpdate, CustomerCRUDItem itemAfterUpdate) throws KnownException {
            final EventLogger logger = EventLoggerHolder.get();
            final Long domainId = itemBeforeUpdate.getDomainId();

            final UserUpdatedNotification messenger = userUpdatedNotificationFactory.get();
            // Objects.equals treats two null names as equal, so no rename is reported in that
            // case.
            if (!Objects.equals(itemBeforeUpdate.getName(), itemAfterUpdate.getName())) {
                messenger.getChangesCollector().nameUpdated(itemBeforeUpdate.getId(), domainId);
                if (logger != null) {
                    // The audit source is the logged-in SAT user plus the peer addresses taken
                    // from the current HTTP request.
                    Source source = Source.create(SeamUtils.getLoggedInUser().getUserId(),
                            SeamUtils.getLoggedInUser().getUserName(), ApplicationType.SAT,
                            ServletUtils.extractPeerAddresses(SeamUtils.getHttpServletRequest()));

                    logger.onUserNameChanged(domainId, source,
                            User.create(itemBeforeUpdate.getId(), itemBeforeUpdate.getName()),
                            User.create(itemAfterUpdate.getId(), itemAfterUpdate.getName()));
                }
            }
            if (isPasswordChanged.get() && logger != null) {
                Source source = Source.create(SeamUtils.getLoggedInUser().getUserId(),
                        SeamUtils.getLoggedInUser().getUserName(), ApplicationType.SAT,
                        ServletUtils.extractPeerAddresses(SeamUtils.getHttpServletRequest()));
                logger.onChangePassword(domainId, source,
                        User.create(itemBeforeUpdate.getId(), itemBeforeUpdate.getName()), true);
            }
            // A password change is both collected for the notification and emailed, independently
            // of the audit logger.
            if (isPasswordChanged.get()) {
                messenger.getChangesCollector().passwordUpdated(itemBeforeUpdate.getId(), domainId);
                sendPasswordChangedNotificationEmail(itemBeforeUpdate);
            }
            messenger.publish(MESSAGE_SOURCE);
        }

        /**
         * Reads the user's email and full name and the domain's notification address list in one
         * transaction, then sends after the transaction has closed. A settings parse failure only
         * drops the address list, whereas a missing user or domain record throws
         * DBObjectNotFoundException.
         */
        private void sendPasswordChangedNotificationEmail(final CustomerCRUDItem customer)
                throws DBObjectNotFoundException {
            String customerEmail;
            String customerFullName;
            String passwordChangedNotificationEmails;
            try (Transaction t = componentFactory.create(TransactionManager.class).beginJoinableTransaction();
                 SessionContext ctx = createSessionContext(customer.getDomainId())) {
                final SatUser customerUser = ctx.load(SatUser.class, customer.getId());
                customerEmail = customerUser.getEMail();
                customerFullName = customerUser.getFullName();
                try {
                    final SatDomainSettings domainSettings
                            = ctx.load(SatDomainSettings.class, customer.getDomainId());
                    final DomainConfig config=domainConfigFactory.apply(domainSettings.getSettings());
                    passwordChangedNotificationEmails = config.getPasswordChangedNotificationEmails();
                } catch (XMLConfig.XMLConfigException xmlException) {
                    LOG.error(xmlException);
                    passwordChangedNotificationEmails = null;
                }
            }
            notificator.sendPasswordChangedNotificationEmail(
                    EmailSender.getDefaultEmailSender(),
                    customer.getId(), customerEmail, customerFullName, passwordChangedNotificationEmails,
                    customer.getDomainId(), customer.getPartitionId());
        }

        /**
         * Copies the pong timeout, the pong-check switch and the VCC-priority switch into the
         * stored value type.
         */
        private static UserHeartbeatConfigValue convert(final HeartbeatConfigItem config) {
            return new UserHeartbeatConfigValue(
                    config.getHeartbeatPongTimeoutMSec(),
                    config.getCheckHeartbeatPong(),
                    config.getVccConfigHasHighPriority());
        }

        /**
         * Does nothing when the name is unchanged. Otherwise it checks the characters, allowing
         * unicode only when bit 50 of the account extents flags is set, then checks uniqueness.
         * The new name is written to both the user-main entity and the SatUser record so the two
         * stay the same.
         */
        private void updateUserName(final UserMainLocal userMainLocal, final CustomerCRUDItem item)
                throws KnownException {
            LOG.entering("updateUserName(): " + userMainLocal + "; " + item);
            if (!item.getName().equals(userMainLocal.getName())) {
                final boolean unicodeAllowed = FlagsUtil.isSet(
                        userMainLocal.getPartition().getAccount().getExtents().getFlags(), 50);
                CustomerUtils.checkUserNameCharacters(item.getName(), unicodeAllowed);
                NAME_VALIDATOR.validate(item.getName());
                userMainLocal.setName(item.getName());
                try (SessionContext ctx = createSessionContext(item.getDomainId())) {
                    final SatUser customerUser = ctx.load(SatUser.class, userMainLocal.getId());
                    customerUser.setName(item.getName());
                }
            }
        }

        /**
         * Writes the thread-local flag on every call, true or false, so afterUpdate never reads
         * the result of an earlier update on the same thread.
         */
        private void updateUserPassword(final UserMainLocal userMainLocal, final CustomerCRUDItem item)
                throws DBObjectNotFoundException {
            LOG.debug("updateUserPassword(): " + userMainLocal + "; " + item);
            final boolean passwordChanged =
                    item.getPassword() != null && item.getPassword().isNewPasswordProvided();
            isPasswordChanged.set(passwordChanged);
            if (passwordChanged) {
                // Stores the first field, which closeChangePasswordPanel has already checked
                // against the confirmation and the policy.
                userMainLocal.setPassword(item.getPassword().getNewPassword1());
                try (SessionContext ctx = createSessionContext(item.getDomainId())) {
                    final SatUser customerUser = ctx.load(SatUser.class, userMainLocal.getId());
                    customerUser.setLastPasswordTime(currentTimeSupplier.get());
                    // A new password also restarts the failed-login count from zero.
                    customerUser.setFailedLoginCount(0);

                    final long flags = customerUser.getFlags1();
                    // When bit 17 of flags1 is set, bit 16 is added while the other bits are kept.
                    if (FlagsUtil.isSet(flags, 17)) {
                        customerUser.setFlags1(FlagsUtil.set(flags, 16));
                    }
                }
            }
        }

        /**
         * Looks up the session context factory through the component factory on each call instead
         * of holding it in a field.
         */
        private SessionContext createSessionContext(final Long domainId) throws DBObjectNotFoundException {
            return componentFactory.create(SessionContextFactory.class)
                    .create(domainId);
        }
    }

    /**
     * Matches the signature of PwdVerificator.verify, the default for pwdVerificator.
     */
    interface IPwdVerificator {
        Collection<PwdPolicyEntry> verify(String pwdOwner,
                                          String pwd,
                                          PwdPolicy policy,
                                          Predicate<String> isBlacklisted);
    }

    /**
     * Matches EmailSendingUtil.sendPasswordChangedNotificationEmail; emailList may be null when
     * the domain settings could not be parsed.
     */
    interface IPwdChangedNotifcator {
        void sendPasswordChangedNotificationEmail(EmailSender emailSender, long userId, String userEmail,
                                                  String fullUserName,
                                                  String emailList,
                                                  Long domainId, Long partitionId);
    }
}
