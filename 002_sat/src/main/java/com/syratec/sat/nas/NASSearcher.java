/*
 * Turns a NASItem filled in as search criteria into a query condition over NAS entities. Through
 * its base class, it turns each matching entity back into a NASItem with the one-argument
 * constructor.
 */
package com.syratec.sat.nas;

import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.Optional;

class NASSearcher extends QLSearcherLongKey<NASLocalHome, NASLocal, NASItem, NASItem>
{
    public NASSearcher()
    {
        // Alias "n" must match the prefix of every path used in createQL.
        super(Entity.NAS, "n", "n.name", NASItem::new);
    }

    @Override
    public QLCondition createQL(NASItem searchCriteria)
    {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("n.id", searchCriteria.getId());
        ql.addEqualsCondition("n.dataCenter.id", searchCriteria.getDataCenterId());
        // The type is checked for null here because its numeric id has to be read before it
        // reaches the builder; the other criteria go to the builder as they are.
        Optional.ofNullable(searchCriteria.getNasType()).ifPresent(nasType -> ql.addEqualsCondition("n.nasType", Integer.valueOf(nasType.getId())));
        // Text fields use case-insensitive LIKE conditions, while ids and retentionPeriod must
        // match exactly.
        ql.addCaseInsensitiveLikeCondition("n.name", searchCriteria.getName());
        ql.addCaseInsensitiveLikeCondition("n.address", searchCriteria.getAddress());
        ql.addCaseInsensitiveLikeCondition("n.description", searchCriteria.getDescription());
        ql.addCaseInsensitiveLikeCondition("n.mountPoint", searchCriteria.getMountPoint());
        ql.addCaseInsensitiveLikeCondition("n.rootPath", searchCriteria.getRootPath());
        ql.addEqualsCondition("n.retentionPeriod", searchCriteria.getRetentionPeriod());
        ql.addEqualsCondition("n.region.id", searchCriteria.getRegionId());
        return ql.getQLCondition();
    }
}
