package com.syratec.sat.sipentity;

import com.syratec.inf.interfaces.SipEntityLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;
import com.syratec.util.FlagsUtil;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A SIP entity in the search result; also the search criteria (a field left empty matches any value).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class SipEntitySearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;
    /** bit 0 of the flags */
    @EjbFieldName("flags")
    private Boolean isDisabled;

    public SipEntitySearchItem(SipEntityLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.isDisabled = FlagsUtil.isSet(local.getFlags(), 0);
    }
}
