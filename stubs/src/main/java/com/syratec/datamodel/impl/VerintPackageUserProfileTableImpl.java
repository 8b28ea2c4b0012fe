// Stand-in for the platform's datamodel module: the per-tenant table of the Verint packages each user profile has.
package com.syratec.datamodel.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/** Table {@code verint_package_user_profile (domain_id, user_profile_id, package_id)} of a tenant's database. */
public final class VerintPackageUserProfileTableImpl {
    private static final VerintPackageTable TABLE =
            new VerintPackageTable("verint_package_user_profile", "user_profile", "user_profile_id");

    private VerintPackageUserProfileTableImpl() {
    }

    /** gives every user profile of the domain the packages (the enabled ones), replacing what they had */
    public static void initDefault(long domainId, Connection conn, List<Integer> packages) throws SQLException {
        TABLE.initDefault(domainId, conn, packages);
    }
}
