/*
 * Bundles a partition's id with its properties item and its RTCP XR config item so the REST layer
 * can read and update both as one CRUD item. Both parts are marked for nested validation and must
 * be non-null. It can be built from the three parts or straight from a PartitionLocal entity.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.partition.PartitionPropertiesItem;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Valid;

@Data
@AllArgsConstructor
public class PartitionCompositeCRUDItem implements CRUDItem<Long> {

    private Long id;

    @Valid
    @NotNull(message = "{0} {validator.notNull}")
    private PartitionPropertiesItem partitionPropertiesItem;

    @Valid
    @NotNull(message = "{0} {validator.notNull}")
    private RTCPXRConfigItem rtpcxrConfig;

    /**
     * Builds both parts from the entity. The stored RTCP XR config id is mapped through
     * RTCPXRConfig.getById and paired with the entity's RTCP XR period.
     */
    public PartitionCompositeCRUDItem(final PartitionLocal local) {
        id = local.getId();
        partitionPropertiesItem = new PartitionPropertiesItem(local);
        rtpcxrConfig = new RTCPXRConfigItem(RTCPXRConfig.getById(local.getRTCPXRConfig()),
                                            local.getRTCPXRPeriod());
    }

    @Override
    public void trimStringFields() {
        // Only the properties part is trimmed; the RTCP XR config is left as it is.
        partitionPropertiesItem.trimStringFields();
    }
}
