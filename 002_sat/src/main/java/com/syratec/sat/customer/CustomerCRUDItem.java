/*
 * Holds the form state for one customer user. The no-argument constructor builds an empty item for
 * creating a customer. The entity constructor copies id, name, domain, partition, provider, role
 * ids and three heartbeat configurations from a UserMainLocal. When a partition, provider or user
 * link is absent, the fields that depend on it stay null. Missing heartbeat settings still produce
 * a HeartbeatConfigItem, with all three values null. Only id, name and password can change after
 * construction.
 */
package com.syratec.sat.customer;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserHeartbeatConfigValue;
import com.syratec.inf.interfaces.UserLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigItem;
import com.syratec.sat.user.UserRoleItem;

import java.util.LinkedList;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@ToString
public class CustomerCRUDItem implements CRUDItemLongKey {

	@Getter
	@Setter
	private Long id;

	/**
	 * Set to VERSION_ID of the running build for a new item. Otherwise it is the provider's
	 * software version, or null when there is no partition or provider.
	 */
	@Getter
	private final String softwareVersion;

	/**
	 * The name must not be null, and LengthTrim bounds it to 1 to 64 characters.
	 */
	@Getter
	@Setter
	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1, max = 64)
	private String name;

	@Getter
	private final Long domainId;

	@Getter
	private final Long partitionId;

	@Getter
	private final String partitionName;

	@Getter
	private final Long providerId;

	@Getter
	private final String providerName;

	/**
	 * Holds one UserRoleItem per role value, built from the role id alone. It is null for a new
	 * item.
	 */
	@Getter
	private final LinkedList<UserRoleItem> roles;

	/**
	 * Neither constructor fills this field; callers set it separately.
	 */
	@Getter
	@Setter
	private CustomerPasswordItem password;

	@Getter
	private final HeartbeatConfigItem adminHeartbeatConfig;

	@Getter
	private final HeartbeatConfigItem agentHeartbeatConfig;

	@Getter
	private final HeartbeatConfigItem supervisorHeartbeatConfig;

	/**
	 * Only the software version gets a value here; every other final field is null.
	 */
	CustomerCRUDItem () {
		softwareVersion = Version.VERSION_ID;
		domainId = null;
		partitionId = null;
		partitionName = null;
		providerId = null;
		providerName = null;
		roles = null;
		password = null;
		adminHeartbeatConfig = null;
		agentHeartbeatConfig = null;
		supervisorHeartbeatConfig = null;
	}

	/**
	 * getDomain() is dereferenced without a check, so the customer must have a domain.
	 */
	CustomerCRUDItem (UserMainLocal customer) {
		id = customer.getId();
		name = customer.getName();

		PartitionLocal partition = customer.getPartition();
		domainId = customer.getDomain().getId();
		partitionId = partition == null ? null : partition.getId();
		partitionName = partition == null ? null : partition.getName();

		// The provider is reached only through the partition, so a customer without a partition
		// also has no provider id, provider name or software version.
		ProviderLocal provider = partition == null ? null : partition.getProvider();
		providerId = provider == null ? null : provider.getId();
		providerName = provider == null ? null : provider.getName();

		softwareVersion = provider == null ? null : provider.getSoftwareVersion();

		roles = new LinkedList<>();
		for (RoleValue role : customer.getRoleValues()) {
			roles.add(new UserRoleItem(role.getId().longValue()));
		}

		UserLocal customerLocal = customer.getUser();

		// All three configs come from the same linked user. If that user is absent, each config
		// becomes an all-null item rather than null.
		adminHeartbeatConfig = convert(customerLocal == null ? null : customerLocal.getAdminHeartbeatConfigValue());
		agentHeartbeatConfig = convert(customerLocal == null ? null : customerLocal.getAgentHeartbeatConfigValue());
		supervisorHeartbeatConfig = convert(customerLocal == null ? null : customerLocal.getSupervisorHeartbeatConfigValue());
	}

	@Override
	public void trimStringFields () {
		StringFieldsTrimmer.trim(this);
	}

	/**
	 * Arguments are passed in this order: pong check flag, pong timeout in milliseconds, priority
	 * flag. A null config gives an item of three nulls, so the entity constructor never stores
	 * null here.
	 */
	private static HeartbeatConfigItem convert (UserHeartbeatConfigValue config) {
		return config == null ? new HeartbeatConfigItem(null, null, null) :
			new HeartbeatConfigItem(
				config.getCheckHeartbeatPong(),
				config.getHeartbeatPongTimeoutMSec(),
				config.getVccConfigHasHighPriority()
			);
	}
}
