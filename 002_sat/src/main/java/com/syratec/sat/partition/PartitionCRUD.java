/*
 * Backs a conversation-scoped page that searches, edits and creates accounts (partitions), and
 * runs a five-step wizard for creating a new one. Searching is delegated to the nested
 * PartitionSearcher, which turns the criteria into a query condition. Bulk actions come from
 * PartitionAction through a SatAction built in createBean. The wizard's position is held in
 * createPartitionWizardStep. beginCreation resets it, nextCreatePartitionWizardStep validates and
 * fills in the new item for the current step and then advances, and prevCreatePartitionWizardStep
 * steps back without checks. Failures while advancing are shown as page errors instead of being
 * thrown.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DataSourceLocal;
import com.syratec.inf.interfaces.DataSourceLocalHome;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.FtpUtils;
import com.syratec.sat.IEntity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SearchBean;
import com.syratec.sat.SoftwareCompatibilityValidator;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.action.SatAction;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.PermissionsFactory;
import com.syratec.sat.domain.LocaleItem;
import com.syratec.sat.domain.LocaleItemConverter;
import com.syratec.sat.domain.Locales;
import com.syratec.sat.region.RegionUtils;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.search.QLSearcher;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import javax.ejb.ObjectNotFoundException;
import javax.faces.convert.Converter;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.web.RequestParameter;

/**
 * Conversation scope keeps the wizard index and the item being created across the requests of one
 * wizard run.
 */
@Name(value = "partitionCRUD")
@Scope(value = ScopeType.CONVERSATION)
public class PartitionCRUD extends CRUDBean<PartitionCRUDItem, PartitionSearchItem, PartitionSearchCriteria, Long> {
    /**
     * Raised in the Account step. Because the comparison uses Objects.equals, two null entries
     * count as matching.
     */
    static final String ERR_ADMIN_PWD_IS_NOT_CONFIRMED = "\"Admin Password\" doesn't match \"Confirm Password\"";
    private static final String MSG_ACCOUNT_MUST_HAVE_LOCALE = "Account must have at least one locale";
    /**
     * The %s placeholder is filled with the core host name through KnownException.createFmt.
     */
    private static final String MSG_NULL_DATA_SOURCE = "Account requires encrypted Customer DB while Customer DB encryption can't be defined as " +
            "Core Host %s has null Data Source field";
    /**
     * The placeholders are filled, in order, with the core host name, the data source name and the
     * DB server name.
     */
    private static final String MSG_UNECRYPTED_DB_SERVER = "Account requires encrypted Customer DB while " +
            "Core Host %s has Data Source %s linked to unecrypted DB Server %s";
    /**
     * The placeholders are filled with the core host name and then the data source name that could
     * not be found.
     */
    private static final String MSG_UNKNOWN_DATA_SOURCE = "Account requires encrypted Customer DB while Customer DB encryption can't be defined as " +
            "Core Host %s has unknown Data Source %s";

    private static final Logger LOG = new Logger(PartitionCRUD.class);

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds(null, "mpNewPartition");

    private static final String WIZARD_STEP_PREREQUISITES = "Prerequisites";
    static final String WIZARD_STEP_IDENTITY = "Identity";
    static final String WIZARD_STEP_ACCOUNT = "Account";
    private static final String WIZARD_STEP_LOCALES = "Locales";
    private static final String WIZARD_STEP_REVIEW = "Review";
    /**
     * The order of this list defines the wizard. The integer createPartitionWizardStep indexes it,
     * so 0 is Prerequisites and 4 (size minus 1) is Review, the last step.
     */
    static final List<String> CREATE_PARTITION_WIZARD_STEPS = Arrays.asList(WIZARD_STEP_PREREQUISITES, WIZARD_STEP_IDENTITY, WIZARD_STEP_ACCOUNT,
            WIZARD_STEP_LOCALES, WIZARD_STEP_REVIEW);

    /**
     * A single converter instance is shared by all instances of this class and returned by
     * getLocaleItemConverter.
     */
    private static final Converter LOCALE_ITEM_CONVERTER = new LocaleItemConverter();

    /**
     * Built in createBean rather than in the constructor, so it is null until the bean has been
     * created.
     */
    private SatAction<PartitionAction, ActionHandler,
            PartitionSearchItem> action;

    @In
    private IFacesMessages jsfMessages;
    @In
    private PartitionValidator partitionValidator;
    @In
    private SoftwareCompatibilityValidator softwareCompatibilityValidator;
    /**
     * Defaults to the shared entity constants. The package-private setters let another lookup be
     * put in place.
     */
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;
    private IEntity<DataSourceLocalHome, DataSourceLocal, Long> dataSourceEntity = Entity.DATA_SOURCE;
    @In
    private EJBFindersProvider finders;

    @In
    private PartitionUniqunessValidator partitionUniqunessValidator;

    /**
     * Taken from the request and handed to RegionUtils.buildRegionSelector in createBean.
     */
    @RequestParameter
    private Long regionId;

    /**
     * Index into CREATE_PARTITION_WIZARD_STEPS. The guards in next and prev keep it within 0 to 4.
     */
    private int createPartitionWizardStep;

    /**
     * Each call of the supplier asks Seam for an event-scoped PartitionCRUDHandler, creating one
     * if none exists.
     */
    public PartitionCRUD() {
        this(new PartitionSearcher(),
                () -> (PartitionCRUDHandler) Component.getInstance(PartitionCRUDHandler.class, ScopeType.EVENT, true));
    }

    public PartitionCRUD(SearchBean.Searcher<PartitionSearchItem, PartitionSearchCriteria, Long> searcher,
                         Supplier<? extends CRUDHandler<PartitionCRUDItem, Long>> crudHandlerFactory) {
        super(searcher, new PartitionSearchCriteria(),
                crudHandlerFactory, PermissionsFactory.create(SatPermissionTarget.ACCOUNT),
                UI_IDS, PartitionLocal.class);

        // Registers the same name as the regionId request parameter field.
        registerSearchParams("regionId");
        // CRUD ids arriving as text are parsed with Long.valueOf, so non-numeric text raises
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }

    @Override
    @Create
    public void createBean() {
        // The base class is initialised first. The result supplier is passed as a method
        // reference, so search results are read when the action needs them, not now.
        super.createBean();
        // Every PartitionAction constant is offered. The id extractor casts each item to
        // PartitionSearchItem.
        action = new SatAction<>(SatEntity.ACCOUNT, PartitionAction.values(),
                this::getCRUDSearchResult,
                item -> ((PartitionSearchItem)item).getId(),
                PartitionSearchItem::getName);
        RegionUtils.buildRegionSelector(regionId, getAdvancedSearchBean());
    }

    public SatAction<?, ?, ?> getAction() {
        return action;
    }

    public Collection<LocaleItem> getAvailableLocales() {
        // Copies the list so that removing entries does not alter the list Locales returns. For
        // example, with en, fr and de available and fr already on the item, the result is en and
        // de.
        List<LocaleItem> result = new ArrayList<>(Locales.getAvailable());
        result.removeAll(getActiveItem().getLocales());
        return result;
    }

    /**
     * The property must be writable for page binding, but the value is always recomputed by the
     * getter.
     */
    public void setAvailableLocales(Collection<LocaleItem> locales) {
        // intentionally empty: available locales are derived, not stored
    }

    public Converter getLocaleItemConverter() {
        return LOCALE_ITEM_CONVERTER;
    }

    @Override
    public void beginCreation() {
        super.beginCreation();
        // Set after the base call, so every new creation starts at Prerequisites.
        createPartitionWizardStep = 0;
    }

    public String getCreatePartitionWizardStep() {
        // Looks up the current step's name by index.
        return CREATE_PARTITION_WIZARD_STEPS.get(createPartitionWizardStep);
    }

    @VisibleForTesting
    void setPartitionUniqunessValidator(PartitionUniqunessValidator partitionUniqunessValidator) {
        this.partitionUniqunessValidator = partitionUniqunessValidator;
    }

    @VisibleForTesting
    void setSoftwareCompatibilityValidator(SoftwareCompatibilityValidator softwareCompatibilityValidator) {
        this.softwareCompatibilityValidator = softwareCompatibilityValidator;
    }

    @VisibleForTesting
    void setCreatePartitionWizardStep(int createPartitionWizardStep) {
        this.createPartitionWizardStep = createPartitionWizardStep;
    }

    @VisibleForTesting
    void setJsfMessages(IFacesMessages jsfMessages) {
        this.jsfMessages = jsfMessages;
    }

    @VisibleForTesting
    void setPartitionValidator(PartitionValidator partitionValidator) {
        this.partitionValidator = partitionValidator;
    }

    @VisibleForTesting
    void setProviderEntity(IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity) {
        this.providerEntity = providerEntity;
    }

    @VisibleForTesting
    void setDataSourceEntity(
            IEntity<DataSourceLocalHome, DataSourceLocal, Long> dataSourceEntity) {
        this.dataSourceEntity = dataSourceEntity;
    }

    @VisibleForTesting
    void setFinders(EJBFindersProvider finders) {
        this.finders = finders;
    }

    public void nextCreatePartitionWizardStep() {
        LOG.entering("nextCreatePartitionWizardStep", createPartitionWizardStep, getNewItem());
        try {
            // At Review there is no next step. The exception is caught below and shown as an
            // error, and the index stays where it is.
            if (createPartitionWizardStep == CREATE_PARTITION_WIZARD_STEPS.size() - 1) {
                throw new IllegalStateException("there is no next step: " + createPartitionWizardStep);
            }
            // Trimming comes before the checks, so surrounding whitespace does not affect the
            // uniqueness checks or the name copied into the defaults.
            getNewItem().trimStringFields();
            String currentStep = CREATE_PARTITION_WIZARD_STEPS.get(createPartitionWizardStep);
            switch (currentStep) {
                case WIZARD_STEP_PREREQUISITES:
                    // Defaults are loaded and applied every time Prerequisites is left, including
                    // after the user has gone back to it.
                    PartitionDefaultsItem defaults = new PartitionDefaultsItem();
                    defaults.load();
                    defaults.apply(getNewItem());
                    break;

                case WIZARD_STEP_IDENTITY:
                    // Provider compatibility for account creation is checked before name
                    // uniqueness, and the first failure stops the step.
                    softwareCompatibilityValidator.checkEntityCreation(SatEntity.ACCOUNT, providerEntity.find(getNewItem().getProviderId()));
                    partitionUniqunessValidator.checkPartitionNameUniqueness(getNewItem());
                    // The admin login and the domain name are filled only while they are null. For
                    // example, an account named "acme" gives login "acme" and domain "acme" unless
                    // the user has already set them.
                    if (getNewItem().getAdmin().getLogin() == null) {
                        getNewItem().getAdmin().setLogin(getNewItem().getName());
                    }
                    if (getNewItem().getDomain().getName() == null) {
                        getNewItem().getDomain().setName(getNewItem().getName());
                    }
                    break;

                case WIZARD_STEP_ACCOUNT:
                    // The account number, then the admin login characters, then admin login
                    // uniqueness are checked in that order; the first failure ends the step.
                    partitionUniqunessValidator.checkAccountNumberUniqueness(getNewItem());
                    partitionUniqunessValidator.checkAdminLoginCharacters(getNewItem());
                    partitionUniqunessValidator.checkAdminLoginUniqueness(getNewItem());
                    if (!Objects.equals(getNewItem().getAdmin().getPassword1(),
                            getNewItem().getAdmin().getPassword2())) {
                        throw new KnownException(ERR_ADMIN_PWD_IS_NOT_CONFIRMED);
                    }
                    DomainItem domain = getNewItem().getDomain();
                    // The third argument is true when a backup core host name is set, which the
                    // inline comment treats as the backup database being enabled.
                    FtpUtils.checkFtpConfig(domain.getFtpHostId(), domain.getBdcFtpHostId(),
                            domain.getBdcCoreHostName() != null // isBdcDatabaseEnabled
                    );

                    ProviderLocal provider = providerEntity.find(getNewItem().getProviderId());
                    // Both hosts are looked up by the names the user entered, and the results go
                    // to the core and telephony host validation together with the provider.
                    DomainHostLocal coreHost = finders.findDomainHostByName(domain.getCoreHostName());
                    DomainHostLocal bdcCoreHost = finders.findDomainHostByName(domain.getBdcCoreHostName());
                    partitionValidator.validateCoreAndTelephonyHosts(provider, coreHost, bdcCoreHost);

                    // Only encrypted accounts need these checks. The core host's data source must
                    // be set and must resolve, and its primary DB server must be encrypted. Each
                    // failure has its own message.
                    if (getNewItem().isEncryptedVcc()) {
                        String dsName = coreHost.getDbInfo().getDsName();
                        if (dsName == null) {
                            throw KnownException.createFmt(MSG_NULL_DATA_SOURCE, coreHost.getName());
                        }

                        try {
                            DBServerLocal dbServer = dataSourceEntity.getHome()
                                    .findByName(dsName).getPrimaryDBServer().getDBServer();
                            if (!dbServer.getEncrypted()) {
                                throw KnownException.createFmt(MSG_UNECRYPTED_DB_SERVER,
                                        coreHost.getName(), dsName, dbServer.getName());
                            }
                        } catch (ObjectNotFoundException e) {
                            LOG.error(e);
                            throw KnownException.createFmt(MSG_UNKNOWN_DATA_SOURCE,
                                    coreHost.getName(), dsName);
                        }
                    }
                    break;

                case WIZARD_STEP_LOCALES:
                    // The user must pick at least one locale before reaching Review.
                    if (getNewItem().getLocales().isEmpty()) {
                        throw new KnownException(MSG_ACCOUNT_MUST_HAVE_LOCALE);
                    }
                    break;

                case WIZARD_STEP_REVIEW:
                    break;
            }
            // Reached only when no check threw, so a failed step leaves the index unchanged.
            createPartitionWizardStep++;
        } catch (Exception e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void prevCreatePartitionWizardStep() {
        LOG.entering("prevCreatePartitionWizardStep", createPartitionWizardStep, getNewItem());
        // Unlike in the next method, this guard's exception is not caught here and reaches the
        // caller.
        if (createPartitionWizardStep == 0) {
            throw new IllegalStateException("there is no prev step: " + createPartitionWizardStep);
        }
        // Going back runs no validation and keeps the data already entered.
        createPartitionWizardStep--;
    }

    public Long getDataCenterIdByProviderId(Long providerId) throws DBObjectNotFoundException {
        // If the provider lookup fails, DBObjectNotFoundException reaches the caller.
        return EJBFinders.findProviderById(providerId).getDataCenter().getId();
    }

    /**
     * Finds the domain host by the specified core host name and returns the id of its host.
     *
     * @param coreHostName name of the core host to find
     * @return id of the host related to the specified core host name or {@code null} if nothing is found.
     */
    public Long getCoreHostIdByName(String coreHostName) {
        try {
            return finders.findDomainHostByName(coreHostName).getHost().getId();
        } catch (DBObjectNotFoundException e) {
            return null;
        }
    }

    static final class PartitionSearcher
            extends
            QLSearcher<PartitionLocalHome, PartitionLocal, PartitionSearchItem, PartitionSearchCriteria, Long> {
        /**
         * Each createQL call gets its own builder from the supplier, so conditions from earlier
         * searches do not carry over.
         */
        private final Supplier<QLBuilder> qlBuilderFactory;

        PartitionSearcher() {
            this(QLBuilder::new);
        }

        @VisibleForTesting
        PartitionSearcher(Supplier<QLBuilder> qlBuilderFactory) {
            // The alias "p" must match the prefix of every path used in createQL.
            super(Entity.ACCOUNT, "p", PartitionSearchItem.class, PartitionSearchItem::new);
            this.qlBuilderFactory = qlBuilderFactory;
        }

        @Override
        public QLCondition createQL(PartitionSearchCriteria searchCriteria) {
            QLBuilder ql = qlBuilderFactory.get();
            // The primary provider is matched through the domain host path and the backup provider
            // through the backup domain host path.
            ql.addEqualsCondition("p.domain.domainHost.host.provider.id", searchCriteria.getPdcProviderId());
            ql.addEqualsCondition("p.domain.backupDCDomainHost.host.provider.id", searchCriteria.getBdcProviderId());
            ql.addEqualsCondition("p.id", searchCriteria.getId());
            // Text criteria use case-insensitive like conditions, while ids and the bill day use
            // equality.
            ql.addCaseInsensitiveLikeCondition("p.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("p.account.num", searchCriteria.getAccountNumber());
            ql.addEqualsCondition("p.account.billDay", searchCriteria.getBillDay());
            ql.addCaseInsensitiveLikeCondition("p.account.profile.name", searchCriteria.getProfileName());
            ql.addCaseInsensitiveLikeCondition("p.dbName", searchCriteria.getDbName());
            ql.addCaseInsensitiveLikeCondition("p.dsName", searchCriteria.getDsName());
            ql.addEqualsCondition("p.domain.domainHost.id", searchCriteria.getCoreHostId());
            ql.addEqualsCondition("p.domain.id", searchCriteria.getDomainId());
            ql.addCaseInsensitiveLikeCondition("p.domain.name", searchCriteria.getDomainName());
            // Returns the condition built from all the criteria added above.
            return ql.getQLCondition();
        }
    }
}
