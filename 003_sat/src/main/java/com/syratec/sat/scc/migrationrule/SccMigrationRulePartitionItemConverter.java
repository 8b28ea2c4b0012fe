/*
 * Translates between a rule's domain id string and the partition choice shown in the UI. The id
 * "0" marks any domain and maps to applyToAny with no name. Other ids are looked up through the
 * domain home to their partition's name, and a name is looked up through the partition home back
 * to its domain id. Reading an unresolvable id yields placeholder text instead of failing, while
 * resolving a name can throw.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.sat.DBObjectNotFoundByNameException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.seam.Components;
import com.syratec.util.Logger;

import java.util.Objects;

import javax.ejb.FinderException;

class SccMigrationRulePartitionItemConverter {

    private static final Logger LOG = new Logger(SccMigrationRulePartitionItemConverter.class);

    /**
     * Compared with Objects.equals, so a null id is not treated as any domain.
     */
    private static final String ANY_DOMAIN_ID = "0";
    /**
     * The %s receives the raw domain id, so "abc" gives "[unknown domain id: abc]".
     */
    private static final String TXT_UNKNOWN_DOMAIN_ID = "[unknown domain id: %s]";

    /**
     * Source of the local home factories used by both lookup directions.
     */
    private Components components = new Components();

    public boolean isAnyDomain(String id) {
        return Objects.equals(ANY_DOMAIN_ID, id);
    }

    public String convert(SccMigrationRulePartitionItem item) throws KnownException {
        // applyToAny takes precedence: the partition name is not looked up then, even if it is
        // set.
        return item.isApplyToAny() ? ANY_DOMAIN_ID : partitionNameToDomainId(item.getPartitionName());
    }

    public SccMigrationRulePartitionItem convert(String domainId) {
        boolean applyToAny = isAnyDomain(domainId);
        // The domain home is created only when a name lookup is needed.
        String partitionName = applyToAny ? null : domainIdToPartitionName(domainId, components.localHomesFactory().createDomainHome());
        return new SccMigrationRulePartitionItem(applyToAny, partitionName);
    }

    private static String domainIdToPartitionName(String domainId, DomainLocalHome home) {
        LOG.info("domainIdToPartitionName(): " + domainId);

        // A null id gives a null name rather than an error.
        if (domainId == null) {
            return null;
        }

        try {
            // A non-numeric id raises NumberFormatException and a missing domain raises
            // FinderException; both lead to the placeholder text.
            DomainLocal domain = home.findById(Long.valueOf(domainId));
            String name = domain.getPartition().getName();
            LOG.info("name: " + name);
            return name;
        } catch (NumberFormatException | FinderException e) {
            LOG.error(e);
            return String.format(TXT_UNKNOWN_DOMAIN_ID, domainId);
        }
    }

    private String partitionNameToDomainId(String name) throws DBObjectNotFoundByNameException {
        PartitionLocalHome home = components.localHomesFactory().createPartitionHome();
        // Finds the partition by name, then returns the id of its domain as a decimal string, so
        // domain id 42 gives "42".
        return String.valueOf(
                ((PartitionLocal) EJBFinders.findByName(Entity.ACCOUNT, name, home::findByName)).getDomain().getId());
    }
}
