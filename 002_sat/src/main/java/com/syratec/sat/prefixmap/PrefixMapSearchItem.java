/*
 * Carries one prefix map as a search result row. The no-argument constructor leaves both fields
 * null, and the other copies id and name from a PrefixMapEntity, taking over whatever id that
 * entity was given.
 */
package com.syratec.sat.prefixmap;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A prefix map in the search result; also the (unused) search criteria.
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class PrefixMapSearchItem implements LongIdObject, NamedObject, Serializable {

    private Long id;
    private String name;

    public PrefixMapSearchItem(PrefixMapEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
    }
}
