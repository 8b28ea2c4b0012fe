/*
 * Decides what the logged-in user may do to another user account by comparing system-role ranks.
 * Each public entry point turns its input (a UserMainLocal, an id with role names, or a UserItem)
 * into a set of role names. The shared overload then reads the logged-in user from the Seam
 * session. It picks self-edit rules when that user's id equals the edited id, and rank-comparison
 * rules otherwise. A role's rank is its index in SYS_ROLES_ORDERED_BY_RANK, and any role outside
 * that list ranks -1.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.user.UserItem;
import com.syratec.sat.user.UserRoleItem;
import com.syratec.util.FieldAppender;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UserUtils {
  /**
   * Position is rank: "ReportAdmin" is 0 and "System" is 7, so the list must stay in ascending
   * order because every rights check compares these indexes.
   */
  private static final List<String> SYS_ROLES_ORDERED_BY_RANK = Arrays.asList("ReportAdmin", "Support", "SupportAdmin",
      "ProviderAdmin", "RootProviderAdmin", "SystemAdmin", "RootSystemAdmin", "System");

  /**
   * Non-system roles that canChangeRole may offer; any other customer role is refused whatever the
   * editor's rank.
   */
  private static final Set<String> GRANTABLE_CUSTOMER_ROLES = new HashSet<>(Arrays.asList("DomainAdmin",
      "DomainSupervisor"));

  public static interface UserEditRights {
    boolean canChangeRole(IUserRole role);
    boolean canCreate();
    boolean canResetPassword();
    boolean canDelete();
    boolean canEditLogin();
    boolean canEditProperties();
    boolean canUpdate();
  }

  public static UserEditRights getUserEditRights(UserMainLocal editingUser) {
    // A null user gives a null id and an empty role set, and an empty set ranks -1.
    return getUserEditRights(editingUser == null ? null : editingUser.getId(), getIndividualRoles(editingUser));
  }

  private static Set<String> getIndividualRoles(UserMainLocal user) {
    if (user == null) {
      return Collections.emptySet();
    }
    Set<String> result = new HashSet<>();

    for (RoleValue role : user.getIndividualRoleValues()) {
      result.add(role.getName());
    }
    return result;
  }

  /**
   * The edit rights are built from the logged-in user's own roles, not from the roles of the user
   * passed in.
   */
  public static UserEditRights getUserEditRights(Long editingUserId, Set<String> editingUserRoles) {
    LoggedInUser loggedInUser = SeamUtils.getLoggedInUser();

    if (loggedInUser.getUserId().equals(editingUserId)) {
      return new SelfEditRights(loggedInUser.getRoles());
    }
    return new UserEditRightsImpl(loggedInUser.getRoles(), editingUserRoles);
  }

  public static UserEditRights getUserEditRights(UserItem item) {
    Set<String> userRoles = new HashSet<>();
    for (UserRoleItem userRoleItem : item.getRoles()) {
      // Each role id is turned into a role name through getRoleValue, which throws when the id
      // cannot be resolved.
      userRoles.add(getRoleValue(userRoleItem.getId()).getName());
    }
    return getUserEditRights(item.getId(), userRoles);
  }

  /**
   * Looks the id up in UserRole first; if that throws IllegalArgumentException, it falls back to
   * EJBFinders, and if the role is not found there either, it rethrows as a RuntimeException.
   */
  private static RoleValue getRoleValue(long roleId) {
    try {
      return UserRole.getUserRoleById(roleId).getRoleValue();
    } catch (IllegalArgumentException e) {
      try {
        return EJBFinders.findRoleById(roleId).getRoleValue();
      } catch (DBObjectNotFoundException ex) {
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Returns -1 for any name not in the ranked list, including customer roles such as
   * "DomainAdmin".
   */
  public static int getRoleRank(String role) {
    return SYS_ROLES_ORDERED_BY_RANK.indexOf(role);
  }

  /**
   * Example: {"Support", "DomainAdmin", "SystemAdmin"} gives ranks 1, -1 and 5, so the result is
   * 5; an empty collection gives -1.
   */
  private static int getHighestRank(Collection<String> roles) {
    int highestRank = -1;

    for (String role : roles) {
      int roleRank = getRoleRank(role);

      if (roleRank > highestRank) {
        highestRank = roleRank;
      }
    }

    return highestRank;
  }

  /**
   * Rules for a user editing their own account: no create or delete, but password reset, login,
   * properties and update are allowed, and role changes are limited by the user's own highest
   * rank.
   */
  private static final class SelfEditRights implements UserEditRights {
    private final int userHighestRank;

    SelfEditRights(Set<String> userRoles) {
      userHighestRank = getHighestRank(userRoles);
    }

    /**
     * Example: a SupportAdmin (rank 2) may pick ReportAdmin or Support if their type is system, or
     * DomainAdmin (-1, grantable), but not SupportAdmin itself, since 2 > 2 is false.
     */
    public boolean canChangeRole(IUserRole role) {
      return userHighestRank > getRoleRank(role.getRoleName())
          && (role.getRoleType().isSystem() || GRANTABLE_CUSTOMER_ROLES.contains(role.getRoleName()));
    }

    public boolean canCreate() {
      return false;
    }
    public boolean canResetPassword() {
      return true;
    }

    public boolean canDelete() {
      return false;
    }
    public boolean canEditLogin() {
      return true;
    }
    public boolean canEditProperties() {
      return true;
    }
    public boolean canUpdate() {
      return true;
    }
  }

  /**
   * Rights for editing another user: every action except a role change needs the editor's highest
   * rank to be strictly above the target's, so two SystemAdmins, or two users with no system role
   * (-1 against -1), get nothing.
   */
  private static final class UserEditRightsImpl implements UserEditRights {
    private final int editorUserHighestRank;
    private final int editableUserHighestRank;

    UserEditRightsImpl(Set<String> editorUserRoles, Set<String> editableUserRoles) {
      editorUserHighestRank = getHighestRank(editorUserRoles);
      editableUserHighestRank = getHighestRank(editableUserRoles);
    }

    /**
     * Uses the same role rule as self-editing and does not depend on the edited user's rank.
     */
    public boolean canChangeRole(IUserRole role) {
      return editorUserHighestRank > getRoleRank(role.getRoleName())
          && (role.getRoleType().isSystem() || GRANTABLE_CUSTOMER_ROLES.contains(role.getRoleName()));
    }

    public boolean canCreate() {
      return editorUserHighestRank > editableUserHighestRank;
    }
    public boolean canResetPassword() {
      return editorUserHighestRank > editableUserHighestRank;
    }

    public boolean canDelete() {
      return editorUserHighestRank > editableUserHighestRank;
    }
    public boolean canEditLogin() {
      return editorUserHighestRank > editableUserHighestRank;
    }
    public boolean canEditProperties() {
      return editorUserHighestRank > editableUserHighestRank;
    }
    public boolean canUpdate() {
      return editorUserHighestRank > editableUserHighestRank;
    }

    @Override
    public String toString() {
      return FieldAppender.objectToString(this);
    }
  }
}
