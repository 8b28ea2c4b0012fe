/*
 * Typed accessors for Seam components, each resolving its class through one SeamComponentFactory
 * that by default delegates to SeamUtils.getComponent.
 */
package com.syratec.sat.seam;

import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Info;
import com.syratec.sat.LocalHomesFactory;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.dccom.DCComController;

public class Components {
    /**
     * Non-final, so the lookup strategy can be replaced; every accessor below goes through it.
     */
    private SeamComponentFactory factory = SeamUtils::getComponent;

    public <T> T component(Class<T> cls) {
        return  factory.create(cls);
    }

    public EJBFindersProvider finders() {
        return component(EJBFindersProvider.class);
    }

    public LoggedInUser loggedInUser() {
        return component(LoggedInUser.class);
    }

    public TransactionManager transactionManager() {
        return component(TransactionManager.class);
    }

    public LocalHomesFactory localHomesFactory() {
        return component(LocalHomesFactory.class);
    }

    public Info info() {
        return component(Info.class);
    }

    public SessionContextFactory sessionContextFactory() {
        return component(SessionContextFactory.class);
    }

    public DCComController dcComController() {
        return component(DCComController.class);
    }

    public IFacesMessages jsfMessages() {
        // The component is looked up by its concrete FacesMessagesImpl class but returned as the
        // IFacesMessages interface.
        return  component(FacesMessagesImpl.class);
    }
}
