// Stand-in for the platform's infrastructure module (com.syratec.inf): a tenant data source (its name), the unit
// of customer-database replication.
package com.syratec.inf;

import java.io.Serializable;

import lombok.Value;

@Value
public class DSInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    String dsName;
}
