// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the User entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.SecureValue;
import com.syratec.util.JndiUtils;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UserLocalHome extends EJBLocalHome {

    UserLocal create(Long id, String name, String fullName, String extension) throws CreateException;

    /**
     * A user of a tenant: kept in the tenant's database and, under the same key, in the main database
     * (UserMain, with the tenant's partition and domain and the user's roles), where SAT lists the customers.
     */
    default UserLocal create(Long partitionId, Long domainId, UserValue user, SecureValue password)
            throws CreateException {
        UserMainLocal main;
        try {
            main = JndiUtils.home(UserMainLocalHome.class).create(user.getName(),
                    JndiUtils.home(PartitionLocalHome.class).findByPrimaryKey(partitionId),
                    domainId == null ? null : JndiUtils.home(DomainLocalHome.class).findByPrimaryKey(domainId));
            for (RoleValue role : user.getRoles()) {
                main.addIndividualRole(role);
            }
        } catch (FinderException e) {
            throw new CreateException(e.getMessage());
        }
        return create(main.getId(), user.getName(), user.getFullName(), user.getExtension());
    }

    UserLocal findByPrimaryKey(Long id) throws FinderException;
}
