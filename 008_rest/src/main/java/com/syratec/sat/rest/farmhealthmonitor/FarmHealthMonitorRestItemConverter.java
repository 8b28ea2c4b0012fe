/*
 * Copies every farm health monitor field between the CRUD item and its REST form, in both
 * directions. Ids become strings on the way out and Longs on the way in. The field names interval
 * and timeout carry a Sec suffix on the REST side, and the type travels as an object outward but
 * is stored as its database value inward.
 */
package com.syratec.sat.rest.farmhealthmonitor;

import com.syratec.sat.farmhealthmonitor.FarmHealthMonitorCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.converters.ConvertStringToLongIdException;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;

public class FarmHealthMonitorRestItemConverter implements RestItemConverter<FarmHealthMonitorCRUDItem, FarmHealthMonitorRestItem>
{
    /**
     * Converts the numeric id to its REST string and back.
     */
    private StringToLongIdConverter converter = new StringToLongIdConverter();

    @Override
    public FarmHealthMonitorRestItem convertToRest(FarmHealthMonitorCRUDItem item)
    {
        FarmHealthMonitorRestItem result = new FarmHealthMonitorRestItem();
        // The entity version is copied in both directions, so a REST client sends back the version
        // it read.
        result.setEntityVersion(item.getEntityVersion());
        result.setId(converter.convertToRest(item.getId()));
        result.setName(item.getName());
        result.setUserName(item.getUserName());
        result.setPassword(item.getPassword());
        result.setDescription(item.getDescription());
        result.setIntervalSec(item.getInterval());
        result.setPartitionPath(item.getPartitionPath());
        result.setRequestPayload(item.getRequestPayload());
        result.setRequestUrl(item.getRequestUrl());
        result.setFailureResponse(item.getFailureResponse());
        result.setSuccessResponse(item.getSuccessResponse());
        result.setTimeoutSec(item.getTimeout());
        result.setType(item.getType());
        return result;
    }

    @Override
    public void convertFromRest(FarmHealthMonitorRestItem restItem, FarmHealthMonitorCRUDItem crudItem)
        throws ConvertStringToLongIdException
    {
        crudItem.setEntityVersion(restItem.getEntityVersion());
        // Throws ConvertStringToLongIdException when the REST id cannot become a Long. The setters
        // above have already run by then, but the ones below have not.
        crudItem.setId(converter.convertFromRest(restItem.getId()));
        crudItem.setName(restItem.getName());
        crudItem.setUserName(restItem.getUserName());
        crudItem.setPassword(restItem.getPassword());
        crudItem.setDescription(restItem.getDescription());
        crudItem.setInterval(restItem.getIntervalSec());
        crudItem.setPartitionPath(restItem.getPartitionPath());
        crudItem.setRequestPayload(restItem.getRequestPayload());
        crudItem.setRequestUrl(restItem.getRequestUrl());
        crudItem.setFailureResponse(restItem.getFailureResponse());
        crudItem.setSuccessResponse(restItem.getSuccessResponse());
        crudItem.setTimeout(restItem.getTimeoutSec());
        // Only the type's database value is stored. A missing type becomes a null type id instead
        // of throwing.
        crudItem.setTypeId(restItem.getType() == null ? null : restItem.getType().getDbValue());
    }
}
