/*
 * Creates a new partition, an account with its domain, in stages. First it validates the input
 * item and its referenced hosts, farms, profile and country code. It then creates the partition
 * and domain records and sets their flags and links, prepares the customer database and waits for
 * replication. Finally it creates the first administrator and the partition's locales.
 * createPartition drives these stages and removes the partition if any stage after creation fails.
 * Seam injects the validators, finders, transaction manager and EJB homes; the Entity fields and
 * the replication waiter are plain fields holding defaults.
 */
package com.syratec.sat;

import com.syratec.cc.interfaces.LocaleLocalHome;
import com.syratec.cc.interfaces.UserAttributes;
import com.syratec.datamodel.Transaction;
import com.syratec.db.replication.ReplicationUtils;
import com.syratec.helper.ConsumerEx;
import com.syratec.inf.DBInfo;
import com.syratec.inf.SecureValue;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AccountLocalHome;
import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.acct.interfaces.AccountProfileLocalHome;
import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.ContactValue;
import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.CountryCodeLocalHome;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.FtpLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.RoleLocalHome;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.TenantFeatureLocalHome;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.sat.domain.LocaleItem;
import com.syratec.sat.partition.ContactItem;
import com.syratec.sat.partition.DomainItem;
import com.syratec.sat.partition.LocalizationSynchronizer;
import com.syratec.sat.partition.PartitionCRUDItem;
import com.syratec.sat.partition.PartitionUniqunessValidator;
import com.syratec.sat.partition.PartitionValidator;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("partitionUtils")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class PartitionUtils {
    private static final Logger LOG = new Logger(PartitionUtils.class);

    /**
     * Country Code "{0}" (id={1}) is not allowed<br>
     * {0} Country name<br>
     * {1} Country ID<br>
     */
    private static final String MSG_DISABLED_COUNTRY_CODE = "Country Code \"%s\" (id=%s) is not allowed";

    @In
    private PartitionValidator partitionValidator;
    @In
    private SoftwareCompatibilityValidator softwareCompatibilityValidator;
    /**
     * Finds hosts, FTP hosts, codec profiles and tenant features by id or name during creation.
     */
    @In
    private EJBFindersProvider finders;
    /**
     * Gives per-partition homes for locales, domain settings and users, keyed by the new
     * partition's id.
     */
    @In
    private CustomerLocalHomesFactory customerLocalHomes;
    @In
    private TransactionManager transactionManager;
    @In
    private LocalizationSynchronizer localizationSynchronizer;

    @In
    private AccountLocalHome accountHome;
    @In
    private PartitionLocalHome partitionHome;
    @In
    private DomainLocalHome domainHome;
    @In
    private RoleLocalHome roleHome;
    @In
    private TenantFeatureLocalHome tenantFeatureHome;

    private IEntity<AccountProfileLocalHome, AccountProfileLocal, Long> accountProfileEntity = Entity.ACCOUNT_PROFILE;
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;
    private Entity.FarmEntity farmEntity = Entity.FARM;
    private IEntity<NASLocalHome, NASLocal, Long> nasEntity = Entity.NAS;
    private IEntity<CountryCodeLocalHome, CountryCodeLocal, Long> countryCodeEntity = Entity.COUNTRY_CODE;
    /**
     * Called with the core host's DBInfo after prepareForFirstUse and before the admin user is
     * created; delegates to ReplicationUtils.
     */
    private ConsumerEx<DBInfo, Exception> replicationWaiter = info -> ReplicationUtils.waitForMainToCustReplication(info);

    @In
    private PartitionUniqunessValidator partitionUniqunessValidator;

    /**
     * Returns the created partition only after every stage succeeds; validation errors from
     * createPartitionInternal reach the caller unchanged.
     */
    public PartitionLocal createPartition(PartitionCRUDItem partition) throws Exception {
        PartitionLocal newPartition = createPartitionInternal(partition);
        try {
            // The same core-host DBInfo is both prepared and passed to the replication wait.
            DBInfo dbInfo = newPartition.getDomain().getDomainHost().getDbInfo();

            newPartition.prepareForFirstUse(dbInfo);

            replicationWaiter.accept(dbInfo);
            // Uses the admin login, full name and first password field from the item.
            createInitialAdminUser(newPartition, partition.getAdmin().getLogin(),
                    partition.getAdmin().getFullName(), partition.getAdmin().getPassword1());

            try (Transaction t = transactionManager.beginJoinableTransaction()) {
                long domainId = newPartition.getDomain().getId();

                Long defaultLocaleId = null;
                LocaleLocalHome localeHome = customerLocalHomes.createLocaleHome(newPartition.getId());
                // The first locale in the item's list becomes the domain default; with an empty
                // list, defaultLocaleId stays null and is stored as null.
                for (LocaleItem locale : partition.getLocales()) {
                    long localeId = localeHome.create(domainId, locale.getId());
                    if (defaultLocaleId == null) {
                        defaultLocaleId = Long.valueOf(localeId);
                    }
                }
                customerLocalHomes.createDomainSettingsHome(newPartition.getId()).findByDomainId(domainId).setLocaleId(defaultLocaleId);
                // Flushed before sync so the new locale rows are written before localized strings
                // are synchronised for the domain.
                localeHome.flush();
                localizationSynchronizer.sync(domainId, newPartition.getDBInfo());
                t.commit();
            } catch (Throwable e) {
                // Any failure in this block, Errors included, is rethrown as a KnownException
                // whose text ends with the cause message, or "Internal error." when that message
                // is null.
                throw new KnownException("Can't create localized strings for new Account. " +
                        (e.getMessage() == null ? "Internal error." : e.getMessage()), e);
            }
        } catch (Exception e) {
            // Covers every step after createPartitionInternal returned: the partition is removed
            // and the original exception rethrown. A failed removal is only logged so it cannot
            // hide the first error.
            try {
                newPartition.remove(); 
            } catch (Exception t) {
                LOG.error("Cannot remove partition, manual cleanup will be needed: ", t);
            }
            throw e;
        }
        return newPartition;
    }

    /**
     * Runs every validation and lookup before the first create call, so a bad item throws before
     * any record exists. It then creates the partition and domain and links them to the looked-up
     * objects.
     */
    private PartitionLocal createPartitionInternal(PartitionCRUDItem partition) throws CreateException, KnownException {

        LOG.entering("createPartitionInternal", partition);

        DomainItem domain = partition.getDomain();

        // Whether a backup core host name is present is passed as the third argument, the same
        // rule used for isDynamicFtp below.
        FtpUtils.checkFtpConfig(domain.getFtpHostId(), domain.getBdcFtpHostId(), (domain.getBdcCoreHostName() != null));

        // check for not null required fields
        checkIfNotBlank(partition.getAccountNumber(), "Please specify an account number.");
        checkIfNotBlank(partition.getAdmin().getLogin(), "Please specify a username for the administrator.");
        checkIfNotBlank(partition.getAdmin().getFullName(), "Please specify a full name for the administrator.");
        checkIfNotBlank(partition.getDomain().getName(), "Please specify a valid domain name.");
        if (partition.getProfileId() == null) {
            throw new KnownException("Please specify a valid account profile.");
        }

        // Runs after the required-field checks, so uniqueness is checked only for complete items.
        partitionUniqunessValidator.checkUniqueness(partition);

        ProviderLocal prov = providerEntity.find(partition.getProviderId());

        softwareCompatibilityValidator.checkEntityCreation(SatEntity.ACCOUNT, prov);

        try {
            CountryCodeLocal countryCode =
                    countryCodeEntity.find(Long.valueOf(partition.getNationalCounryCode()));
            
            // Country codes whose flag 0 is not set are refused, with the country name and id in
            // the message.
            if (FlagsUtil.isNotSet(countryCode.getFlags(), 0)) {
                throw KnownException.createFmt(MSG_DISABLED_COUNTRY_CODE,
                        countryCode.getCountryName(), countryCode.getId());
            }
        } catch (NumberFormatException e) {
            // external exception is thrown in case of `partition.getNationalCounryCode()` is not a number
            throw new DBObjectNotFoundException(partition.getNationalCounryCode(), Entity.COUNTRY_CODE.getObjectType());
        }

        // Core and backup core hosts are resolved before partitionValidator checks them together
        // with the provider.
        DomainHostLocal coreHost = finders.findDomainHostByName(domain.getCoreHostName());
        DomainHostLocal bdcCoreHost = finders.findDomainHostByName(domain.getBdcCoreHostName());

        partitionValidator.validateCoreAndTelephonyHosts(prov, coreHost, bdcCoreHost);

        // check ftp: host should exist and belongs to the current provider
        long providerId = partition.getProviderId();
        FtpLocal ftpHost = finders.findFtpHostByIdProvider(domain.getFtpHostId(), providerId);

        AccountProfileLocal apL = accountProfileEntity.find(partition.getProfileId());

        // check farm
        FarmLocal pdcTextFarm = farmEntity.findByIdAndType(domain.getPdcTextFarmId(), FarmType.TEXT);
        // Both farm ids must resolve to a farm of type TEXT.
        FarmLocal bdcTextFarm = farmEntity.findByIdAndType(domain.getBdcTextFarmId(), FarmType.TEXT);

        // #### Creating partition with default values ####
        PartitionLocal partL = partitionHome.create(partition.getName(), prov);

        // #### Update partition
        AccountLocal acctL = partL.getAccount();

        // attributes
        ContactValue cv = createContactValue(partition.getContact());
        acctL.getContact().setContactValue(cv);
        // Profile, number and contact go onto the account that partitionHome.create attached to
        // the partition.
        acctL.setProfile(apL);
        acctL.setNum(partition.getAccountNumber());

        final ExtentsLocal extents = acctL.getExtents();
        long extentsFlags = extents.getFlags();
        // Starts from the extents' current flags and applies the item's five booleans, each to its
        // own bit, before a single write-back.
        extentsFlags = FlagsUtil.setFlags(extentsFlags, partition.isInternationalNumberFormat(), 61);
        extentsFlags = FlagsUtil.setFlags(extentsFlags, partition.isAllowUTF8Storage(), 50);
        extentsFlags = FlagsUtil.setFlags(extentsFlags, partition.isTcpaMode(), 49);
        extentsFlags = FlagsUtil.setFlags(extentsFlags, partition.isRecordCallsInG711(), 26);
        extentsFlags = FlagsUtil.setFlags(extentsFlags, partition.isRecordVMInG711(), 27);
        extents.setFlags(extentsFlags);
        // Stores the country code as given in the item, which passed the numeric check above.
        extents.setCountryCodeFK(partition.getNationalCounryCode());

        // Partition flags start from zero, replacing any set by create; only flag 0 is set, and
        // only when no customer database exists yet.
        long partitionFlags = 0;
        if (!partL.isCustomerDBCreated()) {
            LOG.debug("Customer's DB is not created for partition [id=" + partL.getPrimaryKey() + "] - partition will be disabled");
            partitionFlags = FlagsUtil.set(partitionFlags, 0);
        }
        partL.setFlags(partitionFlags);

        partL.setSoftphoneTypeId(0L);

        partL.setCodecProfile(finders.findCodecProfileById(partition.getCodecProfileId()));

        // Feature links are added inside a joinable transaction committed here;
        // THIRD_PARTY_CONTINUE_RECORDING is always added, ENCRYPTED_VCC only when the item asks
        // for it.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            partL.getTenantFeatures().add(finders.findTenantFeatureById(TenantFeature.THIRD_PARTY_CONTINUE_RECORDING.getId()));
            if (partition.isEncryptedVcc()) {
                partL.getTenantFeatures().add(finders.findTenantFeatureById(TenantFeature.ENCRYPTED_VCC.getId()));
            }
            t.commit();
        }


        // The domain is created only after the partition is fully set up, and is created for that
        // partition.
        DomainLocal domainL = domainHome.create(domain.getName(), partL);
        domainL.setSocketType("secure");

        boolean isDynamicFtp = FtpUtils.isDynamicFtp(domain.getFtpHostId(), domain.getBdcFtpHostId(), (domain.getBdcCoreHostName() != null));

        // Flags 16, 44 and 47 are always set on top of the domain's current flags; flag 37 follows
        // isDynamicFtp.
        long domainFlags = domainL.getFlags();
        domainFlags = FlagsUtil.set(domainFlags, 16);
        domainFlags = FlagsUtil.set(domainFlags, 37, isDynamicFtp);
        domainFlags = FlagsUtil.set(domainFlags, 44);
        domainFlags = FlagsUtil.set(domainFlags, 47);
        domainL.setFlags(domainFlags);
       
        // hosts
        domainL.setDomainHost(coreHost);
        // The core host serves as both domain and telephony host, and the backup core host
        // likewise fills both backup roles.
        domainL.setTelephonyHost(coreHost);
        domainL.setFtpMaster(ftpHost);
        // Night-only upload is the inverse of the item's 24-hour FTP setting.
        domainL.setOnlyNightRecordingsUpload(!domain.getTwentyFourHourFtp());
        domainL.setRecordingsNas(nasEntity.find(domain.getRecordingsNASId()));
        domainL.setPromptsNas(nasEntity.find(domain.getPromptsNASId()));
        domainL.setBackupDCDomainHost(bdcCoreHost);
        domainL.setBackupDCTelephonyHost(bdcCoreHost);
        // The backup FTP host is looked up by id only, unlike the primary, which is also matched
        // to the provider.
        domainL.setFtpBackup(finders.findFtpHostById(domain.getBdcFtpHostId()));
        domainL.setPdcTextFarm(pdcTextFarm);
        domainL.setBdcTextFarm(bdcTextFarm);

        return partL;
    }

    /**
     * Builds the first user of the partition with an extension, merged permission flags and a
     * fixed list of roles. It then stores that user through the partition's user home, with the
     * password wrapped in SecureValue and the current time as the last password change.
     */
    private void createInitialAdminUser(final PartitionLocal partLocal, String username, String fullname,
            String password) throws CreateException {
        final UserValue uv = new UserValue();
        // common properties
        uv.setName(username);
        uv.setFullName(fullname);
        uv.setExtension("0000");

        // flags
        final boolean[] userFlags = FlagsUtil.mergeFlags(
                UserAttributes.AGENT_POSITIVE_PERMISSIONS,
                UserAttributes.SUPERVISOR_POSITIVE_PERMISSIONS,
                UserAttributes.ADMIN_POSITIVE_PERMISSIONS,
                UserAttributes.REPORTING_POSITIVE_PERMISSIONS);
        // Flags 17 and 16 are set on top of the merged agent, supervisor, admin and reporting
        // permission flags.
        FlagsUtil.set(userFlags, 17);
        FlagsUtil.set(userFlags, 16);
        uv.setFlags(userFlags);

        // All six roles share one try: the first lookup that fails is logged, later roles are
        // skipped, and the user is still created with the roles added so far.
        try {
            uv.addRole(getRoleValue("PartitionAdmin"));
            uv.addRole(getRoleValue("DomainAdmin"));
            uv.addRole(getRoleValue("DomainSupervisor"));
            uv.addRole(getRoleValue("Agent"));
            uv.addRole(getRoleValue("Reporting"));
            uv.addRole(getRoleValue("Analytics"));
        } catch (Exception e) {
            logException(e, "createInitialAdminUser() exception while adding roles to user \"%1$s\"", username);
        }

        Long partitionId = partLocal.getId();
        Long domainId = partLocal.getDomain().getId();
        customerLocalHomes.createUserHome(partitionId).create(partitionId, domainId, uv, SecureValue.create(true, password)).setLastPasswordTime(System.currentTimeMillis());
    }

    private static ContactValue createContactValue(final ContactItem contact) {
        // The first two constructor arguments are passed as null; the rest map one-to-one from the
        // contact item.
        return new ContactValue(
                null,
                null,
                contact.getName(),
                contact.getAddress1(),
                contact.getAddress2(),
                contact.getCity(),
                contact.getState(),
                contact.getZip(),
                contact.getCountry(),
                contact.getPhone(),
                contact.getFax(),
                contact.getEmail());
    }

    private RoleValue getRoleValue(String roleName) throws FinderException {
        return roleHome.findByName(roleName).getRoleValue();
    }

    private static void checkIfNotBlank(String value, String errorMessage) throws KnownException {
        if (StringUtils.isBlank(value)) {
            throw new KnownException(errorMessage);
        }
    }

    /**
     * Logs exception in both ERROR and DEBUG levels with additional context information
     * {@code msg} params {@code params} are formatted into the resulting msg by {@code String.format(msg, params)}
     * followed by the class name and exception message (in ERROR level), or stack trace (in DEBUG level) of
     * provided exception {@code e}
     */
    private static void logException(Throwable e, String msg, Object... params) {
        // For example, msg "user \"%1$s\"" with param "admin" and an IllegalStateException "x"
        // logs at ERROR: user "admin": [java.lang.IllegalStateException] x.
        String formattedMsg = String.format(msg, params);
        LOG.error(String.format("%1$s: [%2$s] %3$s", formattedMsg, e.getClass().getName(), e.getMessage()));
        LOG.debug(formattedMsg, e);
    }
}
