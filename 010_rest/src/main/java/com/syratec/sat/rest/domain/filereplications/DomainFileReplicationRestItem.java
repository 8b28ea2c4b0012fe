/*
 * Carries one domain–file replication link as JSON: domainId and fileReplicationId map to the
 * generic id1 and id2 slots of the many-to-many interface, and to the domain_id and replication_id
 * names used for queries.
 */
package com.syratec.sat.rest.domain.filereplications;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@ToString
@AutoCoverage
public class DomainFileReplicationRestItem implements IMany2ManyRestItem<Long, Long>
{
	public static final String FIELD_DOMAIN_ID = "domainId";
	public static final String FIELD_FILE_REPLICATION_ID = "fileReplicationId";

	/**
	 * The string id is marked not searchable, so it cannot be used as a query filter.
	 */
	@EjbMapping(isSearchable = false)
	private String id;

	@JsonProperty(FIELD_DOMAIN_ID)
	@Schema(name = FIELD_DOMAIN_ID)
	@EjbMapping(ejbName = "domain_id")
	private Long id1;

	@JsonProperty(FIELD_FILE_REPLICATION_ID)
	@Schema(name = FIELD_FILE_REPLICATION_ID)
	@EjbMapping(ejbName = "replication_id")
	private Long id2;
}
