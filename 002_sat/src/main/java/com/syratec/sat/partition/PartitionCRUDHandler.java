/*
 * Creates and removes accounts (partitions), recording each change in an auditable transaction.
 * Creation delegates building the partition and its domain to partitionUtils, then audits both
 * entities and commits. Removal loads the account through the audit call and checks software
 * compatibility. It refuses when the domain answers as deployed or the account balance is nonzero.
 * It then removes the partition with the entity context temporarily switched to it, commits, and
 * notifies the resource notifier. The deployment check and the context and session hooks are
 * reached through function fields rather than called directly.
 */
package com.syratec.sat.partition;

import com.syratec.cc.spi.CallCenterServiceMBean;
import com.syratec.datamodel.EntityUtils;
import com.syratec.ha.interfaces.HAStatusLocal;
import com.syratec.helper.Function;
import com.syratec.inf.RemoteUtils;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.VoidExecutable;
import com.syratec.logging.Action;
import com.syratec.sat.DBObjectCreateException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DBObjectRemoveException;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.Info;
import com.syratec.sat.PartitionUtils;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SoftwareCompatibilityValidator;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.domain.LocaleItem;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.notifier.FreedomResourceNotifier;
import com.syratec.service.VccServiceStatus;
import com.syratec.util.Logger;

import java.util.Locale;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.management.ObjectName;

import org.hibernate.Session;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("partitionCRUDHandler")
@AutoCreate
public class PartitionCRUDHandler implements CRUDHandler<PartitionCRUDItem, Long> {
	
	private static final Logger LOG = new Logger(PartitionCRUDHandler.class);
	
	/**
	 * Format:
	 * 1. partition name
	 * 2. balance value
	 */
	private static final String ERR_CANT_REMOVE_NOT_ZERRO_BALANCE_ACCOUNT = 
		"Account balance must be zero for removal. \"%1$s\" balance is %2$s";
	
	/**
	 * Format: 
	 * 1. domain name
	 * 2. host name
	 */
	private static final String ERR_CANT_REMOVE_DEPLOYED_ACCOUNT =
		"Can't remove Account because related domain \"%1$s\" is deployed. Domain is deployed" +
		" on Core Host \"%2$s\".";
	
	/**
	 * Format: 
	 * 1. partition name
	 * 2. data center name
	 */
	private static final String ERR_CANT_REMOVE_REMOTE_DATA_CENTER_ACCOUNT =
		"Account \"%1$s\" is targeted for deployment in Data Center \"%2$s\". Current SAT can't"
		+ " define if Account is deployed in remote Data Center. To remove this Account you should"
		+ " use SAT deployed in Data Center \"%2$s\"";

    @In private TransactionManager transactionManager; 
    @In private Info info;
    @In private FreedomUtils freedomUtils;
    @In private PartitionUtils partitionUtils;
    @In private SoftwareCompatibilityValidator softwareCompatibilityValidator;
    @In(create=true) private FreedomResourceNotifier freedomResourceNotifier;
    
    /**
     * Deployment check used by delete. It defaults to the static isDomainDeployed below, which can
     * itself throw KnownException for a domain hosted in a non-local data center.
     */
    private Function<DomainLocal, Boolean, KnownException> isDomainDeployed = 
    		PartitionCRUDHandler::isDomainDeployed;
    
    /**
     * Sets the partition id of the current entity context and returns the 
     * previous one.
     */
    private java.util.function.Function<Long, Long> entityContextSetter = 
    		EntityUtils::setPartitionIdLocal;
    /**
     * Opens or fetches the session for a partition id. delete calls it after switching the entity
     * context and before removing, and ignores the returned session.
     */
    private java.util.function.Function<Long, Session> sessionGetter = 
    		EntityUtils::getCurrentSession;
    

	/**
	 * Defaults for a new account: one en-US locale, 24-hour FTP on the domain, this SAT's own
	 * provider, international number format with national country code "1", and UTF-8 storage
	 * allowed.
	 */
	@Override
	public PartitionCRUDItem prepareNewItem() {
		PartitionCRUDItem item = new PartitionCRUDItem();
		item.getLocales().add(new LocaleItem(Locale.forLanguageTag("en-US")));
		item.getDomain().setTwentyFourHourFtp(true);
		item.setProviderId((Long) info.getThisProvider().getId());
		item.setInternationalNumberFormat(true);
		item.setNationalCounryCode("1");
		item.setAllowUTF8Storage(true);
		
		return item;
	}

	@Override
	public Long create(PartitionCRUDItem item) throws KnownException {
		LOG.entering("PartitionCRUDHandler.create", item);
		try {
			// The partition is created before the audit transaction begins, so audit records are
			// written only once creation has succeeded. The commit happens before the new id is
			// returned.
			PartitionLocal partitionLocal = partitionUtils.createPartition(item);
			
			try (AuditableTransaction t = transactionManager.beginAuditableTransaction(
					Action.PARTITION_CREATE)) {
				t.auditCreation(Entity.ACCOUNT, partitionLocal);
				t.auditCreation(Entity.DOMAIN, partitionLocal.getDomain());
				t.commit();
				
				return partitionLocal.getId();
			}
		} catch (KnownException e) {
			// KnownException and runtime exceptions pass through unchanged. CreateException and
			// ObjectNotFoundException become DBObjectCreateException for the account type. Any
			// other checked exception is wrapped as KnownException with an "Internal failure: "
			// message.
			throw e;
		} catch (CreateException e) {
			throw new DBObjectCreateException(Entity.ACCOUNT.getObjectType(), e);
		} catch (ObjectNotFoundException e) {
			throw new DBObjectCreateException(Entity.ACCOUNT.getObjectType(), e);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new KnownException("Internal failure: " + e.getMessage(), e);
		}
	}

	@Override
	public PartitionCRUDItem update(PartitionCRUDItem item) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Checks run in this order: load via auditRemoval, compatibility against the provider,
	 * deployment, then balance. Any failure throws before remove() and leaves the
	 * try-with-resources before commit is reached.
	 */
	@Override
	public PartitionCRUDItem delete(Long objectId) throws KnownException {
		LOG.entering("PartitionCRUDHandler.delete", objectId);
		
		try (AuditableTransaction t = transactionManager.beginAuditableTransaction(
				Action.PARTITION_REMOVAL)) {
			PartitionLocal partitionLocal = t.auditRemoval(Entity.ACCOUNT, objectId);
			softwareCompatibilityValidator.checkEntityRemoval(SatEntity.ACCOUNT, 
					partitionLocal.getProvider());
			DomainLocal domain = partitionLocal.getDomain();
			if (isDomainDeployed.apply(domain)) {
				throw KnownException.createFmt(ERR_CANT_REMOVE_DEPLOYED_ACCOUNT, 
						domain.getName(), DomainHostUtils.getHostName(domain.getDomainHost()));
			}
			AccountLocal accountLocal = partitionLocal.getAccount();
			// A missing account skips the balance check. A balance of 0 passes; a balance of 5
			// throws with the account name and 5.
			if (accountLocal != null && accountLocal.getBalance() != 0) {
				throw KnownException.createFmt(ERR_CANT_REMOVE_NOT_ZERRO_BALANCE_ACCOUNT,
						partitionLocal.getName(), accountLocal.getBalance());
			}
			// Built while the partition still exists. This constructor reads only the domain id,
			// which is then returned to the caller.
			PartitionCRUDItem partitionItem = new PartitionCRUDItem(partitionLocal);
			
			// switch the entity context to the partition being removed
			Long oldPartitionId = entityContextSetter.apply(objectId);
			String partitionName = partitionLocal.getName();
			// The finally block restores the previous context id even when removal throws, so
			// later entity work does not run in the removed partition's context.
			try {
				sessionGetter.apply(objectId);
				partitionLocal.remove();
			} catch(RemoveException e) {
				throw new DBObjectRemoveException(
					partitionName, Entity.ACCOUNT.getObjectType(), e);
			} finally {
				entityContextSetter.apply(oldPartitionId);
			}
			
			// Commit is reached only after a successful removal. The notifier runs after the
			// commit and receives the partition id under the "domain" resource type.
			t.commit();
			
			freedomResourceNotifier.resourceDeleted("domain", objectId);
			
			return partitionItem;
		}
	}

	@Override
	public PartitionCRUDItem read(Long objectId) {
		return null;
	}
	
	/**
	 * Finds the domain's host through HA status and rejects, with KnownException, a host whose
	 * data center is not in the local set. With no resolvable host name it answers false.
	 * Otherwise it calls the domain's call center service MBean on that host: success means
	 * deployed, and any exception from the remote call means not deployed. Create and finder
	 * failures are wrapped in EJBException.
	 */
	private static boolean isDomainDeployed(final DomainLocal domain) throws KnownException {
		LOG.entering("isDomainDeployed", domain);
		
		String hostName;
		try {
			HAStatusLocal haStatus = LocalHomes.getHAStatusHome().create();
			DomainHostLocal domainHost = haStatus.getDomainHostForDomain(domain);
			long dataCenterId = domainHost.getHost().getProvider().getDataCenter().getId();

			Set<Long> localDataCentersIds = EJBUtils.getLocalDataCentersIds();
			if (!localDataCentersIds.contains(dataCenterId)) {
				throw KnownException.createFmt(ERR_CANT_REMOVE_REMOTE_DATA_CENTER_ACCOUNT, 
						domain.getPartition().getName(), 
						getDataCenterName(dataCenterId));
			}
			
			hostName = DomainHostUtils.getHostName(domainHost);
			// Without a host name there is nowhere to probe, so the domain counts as not deployed.
			if (hostName == null) {
				return false;
			}
		} catch(CreateException e) {
			throw new EJBException(e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
		
		ObjectName objectName = DomainHostUtils.getCallCenterServiceName(domain.getId(), domain.getName());
		try {
			RemoteUtils.remoteCall(hostName, objectName.toString(), 
					CallCenterServiceMBean.class, 
					new VoidExecutable<CallCenterServiceMBean, RuntimeException>() {
						@Override
						public void doExecute(CallCenterServiceMBean ccs) {
							// The status is only logged; what decides the answer is that the
							// remote call completed without throwing.
							VccServiceStatus status = ccs.getStatus();
							LOG.debug("domain state: " + status);
						}});
		} catch (Exception e) {
			LOG.debug("Treat domain (id = " + domain.getId() + ") as not deployed: " + e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * When the data center is not found, the message shows its id instead, e.g. "(dataCenterId =
	 * 7)".
	 */
	private static String getDataCenterName(Long dataCenterId) {
		try {
			return Entity.DATA_CENTER.find(dataCenterId).getName();
		} catch (DBObjectNotFoundException e) {
			return "(dataCenterId = " + dataCenterId + ")";
		}
	}
}
