/*
 * Builds a single "duplicate" detail for a resource that is keyed by a masterId/slaveId pair.
 * Many2ManyIdConverter joins the pair into one REST id. SatResourceToResourceInfoMapper then
 * supplies the type name and a path pattern for that id.
 */
package com.syratec.sat.rest.exceptions.converters;

import com.syratec.sat.SatResource;
import com.syratec.sat.rest.exceptions.SatResourceToResourceInfoMapper;
import com.syratec.sat.rest.exceptions.converters.details.DuplicateErrorDetails;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;

import java.util.Collections;
import java.util.Map;

public class ResourceAlreadyExistComposeIdErrorConverter extends DefaultErrorConverter {
    /**
     * Each converter instance creates its own id converter. Only convertToRest is called on it
     * here.
     */
    private Many2ManyIdConverter<String, String> converter = new Many2ManyIdConverter<>(null);

    @Override
    protected Map<String, Object> prepareDetails(Map<String, Object> originalDetails) {
        return Collections.singletonMap("duplicate", getDuplicate(originalDetails));
    }

    private DuplicateErrorDetails getDuplicate(Map<String, Object> details) {
        // Kept as the raw object, not a string, because the mapper looks up the SatResource
        // itself.
        SatResource resourceType = (SatResource) getRawParameter(details, "resourceType");
        String resourceId = converter.convertToRest(getParameter(details, "masterId"),
                getParameter(details, "slaveId"));

        DuplicateErrorDetails duplicate = new DuplicateErrorDetails();
        duplicate.setResourceId(resourceId);

        SatResourceToResourceInfoMapper.ResourceInfo info = SatResourceToResourceInfoMapper.map(resourceType);
        // If the mapper has no info for this type, only resourceId is set; resourceType and path
        // stay null.
        if (info != null) {
            duplicate.setResourceType(info.getResoureType());
            // The info path is a format pattern that gets the combined id as its only argument.
            duplicate.setPath(String.format(info.getPath(), resourceId));
        }

        return duplicate;
    }
}
