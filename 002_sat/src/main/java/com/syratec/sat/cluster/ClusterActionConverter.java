/*
 * Lets JSF pages bind ClusterAction values, converting each to and from its enum constant name, as
 * a stateless Seam component.
 */
package com.syratec.sat.cluster;

import javax.faces.convert.EnumConverter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("clusterActionConverter")
@Scope(ScopeType.STATELESS)
public class ClusterActionConverter extends EnumConverter {

    public ClusterActionConverter() {
        super(ClusterAction.class);
    }
    
}
