/*
 * Turns a user entity into a search row. It looks up the user's edit rights first and passes only
 * their canDelete flag to the row factory.
 */
package com.syratec.sat.user;

import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.UserUtils;

import java.util.function.BiFunction;
import java.util.function.Function;

class UserSearchItemExtractor implements Function<UserMainLocal, UserSearchItem> {
    /**
     * Both steps sit in fields instead of direct calls, so either can be swapped without changing
     * apply.
     */
    private Function<UserMainLocal, UserUtils.UserEditRights> editRightsProvider = UserUtils::getUserEditRights;
    private BiFunction<UserMainLocal, Boolean, UserSearchItem> userSearchItemFactory = UserSearchItem::new;

    @Override
    public UserSearchItem apply(UserMainLocal userMainLocal) {
        UserUtils.UserEditRights userEditRights = editRightsProvider.apply(userMainLocal);
        return userSearchItemFactory.apply(userMainLocal, userEditRights.canDelete());
    }
}
