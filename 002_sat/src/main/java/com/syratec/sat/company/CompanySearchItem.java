/*
 * Holds company search criteria (id and name) and also serves as each result row, built from a
 * CompanyLocal by copying only its id and name.
 */
package com.syratec.sat.company;

import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class CompanySearchItem implements Serializable, IdObject<Long> {
    private Long id;
    private String name;

    public CompanySearchItem(CompanyLocal local) {
        this.id = local.getId();
        this.name = local.getName();
    }
}
