/*
 * One row of a user search result: id, name, role items built from the user's individual role ids,
 * and whether the user may be deleted. Lombok supplies the getters and toString, plus setters for
 * every field except the final canBeDeleted.
 */
package com.syratec.sat.user;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class UserSearchItem implements IdObject<Long>, Serializable {
    private Long id;
    private String name;
    private List<UserRoleItem> roles;
    private final boolean canBeDeleted;

    /**
     * Leaves id, name and roles null and sets canBeDeleted to false.
     */
    UserSearchItem() {
        canBeDeleted = false;
    }

    UserSearchItem(UserMainLocal user, boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
        id = user.getId();
        name = user.getName();
        roles = user.getIndividualRoleValues().stream()
                .map(RoleValue::getId)
                .map(UserRoleItem::new)
                .collect(Collectors.toList());
    }
}
