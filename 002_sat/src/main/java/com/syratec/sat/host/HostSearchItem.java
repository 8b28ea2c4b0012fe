package com.syratec.sat.host;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.sat.LongIdObject;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Generated;

public class HostSearchItem implements Serializable, LongIdObject {

	private Long id;
	private String name;
	private String comments;
	private String vccVersion;

	private Long providerId;
	private final String providerName;
	private final String dataCenterName;
	private final Long dataCenterId;

	private final List<NamedIdObject<Long>> roles = new ArrayList<>();
	private String rolesToStr;

	public HostSearchItem() {
		providerName = null;
		dataCenterName = null;
		dataCenterId = null;
	}

	public HostSearchItem(HostLocal host) {
		id = host.getId();
		name = host.getName();
		comments = host.getComments();
		vccVersion = host.getVccVersion();
		providerId = host.getProvider() == null ? null : host.getProvider().getId();
		providerName = host.getProvider() == null ? null : host.getProvider().getName();
		DataCenterLocal dataCenter = host.getProvider() == null ? null : host.getProvider().getDataCenter();
		dataCenterId = dataCenter == null ? null : dataCenter.getId();
		dataCenterName = dataCenter == null ? null : dataCenter.getName();

		List<NamedIdObject<Long>> hostRoles = new ArrayList<>();
		for (HostRoleLocal role : host.getRoles()) {
			hostRoles.add(NamedIdObject.Factory.create(role.getId(), role.getName()));
		}
		setRoles(hostRoles);
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Long getProviderId() {
		return providerId;
	}

	public void setProviderId(Long providerId) {
		this.providerId = providerId;
	}

	public String getProviderName() {
		return providerName;
	}

	public Long getDataCenterId() {
		return dataCenterId;
	}

	public String getDataCenterName() {
		return dataCenterName;
	}

	public List<NamedIdObject<Long>> getRoles() {
		return roles;
	}

	public void setRoles(List<NamedIdObject<Long>> roles) {
		this.roles.clear();
		this.roles.addAll(roles);
		Collections.sort(this.roles, NamedObjectComparator.getInstance());
		StringBuilder sb = new StringBuilder();
		for (NamedObject namedObject : this.roles) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(namedObject.getName());
		}
		this.rolesToStr = sb.toString().trim();
	}

	public String getRolesToStr() {
		return rolesToStr;
	}

	@Override
	public final String toString() {
		return FieldAppender.objectToString(this);
	}

	@Generated
	public String getVccVersion() {
		return vccVersion;
	}


	@Generated
	public void setVccVersion(String vccVersion) {
		this.vccVersion = vccVersion;
	}
}
