/*
 * Rebuilds the not-found details for a resource keyed by a masterId/slaveId pair. The resource
 * type is mapped to its REST name, and the two ids are joined into one REST id by
 * Many2ManyIdConverter.
 */
package com.syratec.sat.rest.exceptions.converters;

import com.syratec.sat.SatResource;
import com.syratec.sat.rest.exceptions.SatResourceToResourceInfoMapper;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;

import java.util.HashMap;
import java.util.Map;

public class ResourceNotFoundByIdComposeIdErrorConverter extends DefaultErrorConverter {
    private Many2ManyIdConverter<String, String> converter = new Many2ManyIdConverter<>(null);

    @Override
    protected Map<String, Object> prepareDetails(Map<String, Object> originalDetails) {
        Map<String, Object> details = new HashMap<>();

        SatResource resourceType = (SatResource) getRawParameter(originalDetails, "resourceType");

        SatResourceToResourceInfoMapper.ResourceInfo info = SatResourceToResourceInfoMapper.map(resourceType);
        // An unmapped type leaves the "resourceType" key out entirely rather than storing null.
        if (info != null) {
            details.put("resourceType", info.getResoureType());
        }

        // Missing ids reach the converter as null, since getParameter returns null for absent
        // keys.
        String resourceId = converter.convertToRest(getParameter(originalDetails, "masterId"),
                getParameter(originalDetails, "slaveId"));
        details.put("resourceId", resourceId);

        return details;
    }
}
