/*
 * Applies edits from a DomainItem to an existing DomainLocal entity through the generic EJB CRUD
 * base class, and refuses to create or delete domains. doUpdate checks the entity version first.
 * It then sets the name, copies flag bits and plain fields, and resolves the referenced hosts,
 * farms and NAS entries, checking that each NAS has the required flag bit. It can also update
 * campaign CNAM values and the three heartbeat configs. afterUpdate then compares the before and
 * after items, sends a notification for each changed attribute, and gathers some failures into one
 * exception. Static helpers write per-domain web service limits and fill default package rows when
 * agent-level packages are switched on.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.entities.customer.SatPDCampaign;
import com.syratec.datamodel.impl.VerintPackageUserProfileTableImpl;
import com.syratec.datamodel.impl.VerintPackageUserTableImpl;
import com.syratec.inf.DBInfo;
import com.syratec.inf.DomainUpdateMessage.DomainAttribute;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DataRetentionTypeLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainRetentionPeriodLocalHome;
import com.syratec.inf.interfaces.DomainTypeLocal;
import com.syratec.inf.interfaces.DomainTypeLocalHome;
import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.GeoDatasetLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoggingProjectLocal;
import com.syratec.inf.interfaces.LoggingProjectLocalHome;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.DBObjectCreateException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.FtpUtils;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.SessionContext;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.crud.CRUDMultiMessageException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.softwareversion.IEntitySoftwareVersionProvider;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigUtils;
import com.syratec.sat.notifier.FreedomResourceNotifier;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.verint.VerintPackageUtil;
import com.syratec.ws.management.limits.NamedLimits;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * Registered as the Seam component domainCRUDHandler and created on first lookup; besides update
 * handling it supplies each item's software version through IEntitySoftwareVersionProvider.
 */
@Name("domainCRUDHandler")
@AutoCreate
public class DomainCRUDHandler extends EJBCRUDHandler<DomainLocalHome, DomainLocal, DomainItem, Long>
		implements IEntitySoftwareVersionProvider<DomainItem, Long> {

	private static final Logger LOG = new Logger(DomainCRUDHandler.class);

	/**
	 * Component id suffix for a web service limit input; updateWsLimits prefixes it with the row
	 * index, so a failure in row 2 is reported against "2:itDomainValue".
	 */
	private static final String XHTML_ID_WS_LIMIT = "itDomainValue";
	/**
	 * Component ids of the NAS selectors for the PDC and BDC slots; when checkNasFlag rejects a
	 * NAS, the error is attached to the matching id.
	 */
	private static final String XHTML_ID_PDC_RECORDINGS_NAS = "cbDomain_RecordingsNas";
	private static final String XHTML_ID_PDC_PROMPTS_NAS = "cbDomain_PromptsNas";
	private static final String XHTML_ID_PDC_RESOURCES_NAS = "cbDomain_ResourcesNas";
	private static final String XHTML_ID_PDC_ATTACHMENTS_NAS = "cbDomain_AttachmentsNas";
	private static final String XHTML_ID_BDC_RECORDINGS_NAS = "cbDomain_BDCRecordingsNas";
	private static final String XHTML_ID_BDC_PROMPTS_NAS = "cbDomain_BDCPromptsNas";
	private static final String XHTML_ID_BDC_RESOURCES_NAS = "cbDomain_BDCResourcesNas";
	private static final String XHTML_ID_BDC_ATTACHMENTS_NAS = "cbDomain_BDCAttachmentsNas";

	/**
	 * Entity name used in the messages for removing and creating web service limit rows.
	 */
	private static final String NAME_WS_LIMIT = "Web Service Limit";

	public static final String NAME_DOMAIN_ROUTE_SET = "Route Set";

	static final String TEXT_NAS_FOR_RECORDINGS = "NAS for Recordings";
	static final String TEXT_NAS_FOR_PROMPTS = "NAS for Prompts";
	static final String TEXT_NAS_FOR_RESOURCES = "NAS for Resources";
	static final String TEXT_NAS_FOR_ATTACHMENTS = "NAS for Attachments";

	/**
	 * %1$s takes the limit's UI name and %2$s the bound from NamedLimits.
	 */
	private static final String MSG_LOW_VALUE = "Value of \"%1$s\" can't be less than %2$s";
	private static final String MSG_HIGH_VALUE = "Value of \"%1$s\" can't be greater than %2$s";

	/**
	 * %3$s appears twice, once as the slot the NAS was chosen for and once as the flag it lacks.
	 */
	private static final String MSG_NAS_HAS_NO_REQUIRED_FLAG =
			"Can't use NAS %1$s (id = %2$s) as \"%3$s\". NAS has no \"%3$s\" flag";

	/**
	 * validate receives the current and the new name and checks the new one against domains
	 * returned by the home's findByName.
	 */
	private NameUniquenessValidator<DomainLocal> nameValidator =
			new NameUniquenessValidator<>(Entity.DOMAIN, home -> home::findByName);

	@In private SessionContextFactory sessionContextFactory;
	@In private IFacesMessages jsfMessages;
	@In private DomainValidator domainValidator;
	@In private EJBFindersProvider finders;

	/**
	 * Lookup helpers for referenced entities; updateGeneralProperties turns each id from the item
	 * into the local entity that is set on the domain.
	 */
	private Entity.FarmEntity farmEntity = Entity.FARM;
	private IEntity<GeoDatasetLocalHome, GeoDatasetLocal, Long> geoDatasetEntity = Entity.GEO_DATASET;
	private IEntity<LoggingProjectLocalHome, LoggingProjectLocal, Long> loggingProjectEntity = Entity.LOGGING_PROJECT;
	private IEntity<NASLocalHome, NASLocal, Long> nasEntity = Entity.NAS;
	private IEntity<CloudEnvLocalHome, CloudEnvLocal, Long> cloudEnvEntity = Entity.CLOUD_ENV;
	private IEntity<DomainTypeLocalHome, DomainTypeLocal, Long> domainTypeEntity = Entity.DOMAIN_TYPE;

	@In private SonusSbcSyncedFlagCleaner sonusSbcSyncedFlagCleaner;
	@In private DomainWSLimitLocalHome domainWSLimitHome;
	@In private DomainRetentionPeriodLocalHome domainRetentionPeriodHome;
	@In private DataRetentionTypeLocalHome dataRetentionTypeHome;	

	/**
	 * create=true lets Seam instantiate this component if none exists in context yet.
	 */
	@In(create=true) private FreedomResourceNotifier freedomResourceNotifier;

	@In private DomainManager domainManager;
	@In private SonusSbcManager sonusSbcManager;

	@In(create=true) private DomainConfigUpdatedNotifier domainConfigUpdatedNotifier;

	/**
	 * Binds the base class to the domain entity and passes DomainItem::new as its item
	 * constructor.
	 */
	public DomainCRUDHandler() {
		super(Entity.DOMAIN, DomainItem::new);
	}
	
	/**
	 * Returns a function that reloads each item's entity by id and reads its software version. A
	 * missing entity is logged and gives null instead of an exception.
	 */
	@Override
	public Function<DomainItem, String> getEntitySoftwareVersion() {
		return item -> {
			try {
				return getEntity().find(item.getId()).getSoftwareVersion();
			} catch (DBObjectNotFoundException e) {
				LOG.error(e);
				return null;
			}
		};
	}

	/**
	 * Domains are never created through this handler; both creation entry points throw.
	 */
	@Override
	public DomainItem prepareNewItem() {
		throw new UnsupportedOperationException("Domain can't be created!");
	}

	@Override
	protected Long doCreate(DomainItem item) {
		throw new UnsupportedOperationException("Domain can't be created!");
	}

	/**
	 * Deletion is refused, and the message points to removing the Account instead.
	 */
	@Override
	protected void doDelete(DomainLocal object) {
		throw new UnsupportedOperationException("Domain can't be removed, try to remove Account!");
	}

	/**
	 * Fixed order: the version check runs first, so a stale edit fails before any setter runs.
	 * Then come the name and the general properties. Campaigns and heartbeat configs follow only
	 * when the item is not limited to general properties.
	 */
	@Override
	protected void doUpdate(DomainLocal object, DomainItem item) throws KnownException {
		// Throws when the versions differ, e.g. the entity is at version 5 while the item was
		// loaded at version 4.
		OptimisticLockException.check(getEntity().getObjectType(), object.getEntityVersion(), item.getEntityVersion());

		// Bits 43 and 44 are read here because updateGeneralProperties later overwrites them from
		// isMclTelecom() and getSonusSBC(), and the old values would then be lost.
		final boolean isMclTelecomBeforeUpdate = FlagsUtil.isSet(object.getFlags(), 43);
		final boolean isSonusSBCBeforeUpdate = FlagsUtil.isSet(object.getFlags(), 44);
		final boolean isSonusSBCChanged = isSonusSBCBeforeUpdate != item.getSonusSBC();
		final boolean isMclTelecomChanged = isMclTelecomBeforeUpdate !=  item.isMclTelecom();

		// The partition's synced flag is cleared only when isMclTelecom toggles while getSonusSBC
		// is true and unchanged. For example, SBC stays true and MCL goes from false to true. When
		// the SBC value itself changes, this step is skipped.
		if (isMclTelecomChanged && !isSonusSBCChanged && item.getSonusSBC()) {
			sonusSbcSyncedFlagCleaner.cleanSonusSbcSyncedFlag(object.getPartition().getId());
		}

		// A duplicate name throws here, before any other property of the entity has been touched.
		updateDomainName(object, item);
		updateGeneralProperties(object, item);

		if (!item.isUpdateOnlyGeneralProperties()) {
			updateCampaigns(object, item);
			// Each call gets the item's config plus getter and setter references, so the helper
			// can read and replace the entity's config.
			HeartbeatConfigUtils.updateHeartbeatConfig(item.getAdminHeartbeatConfig(), object::getAdminHeartbeatConfig, object::setAdminHeartbeatConfig);
			HeartbeatConfigUtils.updateHeartbeatConfig(item.getAgentHeartbeatConfig(), object::getAgentHeartbeatConfig, object::setAgentHeartbeatConfig);
			HeartbeatConfigUtils.updateHeartbeatConfig(item.getSupervisorHeartbeatConfig(), object::getSupervisorHeartbeatConfig, object::setSupervisorHeartbeatConfig);
		}
	}

	/**
	 * The name is written only after validation passes, so a rejected name leaves the entity's
	 * name unchanged.
	 */
	private void updateDomainName(DomainLocal object, DomainItem item) throws ComponentKnownException {
		LOG.entering("updateDomainName(): " + object + "; " + item);
		nameValidator.validate(object.getName(), item.getName());
		object.setName(item.getName());
	}
	
	/**
	 * Fills default package rows for users and user profiles in the customer database when
	 * agent-level packages are switched on. It returns without work for a null item, a partition
	 * without DBInfo, or any change other than off-to-on.
	 */
	public static void afterUpdateVerint(WfmCRUDItem itemBeforeUpdate, WfmCRUDItem itemAfterUpdate)
			throws FinderException, NamingException, SQLException {

		if (itemBeforeUpdate == null || itemAfterUpdate == null) {
			return;
		}
		// Continues only for the transition from false before to true after.
		if (itemBeforeUpdate.isAgentLevelPackages() || !itemAfterUpdate.isAgentLevelPackages()) {
			return;
		}

		// Resolves the partition through the domain id; a FinderException from the lookup
		// propagates to the caller.
		PartitionLocal pl = LocalHomes.getDomainHome(true).findById(itemAfterUpdate.getId()).getPartition();
		DBInfo dbInfo = pl.getDBInfo();
		if (dbInfo == null) {
			return;
		}

		// The package ids enabled in the tenant's feature set are handed to both initDefault
		// calls.
		List<Integer> packages = VerintPackageUtil.getEnabled(pl.getTenantFeaturesSet());
		// try-with-resources closes the customer connection even if one of the init calls throws
		// SQLException.
		try (Connection conn = DBCon.getCustomerConnection(dbInfo)) {
			VerintPackageUserTableImpl.initDefault(itemAfterUpdate.getId(), conn, packages);
			VerintPackageUserProfileTableImpl.initDefault(itemAfterUpdate.getId(), conn, packages);
		}
	}

	/**
	 * Failures in the durable JMS notice and in the attribute notification are collected rather
	 * than thrown, so the later steps still run. All collected messages are then thrown together
	 * as one CRUDMultiMessageException. The NAS notification, the resource notifier and the SBC
	 * sync sit outside these catches, so their exceptions propagate at once and skip what follows.
	 */
	@Override
	public void afterUpdate(DomainItem itemBeforeUpdate, DomainItem itemAfterUpdate) throws CRUDMultiMessageException {
		Collection<String> failures = new ArrayList<>();
		try {
			// Only a false-to-true change sends the notice; turning durable JMS back on sends
			// nothing here.
			if (!itemBeforeUpdate.isDisableDurableJms() && itemAfterUpdate.isDisableDurableJms()) {					
				domainManager.disableDurableJms(Collections.singleton(itemAfterUpdate.getId()));
				jsfMessages.addInfo("Notification to disable durable JMS is queued for sending to JMS host(s). "
						+ "Changes should be applied on-the-fly soon.");
			}
		} catch (RuntimeException e) {
			// Only RuntimeException is caught here; the message becomes one entry in failures.
			LOG.error("update durable jms notification failure", e);
			failures.add(String.format("Can't send notification to disable durable JMS to JMS host(s): %1$s",
					getExceptionMessage(e)));
		}

		// Each NAS kind counts as changed when either its PDC or its BDC selection differs by id.
		// All four kinds fold into a single NASes notification.
		boolean prompNasIsChanged = !equalsIds(itemBeforeUpdate.getPromptsNas(), itemAfterUpdate.getPromptsNas())
				|| !equalsIds(itemBeforeUpdate.getBdcPromptsNas(), itemAfterUpdate.getBdcPromptsNas());

		boolean recordingsNasIsChanged =
				!equalsIds(itemBeforeUpdate.getRecordingsNas(), itemAfterUpdate.getRecordingsNas())
				|| !equalsIds(itemBeforeUpdate.getBdcRecordingsNas(), itemAfterUpdate.getBdcRecordingsNas());

		boolean resourcesNasIsChanged =
				!equalsIds(itemBeforeUpdate.getResourcesNas(), itemAfterUpdate.getResourcesNas())
				|| !equalsIds(itemBeforeUpdate.getBdcResourcesNas(), itemAfterUpdate.getBdcResourcesNas());

		boolean attachmentsNasIsChanged =
				!equalsIds(itemBeforeUpdate.getAttachmentsNas(), itemAfterUpdate.getAttachmentsNas())
				|| !equalsIds(itemBeforeUpdate.getBdcAttachmentsNas(), itemAfterUpdate.getBdcAttachmentsNas());

		if (prompNasIsChanged || recordingsNasIsChanged || resourcesNasIsChanged || attachmentsNasIsChanged) {
			domainConfigUpdatedNotifier.onDomainUpdated(itemAfterUpdate.getId(), DomainAttribute.NASes);
		}

		try {
			// An EnumSet keeps one entry per attribute, so a change to both the PDC and the BDC
			// FTP host still adds FTP_HOST once. The set is passed to onDomainUpdated even when it
			// is empty.
			Set<DomainAttribute> domainAttributes = EnumSet.noneOf(DomainAttribute.class);

			if (itemBeforeUpdate.getNiceRecordingEnabled() != itemAfterUpdate.getNiceRecordingEnabled()) {
				domainAttributes.add(DomainAttribute.NICE_RECORDING_ENABLED);
			}
			if (itemBeforeUpdate.getNiceLinkViaSipProxy() != itemAfterUpdate.getNiceLinkViaSipProxy()) {
				domainAttributes.add(DomainAttribute.NICE_LINK_VIA_SIP_PROXY);
			}
			if (!StrUtils.equals(itemBeforeUpdate.getNiceCtiHost(), itemAfterUpdate.getNiceCtiHost())) {
				domainAttributes.add(DomainAttribute.NICE_CTI_HOST);
			}
			if (!StrUtils.equals(itemBeforeUpdate.getBackupNiceCtiHost(), itemAfterUpdate.getBackupNiceCtiHost())) {
				domainAttributes.add(DomainAttribute.BACKUP_NICE_CTI_HOST);
			}
			if (!Objects.equals(itemBeforeUpdate.getFarmId(), itemAfterUpdate.getFarmId())) {
				domainAttributes.add(DomainAttribute.FARM);
			}
			if (itemBeforeUpdate.getTwentyFourHourFtp() != itemAfterUpdate.getTwentyFourHourFtp()) {
				domainAttributes.add(DomainAttribute.FTP_SCHEDULE);
			}
			if (!equalsIds(itemBeforeUpdate.getFtpHost(), itemAfterUpdate.getFtpHost())) {
				domainAttributes.add(DomainAttribute.FTP_HOST);
			}
			if (!equalsIds(itemBeforeUpdate.getBdcFtpHost(), itemAfterUpdate.getBdcFtpHost())) {
				domainAttributes.add(DomainAttribute.FTP_HOST);
			}
			if (itemBeforeUpdate.isFtpCustomization() != itemAfterUpdate.isFtpCustomization()) {
				domainAttributes.add(DomainAttribute.FTP_CUSTOMIZATION);
			}
			if (!Objects.equals(itemBeforeUpdate.getName(), itemAfterUpdate.getName())) {
				domainAttributes.add(DomainAttribute.NAME);
			}
			if (!Objects.equals(itemBeforeUpdate.isGlobal(), itemAfterUpdate.isGlobal())) {
				domainAttributes.add(DomainAttribute.GLOBAL);
			}
			if (itemBeforeUpdate.isNotStrictNumberValidation() != itemAfterUpdate.isNotStrictNumberValidation()) {
				domainAttributes.add(DomainAttribute.NUMBER_FORMAT);
			}
			// Compared by id only, like the NAS and FTP host selections, so a change in display
			// name alone does not count.
			boolean isCloudEnvironmentChanged = !equalsIds(itemBeforeUpdate.getCloudEnv(), itemAfterUpdate.getCloudEnv());
			if (isCloudEnvironmentChanged) {
				domainAttributes.add(DomainAttribute.CLOUD_ENVIRONMENT);
			}

			domainConfigUpdatedNotifier.onDomainUpdated(itemAfterUpdate.getId(), domainAttributes);
		} catch (Exception e) {
			LOG.warn("Update name failure", e);
			failures.add(getExceptionMessage(e));
		}

		// Runs after every update, whatever happened in the steps above.
		freedomResourceNotifier.resourceUpdated(itemBeforeUpdate, itemAfterUpdate);

		// Unlike the cleanup in doUpdate, any change to either flag here triggers a full
		// synchronization of the domain.
		boolean isSonusSBCChanged = itemBeforeUpdate.getSonusSBC() != itemAfterUpdate.getSonusSBC();
		boolean isMclTelecomChanged = itemBeforeUpdate.isMclTelecom() != itemAfterUpdate.isMclTelecom();
		if (isMclTelecomChanged || isSonusSBCChanged) {
			sonusSbcManager.synchronizeDomain(itemAfterUpdate.getId());
		}

		// Thrown only after all notifications have been attempted.
		if (!failures.isEmpty()) {
			throw new CRUDMultiMessageException(failures);
		}
	}

	/**
	 * Copies the editable domain properties from the item to the entity and checks its consistency.
	 */
	private void updateGeneralProperties(DomainLocal object, DomainItem item) throws KnownException {
		LOG.entering("updateGeneralProperties", new Object[]{object, item});

		// Starts from the stored flags, so bits not listed here keep their values. Each
		// FlagsUtil.set call writes one bit from the item, e.g. bit 27 from getIsPCODomain().
		long flags = object.getFlags();
		flags = FlagsUtil.set(flags, 27, item.getIsPCODomain());
		flags = FlagsUtil.set(flags, 28, item.getSipMaintenanceMode());
		flags = FlagsUtil.set(flags, 29, item.getNiceRecordingEnabled());
		flags = FlagsUtil.set(flags, 36, item.getNiceLinkViaSipProxy());
		flags = FlagsUtil.set(flags, 32, item.getZipSupervisorStats());
		flags = FlagsUtil.set(flags, 35, item.getAllTime());
		flags = FlagsUtil.set(flags, 38, item.isImmediateCustomer());
		flags = FlagsUtil.set(flags, 39, item.isVpnCustomer());
		flags = FlagsUtil.set(flags, 40, item.isSipTrunk());
		flags = FlagsUtil.set(flags, 41, item.isMplsCustomer());
		flags = FlagsUtil.set(flags, 43, item.isMclTelecom());
		flags = FlagsUtil.set(flags, 52, item.isGlobal());
		flags = FlagsUtil.set(flags, 53, item.isWebRTC());
		flags = FlagsUtil.set(flags, 44, item.getSonusSBC());
		flags = FlagsUtil.set(flags, 45, item.isDisableDurableJms());
		flags = FlagsUtil.set(flags, 46, item.isFtpCustomization());
		flags = FlagsUtil.set(flags, 47, item.isW2cAuth());
		flags = FlagsUtil.set(flags, 49, item.isNotStrictNumberValidation());
		flags = FlagsUtil.set(flags, 50, item.isUseSBCForStations());
		flags = FlagsUtil.set(flags, 51, item.isDataPurge());
		flags = FlagsUtil.set(flags, 54, item.isEnableVCCDataCleanupService());
		flags = FlagsUtil.set(flags, 55, item.isUseCustomSchedule());
		flags = FlagsUtil.set(flags, 57, item.isReportingMetadataCustomization());
		flags = FlagsUtil.set(flags, 56, item.getFlags().isExplicitFileReplications());
		flags = FlagsUtil.set(flags, 42, item.isAlternateDialerAlgorithm());
		flags = FlagsUtil.set(flags, 58, item.isAttDomain());
		flags = FlagsUtil.set(flags, 59, item.isDisableJavaAdminPwdPolicyMgmt());

		// Bit 37 is derived rather than copied. FtpUtils decides it from the PDC and BDC FTP host
		// ids and from whether a BDC core host id is set. So getFtpHost(), getBdcFtpHost() and
		// getBdcCoreHost() must be non-null objects, with an unset choice given as a null id
		// inside them.
		boolean isDynamicFtp = FtpUtils.isDynamicFtp(item.getFtpHost().getId(),
				item.getBdcFtpHost().getId(), item.getBdcCoreHost().getId() != null);
		flags = FlagsUtil.set(flags, 37, isDynamicFtp);

		// The flags are written in one call, after all bits have been computed.
		object.setFlags(flags);
		object.setDomainType(domainTypeEntity.find(item.getDomainType().getId()));
		object.setNotes(item.getNotes());
		object.setAgentFromId(item.getAgentFromId());
		object.setWFMAddress(item.getWfmAddress());
		object.setBillingURL(item.getBillingURL());
		object.setSoCoCareURL(item.getSococareURL());
		object.setBackupDataCenterSoCoCareURL(item.getBdcSococareURL());
		object.setNiceCtiHost(item.getNiceCtiHost());
		object.setBackupNiceCtiHost(item.getBackupNiceCtiHost());

		// WS access is stored through the limit home, keyed by the domain id, not on the entity
		// itself.
		domainWSLimitHome.setWsAccessAllowed(object.getId(), item.getIsWsAccessAllowed());
		// Stored as the string "secure" or "plain" depending on the item's boolean.
		object.setSocketType(item.getIsSecureRMI() ? "secure" : "plain");
		object.setRetentionPeriod(item.getRetentionPeriod());
		object.setTrashRetentionPeriod(item.getTrashRetentionPeriod());
		object.setAttachmentsRetentionPeriod(item.getAttachmentsRetentionPeriod());
		object.setAttachmentsTrashRetentionPeriod(item.getAttachmentsTrashRetentionPeriod());
		object.setHoldMusic(item.getHoldMusicFileName());
		object.setBackupMsg(item.getAbandonMessageFileName());
		// Stored inverted: 24-hour FTP true means the only-night upload flag is false.
		object.setOnlyNightRecordingsUpload(!item.getTwentyFourHourFtp());
		object.setGeoDataset(geoDatasetEntity.find(item.getGeoDataset().getId()));
		object.setLoggingProject(loggingProjectEntity.find(item.getLoggingProject().getId()));
		object.setCloudEnv(cloudEnvEntity.find(item.getCloudEnv().getId()));
		object.setUseDefaultOtg(item.isUseDefaultOtg());
		object.setVoiceStreamOtg(item.getVoiceStreamOtg());
		object.setThirdPartyOtg(item.getThirdPartyOtg());
		object.setSipRecOtgName(item.getSipRecOtgName());
		// Both legal hold dates are unwrapped with getTime(), and a null date stays null.
		object.setLegalHoldEffectiveDate(item.getLegalHoldEffectiveDate() == null
				? null
				: item.getLegalHoldEffectiveDate().getTime());
		object.setLegalHoldExpirationDate(item.getLegalHoldExpirationDate() == null
				? null
				: item.getLegalHoldExpirationDate().getTime());

		// The farm must match FarmType.FREEDOM; the NVOIP and text farms below are looked up with
		// their own types.
		object.setFarm(farmEntity.findByIdAndType(item.getFarmId(), FarmType.FREEDOM));

		object.setCnam(item.getCnam());
		/////////////////////////////////////////////////////////////////////////////
		object.setDomainHost(
				finders.findHostByIdAndRole(item.getPdcCoreHost().getId(), HostRole.CORE).getDomainHost());
		// The telephony host always mirrors the domain host that was resolved from the PDC core
		// host.
		object.setTelephonyHost(object.getDomainHost());
		// ofNullable tolerates a null host lookup and leaves the FTP master null in that case.
		object.setFtpMaster(Optional
				.ofNullable(finders.findHostByIdAndRole(item.getFtpHost().getId(), HostRole.FTP))
				.map(HostLocal::getFtpHost)
				.orElse(null));
		object.setPdcNvoipFarm(farmEntity.findByIdAndType(item.getPdcNvoipFarm().getId(),
				FarmType.FIVE9_VOICE));
		object.setPdcTextFarm(farmEntity.findByIdAndType(item.getPdcTextFarm().getId(), FarmType.TEXT));
		object.setPdcWsDedicatedServer(
				finders.findHostByIdAndRole(item.getPdcWsDedicatedServer().getId(), HostRole.WEB_SERVICE));
		// Each NAS slot requires its own flag bit: 16 for recordings, 17 for prompts, 18 for
		// resources and 21 for attachments. The BDC slots below reuse the same bits.
		object.setRecordingsNas(findNASByIdAndFlag(XHTML_ID_PDC_RECORDINGS_NAS,
				item.getRecordingsNas().getId(), 16, TEXT_NAS_FOR_RECORDINGS));
		object.setPromptsNas(findNASByIdAndFlag(XHTML_ID_PDC_PROMPTS_NAS,
				item.getPromptsNas().getId(), 17, TEXT_NAS_FOR_PROMPTS));
		object.setResourcesNas(findNASByIdAndFlag(XHTML_ID_PDC_RESOURCES_NAS,
				item.getResourcesNas().getId(), 18, TEXT_NAS_FOR_RESOURCES));
		object.setAttachmentsNas(findNASByIdAndFlag(XHTML_ID_PDC_ATTACHMENTS_NAS,
				item.getAttachmentsNas().getId(), 21, TEXT_NAS_FOR_ATTACHMENTS));

		/////////////////////////////////////////////////////////////////////////////
		object.setBackupDCDomainHost(Optional
				.ofNullable(
						finders.findHostByIdAndRole(item.getBdcCoreHost().getId(), HostRole.CORE))
				.map(HostLocal::getDomainHost)
				.orElse(null));
		// The backup telephony host mirrors the backup domain host, which is null when no BDC core
		// host was found.
		object.setBackupDCTelephonyHost(object.getBackupDCDomainHost());

		// A backup data center exists only when a BDC core host resolved. Without one, every BDC
		// field below is set to null, whatever the item holds, and none of its lookups or NAS flag
		// checks run.
		boolean isBdc = object.getBackupDCDomainHost() != null;

		object.setFtpBackup(!isBdc
				? null
				: Optional
						.ofNullable(
								finders.findHostByIdAndRole(item.getBdcFtpHost().getId(), HostRole.FTP))
						.map(HostLocal::getFtpHost)
						.orElse(null));

		object.setBdcNvoipFarm(!isBdc
				? null
				: farmEntity.findByIdAndType(item.getBdcNvoipFarm().getId(), FarmType.FIVE9_VOICE));
		object.setBdcTextFarm(!isBdc
				? null
				: farmEntity.findByIdAndType(item.getBdcTextFarm().getId(), FarmType.TEXT));
		object.setBdcWsDedicatedServer(!isBdc
				? null
				: finders.findHostByIdAndRole(item.getBdcWsDedicatedServer().getId(), HostRole.WEB_SERVICE));
		object.setBackupDataCenterRecordingsNas(!isBdc
				? null
				: findNASByIdAndFlag(XHTML_ID_BDC_RECORDINGS_NAS,
						item.getBdcRecordingsNas().getId(), 16, TEXT_NAS_FOR_RECORDINGS));
		object.setBackupDataCenterPromptsNas(!isBdc
				? null
				: findNASByIdAndFlag(XHTML_ID_BDC_PROMPTS_NAS,
						item.getBdcPromptsNas().getId(), 17, TEXT_NAS_FOR_PROMPTS));
		object.setBackupDataCenterResourcesNas(!isBdc
				? null
				: findNASByIdAndFlag(XHTML_ID_BDC_RESOURCES_NAS,
						item.getBdcResourcesNas().getId(), 18, TEXT_NAS_FOR_RESOURCES));
		object.setBackupDataCenterAttachmentsNas(!isBdc
				? null
				: findNASByIdAndFlag(XHTML_ID_BDC_ATTACHMENTS_NAS,
						item.getBdcAttachmentsNas().getId(), 21, TEXT_NAS_FOR_ATTACHMENTS));
		// The migration state is unwrapped with getState() before it is stored.
		object.setPhoenixMigrationState(item.getPhoenixMigrationState().getState());

		/////////////////////////////////////////////////////////////////////////////

		domainValidator.checkConsistency(object);
	}

	/**
	 * Resolves the NAS by id and passes it to checkNasFlag, which ties any error to componentId.
	 */
	private NASLocal findNASByIdAndFlag(String componentId, Long nasId, int flag, String flagName)
			throws KnownException {
		return checkNasFlag(componentId, nasEntity.find(nasId), flag, flagName);
	}

	/**
	 * A null nas is returned as is without a check. A NAS lacking bit 17 chosen for prompts
	 * throws, with "NAS for Prompts" filling both the role and the flag name in the message.
	 */
	private static NASLocal checkNasFlag(String componentId, NASLocal nas, int flag, String flagName)
			throws KnownException {
		if (nas != null && !FlagsUtil.isSet(nas.getFlags(), flag)) {
			throw new ComponentKnownException(componentId,
					String.format(MSG_NAS_HAS_NO_REQUIRED_FLAG, nas.getName(), nas.getId(), flagName));
		}
		return nas;
	}

	/**
	 * Applies the rows in order and stops at the first one that fails, while the rows before it
	 * stay applied. The failing row's index is added to wsLimitAjaxKeys and prefixed to the
	 * component id.
	 */
	static void updateWsLimits(DomainLocal object, DomainCompositeCRUDItem item,
			WsLimitAjaxKeys wsLimitAjaxKeys) throws KnownException {
		LOG.entering("updateWsLimits", new Object[]{object, item});

		int rowIndex = 0;
		for (WsLimitItem limit : item.getWsLimits()) {
			try {
				updateWsLimit(object.getId(), limit);
				// rowIndex grows only after a success, so when a row fails it equals that row's
				// zero-based position.
				rowIndex++;
			} catch (KnownException e) {
				wsLimitAjaxKeys.addKey(rowIndex);
				throw new ComponentKnownException(rowIndex + ":" + XHTML_ID_WS_LIMIT, e);
			}
		}
	}

	/**
	 * @param domainId domain's id
	 * @param limit WsLimit to compare
	 * @throws KnownException
	 */
	private static void updateWsLimit(long domainId, WsLimitItem limit) throws KnownException {
		// A row that uses the global value has its domain override deleted. If no override exists,
		// the not-found exception is ignored, so repeating the call changes nothing.
		if (limit.isUseGlobal()) {
			try {
				DomainWSLimitLocal domainLimit = Entity.WEB_SERVICE_LIMIT.findByDomainIdDbName(domainId, limit.getDbName());
				EJBFinders.removeLocalObject(domainLimit, NAME_WS_LIMIT);
				LOG.info("remove domain ws limit: " + limit);
			} catch (DBObjectNotFoundException ignore) {
			}
		} else {

			// Bounds come from NamedLimits by db name. With min 1, max 100 and a value of 0,
			// MSG_LOW_VALUE is thrown before any database lookup.
			NamedLimits namedLimit = NamedLimits.getByName(limit.getDbName());
			if (limit.getDomainValue() < namedLimit.getMin()) {
				throw KnownException.createFmt(MSG_LOW_VALUE, limit.getUiName(), namedLimit.getMin());
			}
			if (limit.getDomainValue() > namedLimit.getMax()) {
				throw KnownException.createFmt(MSG_HIGH_VALUE, limit.getUiName(), namedLimit.getMax());
			}

			try {
				DomainWSLimitLocal domainLimit = Entity.WEB_SERVICE_LIMIT.findByDomainIdDbName(domainId, limit.getDbName());
				// The value is written only when it differs from the stored one.
				if (domainLimit.getValue() != limit.getDomainValue()) {
					domainLimit.setValue(limit.getDomainValue());
					LOG.info("update domain ws limit: " + limit);
				}
			} catch (DBObjectNotFoundException e1) {
				// No override row exists yet, so one is created; a CreateException is wrapped as
				// DBObjectCreateException.
				try {
					LOG.info("create domain ws limit: " + limit);
					LocalHomes.getDomainWSLimitHome(true).create(domainId, limit.getDbName(),
							limit.getDomainValue());
				} catch (CreateException ce) {
					throw new DBObjectCreateException(NAME_WS_LIMIT, ce);
				}
			}
		}
	}

	/**
	 * @throws KnownException
	 */
	private void updateCampaigns(DomainLocal object, DomainItem item) throws KnownException {
		// A null campaign list means there is nothing to update.
		if (item.getCampaigns() == null) {
			return;
		}

		// The session context is opened for this domain's id and closed by try-with-resources
		// after all campaigns are processed.
		try (SessionContext ctx = sessionContextFactory.create(object.getId())) {
			// TODO make bulk update
			item.getCampaigns().forEach(CampaignItem::trimStringFields);
			// Every campaign is trimmed first, then only those marked modified are loaded. A
			// campaign not found in the session is skipped, and CNAM is the only field written.
			item.getCampaigns().stream().filter(CampaignItem::isModified).forEach(campaign -> {
				LOG.info("update campaign " + campaign);
				SatPDCampaign pdCampaign = ctx.get(SatPDCampaign.class, campaign.getId());
				if (pdCampaign != null) {
					pdCampaign.setCnam(campaign.getCnam());
				}
			});
		}
	}

	/**
	 * Compares ids only, ignoring names. Both wrappers must be non-null, while their ids may be
	 * null: two unset selections with null ids count as equal.
	 */
	private static <T, E extends T> boolean equalsIds(NamedLongIdValue<T> o1, NamedLongIdValue<E> o2) {
		return Objects.equals(o1.getId(), o2.getId());
	}

	/**
	 * Uses the class name when the exception has no message, so a failure entry is never null.
	 */
	private static String getExceptionMessage(Exception e) {
		return e.getMessage() == null ? e.getClass().getName() : e.getMessage();
	}
}
