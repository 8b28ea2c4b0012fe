/*
 * Builds a fixed-length route key from the cluster name, the role's short name looked up by id,
 * and random alphanumeric padding.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.ejb.LocalHomes;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("routeKeyGenerator")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class RouteKeyGenerator {
    public static final int ROUTE_KEY_LENGTH = 10;
    private static final int CLUSTER_SHORT_NAME_MAX_LEN = 3;
    private static final String NAME_CLUSTER_ROLE = "Cluster Role";
    

    public String generateRouteKey(String clusterName, Long clusterRoleId) throws KnownException {
        String roleShortName;
        try {
            roleShortName = LocalHomes.getClusterRoleHome(true).findByPrimaryKey(clusterRoleId).getShortName();
        } catch (ObjectNotFoundException ex) {
            throw new DBObjectNotFoundException(clusterRoleId, NAME_CLUSTER_ROLE);
        } catch (FinderException ex) {
            throw new EJBException(ex);
        }
        String clusterShortName = getClusterShortName(clusterName);
        // the key is padded with random characters up to the fixed length
        return clusterShortName + roleShortName + RandomStringUtils.randomAlphanumeric(ROUTE_KEY_LENGTH - clusterShortName.length() - roleShortName.length());
    }

    private static String getClusterShortName(String clusterName) {
        // Takes up to three word initials, so "Billing Data Service" gives "BDS". A single word
        // such as "Billing" yields only "B", so its first three letters, "Bil", are used instead.
        String result = StringUtils.left(WordUtils.initials(clusterName), CLUSTER_SHORT_NAME_MAX_LEN);
        return result.length() <= 1 ? StringUtils.left(clusterName, CLUSTER_SHORT_NAME_MAX_LEN) : result;
    }
}
