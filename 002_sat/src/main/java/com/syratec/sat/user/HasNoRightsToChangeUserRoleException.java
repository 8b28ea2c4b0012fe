package com.syratec.sat.user;

import com.syratec.sat.UnauthorizedAccessException;

class HasNoRightsToChangeUserRoleException extends UnauthorizedAccessException {
    
    public HasNoRightsToChangeUserRoleException(String roleName) {
        super("You have no rights to grant role \"" + roleName + "\"");
    }
    
}
