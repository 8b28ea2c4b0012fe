/*
 * Creates, copies, renames and deletes companies through the company EJB home and keeps company
 * names unique. A copy is prepared by reading an existing company and recording its id. doCreate
 * then makes the new company and recreates each property of the source on it. Updates check the
 * entity version before renaming, and a delete is refused while the company still has partitions.
 */
package com.syratec.sat.company;

import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.CompanyLocalHome;
import com.syratec.inf.interfaces.CompanyPropertyLocal;
import com.syratec.inf.interfaces.CompanyPropertyLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.Collection;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("companyCRUDHandler")
public class CompanyCRUDHandler extends EJBCRUDHandler<CompanyLocalHome, CompanyLocal, CompanyCRUDItem, Long> {
    private static final String MSG_COMPANY_IS_IN_USE = "Can't delete Company \"%s\" (id=%s) as Company is used by Account \"%s\"";

    /**
     * Finds companies by name through the home's findByName so that a name already taken is
     * rejected.
     */
    private NameUniquenessValidator<CompanyLocal> nameValidator = new NameUniquenessValidator<>(Entity.COMPANY, h -> h::findByName);
    private IEntity<CompanyPropertyLocalHome, CompanyPropertyLocal, Long> companyProperyEntity = Entity.COMPANY_PROPERTIES;

    public CompanyCRUDHandler() {
        super(Entity.COMPANY, CompanyCRUDItem::new);
    }

    @Override
    public CompanyCRUDItem prepareNewItem() throws KnownException {
        return new CompanyCRUDItem();
    }

    @Override
    public CompanyCRUDItem prepareCopy(Long objectId) throws KnownException {
        CompanyCRUDItem copy = read(objectId);
        // The source id is kept on the item so that doCreate can copy the source's properties once
        // the new company exists.
        copy.setCopyCompanyPropertiesFromCompanyId(objectId);

        return copy;
    }

    @Override
    protected Long doCreate(CompanyCRUDItem item) throws CreateException, KnownException {
        // Validation runs before create, so a duplicate name fails before any row exists.
        nameValidator.validate(item.getName());

        Long id = getLocalHome().create(item.getName()).getId();

        // copying company properties from source company
        if (item.getCopyCompanyPropertiesFromCompanyId() != null) {
            // The new company is looked up again by id because creating a property needs the
            // CompanyLocal itself.
            CompanyLocal company = getEntity().find(id);
            CompanyLocal copiedFromCompany = getEntity().find(item.getCopyCompanyPropertiesFromCompanyId());

            Collection<CompanyPropertyLocal> properties = copiedFromCompany.getCompanyProperties();
            for (CompanyPropertyLocal property : properties) {
                companyProperyEntity.getHome().create(company, property.getName(), property.getValue());
            }
        }

        return id;
    }

    @Override
    protected void doUpdate(CompanyLocal local, CompanyCRUDItem item) throws KnownException {
        // The version read into the item must still match the stored one, so a stale edit fails
        // before anything changes; validate receives the old and the new name.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        nameValidator.validate(local.getName(), item.getName());
        local.setName(item.getName());
    }

    @Override
    protected void doDelete(CompanyLocal local) throws KnownException {
        Collection<PartitionLocal> partitions = local.getPartitions();
        if (!partitions.isEmpty()) {
            // Only the first partition's name is reported; a company with three partitions names
            // just one of them.
            throw KnownException.createFmt(MSG_COMPANY_IS_IN_USE, local.getName(), local.getId(), partitions.iterator().next().getName());
        }

        super.doDelete(local);
    }
}
