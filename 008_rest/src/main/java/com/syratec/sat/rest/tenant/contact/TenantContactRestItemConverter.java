/*
 * Maps between the partition contact CRUD item and its REST form by reflection, giving both
 * classes to the generic base converter.
 */
package com.syratec.sat.rest.tenant.contact;

import com.syratec.sat.partition.contact.PartitionContactCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class TenantContactRestItemConverter extends ReflectionConverter<PartitionContactCRUDItem, TenantContactRestItem>
{
    public TenantContactRestItemConverter()
    {
        super(PartitionContactCRUDItem.class, TenantContactRestItem.class);
    }
}
