package com.syratec.sat.sccadminserver;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;

/**
 * The resource query reports per-partition failures inside its result. The sync service setter and
 * list lookup throw KnownException, and the single sync service lookup returns null on failure.
 */
public interface SccAdminServerApi {
    
    /**
     * @param partitionId
     * @param contactSyncServiceId - resource id (may be blank string in case of remove sync service for the partition)
     */
    void setContactSyncServiceId(long partitionId, String contactSyncServiceId) throws KnownException;
    
    /**
     * @return contact sync services available for the partition's SCC Admin Server
     */
    Collection<NamedIdObject<String>> getContactSyncServices(long partitionId) throws KnownException;
    
    /**
     * @return contact sync service of the partition or null if none is assigned or on error
     */
    NamedIdObject<String> getContactSyncService(long partitionId);

    /**
     * Returns one item per passed partition where possible.
     * Partitions that failed carry an error; partitions not reported by
     * the SCC Admin Server get an empty list of resources.
     * @param partitionIds 
     * @return collection of PartitionSccResources instances.
     */
    Collection<PartitionSccResources> getPartitionResources(Collection<Long> partitionIds);
}
