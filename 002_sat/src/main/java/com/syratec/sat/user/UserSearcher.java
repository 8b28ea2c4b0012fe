/*
 * Builds the query condition for user searches, using the alias "u" given to the superclass;
 * UserSearchItemExtractor turns each matching user into a row. One QLBuilder gathers, in order,
 * the optional role filter, the partition restriction, and the id and name conditions.
 */
package com.syratec.sat.user;

import com.syratec.inf.interfaces.IdObjectUtils;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.UserRole;
import com.syratec.sat.search.QLSearcherLongKey;

final class UserSearcher extends QLSearcherLongKey<UserMainLocalHome, UserMainLocal, UserSearchItem, UserSearchCriteria> {

    UserSearcher() {
        super(Entity.USER, "u", new UserSearchItemExtractor());
    }

    @Override
    public QLCondition createQL(UserSearchCriteria searchCriteria) {
        QLBuilder ql = new QLBuilder();
        if (searchCriteria.getRoleId() != null) {
            UserRole userRole = UserRole.getUserRoleById(searchCriteria.getRoleId());
            // A virtual role matches users holding any role of its role type; any other role
            // matches only its own id.
            if (userRole.isVirtualRole()) {
                ql.addFromTerm("IN (u.individualRoles) AS r");
                ql.addEqualsToAnyCondition("r.id", IdObjectUtils.getIdsSet(userRole.getRoleType().getRoles()));
            } else {
                ql.addEqualsCondition("IN (u.individualRoles) AS r", "r.id", userRole.getId());
            }
        }
        // This restriction is added on every search, whatever the criteria.
        ql.addNullCondition("u.partition"); // only users without a partition
        ql.addEqualsCondition("u.id", searchCriteria.getId());
        // Name matching ignores case.
        ql.addCaseInsensitiveLikeCondition("u.name", searchCriteria.getName());
        return ql.getQLCondition();
    }
}
