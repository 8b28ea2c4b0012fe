/*
 * Backs domain high-availability actions. It resolves the HA manager MBean on the current host,
 * runs a chosen operation with a timeout, lists the operations valid for a domain, and builds
 * status snapshots. The operation and timeout are bound state that must be set before
 * performOperation runs. A status refresh combines switchover and deployment data from the HA
 * status bean with main and customer database replication delays; replication failures are folded
 * into the status items instead of being thrown.
 */
package com.syratec.sat.domain;

import com.syratec.db.replication.ReplicationStoppedException;
import com.syratec.db.replication.ReplicationUtils;
import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.OperationType;
import com.syratec.ha.interfaces.HAStatusLocal;
import com.syratec.inf.DSInfo;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PropUtil;
import com.syratec.jmx.MBeanUtils;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NameNotFoundException;

import org.apache.log4j.Level;
import org.hibernate.validator.Range;

public final class HAManager implements Serializable {
	
    private static final Logger LOG = new Logger(HAManager.class);

    private static final String MSG_DB_REPLICATION_IS_STOPPED = "Replication is stopped";

    private OperationType haOperation;

    /**
     * Bound values are validated to the range 0 through 999999999; a null timeout is passed to the
     * service unchanged.
     */
    @Range(min = 0, max = 999999999, message = "{0} {validator.range}")
    private Long haOperationTimeout;

    public static HaManagerServiceMBean getHaManagerService() throws KnownException {
    	// Declared before the try so that the malformed-name message can include the name that was
    	// read.
    	String thisHostName = null;
    	try {
    		thisHostName = PropUtil.getThisHostName();
    		return getHaManagerService(thisHostName);
    	}
    	catch (NameNotFoundException nnfe) {
    		throw new KnownException("Cannot determine name of current host", nnfe);
    	}
    	catch (IllegalArgumentException iae) {
    		throw new KnownException(
    				String.format("Name of current host retrieved from system properties (%1$s) is not applicable/malformed",
    						thisHostName), iae);
    	}
    }
    
    private static HaManagerServiceMBean getHaManagerService(String hostName) throws IllegalArgumentException {
        // The MBean interface is fetched by host and object name, then wrapped in a proxy that
        // logs calls at DEBUG level.
        HaManagerServiceMBean service = MBeanUtils.getInterface(hostName, "five9.ha:service=HaManager",
                HaManagerServiceMBean.class);
        return LoggedProxyFactory.createLoggedProxy(service, HaManagerServiceMBean.class,
                org.apache.log4j.Logger.getLogger(HaManagerServiceMBean.class), HaManagerServiceMBean.class.getSimpleName(),
                Level.DEBUG, Level.DEBUG, Level.DEBUG);
    }

    public void performOperation(final DomainItem d) {
        LOG.entering("performOperation", d, this.haOperation, this.haOperationTimeout);
        // Any failure, including a KnownException from the service lookup, is logged and shown as
        // an error message, and nothing is rethrown.
        try {
            String result = getHaManagerService().performDomainHaOperation(d.getId(), haOperation, haOperationTimeout);
            FacesMessages.addInfo(result);
        } catch (Exception ex) {
            LOG.error("performOperation", ex);
            FacesMessages.addError(ex);
        }
    }

    public void refreshSwitchoverState(final DomainItem domainItem) {
    	LOG.entering(Level.INFO, "refreshSwitchoverState", domainItem);
    	try {
    		// On any failure the status is set to null, so the previous snapshot no longer shows.
    		domainItem.setStatus(getHAStatus(EJBFinders.findDomainById(domainItem.getId())));
    	}
    	catch (Exception e) {
            LOG.error("refreshSwitchoverState", e);
    		domainItem.setStatus(null);
            FacesMessages.addError(e);
    	}
        
    }

    public Collection<OperationType> getHaOperations(final DomainItem domainItem) {
        // Starts empty so that an unknown domain yields no operations; other runtime failures
        // still propagate.
        Collection<OperationType> result = Collections.emptyList();
        try {
            DomainLocal domainLocal = EJBFinders.findDomainById(domainItem.getId());
            result = getHAStatusLocal().getDomainValidHaOperations(domainLocal);
        } catch (DBObjectNotFoundException ex) {
            LOG.error("getHaOperations", ex);
        }
        return result;
    }
    
    public OperationType getHaOperation() {
        return haOperation;
    }

    public void setHaOperation(OperationType haOperation) {
        this.haOperation = haOperation;
    }

    public Long getHaOperationTimeout() {
        return haOperationTimeout;
    }

    public void setHaOperationTimeout(Long haOperationTimeout) {
        this.haOperationTimeout = haOperationTimeout;
    }

    private static HAStatusItem getHAStatus(DomainLocal dom) {
    	LOG.entering("getHAStatus", dom);
    	HAStatusLocal haStatusLocal = getHAStatusLocal();
    	// The snapshot is timestamped with the current time; the two replication lookups catch
    	// their own exceptions, unlike the HA status bean calls.
    	HAStatusItem result = new HAStatusItem(new Date(),
    			haStatusLocal.getDomainLocalSwitchoverState(dom),
    			haStatusLocal.getDomainNextDeployment(dom),
    			getMainDBReplicationStatus(),
    			getCustomerDBReplicationStatus(dom));
    	LOG.exiting("getHAStatus", result);
    	return result;
    }
    
    private static DBReplicationStatusItem getMainDBReplicationStatus() {
    	LOG.entering("getMainDBReplicationStatus");
    	DBReplicationStatusItem result;
    	try {
    		// Three outcomes are possible: the measured delay, the stopped message (logged only at
    		// debug), or the exception itself for any other failure.
    		result = new DBReplicationStatusItem(ReplicationUtils.getMainToMainRepWaitress().getReplicationDelay());
    	} catch (ReplicationStoppedException e) {
    		LOG.debug("", e);
    		result = new DBReplicationStatusItem(MSG_DB_REPLICATION_IS_STOPPED);
    	} catch (Exception e) {
    		LOG.error("", e);
    		result = new DBReplicationStatusItem(e);
    	}
    	return result;
    }
    
    private static DBReplicationStatusItem getCustomerDBReplicationStatus(DomainLocal dom) {
    	LOG.entering("getCustomerDBReplicationStatus", dom);
    	DBReplicationStatusItem result;
    	try {
    		// Gives the same three outcomes for the domain's customer database, which is located
    		// through its partition's data source info.
    		DSInfo dsInfo = dom.getPartition().getDSInfo();
			long delay = ReplicationUtils.getCustToCustRepWaitress(dsInfo).getReplicationDelay();
			result = new DBReplicationStatusItem(delay);
		} catch (ReplicationStoppedException e) {
			LOG.debug("", e);
			result = new DBReplicationStatusItem(MSG_DB_REPLICATION_IS_STOPPED);
		} catch (Exception e) {
			LOG.error("", e);
			result = new DBReplicationStatusItem(e);
		}
    	return result;
    }
    
    private static HAStatusLocal getHAStatusLocal(){
        try {
            // A new HA status session bean is created on each call, and a CreateException is
            // rethrown as an unchecked EJBException.
            return LocalHomes.getHAStatusHome().create();
        } catch (CreateException e) {
            throw new EJBException(e);
        }

    }
}
