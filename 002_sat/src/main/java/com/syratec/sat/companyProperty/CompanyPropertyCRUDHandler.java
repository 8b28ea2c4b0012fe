/*
 * Creates and updates company properties, finding the owning company by id and rejecting a
 * property name that company already has. Both paths call checkForUniqueness first. It asks the
 * home for a property with the same company id and name and turns any match into
 * DBObjectAlreadyExists.
 */
package com.syratec.sat.companyProperty;

import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.CompanyLocalHome;
import com.syratec.inf.interfaces.CompanyPropertyLocal;
import com.syratec.inf.interfaces.CompanyPropertyLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.DuplicateItemFinder;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("companyPropertyCRUDHandler")
public class CompanyPropertyCRUDHandler extends EJBCRUDHandler<CompanyPropertyLocalHome, CompanyPropertyLocal, CompanyPropertyItem, Long> {
    /**
     * Positional arguments: the entity's item name, then the property name, then the owning
     * company's name.
     */
    private static final String MSG_DUP_COMPANY_PROPERTY = "%1$s \"%2$s\" for company \"%3$s\" already exists";

    /**
     * The lookup key is the pair of company id and name, so the same name may exist under
     * different companies.
     */
    private DuplicateItemFinder<CompanyPropertyLocal, CompanyPropertyItem, Long> duplicateItemFinder = new DuplicateItemFinder<>(Entity.COMPANY_PROPERTIES,
            (home, item) -> home.findByCompanyIdAndPropertyName(item.getCompanyId(), item.getName()));
    private IEntity<CompanyLocalHome, CompanyLocal, Long> companyEntity = Entity.COMPANY;

    public CompanyPropertyCRUDHandler() {
        super(Entity.COMPANY_PROPERTIES, CompanyPropertyItem::new);
    }

    @Override
    public CompanyPropertyItem prepareNewItem() {
        return new CompanyPropertyItem();
    }

    @Override
    protected Long doCreate(CompanyPropertyItem item) throws CreateException, KnownException {
        checkForUniqueness(item);

        // The company is resolved from the item's id because the home's create takes the
        // CompanyLocal rather than its id.
        CompanyLocal company = companyEntity.find(item.getCompanyId());
        CompanyPropertyLocal local = getLocalHome().create(company, item.getName(), item.getValue());
        return local.getId();
    }


    @Override
    protected void doUpdate(CompanyPropertyLocal local, CompanyPropertyItem item) throws KnownException {
        checkForUniqueness(item);

        // An update may change the company and so move the property; the uniqueness check used the
        // new company id.
        local.setCompany(companyEntity.find(item.getCompanyId()));
        local.setName(item.getName());
        local.setValue(item.getValue());
    }

    private void checkForUniqueness(CompanyPropertyItem item) throws DBObjectAlreadyExists {
        CompanyPropertyLocal property = duplicateItemFinder.findDuplicate(item).orElse(null);
        if (property != null) {
            // The company name in the message is taken from the duplicate that was found.
            throw new DBObjectAlreadyExists(String.format(MSG_DUP_COMPANY_PROPERTY,
                                                          SatEntity.COMPANY_PROPERTIES.getItemName(),
                                                          item.getName(),
                                                          property.getCompany().getName()));
        }
    }
}
