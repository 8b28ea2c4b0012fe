/*
 * Read model of a codec profile. The one-argument constructor fills it from a CodecProfileLocal,
 * and the packed flags value is turned into a CodecProfileFlagsRestItem. The class-level
 * EjbMapping points field mappings at CodecProfileLocal. Lombok generates the accessors, equals
 * and hashCode.
 */
package com.syratec.sat.rest.codecprofile;

import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EjbMapping(ejbClass = CodecProfileLocal.class)
public final class CodecProfileRestItem implements IRestItem<Long>, CRUDItem<Long> {

    private Long id;
    private String name;

    private CodecProfileFlagsRestItem flags;

    private String codecs;

    /**
     * Explicit mapping because the field name differs from the EJB property "PTime" in case.
     */
    @EjbMapping(ejbName = "PTime")
    private Integer ptime;

    private Integer rfc2833PType;

    private String cryptoSuites;

    public CodecProfileRestItem(CodecProfileLocal ejb) {
        this.id = ejb.getId();
        this.name = ejb.getName();
        this.codecs = ejb.getCodecs();
        this.ptime = ejb.getPTime();
        this.rfc2833PType = ejb.getRfc2833PType();
        this.cryptoSuites = ejb.getCryptoSuites();

        // Flags is the only field converted; every other field takes the EJB value unchanged.
        this.flags = new CodecProfileFlagsRestItem(ejb.getFlags());
    }

    @Override
    public void trimStringFields() {
    }
}
