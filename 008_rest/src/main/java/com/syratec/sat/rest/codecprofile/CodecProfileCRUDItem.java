/*
 * Holds one codec profile as the CRUD layer sees it. It is either created empty through the no-arg
 * constructor or copied from a CodecProfileLocal, and Lombok generates its accessors and toString.
 */
package com.syratec.sat.rest.codecprofile;

import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@NoArgsConstructor
@Getter
@Setter
@ToString
public class CodecProfileCRUDItem implements CRUDItem<Long>  {

    private Long id;
    private String name;
    private CodecProfileFlagsRestItem flags;
    private String codecs;
    private Integer ptime;
    private Integer rfc2833PType;
    private String cryptoSuites;

    public CodecProfileCRUDItem(CodecProfileLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.codecs = local.getCodecs();
        // Read through getPTime, the EJB's capitalised name for ptime.
        this.ptime = local.getPTime();
        this.rfc2833PType = local.getRfc2833PType();
        this.cryptoSuites = local.getCryptoSuites();
        // Flags are not stored as returned; they are wrapped in a CodecProfileFlagsRestItem built
        // from the local's flags.
        this.flags = new CodecProfileFlagsRestItem(local.getFlags());
    }
    
    @Override
    public void trimStringFields() {
        // String fields are left untrimmed
    }
}
