/*
 * Looks up the boards configured for a host through the board entity's home interface and turns
 * each one into a named id object built from its id and its name.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.NamedIdObjectFactory;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.telecom.interfaces.BoardCfgLocalHome;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;

import javax.ejb.FinderException;

public class HostBoardsReader {

    private static final Logger LOG = new Logger(HostBoardsReader.class);

    private IEntity<BoardCfgLocalHome, BoardCfgLocal, Long> boardEntity = Entity.BOARD;

    public Collection<NamedIdObject<Long>> getHostBoards(final Long hostId) {
        try {
            final Collection<BoardCfgLocal> boardsLocals = boardEntity.getHome().findBoardsByHost(hostId);
            return NamedIdObjectFactory.create(boardsLocals, BoardCfgLocal::getId, BoardCfgLocal::getName);
        } catch (FinderException e) {
            LOG.error(e);
            return Collections.emptyList();
        }
    }

}
