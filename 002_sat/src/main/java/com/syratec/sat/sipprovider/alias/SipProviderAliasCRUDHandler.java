/*
 * Writes alias form rows to the persistent alias records as a Seam component. The base EJB handler
 * builds items from records through the AliasItem constructor and calls the create, update and
 * delete hooks here. Each hook first calls the config-update notifier and only then runs its
 * checks. Creation checks the name against existing hosts, resolves the owning provider by id, and
 * creates the record from the name and that provider.
 */
package com.syratec.sat.sipprovider.alias;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderAliasesLocal;
import com.syratec.inf.interfaces.SipProviderAliasesLocalHome;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.sipprovider.SipProviderConfigUpdateNotifier;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipProviderAliasCRUDHandler")
@AutoCreate
public class SipProviderAliasCRUDHandler extends EJBCRUDHandler<SipProviderAliasesLocalHome, SipProviderAliasesLocal, AliasItem, Long> {

    private IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity = Entity.SIP_PROVIDER;
    /**
     * Finds existing aliases by host through the alias home's findByHost, and this is what name
     * uniqueness is checked against.
     */
    private NameUniquenessValidator<SipProviderAliasesLocal> nameValidator = new NameUniquenessValidator<SipProviderAliasesLocal>(Entity.SIP_PROVIDER_ALIAS, home -> home::findByHost);

    @In(create = true)
    private SipProviderConfigUpdateNotifier sipProviderConfigUpdateNotifier;

    public SipProviderAliasCRUDHandler() {
        super(Entity.SIP_PROVIDER_ALIAS, AliasItem::new);
    }

    @Override
    public AliasItem prepareNewItem() throws KnownException {
        return new AliasItem();
    }

    @Override
    protected void doUpdate(SipProviderAliasesLocal local, AliasItem item) throws KnownException {
        // The notifier runs before the version and name checks, so it is called even when one of
        // those checks then throws.
        sipProviderConfigUpdateNotifier.configUpdated();

        // Compares the stored entity version with the version the item was loaded with, before
        // anything is written.
        OptimisticLockException.check(this.getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        // Receives both the stored host and the new name, whereas creation passes only the new
        // name.
        nameValidator.validate(local.getHost(), item.getName());
        // Only the host is written back, so a changed sipProviderId on the item has no effect on
        // update.
        local.setHost(item.getName());
    }

    @Override
    protected Long doCreate(AliasItem item) throws CreateException, KnownException {
        sipProviderConfigUpdateNotifier.configUpdated();

        nameValidator.validate(item.getName());
        // Resolves the owning provider from the item's sipProviderId before the record is created
        // with it.
        SipProviderLocal sipProviderLocal = sipProviderEntity.find(item.getSipProviderId());
        return this.getLocalHome().create(item.getName(), sipProviderLocal).getId();
    }

    @Override
    protected void doDelete(final SipProviderAliasesLocal sipProviderAliasesLocal) throws KnownException {
        sipProviderConfigUpdateNotifier.configUpdated();
        // Notifies first, then leaves the removal itself to the base handler.
        super.doDelete(sipProviderAliasesLocal);
    }
}
