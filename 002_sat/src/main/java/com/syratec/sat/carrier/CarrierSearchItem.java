package com.syratec.sat.carrier;

import com.syratec.inf.acct.interfaces.CarrierLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A carrier in the search result; also the search criteria (a field left empty matches any value).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class CarrierSearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;

    public CarrierSearchItem(CarrierLocal carrier) {
        this.id = carrier.getId();
        this.name = carrier.getName();
    }
}
