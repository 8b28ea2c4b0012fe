/*
 * Form model for one trusted origin, holding its id, entity version, origin text, account id and
 * global flag. When built from a stored entity, it derives the account id through the entity's
 * domain and partition, and it marks the item global when no account is found. OriginCRUDHandler
 * reads the item back to resolve the domain and to check the version.
 */
package com.syratec.sat.origin;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.TrustedOriginLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.util.FieldAppender;

import org.hibernate.validator.NotNull;

@AutoCoverage
public class TrustedOriginCRUDItem implements CRUDItemLongKey {

	private static final long serialVersionUID = 1L;

	private String entityVersion;
	private Long id;

	/**
	 * Declared as required and limited to between 1 and 255 characters.
	 */
	@LengthTrim(min = 1, max = 255)
	@NotNull(message = "{0} {validator.notNull}")
	private String origin;
	private Long partitionId;
	private boolean isGlobal;
	
	public TrustedOriginCRUDItem() {
	}
	
	public TrustedOriginCRUDItem(TrustedOriginLocal local) {
		this.entityVersion = local.getEntityVersion();
		this.id = local.getId();
		this.origin = local.getOrigin();
		
		DomainLocal d = local.getDomain();
		PartitionLocal pt = d == null ? null : d.getPartition(); 
		this.partitionId = pt == null ? null : pt.getId();
		// The global flag is derived rather than stored: an origin with no domain and an origin
		// whose domain has no partition both come out global.
		this.isGlobal = this.partitionId == null;
	}

	public String getEntityVersion() {
		return entityVersion;
	}

	public void setEntityVersion(String entityVersion) {
		this.entityVersion = entityVersion;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public Long getPartitionId() {
		return partitionId;
	}

	public void setPartitionId(Long partitionId) {
		this.partitionId = partitionId;
	}

	public boolean getGlobal() {
		return isGlobal;
	}

	public void setGlobal(boolean isGlobal) {
		this.isGlobal = isGlobal;
	}

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}
}
