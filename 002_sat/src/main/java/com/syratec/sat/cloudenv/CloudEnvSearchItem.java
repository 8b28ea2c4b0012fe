/*
 * Holds the fields a user fills in to search cloud environments, and also serves as the result
 * row. The constructor copies a row's id, name, auth type, auth URI and service URI from a
 * database object.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class CloudEnvSearchItem implements LongIdObject, NamedObject, Serializable {
    private Long id;
    private String name;
    /**
     * Starts as a value with null id and name, so a search item built with the no-arg constructor
     * has a non-null auth type when the searcher reads its id.
     */
    private NamedLongIdValue authType = new NamedLongIdValue(null, null);
    private String authURI;
    private String serviceBaseURI;


    /**
     * Copies the row's service URI into serviceBaseURI, and wraps its auth type in a
     * NamedLongIdValue.
     */
    public CloudEnvSearchItem(CloudEnvLocal dbItem) {
        id = dbItem.getId();
        name = dbItem.getName();
        authType = NamedLongIdValue.create(dbItem.getAuthType());
        authURI = dbItem.getAuthUri();
        serviceBaseURI = dbItem.getServiceUri();
    }
}
