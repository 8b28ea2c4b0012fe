/*
 * Describes a codec profile's JSON shape and how its fields map to CRUD items and EJB queries.
 * Lombok @Data supplies the accessors, equality and toString.
 */
package com.syratec.sat.rest.codecprofile;

import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@AutoCoverage
@Data
@RequiredArgsConstructor
@EjbMapping(ejbClass = CodecProfileLocal.class)
public final class CodecProfileRestItem implements IRestItem {

    /**
     * The id travels as a String and is turned into a Long both for CRUD work and for EJB query
     * matching.
     */
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String id;
    private String name;
    private CodecProfileFlagsRestItem flags;
    private String codecs;
    /**
     * Maps to the EJB property named PTime, matching getPTime on CodecProfileLocal.
     */
    @EjbMapping(ejbName = "PTime")
    private Integer ptime;
    private Integer rfc2833PType;
    private String cryptoSuites;

    
}
