/*
 * Carries one host-to-sum-host rank relation as JSON, with Lombok generating accessors, equals,
 * hashCode and toString. Field annotations tie each property to its EJB path and its CRUD
 * conversion, and mark whether PATCH may change it.
 */
package com.syratec.sat.rest.host.sumhost;

import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping( ejbClass = SumHostRankLocal.class )
public class HostSumHostRestItem implements IRestItem {
	@Schema( description = "is read-only, ignored while Sum Host creation" )
	@Patchable( false )
	private String entityVersion;

	/**
	 * Kept as a String in JSON; StringToLongIdConverter and StringToLongMapper turn it into the
	 * Long key used for CRUD and query mapping.
	 */
	@CrudMapping( converter = StringToLongIdConverter.class )
	@EjbMapping( valueMapper = StringToLongMapper.class )
	@Schema( description = "is read-only once Sum Host has been created" )
	@Patchable( false )
	private String id;
	@Schema( required = true )
	private Long rank;
	/**
	 * The host is reached through domainHost, so the mapped EJB path is domainHost.host.id, and
	 * domainHost is the name used when the value is null.
	 */
	@CrudMapping( converter = StringToLongIdConverter.class )
	@EjbMapping( ejbName = "domainHost.host.id", ejbNameIfValueNull = "domainHost", valueMapper = StringToLongMapper.class )
	@Schema( required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created" )
	@Patchable( false )
	private String hostId;
	/**
	 * Mapped to sumHost.id, with sumHost used for a null value, in the same pattern as hostId.
	 */
	@CrudMapping( converter = StringToLongIdConverter.class )
	@EjbMapping( ejbName = "sumHost.id", ejbNameIfValueNull = "sumHost", valueMapper = StringToLongMapper.class )
	@Schema( required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created" )
	@Patchable( false )
	private String sumHostId;
}
