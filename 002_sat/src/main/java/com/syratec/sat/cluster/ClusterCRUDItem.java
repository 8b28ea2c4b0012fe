/*
 * Holds an editable copy of a cluster for create and edit forms. The no-argument constructor
 * starts an empty item with blank role and region values and empty lists. The ClusterLocal
 * constructor copies the scalar fields, wraps role and region as NamedLongIdValue, flattens the
 * health monitor to an id and a name, builds the messaging sub-items, and turns load balancers and
 * farms into lists sorted by name. Every role flag derives from clusterRole's id through getRole.
 * Validation annotations bound the text fields and the port, and trimStringFields normalises the
 * strings with StrUtils.nullTrimStr.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.VfeClusterLocal;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

@FreedomResource("cluster")
public class ClusterCRUDItem implements CRUDItemLongKey {

	/**
	 * Entity version string copied from ClusterLocal and writable through its setter; the empty
	 * constructor leaves it null.
	 */
	private String entityVersion;

	private Long id;

	/**
	 * The Pattern requires at least one non-whitespace character, so "   " fails here even though
	 * it passes NotNull and Length.
	 */
	@FreedomField("name")
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	@NotNull(message = "{0} {validator.notNull}")
	@Length(min = 1, max = 250, message = "{0} {validator.length}")
	private String		name;

	/**
	 * Never null: the empty constructor sets a value with null id and name, and getRole then
	 * returns null, which makes every role flag false.
	 */
	private final NamedLongIdValue	clusterRole;

	private final NamedLongIdValue	region;

	/**
	 * When set, the route key must be exactly 10 characters long.
	 */
	@Length(min = 10, max = 10, message = "{0} {validator.length}")
	private String routeKey;

	/**
	 * Non-blank, 1 to 25 characters, and exposed to FreedomField as "version".
	 */
	@FreedomField("version")
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	@NotNull(message = "{0} {validator.notNull}")
	@Length(min = 1, max = 25, message = "{0} {validator.length}")
	private String version;

	/**
	 * Holds the raw state value exactly as ClusterLocal.getState returns it; ClusterSearchItem
	 * converts it for display, but this item does not.
	 */
	@FreedomField("state")
	@NotNull(message = "{0} {validator.notNull}")
	private String state;

	@Length(min = 1, max = 250, message = "{0} {validator.length}")
	private String virtualHost;

	/**
	 * Exposed to FreedomField as "host" and limited to 45 characters.
	 */
	@FreedomField("host")
	@Length(min = 1, max = 45, message = "{0} {validator.length}")
	private String		virtualIp;

	/**
	 * An Integer, so it can be null; when present it must lie within 0 to 65535.
	 */
	@FreedomField("port")
	@Range(min = 0, max = 65535, message = "{0} {validator.range}")
	private Integer	port;

	private Long	farmHealthMonitorId;

	/**
	 * Set only from the loaded entity, so changing the id through setFarmHealthMonitorId leaves
	 * this name unchanged.
	 */
	private final String farmHealthMonitorName;

	private final MessagingClusterItem messagingCluster;

	private final DsMessagingClusterItem dsMessagingCluster;

	/**
	 * The getter returns this list itself, so callers share the same instance that the constructor
	 * sorted.
	 */
	private final List<NamedIdObject<Long>> loadBalancers;

    private final List<NamedIdObject<Long>> farms;

	/**
	 * Filled only for VFE-role clusters whose entity has a VfeCluster; in every other case it
	 * stays null unless the setter is used.
	 */
	private String			sbcRouteEndpoints;

	/**
	 * Role and region get values with null id and name so their getters never return null; the
	 * lists start as empty ArrayLists.
	 */
	public ClusterCRUDItem() {
		this.farmHealthMonitorName = null;
		this.messagingCluster = new MessagingClusterItem();
		this.dsMessagingCluster = new DsMessagingClusterItem();
		this.clusterRole = new NamedLongIdValue(null, null);
		this.region = new NamedLongIdValue(null, null);
		this.loadBalancers = new ArrayList<>();
		this.farms = new ArrayList<>();
	}

	public ClusterCRUDItem(final ClusterLocal local) {
		this.entityVersion = local.getEntityVersion();
		this.id = local.getId();
		this.name = local.getName();
		this.clusterRole = NamedLongIdValue.create(local.getClusterRole());
		this.region = NamedLongIdValue.create(local.getRegion());
		this.routeKey = local.getRouteKey();
		this.version = local.getVersion();
		this.state = local.getState();
		this.virtualHost = local.getVirtualHost();
		this.virtualIp = local.getVirtualIp();
		this.port = local.getPort();
		// When there is no health monitor, both the id and the name stay null.
		this.farmHealthMonitorId = local.getFarmHealthMonitor() == null ? null : local.getFarmHealthMonitor()
				.getId();
		this.farmHealthMonitorName = local.getFarmHealthMonitor() == null ? null : local.getFarmHealthMonitor()
				.getName();
		this.messagingCluster = new MessagingClusterItem(local.getMessagingCluster());
		// DsMessagingClusterItem receives the whole ClusterLocal, whereas MessagingClusterItem
		// receives only local.getMessagingCluster().
		this.dsMessagingCluster = new DsMessagingClusterItem(local);
		final Collection<LoadBalancerLocal> balancers = local.getLoadBalancers();
		this.loadBalancers = NamedIdObjectFactory.create(balancers,
				i -> i.getId(),
				i -> i.getName());
		// The list is sorted with NamedObjectComparator instead of keeping the order of the
		// entity's collection.
		Collections.sort(this.loadBalancers, NamedObjectComparator.getInstance());
		this.farms = NamedIdObjectFactory.create(local.getFarms(), FarmLocal::getId, FarmLocal::getName);
        Collections.sort(farms, NamedObjectComparator.getInstance());

        // This check runs after clusterRole is assigned, because getRole dereferences that field;
        // moving the block higher would break it.
        if (getIsVFECluster()) {
		    final VfeClusterLocal vfeClusterLocal = local.getVfeCluster();
		    if (vfeClusterLocal != null)  {
                this.sbcRouteEndpoints = local.getVfeCluster().getSBCRouteEndpoints();
            }
        }

	}

	public String getEntityVersion() {
		return entityVersion;
	}

	public void setEntityVersion(final String entityVersion) {
		this.entityVersion = entityVersion;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public NamedLongIdValue getClusterRole() {
		return clusterRole;
	}

	public NamedLongIdValue getRegion() {
		return region;
	}

	public String getRouteKey() {
		return routeKey;
	}

	public void setRouteKey(final String routeKey) {
		this.routeKey = routeKey;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public String getState() {
		return state;
	}

	public void setState(final String state) {
		this.state = state;
	}

	public String getVirtualHost() {
		return virtualHost;
	}

	public void setVirtualHost(final String virtualHost) {
		this.virtualHost = virtualHost;
	}

	public String getVirtualIp() {
		return virtualIp;
	}

	public void setVirtualIp(final String virtualIp) {
		this.virtualIp = virtualIp;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(final Integer port) {
		this.port = port;
	}

	public Long getFarmHealthMonitorId() {
		return farmHealthMonitorId;
	}

	public void setFarmHealthMonitorId(Long farmHealthMonitorId) {
		this.farmHealthMonitorId = farmHealthMonitorId;
	}

	public String getFarmHealthMonitorName() {
		return farmHealthMonitorName;
	}

	public MessagingClusterItem getMessagingCluster() {
		return messagingCluster;
	}

	public DsMessagingClusterItem getDsMessagingCluster() {
		return dsMessagingCluster;
	}

	public List<NamedIdObject<Long>> getLoadBalancers() {
		return loadBalancers;
	}

	public List<NamedIdObject<Long>> getFarms() {
        return farms;
    }

	/**
	 * Gets a value indicating whether role is a messaging or VCC messaging cluster.
	 *
	 * @return the value indicating whether role is a messaging or VCC messaging
	 *         cluster
	 */
	public boolean getIsMessagingCluster() {
		return ClusterRole.MESSAGING == getRole() || ClusterRole.VCC_MESSAGING == getRole();
	}

	public boolean getIsDsMessagingCluster() {
		return ClusterRole.DS_MESSAGING == getRole();
	}

	public boolean getIsVFECluster() {
		return ClusterRole.VFE == getRole();
	}

	/**
	 * Returns false when the role is unknown; otherwise it is true only if the role's address kind
	 * is IP.
	 */
	public boolean getHasVirtualIp() {
		ClusterRole role = getRole();
		return role != null && role.getAddress() == ClusterRole.Address.IP;
	}

	/**
	 * A null role id gives null; any other id is resolved with ClusterRole.getById.
	 */
	public ClusterRole getRole() {
		return clusterRole.getId() == null ? null : ClusterRole.getById(clusterRole.getId());
	}

	public String getSbcRouteEndpoints() {
		return sbcRouteEndpoints;
	}

	public void setSbcRouteEndpoints(String sbcRouteEndpoints) {
		this.sbcRouteEndpoints = sbcRouteEndpoints;
	}

	/**
	 * Trims name, routeKey, version, virtualHost and virtualIp, then delegates to
	 * messagingCluster; state, sbcRouteEndpoints and dsMessagingCluster are not touched.
	 */
	@Override
	public void trimStringFields() {
		name = StrUtils.nullTrimStr(name);
		routeKey = StrUtils.nullTrimStr(routeKey);
		version = StrUtils.nullTrimStr(version);
		virtualHost = StrUtils.nullTrimStr(virtualHost);
		virtualIp = StrUtils.nullTrimStr(virtualIp);
		messagingCluster.trimStringFields();
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}
}
