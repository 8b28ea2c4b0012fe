package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.KnownException;

/**
 * Validates Cluster Member.
 */
interface IClusterMemberValidator {
    
    /**
     * Validates Cluster Member item. Will throw a KnownException when failed.
     * 
     * @param item to validate
     * @param ctx CRUD item context
     * @throws KnownException 
     */
    void validate(ClusterMemberLocal item, ClusterMemberCRUDItem ctx) throws KnownException;

}
