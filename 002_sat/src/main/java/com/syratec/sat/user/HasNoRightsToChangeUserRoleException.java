/*
 * Access-denied error for a role the current user cannot grant; the message quotes the role name.
 */
package com.syratec.sat.user;

import com.syratec.sat.AccessDeniedException;

class HasNoRightsToChangeUserRoleException extends AccessDeniedException {
    
    public HasNoRightsToChangeUserRoleException(String roleName) {
        super("You have no rights to grant role \"" + roleName + "\"");
    }
    
}
