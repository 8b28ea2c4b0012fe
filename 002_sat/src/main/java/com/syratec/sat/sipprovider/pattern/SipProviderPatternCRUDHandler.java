/*
 * Handles create, update and delete for the patterns of a SIP provider on top of the generic EJB
 * CRUD base. Each write path first tells the config update notifier that provider configuration
 * changed. Create and update also record the owning provider's id with a consistency validator.
 * That validator is looked up from the component registry by the class passed to the constructor.
 * Update checks the entity version before copying pattern, output and order onto the entity, while
 * create resolves the provider by id and hands it to the home's create method.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.seam.Components;
import com.syratec.sat.sipprovider.SipProviderConfigUpdateNotifier;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;

public class SipProviderPatternCRUDHandler extends EJBCRUDHandler<SipProviderPatternLocalHome, SipProviderPatternLocal, SipProviderPatternCRUDItem, Long> {
    
    /**
     * Used only by create, to turn the item's provider id into the provider entity.
     */
    private IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity = Entity.SIP_PROVIDER;
    
    @In(create = true)
    private SipProviderConfigUpdateNotifier sipProviderConfigUpdateNotifier;

    private Class<? extends SipProviderPatternsConsistencyValidator> validatorClass;
    
    private Components components = new Components();

    public SipProviderPatternCRUDHandler(IEntity<SipProviderPatternLocalHome, SipProviderPatternLocal, Long> entity, Class<? extends SipProviderPatternsConsistencyValidator> validatorClass) {
        super(entity, SipProviderPatternCRUDItem::new);
        this.validatorClass = validatorClass;
    }

    @Override
    public SipProviderPatternCRUDItem prepareNewItem() throws KnownException {
        return new SipProviderPatternCRUDItem();
    }

    @Override
    protected void doUpdate(SipProviderPatternLocal local, SipProviderPatternCRUDItem item) throws KnownException {
        // Notifier and validator registration run before the version check, so both have already
        // taken effect if the check below throws.
        sipProviderConfigUpdateNotifier.configUpdated();
        sipProviderPatternConsistencyValidator().onSipProviderPatternUpdate(local.getSipProvider().getId());
        
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        
        local.setPattern(item.getPattern());
        local.setOutput(item.getOutput());
        // The Integer order is unboxed into the int order id, so a null order throws here.
        local.setOrderId(item.getOrder());
    }

    @Override
    protected Long doCreate(SipProviderPatternCRUDItem item) throws CreateException, KnownException {
        sipProviderConfigUpdateNotifier.configUpdated();
        
        SipProviderLocal sipProvider = sipProviderEntity.find(item.getSipProviderId());
        sipProviderPatternConsistencyValidator().onSipProviderPatternUpdate(sipProvider.getId());
        
        return getLocalHome().create(sipProvider, item.getPattern(), item.getOutput(), item.getOrder()).getId();
    }

    @Override
    protected void doDelete(SipProviderPatternLocal local) throws KnownException {
        // Delete only notifies; no provider id is recorded with the validator on this path.
        sipProviderConfigUpdateNotifier.configUpdated();
        
        super.doDelete(local);
    }
    
    private SipProviderPatternsConsistencyValidator sipProviderPatternConsistencyValidator() {
        // Looked up again on every call instead of being kept in a field.
        return components.component(validatorClass);
    }
}
