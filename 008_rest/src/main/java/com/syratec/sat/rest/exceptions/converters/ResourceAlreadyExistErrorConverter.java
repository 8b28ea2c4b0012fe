/*
 * Replaces the details with a single "duplicate" entry for a resource that already exists. The
 * entry holds the resource's id and, when SatResourceToResourceInfoMapper knows its type, the REST
 * type name and a path built from the type's path pattern.
 */
package com.syratec.sat.rest.exceptions.converters;

import com.syratec.sat.SatResource;
import com.syratec.sat.rest.exceptions.SatResourceToResourceInfoMapper;
import com.syratec.sat.rest.exceptions.converters.details.DuplicateErrorDetails;

import java.util.Collections;
import java.util.Map;

public class ResourceAlreadyExistErrorConverter extends DefaultErrorConverter {
    @Override
    protected Map<String, Object> prepareDetails(Map<String, Object> originalDetails) {
        return Collections.singletonMap("duplicate", getDuplicate(originalDetails));
    }

    /**
     * Static because it reads only the given map and the static helpers.
     */
    private static DuplicateErrorDetails getDuplicate(Map<String, Object> details) {
        SatResource resourceType = (SatResource) getRawParameter(details, "resourceType");
        String resourceId = getParameter(details, "resourceId");
        
        DuplicateErrorDetails duplicate = new DuplicateErrorDetails();
        duplicate.setResourceId(resourceId);

        SatResourceToResourceInfoMapper.ResourceInfo info = SatResourceToResourceInfoMapper.map(resourceType);
        // For an unmapped type, resourceType and path are left null, and parentResourceId is not
        // read.
        if (info != null) {
            String parentResourceId = getParameter(details, "parentResourceId");
            duplicate.setResourceType(info.getResoureType());
            // Nested resources fill the pattern with the parent id first, then the resource id.
            // With parentResourceId "7" and resourceId "42", the arguments are ("7", "42");
            // without a parent they are just ("42").
            if (parentResourceId != null)
                duplicate.setPath(String.format(info.getPath(), parentResourceId, resourceId));
            else
                duplicate.setPath(String.format(info.getPath(), resourceId));
        }

        return duplicate;
    }
}
