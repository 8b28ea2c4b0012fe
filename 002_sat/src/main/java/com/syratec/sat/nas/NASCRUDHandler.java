/*
 * Turns NAS form items into NAS entity beans and guards their lifecycle. Create and update both
 * check name uniqueness and the per-type fields, then copy the item onto the bean. They store the
 * password through the vault helper, resolve data center and region by id, merge the item's flags
 * and notify NASNotifier. Update also compares entity versions first and runs the consistency
 * check on the written bean. Delete refuses while a file replication uses the NAS as primary or
 * backup. It then runs the consistency delete check, clears the password, notifies and removes the
 * bean.
 */
package com.syratec.sat.nas;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.filerepl.interfaces.NASFileReplicationLocalHome;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.NASNotifier;
import com.syratec.storage.NasType;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("NASCRUDHandler")
public class NASCRUDHandler extends EJBCRUDHandler<NASLocalHome, NASLocal, NASItem, Long> {

	@VisibleForTesting
	static final String MSG_NAS_IS_USED_BY_FILE_REPLICATION = "Can't remove NAS \"%1$s\" (id=%2$s) because NAS is used in File Replication (id=%3$s)";
	/**
	 * Names are looked up through the home's findByName; update passes both the stored and the
	 * submitted name, create only the new one.
	 */
	private NameUniquenessValidator<NASLocal> nameValidator = new NameUniquenessValidator<>(Entity.NAS, home -> home::findByName);
	private NASFieldsValidator fieldsValidator = new NASFieldsValidator();

	private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity = Entity.DATA_CENTER;
	private IEntity<RegionLocalHome, RegionLocal, Long> regionEntity = Entity.REGION;

	private IEntity<NASFileReplicationLocalHome, NASFileReplicationLocal, Long> fileReplicationEntity = Entity.FILE_REPLICATION;
	/**
	 * Passwords are written and cleared through CustomerVaultUtils via these fields, not through a
	 * bean setter. Per NASFieldsValidator, the item's FTP password field also carries the GCS
	 * credentials JSON or the Amazon secret key.
	 */
	private BiConsumer<NASLocal, String> setNasPassword = CustomerVaultUtils::setNasPassword;
	private Consumer<NASLocal> clearNasPassword = CustomerVaultUtils::clearNasPassword;

	private NASConsistencyValidator nasConsistencyValidator = new NASConsistencyValidator();

	@In(create = true)
	private NASNotifier nasNotifier;

	public NASCRUDHandler() {
		super(Entity.NAS, NASItem::new);
	}

	/**
	 * Defaults for a new form: FTP type with NFS version 3, auth type 1 and UID and GID 59
	 * prefilled, so the FTP numeric checks in NASFieldsValidator already pass. Prompts, recordings
	 * and resources start on, and attachments, passthru and Verint start off. Address, mount point
	 * and root path still have to be entered.
	 */
	@Override
	public NASItem prepareNewItem() {
		NASItem item = new NASItem();
		item.setNasType(NasType.FTP);
		item.setNfsVersion(3);
		item.setAuthType(1);
		item.setUid(59);
		item.setGid(59);
		item.setIsPrompts(true);
		item.setIsRecordings(true);
		item.setIsResources(true);
		item.setIsAttachments(false);
		item.setIsPassthru(false);
		item.setIsVerint(false);
		return item;
	}

	@Override
	protected void doUpdate(NASLocal local, NASItem item) throws KnownException {
		// The stored and submitted entity versions are compared before any validation or write
		// touches the bean.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

		nameValidator.validate(local.getName(), item.getName());
		fieldsValidator.validate(item);

		local.setName(item.getName());
		local.setAddress(item.getAddress());
		local.setMountPoint(item.getMountPoint());
		local.setDescription(item.getDescription());
		local.setRootPath(item.getRootPath());
		local.setNFSVersion(item.getNfsVersion());
		local.setAuthType(item.getAuthType());
		local.setUID(item.getUid());
		local.setGID(item.getGid());
		local.setNasType(item.getNasType().getId());
		local.setFtpDnsname(item.getFtpDnsName());
		local.setFtpUsername(item.getFtpUserName());
		setNasPassword.accept(local, item.getFtpPassword());
		local.setHttpExportPath(item.getHttpExportPath());
		local.setDataCenter(dataCenterEntity.find(item.getDataCenterId()));
		local.setRetentionPeriod(item.getRetentionPeriod());
		local.setRegion(regionEntity.find(item.getRegionId()));
		// Must come before the consistency check, which reads the merged flags back from the bean.
		updateNasFlags(local, item);

		// Validates the bean as just written, so clearing a role flag while domains still use the
		// NAS in that role is rejected here.
		nasConsistencyValidator.validate(local);

		nasNotifier.notify(item.getId());
	}

	@Override
	protected Long doCreate(NASItem item) throws CreateException, KnownException {
		nameValidator.validate(item.getName());
		fieldsValidator.validate(item);

		// The home's create takes only the name, address, paths, description and NFS fields. The
		// rest are set afterwards on the returned bean, and no consistency check runs on create.
		NASLocal nas = getEntity().getHome().create(item.getName(), item.getAddress(),
				item.getMountPoint(), item.getRootPath(),
				item.getDescription(),
				item.getNfsVersion(), item.getAuthType(),
				item.getUid(), item.getGid());

		nas.setNasType(item.getNasType().getId());
		nas.setFtpDnsname(item.getFtpDnsName());
		nas.setFtpUsername(item.getFtpUserName());
		setNasPassword.accept(nas, item.getFtpPassword());
		nas.setHttpExportPath(item.getHttpExportPath());
		nas.setDataCenter(dataCenterEntity.find(item.getDataCenterId()));
		nas.setRetentionPeriod(item.getRetentionPeriod());
		nas.setRegion(regionEntity.find(item.getRegionId()));
		updateNasFlags(nas, item);

		nasNotifier.notify(nas.getId());

		return nas.getId();
	}

	/**
	 * Passes the stored flags word through item.applyFlags and writes back the result, on both
	 * create and update.
	 */
	private static void updateNasFlags(NASLocal local, NASItem item) {
		local.setFlags(item.applyFlags(local.getFlags()));
	}

	@Override
	protected void doDelete(NASLocal local) throws KnownException {
		try {
			// Primary and backup use are checked separately, and only the first match's id is
			// reported. For example, NAS "n1" with id 7, used as backup by replication 12, gives:
			// Can't remove NAS "n1" (id=7) because NAS is used in File Replication (id=12).
			Collection<NASFileReplicationLocal> nasFileReplicationLocals = fileReplicationEntity.getHome().findByPrimaryNAS(local.getId());
			if(!nasFileReplicationLocals.isEmpty()) {
				NASFileReplicationLocal nasFileReplicationLocal = nasFileReplicationLocals.iterator().next();
				throw KnownException.createFmt(MSG_NAS_IS_USED_BY_FILE_REPLICATION, local.getName(), local.getId(), nasFileReplicationLocal.getId());
			}
			nasFileReplicationLocals = fileReplicationEntity.getHome().findByBackupNAS(local.getId());
			if(!nasFileReplicationLocals.isEmpty()) {
				NASFileReplicationLocal nasFileReplicationLocal = nasFileReplicationLocals.iterator().next();
				throw KnownException.createFmt(MSG_NAS_IS_USED_BY_FILE_REPLICATION, local.getName(), local.getId(), nasFileReplicationLocal.getId());
			}
		} catch (FinderException e) {
			// Finder failures are rethrown unchecked as EJBException instead of as a
			// KnownException.
			throw new EJBException(e);
		}

		// All blocking checks run before the password is cleared, so a refused delete leaves the
		// stored password in place.
		nasConsistencyValidator.checkCanDelete(local);
		clearNasPassword.accept(local);
		// The notification goes out before the base class removes the bean.
		nasNotifier.notify(local.getId());
		super.doDelete(local);
	}
}
