/*
 * Read-only row for the cluster search results. Its constructor takes a snapshot of a ClusterLocal
 * and stores display-ready values: the role name, the UI name of the state, farm names cut to 40
 * characters, the load balancer sync state, a formatted sync timestamp and the member count. Only
 * id stays writable, through the LongIdObject setter. getName and getClusterName return the same
 * value, which lets the item serve as a NamedObject.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.FreedomState;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class ClusterSearchItem implements NamedObject, LongIdObject, Serializable {
	private Long id;

	private final String clusterName;

	private final String roleName;

	private final NamedLongIdValue region;

	private final String version;

	private final String routeKey;

	private final String virtualHost;

	private final String virtualIp;

	private final Integer port;

	private final String state;

	private final String farmName;

	private final Integer membersCount;

	private final LoadBalancerSyncState syncState;
	private final String syncInfo;
	private final String syncAt;

	/**
	 * Package-private, and every field except id is fixed once this constructor has run.
	 */
	ClusterSearchItem(final ClusterLocal local) {
		this.id = local.getId();
		this.clusterName = local.getName();
		// A cluster with no role gets a null role name.
		this.roleName = local.getClusterRole() == null ? null : local.getClusterRole().getName();
		this.region = NamedLongIdValue.create(local.getRegion());
		this.version = local.getVersion();
		this.routeKey = local.getRouteKey();
		this.virtualHost = local.getVirtualHost();
		this.virtualIp = local.getVirtualIp();
		this.port = local.getPort();
		// Stores the UI name of the state, not the database value, as returned by
		// FreedomState.getUiNameByDbValue.
		this.state = FreedomState.getUiNameByDbValue(local.getState());
		// commons-lang abbreviate with width 40 keeps shorter text as it is; a 55-character list
		// becomes its first 37 characters followed by "...".
		this.farmName = StringUtils.abbreviate(FreedomUtils.getFarmsNames(local.getFarms()), 40);
		this.syncState = LoadBalancerSyncState.getByDbValye(local.getLoadBalancerSynced());
		this.syncInfo = local.getLoadBalancerSyncInfo();
		// Formats the timestamp as a four-digit year, two-digit month and day, then 24-hour hours,
		// minutes and seconds; "1$" reuses the single argument for every part. A missing timestamp
		// gives null.
		this.syncAt = local.getLoadBalancerSyncedAt() == null ? null :
				String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", local.getLoadBalancerSyncedAt());
		// The member count is taken once at construction and is not refreshed afterwards.
		membersCount = local.getClusterMembers().size();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getName() { return clusterName; }

	public String getClusterName() {
		return clusterName;
	}

	public String getRoleName() {
		return roleName;
	}

	public NamedLongIdValue getRegion() {
		return region;
	}

	public String getVersion() {
		return version;
	}

	public String getRouteKey() {
		return routeKey;
	}

	public String getVirtualHost() {
		return virtualHost;
	}

	public String getVirtualIp() {
		return virtualIp;
	}

	public Integer getPort() {
		return port;
	}

	public String getState() {
		return state;
	}

	public String getFarmName() {
		return farmName;
	}

	public Integer getMembersCount() {
		return membersCount;
	}

	public LoadBalancerSyncState getSyncState() {
		return syncState;
	}

	public String getSyncInfo() {
		return syncInfo;
	}

	public String getSyncAt() {
		return syncAt;
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}
}
