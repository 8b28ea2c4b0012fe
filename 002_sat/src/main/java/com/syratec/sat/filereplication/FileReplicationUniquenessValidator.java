/*
 * Rejects a file replication whose source and target NAS are the same, or whose source and target
 * pair already has a replication, by throwing KnownException with a user-facing message. A
 * DuplicateItemFinder is built once in the constructor and does the lookup. validate runs the
 * sameness check first, so the finder is only queried for distinct pairs.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.sat.DuplicateItemFinder;
import com.syratec.sat.Entity;

class FileReplicationUniquenessValidator {

    private static final String MSG_FROM_TO_NAS_MUST_DIFFER = "\"From NAS\" and \"To NAS\" must be different!";
    private static final String MSG_FILE_REPLICATION_ALREADY_EXIST = "Replication from NAS \"%1$s\" to NAS \"%2$s\" already exist (id = %3$s)";

    private DuplicateItemFinder<NASFileReplicationLocal, FileReplicationGeneralCRUDItem, Long> duplicateItemFinder;

    FileReplicationUniquenessValidator() {
        // The finder looks up existing replications by the ids of the item's own from and to NAS,
        // not by the NASLocal arguments given to validate; those arguments only feed the sameness
        // check and the message text.
        duplicateItemFinder = new DuplicateItemFinder<>(
                Entity.FILE_REPLICATION,
                (home, item) -> home.findByNASes(item.getFromNas().getId(), item.getToNas().getId())
        );
    }

    public void validate(FileReplicationGeneralCRUDItem item, NASLocal fromNAS, NASLocal toNAS) throws KnownException {
        if (fromNAS.isIdentical(toNAS)) {
            throw new KnownException(MSG_FROM_TO_NAS_MUST_DIFFER);
        }
        NASFileReplicationLocal local = duplicateItemFinder.findDuplicate(item).orElse(null);
        if (local != null) {
            throw KnownException.createFmt(
                    MSG_FILE_REPLICATION_ALREADY_EXIST,
                    fromNAS.getName(), toNAS.getName(), local.getPrimaryKey()
            );
        }
    }
}
