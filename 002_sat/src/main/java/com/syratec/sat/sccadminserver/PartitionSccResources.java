/*
 * Holds the outcome of fetching SCC resources for one partition: either a resource list with a
 * data center summarised from it, or an error message with the other fields left null. The summary
 * is computed once in the success constructor, so the instance does not change after construction.
 */
package com.syratec.sat.sccadminserver;

import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PartitionSccResources implements Serializable {
    /**
     * Shared sentinels returned as the summary; both carry a null id, so only their names tell
     * them apart.
     */
    private static final NamedIdObject<Long> UNDEFINED_DATA_CENTER = NamedIdObject.Factory.create(null, "Undefined");
    private static final NamedIdObject<Long> MIXED_DATA_CENTER = NamedIdObject.Factory.create(null, "Mixed");
    private final long partitionId;
    private final List<SccResource> resources;
    private final String error;
    private final NamedIdObject<Long> currentDataCenter;
    /**
     * Used when resources were received successfully.
     * The current data center is derived from the data centers of the resources.
     */
    public PartitionSccResources(long partitionId, List<SccResource> resources) {
        this.partitionId = partitionId;
        this.resources = resources;
        this.error = null;
        // Collapses the resources' data centers to distinct values by equals. For example, [A, A]
        // gives A, [A, B] gives Mixed, [A, null] gives Undefined (the null check comes first), and
        // an empty list gives Undefined. The list must be non-null because it is iterated here.
        Set<NamedIdObject<Long>> dataCenters = new HashSet<>();
        for (SccResource resource : resources) {
            dataCenters.add(resource.getDataCenter());
        }
        if (dataCenters.isEmpty() || dataCenters.contains(null)){
            currentDataCenter = UNDEFINED_DATA_CENTER;
        }else if (dataCenters.size() > 1){
            currentDataCenter = MIXED_DATA_CENTER;
        }else {
            currentDataCenter = dataCenters.iterator().next();
        }
    }
    /**
     * will be used in case of error while getting resources.
     * Any other field will be null in case of error while getting resources
     */
    public PartitionSccResources(long partitionId, String error) {
        this.partitionId = partitionId;
        this.resources = null;
        this.error = error;
        this.currentDataCenter = null;
    }
    
    public long getPartitionId() {
        return partitionId;
    }
    
    public List<SccResource> getResources() {
        return resources;
    }
    
    public String getError() {
        return error;
    }

    public NamedIdObject<Long> getCurrentDataCenter() {
        return currentDataCenter;
    }

    @Override
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	result = prime * result + ((error == null) ? 0 : error.hashCode());
	result = prime * result + (int) (partitionId ^ (partitionId >>> 32));
	result = prime * result + ((resources == null) ? 0 : resources.hashCode());
	return result;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	if (getClass() != obj.getClass())
	    return false;
	PartitionSccResources other = (PartitionSccResources) obj;
	if (error == null) {
	    if (other.error != null)
		return false;
	} else if (!error.equals(other.error))
	    return false;
	if (partitionId != other.partitionId)
	    return false;
	if (resources == null) {
	    if (other.resources != null)
		return false;
	} else if (!resources.equals(other.resources))
	    return false;
	return true;
    }
}
