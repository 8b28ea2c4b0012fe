/*
 * Turns the web service host form item into an EJB record, either creating one from service type,
 * version and path or copying every editable field onto an existing one. Both paths resolve the
 * host from the id in the item's named host reference and stamp the modified date from the same
 * time supplier.
 */
package com.syratec.sat.webservicehost;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.WebServiceHostLocal;
import com.syratec.inf.interfaces.WebServiceHostLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.Date;
import java.util.function.Supplier;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("webServiceHostCRUDHandler")
public class WebServiceHostCRUDHandler extends EJBCRUDHandler<WebServiceHostLocalHome, WebServiceHostLocal, WebServiceHostCRUDItem, Long> {

    /**
     * Read once per create or update and wrapped in a Date; keeping the clock in a field lets it
     * be replaced without changing either path.
     */
    private Supplier<Long> timeSource = System::currentTimeMillis; //gets timestamp.
    private IEntity<HostLocalHome, HostLocal, Long> hostEntity = Entity.SERVER;
    public WebServiceHostCRUDHandler() {
        super(Entity.WEB_SERVICE_HOST, WebServiceHostCRUDItem::new);
    }

    @Override
    public WebServiceHostCRUDItem prepareNewItem() throws KnownException {
        return new WebServiceHostCRUDItem();
    }

    @Override
    protected Long doCreate(WebServiceHostCRUDItem item) throws CreateException, KnownException {
        WebServiceHostLocal wsHost = getLocalHome().create(item.getServiceType(), item.getVersion(), item.getPath());
        // The host is not a create argument, so it is attached to the new record right after
        // create, which needs a non-null host reference in the item.
        wsHost.setHost(hostEntity.find(item.getHost().getId()));
        wsHost.setModified(new Date(timeSource.get()));
        return wsHost.getId();

    }

    @Override
    protected void doUpdate(WebServiceHostLocal local, WebServiceHostCRUDItem item) throws KnownException {
        local.setPath(item.getPath());
        local.setVersion(item.getVersion());
        local.setServiceType(item.getServiceType());
        local.setHost(hostEntity.find(item.getHost().getId()));
        local.setModified(new Date(timeSource.get()));
    }
}
