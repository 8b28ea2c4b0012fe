/*
 * Carries one database server between the UI, the CRUD handler and search, either empty for a new
 * entry or search criteria, or copied from an entity. Validation annotations limit name and
 * cluster nodes to 1–250 characters after trimming and port to 0–65535, and require role and data
 * center.
 */
package com.syratec.sat.dbserver;

import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DBServerRoleLocal;
import com.syratec.inf.interfaces.PrimaryDBServerLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@AutoCoverage
@FreedomResource("dbServer")
@Getter
@Setter
@ToString
public class DataBaseServerItem implements CRUDItem<Long> {

	/**
	 * Version string from the entity, compared by the handler to detect concurrent edits.
	 */
	private String entityVersion;
	private Long id;
	@NotNull(message = "{0} {validator.notNull}")
	@FreedomField("name")
	@LengthTrim(min = 1, max = 250)
	private String name;
	@NotNull(message = "{0} {validator.notNull}")
	@FreedomField("port")
	@Range(min = 0, max = 65_535, message = "{0} {validator.range}")
	private Integer port;
	private Boolean highAvailability;
	private boolean encrypted;
	@NotNull(message = "{0} {validator.notNull}")
	private Long dbServerRoleId;
	/**
	 * The three name fields are final and set only by constructors; they are for display, while
	 * the matching ids are what the handler saves.
	 */
	private final String dbServerRoleName;
	private Long backupDBServerId;
	private final String backupDBServerName;
	@NotNull(message = "{0} {validator.notNull}")
	private Long dataCenterId;
	private final String dataCenterName;
	@FreedomField("dbClusterNodes")
	@LengthTrim(min = 1, max = 250)
	private String clusterNodes;

	/**
	 * Display names stay null; only the editable fields are filled later through setters.
	 */
	public DataBaseServerItem() {
		dbServerRoleName = null;
		backupDBServerName = null;
		dataCenterName = null;
	}

	public DataBaseServerItem(DBServerLocal local) {
		entityVersion = local.getEntityVersion();
		id = local.getId();
		name = local.getName();
		port = local.getPort();
		PrimaryDBServerLocal relations = local.getPrimaryDBServer();
		// The primary record may be absent, so high availability, role and backup then stay null
		// instead of failing.
		highAvailability = relations == null ? null : relations.getHighAvailability();
		encrypted = local.getEncrypted();
		DBServerRoleLocal dbServerRoleLocal = relations == null ? null : relations.getDBServerRole();
		dbServerRoleId = dbServerRoleLocal == null ? null : dbServerRoleLocal.getId();
		dbServerRoleName = dbServerRoleLocal == null ? null : dbServerRoleLocal.getName();
		DBServerLocal backupDBServerLocal = relations == null ? null : relations.getBackupDBServer();
		backupDBServerId = backupDBServerLocal == null ? null : backupDBServerLocal.getId();
		backupDBServerName = backupDBServerLocal == null ? null : backupDBServerLocal.getName();
		dataCenterId = local.getDataCenter() == null ? null : local.getDataCenter().getId();
		dataCenterName = local.getDataCenter() == null ? null : local.getDataCenter().getName();
		clusterNodes = local.getClusterNodes();
	}

	/**
	 * Delegates trimming of the string fields to StringFieldsTrimmer.
	 */
	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}
}
