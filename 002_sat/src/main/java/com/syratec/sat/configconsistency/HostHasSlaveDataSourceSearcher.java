/*
 * Finds servers whose domain host names a data source whose primary DB server is neither a main
 * master nor a customer master. It builds a query condition over the host entity aliased "o", and
 * the base searcher turns each matching host into a consistency item. Each item's message names
 * that data source.
 */
package com.syratec.sat.configconsistency;

import com.syratec.inf.ejb.DBServerRole;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.Arrays;
import java.util.List;

/**
 * Search Servers configured with Slave Data Source.
 */
final class HostHasSlaveDataSourceSearcher
        extends QLSearcherLongKey<HostLocalHome, HostLocal, ConfigConsistencyItem, ConfigConsistencySearchCriteria>
        implements NamedSearcher {
    private static final String MSG = "\"DS Name\" value is invaid: Data Source \"%1$s\" isn't Master.";

    public HostHasSlaveDataSourceSearcher() {
        // The item text reads the data source name through the host's domain host DB info, so each
        // matched host needs that chain filled in.
        super(Entity.SERVER, "o", h -> new ConfigConsistencyItem(h, SatEntity.SERVER, String.format(MSG, h.getDomainHost().getDbInfo().getDsName())));
    }

    @Override
    public String getSearcherName() {
        return "HostHasSlaveDataSource";
    }

    @Override
    public QLCondition createQL(ConfigConsistencySearchCriteria searchCriteria) {
        QLBuilder ql = new QLBuilder();
        // Joining DataSource by name lets the role check below reach the data source's primary DB
        // server.
        ql.addFromTerm("DataSource ds");
        ql.addQLValuesEqualCondition("o.domainHost.dsName", "ds.name");
        List<Long> roles = Arrays.asList(DBServerRole.MAIN_MASTER.getDbId(), DBServerRole.CUSTOMER_MASTER.getDbId());
        // Rows are kept only when the role id differs from both master role ids.
        ql.addNotEqualsToAllCondition("ds.primaryDBServer.DBServerRole.id", roles);
        // The id and case-insensitive name filters narrow the fixed check to what the caller asked
        // for.
        ql.addEqualsCondition("o.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("o.name", searchCriteria.getName());
        return ql.getQLCondition();
    }
}
