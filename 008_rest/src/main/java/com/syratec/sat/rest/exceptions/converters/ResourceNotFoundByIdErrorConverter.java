/*
 * Rebuilds not-found details as the mapped REST type name plus the string form of the resource id.
 */
package com.syratec.sat.rest.exceptions.converters;

import com.syratec.sat.SatResource;
import com.syratec.sat.rest.exceptions.SatResourceToResourceInfoMapper;

import java.util.HashMap;
import java.util.Map;

public class ResourceNotFoundByIdErrorConverter extends DefaultErrorConverter {
    @Override
    protected Map<String, Object> prepareDetails(Map<String, Object> originalDetails) {
        Map<String, Object> details = new HashMap<>();

        SatResource resourceType = (SatResource) getRawParameter(originalDetails, "resourceType");

        SatResourceToResourceInfoMapper.ResourceInfo info = SatResourceToResourceInfoMapper.map(resourceType);
        // The "resourceType" key is left out when the mapper has no info for the type.
        if (info != null) {
            details.put("resourceType", info.getResoureType());
        }

        // Always put, even when absent, so the key can hold null.
        details.put("resourceId", getParameter(originalDetails, "resourceId"));

        return details;
    }
}
