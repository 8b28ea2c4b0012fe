/*
 * Maps between the partition fund CRUD item and its REST form by reflection, passing both classes
 * to the base converter.
 */
package com.syratec.sat.rest.tenant.fund;

import com.syratec.sat.partition.funds.PartitionFundCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

class TenantFundRestItemConverter extends ReflectionConverter<PartitionFundCRUDItem, TenantFundRestItem>
{
    public TenantFundRestItemConverter()
    {
        super(PartitionFundCRUDItem.class, TenantFundRestItem.class);
    }
}
