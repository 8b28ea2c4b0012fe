/*
 * Builds JDBC checks for domains whose NAS pair has no matching file-replication record. For each
 * of three replication types and two directions, it formats one SQL template, which gives six
 * searchers, each registered under DOMAIN. The query right-joins domains onto replication links,
 * so a domain with no matching replication row comes back with fr.id null. Only domains that have
 * a backup host and both NAS columns set are reported, and the message names the source NAS, the
 * target NAS and the type.
 */
package com.syratec.sat.configconsistency;

import com.syratec.sat.SatEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

final class DomainMissesFileReplicationSearcher {
    private static final String MSG = "Domain has no required File Replication from \"%1$s\" NAS to \"%2$s\" NAS. Replication is required for %3$s";
    private static final String DATA_SELECTOR = "o.id id, o.name name, n1.name n1name, n2.name n2name";

    public static List<ConfigConsistencyBean.EntitySearcher> create() {
        List<ConfigConsistencyBean.EntitySearcher> result = new ArrayList<>();
        // Type is the outer loop and direction the inner one: RECORDING-PRIMARY_TO_BACKUP,
        // RECORDING-BAKCUP_TO_PRIMARY, then PROMPT and RESOURCES in the same way.
        Stream<FileReplicationType> types = Arrays.stream(FileReplicationType.values());
        types.forEach(t -> 
            Arrays.stream(Direction.values())
                .forEach(d -> result.add(create(t, d))));
        return result;
    }
    
    private static ConfigConsistencyBean.EntitySearcher create(FileReplicationType type, Direction direction) {
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT %1$s FROM nas_file_replication fr");
        sb.append(" JOIN domains_file_replications dfr ON dfr.replication_id = fr.id");
        // A link counts only if the replication's primary NAS equals the domain's source column
        // and its backup NAS equals the target column. For RECORDING and PRIMARY_TO_BACKUP, these
        // are recordings_nas_fk and bkp_recordings_nas_fk.
        sb.append(" RIGHT JOIN domain o ON o.id = dfr.domain_id AND o.%2$s = fr.primary_nas_fk AND o.%3$s = fr.backup_nas_fk");
        sb.append(" LEFT JOIN nas n1 ON o.%2$s = n1.id");
        sb.append(" LEFT JOIN nas n2 ON o.%3$s = n2.id");
        sb.append(" WHERE o.bkp_domain_host_fk IS NOT NULL"
                + " AND o.%2$s IS NOT NULL AND o.%3$s IS NOT NULL"
                + " AND fr.id IS NULL");
        // Writes the literal %1$s back in, so the template still carries the select-list
        // placeholder while column names replace %2$s and %3$s. For RECORDING and
        // BAKCUP_TO_PRIMARY, %2$s is bkp_recordings_nas_fk and %3$s is recordings_nas_fk.
        String queryFmt = String.format(sb.toString(), "%1$s", direction.getNas1Field(type), direction.getNas2Field(type));
        // Uses the enum constant names, for example
        // DomainMissesFileReplication-PROMPT-PRIMARY_TO_BACKUP, so renaming a constant changes the
        // name that disabled.searchers must use.
        String searcherName = "DomainMissesFileReplication-" + type + "-" + direction;
        // The message reads the n1name and n2name aliases defined in DATA_SELECTOR, plus the
        // type's display name.
        JdbcSearcher searcher = new JdbcSearcher(
                searcherName,
                SatEntity.DOMAIN,
                queryFmt.toString(), 
                DATA_SELECTOR,
                rs -> String.format(MSG, rs.getString("n1name"), rs.getString("n2name"), type.getName()));
        return new ConfigConsistencyBean.EntitySearcher(SatEntity.DOMAIN, searcher);
    }
    private DomainMissesFileReplicationSearcher() {}
    
    /**
     * Each type carries its display name and the domain's primary and backup NAS columns.
     */
    public static enum FileReplicationType {
        RECORDING("Recordings", "recordings_nas_fk", "bkp_recordings_nas_fk"),
        PROMPT("Prompt/Greetings", "prompts_nas_fk", "bkp_prompts_nas_fk"),
        RESOURCES("Resources", "resources_nas_fk", "bkp_resources_nas_fk");
        
        private final String name;
        private final String primaryNasField;
        private final String backupNasField;
        FileReplicationType(String name, String primaryNasField, String backupNasField) {
            this.name = name;
            this.primaryNasField = primaryNasField;
            this.backupNasField = backupNasField;
        }
        public String getName() {
            return name;
        }
        public String getPrimaryNasField() {
            return primaryNasField;
        }
        public String getBackupNasField() {
            return backupNasField;
        }
    }
    
    /**
     * Chooses which of a type's two NAS columns is the source (nas1) and which is the target
     * (nas2).
     */
    public static enum Direction {
        PRIMARY_TO_BACKUP(t -> t.getPrimaryNasField(), t -> t.getBackupNasField()),
        BAKCUP_TO_PRIMARY(t -> t.getBackupNasField(), t -> t.getPrimaryNasField());
        private final Function<FileReplicationType, String> nas1Field;
        private final Function<FileReplicationType, String> nas2Field;
        private Direction(Function<FileReplicationType, String> nas1Field,
                Function<FileReplicationType, String> nas2Field) {
            this.nas1Field = nas1Field;
            this.nas2Field = nas2Field;
        }
        String getNas1Field(FileReplicationType type) {
            return nas1Field.apply(type);
        }
        String getNas2Field(FileReplicationType type) {
            return nas2Field.apply(type);
        }
    }
}
