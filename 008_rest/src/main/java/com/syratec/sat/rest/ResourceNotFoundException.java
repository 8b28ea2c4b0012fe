/*
 * Not-found error for a REST resource, given by its string id and resource type. Each constructor
 * passes straight to DBObjectNotFoundByIdException and differs only in adding a message or a
 * cause.
 */
package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundByIdException;
import com.syratec.sat.SatResource;
import com.syratec.sat.exceptions.MigrationBatchNotFoundException;

public class ResourceNotFoundException extends DBObjectNotFoundByIdException {
    public ResourceNotFoundException(String resourceId, SatResource resourceType) {
        super(resourceId, resourceType);
    }

    public ResourceNotFoundException(String resourceId, SatResource resourceType, String message) {
        super(resourceId, resourceType, message);
    }

    /**
     * ChildRestCRUD uses this form when a parent id cannot be converted to a key or the parent
     * lookup fails.
     */
    public ResourceNotFoundException(String resourceId, SatResource resourceType, KnownException e) {
        super(resourceId, resourceType, e);
    }

    public ResourceNotFoundException(String resourceId, SatResource resourceType, MigrationBatchNotFoundException e) {
        super(resourceId, resourceType, e);
    }
}
