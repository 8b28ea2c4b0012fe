/*
 * Turns a DNIS search form into a query condition over the DNIS entity under alias "d", handing
 * that alias and the DNISSearchItem constructor to the QLSearcher base class. createQL adds one
 * condition per criterion to a builder taken from the factory and returns the builder's combined
 * condition. The no-argument constructor uses QLBuilder::new, and the other constructor accepts a
 * different builder factory. Slave DNIS, those with a master DNIS, are excluded from every search.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.ql.FlagsCriteria;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;

import java.util.function.Supplier;

class DNISSearcher extends QLSearcher<DNISLocalHome, DNISLocal, DNISSearchItem, DNISSearchCriteria, Long> {

    private Supplier<QLBuilder> qlBuilderFactory;

    public DNISSearcher() {
        this(QLBuilder::new);
    }

    public DNISSearcher(Supplier<QLBuilder> qlBuilderFactory) {
        super(Entity.DNIS, "d", DNISSearchItem::new);
        this.qlBuilderFactory = qlBuilderFactory;
    }

    @Override
    public QLCondition createQL(DNISSearchCriteria searchCriteria) {
        // With the default factory each call gets a new builder, so conditions from an earlier
        // search never carry into this one.
        QLBuilder qlBuilder = qlBuilderFactory.get();

        // partition
        if (searchCriteria.getHasNoPartition()) {
            qlBuilder.addNullCondition("d.partition");
        } else {
            qlBuilder.addCaseInsensitiveLikeCondition("d.partition.name", searchCriteria.getPartitionName());
        }

        // Only a true value adds a condition; false leaves the partition group unconstrained
        // instead of requiring it to be null.
        if (searchCriteria.getHasAccountGroup()) {
            qlBuilder.addNotNullCondition("d.partition.partitionGroup");
        }

        // provider
        qlBuilder.addEqualsCondition("d.provider.id", searchCriteria.getProviderId());

        // id
        qlBuilder.addEqualsCondition("d.id", searchCriteria.getId());

        // flags
        qlBuilder.addFlagCondition("d.flags", 17, FlagsCriteria.booleanToFlagCriterion(searchCriteria.getOverflow()));
        // Bit 17 of d.flags, tested on the line above, is the same overflow bit DNISSearchItem
        // reads; here bit 19 of the partition's internal flags is matched against the key-account
        // criterion.
        qlBuilder.addFlagCondition("d.partition.flagsInternal", 19, FlagsCriteria.booleanToFlagCriterion(searchCriteria.getKeyAccount()));

        // dialplanID
        qlBuilder.addEqualsCondition("d.dialPlan.id", searchCriteria.getDialPlanId());

        // Number-like fields (name, E.164 number, backup and BDC numbers) use a case-sensitive
        // like, while the text fields group, comments and backup group use the case-insensitive
        // variant.
        qlBuilder.addLikeCondition("d.name", searchCriteria.getNumber());
        qlBuilder.addLikeCondition("d.DNISInfo.e164Number", searchCriteria.getE164Number());
        qlBuilder.addCaseInsensitiveLikeCondition("d.group", searchCriteria.getGroup());
        qlBuilder.addCaseInsensitiveLikeCondition("d.comments", searchCriteria.getComment());
        qlBuilder.addLikeCondition("d.backupDNIS.name", searchCriteria.getBackupDNISNumber());
        qlBuilder.addCaseInsensitiveLikeCondition("d.backupDNIS.group", searchCriteria.getBackupGroup());
        qlBuilder.addLikeCondition("d.BDCDNIS.name", searchCriteria.getBdcDNISNumber());

        // SMSEnabled
        qlBuilder.addEqualsCondition("d.SMSEnabled", searchCriteria.getSMSEnabled());

        // exclude slave DNIS
        qlBuilder.addNullCondition("d.masterDNIS");

        // The returned condition includes the master-DNIS null test added above, so slave DNIS
        // never reach the results.
        return qlBuilder.getQLCondition();
    }
}
