// Stand-in for the platform's datamodel module: the per-tenant table of the Verint packages each user has.
package com.syratec.datamodel.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/** Table {@code verint_package_user (domain_id, user_id, package_id)} of a tenant's database. */
public final class VerintPackageUserTableImpl {
    private static final VerintPackageTable TABLE = new VerintPackageTable("verint_package_user", "user", "user_id");

    private VerintPackageUserTableImpl() {
    }

    /** gives every user of the domain the packages (the enabled ones), replacing what they had */
    public static void initDefault(long domainId, Connection conn, List<Integer> packages) throws SQLException {
        TABLE.initDefault(domainId, conn, packages);
    }
}
