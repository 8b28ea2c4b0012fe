/*
 * Runs create, update, delete and copy for the whole Host page by handing each section to its own
 * injected handler. On create, the general handler makes the host first, and its new id is then
 * used by updateHost. On update, the general section is saved first and then the same updateHost
 * runs with the item's own id. updateHost saves the sum-host and media-host ranks through the
 * shared ranks handler, then the register groups and NASes against one looked-up host entity.
 * Delete goes to the general handler alone, and a copy drops its register groups and AC boards.
 */
package com.syratec.sat.host;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.softwareversion.IEntitySoftwareVersionProvider;
import com.syratec.sat.mediahost.HostMediaHostRankCRUDHandler;
import com.syratec.sat.mediahost.HostMediaHostRankCRUDItem;
import com.syratec.sat.sumhost.HostSumHostRankCRUDHandler;
import com.syratec.sat.sumhost.HostSumHostRankCRUDItem;

import java.util.Collections;
import java.util.function.Function;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * Universal handler for all sections at one web-page
 * (should be used for Host page)
 */

@Name("hostCompositeCRUDHandler")
@AutoCreate
public class HostCompositeCRUDHandler extends EJBCRUDHandler<HostLocalHome, HostLocal, HostCompositeCRUDItem, Long>
    implements IEntitySoftwareVersionProvider<HostCompositeCRUDItem, Long> {

  @In
  private HostGeneralCRUDHandler hostGeneralCRUDHandler;

  @In
  private HostSumHostRankCRUDHandler hostSumHostRankCRUDHandler;

  @In
  private HostMediaHostRankCRUDHandler hostMediaHostRankCRUDHandler;

  @In
  private HostRanksCRUDHandler hostRanksCRUDHandler;

  @In
  private HostNasesCRUDHandler hostNasesCRUDHandler;

  @In
  private HostRegisterGroupsCRUDHandler hostRegisterGroupsCRUDHandler;

  public HostCompositeCRUDHandler() {
    // The item constructor reference is handed to the base class as the factory it uses when it
    // needs to build an item.
    super(Entity.SERVER, HostCompositeCRUDItem::new);
  }

  @Override
  public HostCompositeCRUDItem prepareNewItem() throws KnownException {
    // A new host item starts with the running Version.VERSION_ID as its software version, not an
    // empty one.
    return new HostCompositeCRUDItem(Version.VERSION_ID);
  }

  @Override
  public HostCompositeCRUDItem prepareCopy(Long objectId) throws KnownException {
    HostCompositeCRUDItem item = super.prepareCopy(objectId);
    // AcBoard & RegisterGroup records are not carried over to the copy
    item.setRegisterGroups(Collections.emptyList());
    item.setAcBoards(Collections.emptyList());
    return item;
  }

  @Override
  public Function<HostCompositeCRUDItem, String> getEntitySoftwareVersion() {
    return HostCompositeCRUDItem::getSoftwareVersion;
  }

  @Override
  protected Long doCreate(HostCompositeCRUDItem item) throws CreateException, KnownException {
    // The general section must be created before the others, because the rank, register group and
    // NAS saves all need the id returned here.
    Long id = hostGeneralCRUDHandler.create(item.getGeneralItem());
    updateHost(id, item);
    return id;
  }

  @Override
  protected void doUpdate(HostLocal local, HostCompositeCRUDItem item) throws KnownException {
    hostGeneralCRUDHandler.update(item.getGeneralItem());
    // The id comes from the item rather than from local, so the item must already carry the host's
    // id when update is called.
    updateHost(item.getId(), item);
  }

  @Override
  protected void doDelete(HostLocal local) throws KnownException {
    // Only the general handler is called; the rank, NAS and register group sections are not
    // touched by this method.
    hostGeneralCRUDHandler.doDelete(local);
  }

  private void updateHost(Long hostId, HostCompositeCRUDItem item) throws KnownException {
    // The host is looked up once and shared by the register group and NAS saves, while the two
    // rank updates take only the id.
    HostLocal host = getEntity().find(hostId);

    // Each rank update is given the submitted list, the handler for single rank rows, an accessor
    // for the domain host's existing ranks, an id accessor and an item factory, so one ranks
    // handler serves both rank kinds.
    hostRanksCRUDHandler
        .update(hostId,
            item.getSumHosts(),
            hostSumHostRankCRUDHandler,
            DomainHostLocal::getDomainSumHostRanks,
            SumHostRankLocal::getId,
            HostSumHostRankCRUDItem::new);

    hostRanksCRUDHandler
        .update(hostId,
            item.getMediaHosts(),
            hostMediaHostRankCRUDHandler,
            DomainHostLocal::getDomainMediaHostRanks,
            MediaHostRankLocal::getId,
            HostMediaHostRankCRUDItem::new);

    hostRegisterGroupsCRUDHandler.save(host, item.getRegisterGroups());

    hostNasesCRUDHandler.save(host, item.getNases());
  }
}
