/*
 * Conversation-scoped Seam bean that assembles the generic CRUD machinery for file replications: a
 * searcher with empty criteria, an auditable composite handler, the file-replication permission
 * target, the edit and new dialog ids and the replication local interface.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("fileReplicationCRUD")
@Scope(ScopeType.CONVERSATION)
public class FileReplicationCRUD extends CRUDBean<FileReplicationCompositeCRUDItem, FileReplicationSearchItem, FileReplicationSearchCriteria, Long> {

    private static final UIIds UI_IDS = new UIIds("mpEditFileReplication", "mpNewFileReplication");

    public FileReplicationCRUD() {
        super(new FileReplicationSearcher(),
                new FileReplicationSearchCriteria(),
                CRUDHandlerFactory.auditable(FileReplicationCompositeCRUDHandler.class),
                SatPermissionTarget.FILE_REPLICATION,
                UI_IDS,
                NASFileReplicationLocal.class);
        // Ids arrive as strings, so Long::valueOf turns them into keys; a non-numeric string
        // throws NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }
}
