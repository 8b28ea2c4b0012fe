/*
 * Searches file replications with a query that uses the alias n. createQL adds one equality
 * condition per criteria field: the id, the primary and backup NAS ids, and the two flags. Each
 * found entity becomes a search item through the extractor.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.filerepl.interfaces.NASFileReplicationLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;
import java.util.function.Supplier;

class FileReplicationSearcher extends QLSearcher<NASFileReplicationLocalHome, NASFileReplicationLocal, FileReplicationSearchItem, FileReplicationSearchCriteria, Long> {

    /**
     * A supplier, so each createQL call starts from a fresh builder; tests can pass their own
     * through the package-private constructor.
     */
    private Supplier<QLBuilder> qlBuilderFactory;

    public FileReplicationSearcher() {
        this(QLBuilder::new, new FileReplicationSearchItemExtractor());
    }

    @VisibleForTesting
    FileReplicationSearcher(Supplier<QLBuilder> qlBuilderFactory, Function<NASFileReplicationLocal, FileReplicationSearchItem> extractor) {
        super(Entity.FILE_REPLICATION, "n", extractor);
        this.qlBuilderFactory = qlBuilderFactory;
    }

    @Override
    public QLCondition createQL(FileReplicationSearchCriteria criteria) {
        QLBuilder ql = qlBuilderFactory.get();
        ql.addEqualsCondition("n.id", criteria.getId());
        // fromNasId filters on primaryNAS and toNasId on backupNAS, matching how the items map
        // these fields.
        ql.addEqualsCondition("n.primaryNAS.id", criteria.getFromNasId());
        ql.addEqualsCondition("n.backupNAS.id", criteria.getToNasId());
        ql.addEqualsCondition("n.enabled", criteria.getEnabled());
        ql.addEqualsCondition("n.isBDCReplication", criteria.getBdcReplication());

        return ql.getQLCondition();
    }
}
