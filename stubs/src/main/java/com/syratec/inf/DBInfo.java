// Stand-in for the platform's infrastructure module (com.syratec.inf): where a tenant's database is (data source
// and database name).
package com.syratec.inf;

import java.io.Serializable;

import lombok.Value;

@Value
public class DBInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    String dsName;
    String dbName;
}
