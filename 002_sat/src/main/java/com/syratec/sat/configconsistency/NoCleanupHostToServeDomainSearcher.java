/*
 * Builds JDBC checks for domains that have the VCC Data Cleanup flag set while the provider of
 * their PDC or BDC domain host has no data-cleanup server. Each message names that provider.
 */
package com.syratec.sat.configconsistency;

import com.syratec.inf.HostRole;
import com.syratec.util.FlagsUtil;
import com.syratec.sat.SatEntity;

import java.sql.ResultSet;
import java.sql.SQLException;

class NoCleanupHostToServeDomainSearcher {

    final static String MSG = "VCC Data Cleanup option is enabled for Domain while Provider \"%s\" has no Server with " + HostRole.DATA_CLEANUP.name() + " role.";
    private static final String DATA_SELECTOR = "o.id id, o.name name";
    final static String TXT_PDC_PROVIDER_SUFFIX = "PDC-Provider";
    final static String TXT_BDC_PROVIDER_SUFFIX = "BDC-Provider";
    final static String NAME = "ProviderHasNoDataCleanupHost.";

    /**
     * The given column name is pasted into the join as is, so it must be a real column of the
     * domain table. The name becomes, for example, "ProviderHasNoDataCleanupHost.PDC-Provider".
     */
    public static JdbcSearcher create(boolean isPdc, String domainHostFkName) {
        String searcherNameSuffix = isPdc ? TXT_PDC_PROVIDER_SUFFIX : TXT_BDC_PROVIDER_SUFFIX;
        return new JdbcSearcher(NAME + searcherNameSuffix, SatEntity.DOMAIN, createQuery(domainHostFkName), DATA_SELECTOR,
                NoCleanupHostToServeDomainSearcher::getMessage);
    }

    private static String createQuery(String domainHostFkName){
        StringBuilder sb = new StringBuilder();
        // The extra provider_name column is read by getMessage for each row.
        sb.append("select %1$s, p.name as provider_name from domain as o ");
        sb.append("join domain_host as dh on o.").append(domainHostFkName).append(" = dh.id ");
        sb.append("join host as h on dh.host_fk = h.id ");
        sb.append("join provider as p on p.id = h.provider_fk ");
        sb.append("left join (");
            // The subquery lists every provider that has at least one host holding the
            // data-cleanup role. Combined with the LEFT JOIN and "IS NULL" below, it keeps domains
            // whose provider has none.
            sb.append("SELECT hh.provider_fk as provider_id FROM host as hh left join host_host_roles as hhr on hhr.host_fk = hh.id where hhr.host_role_fk = ").append(HostRole.DATA_CLEANUP.getDbPK()).append(" GROUP BY hh.provider_fk");
        sb.append(") AS providers ");
        sb.append("on p.id = providers.provider_id ");
        // bit 54 of domain flags: VCC Data Cleanup option
        sb.append("where o.flags & ").append(FlagsUtil.set(0L, 54)).append(" > 0 ");
        sb.append("and providers.provider_id IS NULL");

        return sb.toString();
    }

    private static String getMessage( ResultSet resultSet) throws SQLException {
        // Reads provider_name from the current row, which the query aliases on purpose.
        return String.format(MSG, resultSet.getString("provider_name"));
    }

    private NoCleanupHostToServeDomainSearcher() {
    }
}
