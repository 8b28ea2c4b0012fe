// Stand-in for the platform's login module (the JAAS realm SAT's Identity signed in through): checks a user name and password against the users of the EJB module and gives the Identity the user's roles.
package com.syratec.auth;

import com.syratec.inf.interfaces.RoleLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.util.JndiUtils;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.apache.log4j.Logger;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.security.Credentials;
import org.jboss.seam.security.Identity;

/**
 * The authenticate method of the Seam Identity (seam.properties: {@code satLoginModule.authenticate}). A user signs
 * in with the name of a {@link UserMainLocal} and the password whose SHA-256 that user keeps ({@link AuthUtils});
 * the names of the user's individual roles become the Identity's roles ({@code hasRole("SystemAdmin")}).
 */
@Name("satLoginModule")
@Scope(ScopeType.STATELESS)
public class SatLoginModule {
    private static final Logger LOG = Logger.getLogger(SatLoginModule.class);

    /** @return true when the credentials of the session's Identity name a user and its password */
    public boolean authenticate() {
        Identity identity = Identity.instance();
        Credentials credentials = identity.getCredentials();
        String name = credentials.getUsername();
        String password = credentials.getPassword();
        if (name == null || name.trim().isEmpty() || password == null) {
            LOG.info("sign-in refused: no user name or password");
            return false;
        }
        UserMainLocal user;
        try {
            user = JndiUtils.home(UserMainLocalHome.class).findByName(name);
        } catch (ObjectNotFoundException e) {
            LOG.info("sign-in refused: no user " + name);
            return false;
        } catch (FinderException e) {
            throw new EJBException(e);
        }
        if (!AuthUtils.verifyPassword(user.getPasswordHash(), password)) {
            LOG.info("sign-in refused: wrong password for user " + name);
            return false;
        }
        for (RoleLocal role : user.getIndividualRoles()) {
            identity.addRole(role.getName());
        }
        return true;
    }
}
