/*
 * Creates, updates and deletes load balancer entities for the CRUD bean and notifies a resource
 * notifier after each change. Create and update share validate, which checks that the name is
 * unique, refuses to disable a load balancer that has an enabled cluster, and requires a host and
 * port for each enabled traffic direction. Passwords go through CustomerVaultUtils. A marker value
 * is rejected on create and leaves the stored password alone on update. Delete clears the password
 * once no enabled cluster blocks it.
 */
package com.syratec.sat.loadbalancer;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.LoadBalancerLocalHome;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.FreedomResourceNotifier;

import java.util.Collection;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("loadBalancerCRUDHandler")
public class LoadBalancerCRUDHandler
		extends EJBCRUDHandler<LoadBalancerLocalHome, LoadBalancerLocal, LoadBalancerCRUDItem, Long> {

	/**
	 * Format strings with positional arguments; for load balancer lb1 and cluster c1 the message
	 * names "lb1" first and "c1" second.
	 */
	private static final String MSG_CANT_REMOVE_LOAD_BALANCER = "Load Balancer \"%1$s\" can't be removed because of enabled Cluster \"%2$s\" linked to this Load Balancer.";

	private static final String MSG_CANT_DISBALE_LOAD_BALANCER = "Load Balancer \"%1$s\" can't be disabled because of enabled Cluster \"%2$s\" linked to this Load Balancer.";

	/**
	 * Filled with one of the field labels below, giving for example: Internal Host Port value is
	 * required.
	 */
	private static final String MSG_VALUE_IS_REQIRED = "%1$s value is required";

	private static final String TEXT_INTERNAL_HOST = "Internal Host";
	private static final String TEXT_INTERNAL_PORT = "Internal Host Port";

	private static final String TEXT_EXTERNAL_HOST = "External Host";
	private static final String TEXT_EXTERNAL_PORT = "External Host Port";

	private final NameUniquenessValidator<LoadBalancerLocal> nameValidator = new NameUniquenessValidator<>(Entity.LOAD_BALANCER,
			home -> home::findByName);

	@In(create = true)
	private FreedomResourceNotifier freedomResourceNotifier;

	/**
	 * Resolves the item's data center id to the entity on both create and update.
	 */
	@In
	private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity;

	public LoadBalancerCRUDHandler() {
		super(Entity.LOAD_BALANCER, LoadBalancerCRUDItem::new);
	}

	@Override
	public LoadBalancerCRUDItem prepareNewItem() {
		return new LoadBalancerCRUDItem();
	}

	@Override
	protected Long doCreate(LoadBalancerCRUDItem item) throws CreateException, KnownException {
		// With no stored entity, the name is checked without a current name and the cluster check
		// is skipped.
		validate(null, item);

		// the marker value stands for an unchanged password and can't be a real one
		if ("5fdbef2f-5e8b-4783-9d81-8fae4418f0a8".equals(item.getUserPassword())) {
			throw new KnownException("Invalid \"User Password\"");
		}

		// The home's create takes the traffic, host, port, URL and data center fields; the host,
		// user name, password and failover group are set afterwards.
		LoadBalancerLocal local = getLocalHome().create(item.getName(), item.getVersion(), item.getState(),
				item.getInternalTraffic(), item.getInternalHost(), item.getInternalPort(), item.getExternalTraffic(),
				item.getExternalHost(), item.getExternalPort(), item.getApiUrl(),
				dataCenterEntity.find(item.getDataCenterId()));

		local.setHost(item.getHost());
		local.setUserName(item.getUserName());
		// The password is stored through CustomerVaultUtils rather than through a setter on the
		// entity.
		CustomerVaultUtils.setLoadBalancerPassword(local, item.getUserPassword());
		local.setFailoverGroup(item.getFailoverGroup());

		return local.getId();
	}

	@Override
	protected void doUpdate(LoadBalancerLocal local, LoadBalancerCRUDItem item) throws KnownException {
		// The version check and validate both run before any setter, so a failing check leaves the
		// entity unchanged.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
		validate(local, item);

		local.setName(item.getName());
		local.setVersion(item.getVersion());
		local.setState(item.getState());
		local.setInternalTraffic(item.getInternalTraffic());
		local.setInternalHost(item.getInternalHost());
		local.setInternalPort(item.getInternalPort());
		local.setExternalTraffic(item.getExternalTraffic());
		local.setExternalHost(item.getExternalHost());
		local.setExternalPort(item.getExternalPort());
		local.setApiUrl(item.getApiUrl());
		local.setDataCenter(dataCenterEntity.find(item.getDataCenterId()));
		local.setHost(item.getHost());
		local.setFailoverGroup(item.getFailoverGroup());

		local.setUserName(item.getUserName());

		// Any other value, including null, is passed on and replaces the stored password.
		if (!"5fdbef2f-5e8b-4783-9d81-8fae4418f0a8".equals(item.getUserPassword())) {
			CustomerVaultUtils.setLoadBalancerPassword(local, item.getUserPassword());
		}
	}

	@Override
	protected void doDelete(LoadBalancerLocal local) throws KnownException {
		// Any enabled cluster blocks removal; disabled clusters don't.
		ClusterLocal cluster = getFirstEnabledCluster(local);

		if (cluster != null) {
			throw KnownException.createFmt(MSG_CANT_REMOVE_LOAD_BALANCER,
					new Object[] { local.getName(), cluster.getName() });
		}

		// Runs only after the cluster check passes, so a refused delete keeps the password.
		CustomerVaultUtils.clearLoadBalancerPassword(local);

		super.doDelete(local);
	}

	@Override
	public void afterCreate(LoadBalancerCRUDItem createdItem) throws KnownException {
		freedomResourceNotifier.resourceCreated(createdItem, v -> true);
	}

	@Override
	public void afterDelete(LoadBalancerCRUDItem deletedItem) throws KnownException {
		freedomResourceNotifier.resourceDeleted(deletedItem, v -> true);
	}

	@Override
	public void afterUpdate(LoadBalancerCRUDItem itemBeforeUpdate, LoadBalancerCRUDItem itemAfterUpdate)
			throws KnownException {
		freedomResourceNotifier.resourceUpdated(itemBeforeUpdate, itemAfterUpdate, v -> true);
	}

	private void validate(LoadBalancerLocal local, LoadBalancerCRUDItem item) throws KnownException {
		nameValidator.validate(local == null ? null : local.getName(), item.getName());

		// Applies only on update, and only when the item's new state is DISABLED.
		if (FreedomState.DISABLED.isOf(item.getState()) && local != null) {
			checkIfCanBeDisabled(local);
		}

		// For each enabled traffic direction the host is checked before the port, so only the
		// first missing value is reported.
		if (item.getInternalTraffic()) {
			checkRequiredValue(item.getInternalHost(), TEXT_INTERNAL_HOST);
			checkRequiredValue(item.getInternalPort(), TEXT_INTERNAL_PORT);
		}

		if (item.getExternalTraffic()) {
			checkRequiredValue(item.getExternalHost(), TEXT_EXTERNAL_HOST);
			checkRequiredValue(item.getExternalPort(), TEXT_EXTERNAL_PORT);
		}
	}

	static void checkIfCanBeDisabled(LoadBalancerLocal local) throws KnownException {
		ClusterLocal cluster = getFirstEnabledCluster(local);

		if (cluster != null) {
			throw KnownException.createFmt(MSG_CANT_DISBALE_LOAD_BALANCER,
					new Object[] { local.getName(), cluster.getName() });
		}
	}

	private static ClusterLocal getFirstEnabledCluster(LoadBalancerLocal loadBalancer) {
		// findAny may return any enabled cluster when several exist, so the cluster named in the
		// message isn't fixed; null means none is enabled.
		Collection<ClusterLocal> clusters = loadBalancer.getClusters();

		return clusters.stream()
				.filter(c -> FreedomState.ENABLED.isOf(c.getState()))
				.findAny()
				.orElse(null);
	}

	private static void checkRequiredValue(Object value, String fieldName) throws KnownException {
		// Only null counts as missing; an empty string passes.
		if (value == null) {
			throw KnownException.createFmt(MSG_VALUE_IS_REQIRED, new Object[] { fieldName });
		}
	}
}
