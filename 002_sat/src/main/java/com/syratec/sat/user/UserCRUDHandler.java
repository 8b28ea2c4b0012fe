/*
 * Creates, updates and deletes SAT users on top of an audited CRUD base class, and checks the edit
 * rights supplied by a customizer before it changes the user entity. Create and update both
 * validate the role set first, then write the name, the password and the properties. Writing the
 * properties means syncing roles, reloading the logged-in user's permissions, and then diffing
 * ordinary and special permissions against what is stored. Each change is reported to the
 * notifier's event collector. A password change also sets a flag that afterUpdate reads to write
 * an audit event through a replaceable logger supplier.
 */
package com.syratec.sat.user;

import com.syratec.audit.event.logger.ApplicationType;
import com.syratec.audit.event.logger.EventLogger;
import com.syratec.audit.event.logger.EventLoggerHolder;
import com.syratec.audit.event.logger.Source;
import com.syratec.audit.event.logger.User;
import com.syratec.inf.interfaces.IdGetter;
import com.syratec.inf.interfaces.IdObjectUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SatPermissionLocal;
import com.syratec.inf.interfaces.SatPermissionLocalHome;
import com.syratec.inf.interfaces.SatSpecialPermissionLocal;
import com.syratec.inf.interfaces.SatSpecialPermissionLocalHome;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.net.ServletUtils;
import com.syratec.sat.AccessDeniedException;
import com.syratec.sat.DBObjectCreateException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DBObjectRemoveException;
import com.syratec.sat.Entity;
import com.syratec.sat.IUserRole;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.SatEntity;
import com.syratec.sat.UserRoleProvider;
import com.syratec.sat.UserUtils;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("userCRUDHandler")
public class UserCRUDHandler
        extends LoggedCRUDHandler<UserMainLocalHome, UserMainLocal, UserItem> {
    private static final Logger LOG = new Logger(UserCRUDHandler.class);
    private static final String NAME_ROLE = "Role";
    private static final String MSG_CAN_NOT_EDIT_OBJECT = "You have no rights to change \"%1$s\" settings!";
    private static final String MSG_CAN_NOT_CREATE_USER =
            "You have no rights to create user with such roles!";
    private static final String MSG_ACCESS_DENIED = "You have no rights to perfrom this action";
    private static final String MSG_REMOVAL_ERROR = "Can't remove %1$s \"%2$s\". %3$s";
    private static final String MSG_UNAUTHORIZED_REMOVE_PERMISSION =
            "Unauthorized try to remove permission: Target = \"%1$s\"; Action = \"%2$s\"";
    public static final String MSG_UNAUTHORIZED_ADD_PERMISSION =
            "Unauthorized try to add permission: Target = \"%1$s\"; Action = \"%2$s\"";
    public static final String MSG_UNAUTHORIZED_ADD_SPECIAL_PERMISSION =
            "User \"%s\" isn't authorized to add special permission \"%s\" of user \"%s\"";
    public static final String MSG_UNAUTHORIZED_REMOVE_SPECIAL_PERMISSION =
            "User \"%s\" isn't authorized to remove special permission \"%s\" of user \"%s\"";
    /**
     * The placeholders are positional: callers pass (granted action, required action, target), and
     * the text puts the target third, so the message reads "Update permission on X can't be
     * granted without View permission".
     */
    private static final String MSG_PERMISSION_REQUIRES_ANOTHER_ONE =
            "\"%1$s\" permission on \"%3$s\" can't be granted without \"%2$s\" permission!";
    private static final String MSG_GRANT_REQUIRES_ANY_OTHER_PERMISSION =
            "\"%1$s\" permission on \"%2$s\" should be supplemented with any other permission. The only \"%1$s\" permission has no sense.";
    /**
     * Takes four arguments in this order: the GRANT label, its target, the UPDATE label and the
     * USER target label.
     */
    private static final String MSG_GRANT_REQUIRES_USER_EDIT_PERMISSION =
            "\"%1$s\" permission on \"%2$s\" has no sense without \"%3$s\" permission on \"%4$s\"";
    private static final String MSG_CAN_NOT_GRANT_ROLES_SIMULTANEOUSLY =
            "The roles \"%1$s\" and \"%2$s\" can not be simultaneously granted!";
    private static final String MSG_CUSTOMER_ROLES_REQUIRES_SUPPORT_ROLES =
            "It has no sense to grant Customer Roles without \"%1$s\" or \"%2$s\" roles";

    static final String MSG_USER_ROLE_REQUIRED =
            "SAT User should have at least one role. Please, select a role(s)";
    static final String MSG_PASSWORDS_DOESNOT_MATCH =
            "New Password doesn't match Confirm New Password";

    /**
     * Checks that user names are unique through the home's findByName. Create calls the
     * one-argument form, and update passes the old name together with the new one.
     */
    private NameUniquenessValidator<UserMainLocal> nameValidator;
    @In private SatPermissionLocalHome satPermissionHome;
    @In private SatSpecialPermissionLocalHome satSpecialPermissionHome;
    @In private UserMainLocalHome userMainHome;
    @In private LoggedInUser loggedInUser;
    @In private UserRoleProvider userRoleProvider;

    @In(create = true)
    private UserNotifier userNotifier;

    /**
     * Source of every edit-rights decision in this class. The default Customizer delegates to
     * UserUtils, and the package-private interface allows another implementation to be
     * substituted.
     */
    private ICustomizer customizer;
    /**
     * Receives the user name, the current password hash and the new plain-text password, and
     * throws KnownException to reject the new password.
     */
    private IUserPasswordValidator passwordValidator = SatUserUtils::validatePassword;
    private UserCRUD.UserPermissions userPermissions = new UserCRUD.UserPermissions();
    /**
     * Set by updateUserPassword after a password is stored, and read by afterUpdate to decide
     * whether to write an audit event.
     */
    private boolean isPasswordUpdated;
    /**
     * These three suppliers are only called at the moment of use, so a logger, a peer address or a
     * generator is obtained per operation, not at construction.
     */
    private Supplier<EventLogger> eventLoggerFactory = EventLoggerHolder::get;
    private Supplier<String> peerAddressExtractor = this::extractPeerAddress;
    private Supplier<SatUserPwdGenerator> pwdGeneratorFactory = SatUserPwdGenerator::new;

    interface IUserPasswordValidator {
        void validate(final String userName, final String currPasswordHash, final String newPassword)
                throws KnownException;
    }

    public UserCRUDHandler() {
        super(Entity.USER, UserItem::new);
        this.customizer = new Customizer();

        this.nameValidator = new NameUniquenessValidator<>(Entity.USER, (home) -> home::findByName);
    }

    @Override
    public UserItem prepareNewItem() {
        return new UserItem();
    }

    @Override
    protected void doUpdate(final UserMainLocal userMainLocal, final UserItem item)
            throws KnownException {
        // Rights are computed once from the item, and each flag below gates one section of the
        // update independently of the others.
        final UserUtils.UserEditRights userEditRights = this.customizer.getUserEditRights(item);
        if (!userEditRights.canUpdate()) {
            throw new AccessDeniedException(String.format(MSG_CAN_NOT_EDIT_OBJECT, item.getName()));
        }

        // Runs before any setter, so a forbidden role combination is rejected before the name or
        // password on the entity has been touched.
        this.checkRoleSet(item);

        if (userEditRights.canEditLogin()) {
            this.updateUserName(userMainLocal, item);
        }
        if (userEditRights.canEditProperties()) {
            this.updateUserProperties(userMainLocal, item);
        }
        if (userEditRights.canResetPassword()) {
            this.updateUserPassword(userMainLocal, item);
        }
        // Recorded after whichever sections ran, including when none of the rights flags allowed
        // any change.
        this.userNotifier.getEventCollector().userUpdated(item.getId());
    }

    private void checkRoleSet(final UserItem item) throws KnownException {
        // Works on a local copy of the item's role ids, so the remove in rule #2 doesn't touch the
        // item.
        final Set<Long> roles =
                new HashSet<>(CollectionDecorator.create(item.getRoles(), IdGetter.create()));
        // #1: Customer Admin or Customer Supervisor requires Support Admin or Support
        final boolean hasCustomerRoles =
                roles.contains(this.userRoleProvider.getDomainAdmin().getId())
                || roles.contains(this.userRoleProvider.getDomainSupervisor().getId());
        final boolean hasSupportRoles =
                roles.contains(this.userRoleProvider.getSupport().getId())
                || roles.contains(this.userRoleProvider.getSupportAdmin().getId());
        // Example: roles {Domain Admin} give hasCustomerRoles=true and hasSupportRoles=false, so
        // the update fails. Adding Support or Support Admin lets it pass.
        if (hasCustomerRoles && !hasSupportRoles) {
            throw KnownException.createFmt(MSG_CUSTOMER_ROLES_REQUIRES_SUPPORT_ROLES,
                    this.userRoleProvider.getSupport().getRoleName(),
                    this.userRoleProvider.getSupportAdmin().getRoleName());
        }
        // #2: Report Admin does not allowed with other roles
        if (roles.remove(this.userRoleProvider.getReportAdmin().getId()) && roles.size() > 0) {
            throw KnownException.createFmt(MSG_CAN_NOT_GRANT_ROLES_SIMULTANEOUSLY,
                    this.userRoleProvider.getUserRoleById(roles.iterator().next()).getName(),
                    this.userRoleProvider.getReportAdmin().getRoleName());
        }
    }

    private void updateUserName(final UserMainLocal userMainLocal, final UserItem item)
            throws KnownException {
        // The validator receives both names, so keeping the same name can pass the uniqueness
        // check. setName runs even when the name is unchanged, but the rename event is only sent
        // when old and new names differ, with null-safe comparison.
        LOG.entering("updateUserName(): " + userMainLocal + "; " + item);
        final String oldName = userMainLocal.getName();
        final String newName = item.getName();
        this.nameValidator.validate(oldName, newName);
        userMainLocal.setName(newName);
        if (!Objects.equals(oldName, newName)) {
            this.userNotifier.getEventCollector().nameUpdated(item.getId(), oldName, newName);
        }
    }

    private void updateUserPassword(final UserMainLocal userMainLocal, final UserItem item)
            throws KnownException {
        LOG.debug("updateUserPassword(): " + userMainLocal + "; " + item);
        // Three outcomes. An empty password on an item with an id leaves the password untouched.
        // An empty password on an item without an id gets a generated password. A non-empty
        // password must equal the confirmation.
        String pwd1 = item.getNewPassword1();
        final String pwd2 = item.getNewPassword2();

        if (StrUtils.isEmpty(pwd1)) {
            if (item.getId() != null) {
                LOG.debug("password wasn't changed");
                return;
            }
            // Special case: create user without password - force random generaton of password
            pwd1 = this.pwdGeneratorFactory.get()
                    .addChars(PwdPolicyEntry.MIN_LENGTH, "abcdefghijklmnopqrstuvwxyz")
                    .addChars(PwdPolicyEntry.CAPITAL_SMBL, "ABCDEFGHIJKLMNOPQRSTUVWXYZ")
                    .addChars(PwdPolicyEntry.DIGIT, "0123456789")
                    .addChars(PwdPolicyEntry.SPECIAL_SMBL, "!\"#$%&'()*+,-./:;<;=>?@[]^_`{|}~")
                    .generate();
        } else if (!Objects.equals(pwd1, pwd2)) {
            throw new KnownException(MSG_PASSWORDS_DOESNOT_MATCH);
        }
        // Reads the name and hash from the entity, so on create it sees the name just given to
        // createSatUser.
        this.passwordValidator.validate(userMainLocal.getName(), userMainLocal.getPasswordHash(),
                pwd1);
        userMainLocal.setPassword(pwd1);
        this.isPasswordUpdated = true;
        this.userNotifier.getEventCollector().passwordUpdated(item.getId());
    }

    @Override
    public void afterUpdate(final UserItem itemBeforeUpdate, final UserItem itemAfterUpdate)
            throws KnownException {
        // Does nothing when no logger is available. The audited user is identified by the
        // pre-update id and name, so a rename in the same update logs the old name.
        if (this.isPasswordUpdated) {
            final EventLogger logger = this.eventLoggerFactory.get();
            if (logger != null) {
                final Source source =
                        Source.create(this.loggedInUser.getUserId(),
                                this.loggedInUser.getUserName(), ApplicationType.SAT,
                                this.peerAddressExtractor.get());
                logger.onChangePassword(0L, source,
                        User.create(itemBeforeUpdate.getId(), itemBeforeUpdate.getName()), true);
            }
        }
    }

    private void updateUserProperties(final UserMainLocal userMainLocal, final UserItem item)
            throws KnownException {
        LOG.entering("updateUserProperties(): " + userMainLocal + "; " + item);
        // Roles are written first, the logged-in user's permissions are reloaded next, and the
        // permission syncs run only after that reload.
        this.updateUserRoles(userMainLocal, item);
        this.loggedInUser.reloadPermissions();
        this.updateSatUserPermissions(userMainLocal, item);
        this.updateSatUserSpecialPermissions(userMainLocal, item);
    }

    private void updateUserRoles(final UserMainLocal userMainLocal, final UserItem item)
            throws KnownException {
        // Builds two id sets and diffs them, so only added and removed roles are checked against
        // edit rights, and unchanged roles are never re-validated.
        final Set<Long> originalRoleIds = new HashSet<>();
        for (final RoleValue roleValue : userMainLocal.getRoleValues()) {
            originalRoleIds.add(roleValue.getId());
        }
        // Only non-virtual roles are compared on both sides
        originalRoleIds.retainAll(getRolesIds(this.userRoleProvider.getAllNonVirtualRoles()));

        final Set<Long> newRoleIds = IdObjectUtils.getIdsSet(item.getRoles());
        newRoleIds.retainAll(getRolesIds(this.userRoleProvider.getAllNonVirtualRoles()));

        // The emptiness check runs before implied roles are added, so the user must have chosen at
        // least one non-virtual role.
        if (newRoleIds.isEmpty()) {
            throw new KnownException(MSG_USER_ROLE_REQUIRED);
        }
        // Implied roles follow. Example: original {Support} and requested {Support Admin} become
        // {Support Admin, Support}, so only Support Admin is added and nothing is removed.
        if (newRoleIds.contains(this.userRoleProvider.getRootSystemAdmin().getId())) {
            newRoleIds.add(this.userRoleProvider.getSystemAdmin().getId());
        }
        if (newRoleIds.contains(this.userRoleProvider.getRootProviderAdmin().getId())) {
            newRoleIds.add(this.userRoleProvider.getProviderAdmin().getId());
        }
        if (newRoleIds.contains(this.userRoleProvider.getSupportAdmin().getId())) {
            newRoleIds.add(this.userRoleProvider.getSupport().getId());
        }
        final UserUtils.UserEditRights userEditRights = this.customizer.getUserEditRights(item);

        final Set<Long> addedRoles = subtract(newRoleIds, originalRoleIds);
        LOG.debug("going to add roles " + addedRoles + " to user with id=" + item.getId());
        for (final Long roleId : addedRoles) {
            final IUserRole userRole = this.userRoleProvider.getUserRoleById(roleId);
            if (!userEditRights.canChangeRole(userRole)) {
                throw new HasNoRightsToChangeUserRoleException(userRole.getName());
            }
            try {
                userMainLocal.addIndividualRole(userRole.getRoleValue());
            } catch (final javax.ejb.ObjectNotFoundException e) {
                throw new DBObjectNotFoundException(userRole.getId(), NAME_ROLE, e);
            } catch (final javax.ejb.FinderException e) {
                throw new javax.ejb.EJBException(e);
            }
        }

        final Set<Long> removedRoles = subtract(originalRoleIds, newRoleIds);
        LOG.debug("going to remove roles " + removedRoles + " from user with id=" + item.getId());
        for (final Long roleId : removedRoles) {
            final IUserRole userRole = this.userRoleProvider.getUserRoleById(roleId);
            if (!userEditRights.canChangeRole(userRole)) {
                throw new HasNoRightsToChangeUserRoleException(userRole.getName());
            }
            userMainLocal.removeIndividualRole(userRole.getRoleValue());
        }
    }

    /**
     * A missing key, a null value or false all count as the action being absent.
     */
    private static boolean hasAction(final Map<SatPermissionAction, Boolean> actions,
            final SatPermissionAction action) {
        return Boolean.TRUE.equals(actions.get(action));
    }

    /**
     * True only when the action is set and no other action is true. For example, {GRANT:true,
     * VIEW:false} gives true, and {GRANT:true, VIEW:true} gives false.
     */
    private static boolean hasOnlyAction(final Map<SatPermissionAction, Boolean> actions,
            final SatPermissionAction action) {
        if (!hasAction(actions, action)) {
            return false;
        }
        for (final Map.Entry<SatPermissionAction, Boolean> entry : actions.entrySet()) {
            if (entry.getKey() != action) {
                if (hasAction(actions, entry.getKey())) {
                    return false;
                }
            }
        }
        return true;
    }

    private void updateSatUserPermissions(final UserMainLocal userLocal, final UserItem item)
            throws KnownException {
        LOG.entering("updateSatUserPermissions");
        // Read before the sync loops below remove entries from the item's map, so it reflects what
        // was requested.
        final boolean canEditUser =
                item.getPermission(SatPermissionTarget.USER, SatPermissionAction.UPDATE);
        // The first pass only validates the whole requested map, so a rule violation throws before
        // any stored permission is removed or created.
        for (final Map.Entry<SatPermissionTarget, Map<SatPermissionAction, Boolean>> entry : item
                .getPermissions().entrySet()) {
            final SatPermissionTarget target = entry.getKey();
            final Map<SatPermissionAction, Boolean> actions = entry.getValue();
            if (hasAction(actions, SatPermissionAction.UPDATE)) {
                if (!hasAction(actions, SatPermissionAction.VIEW)) {
                    throw KnownException.createFmt(MSG_PERMISSION_REQUIRES_ANOTHER_ONE,
                            SatPermissionAction.UPDATE.getUiValue(),
                            SatPermissionAction.VIEW.getUiValue(), target.getUiValue());
                }
            }
            if (hasAction(actions, SatPermissionAction.MANAGE)) {
                if (!hasAction(actions, SatPermissionAction.VIEW)) {
                    throw KnownException.createFmt(MSG_PERMISSION_REQUIRES_ANOTHER_ONE,
                            SatPermissionAction.MANAGE.getUiValue(),
                            SatPermissionAction.VIEW.getUiValue(), target.getUiValue());
                }
            }
            // Rejects GRANT as the only action on a target, then requires the item itself to
            // request UPDATE on USER wherever GRANT appears.
            if (hasOnlyAction(actions, SatPermissionAction.GRANT)) {
                throw KnownException.createFmt(MSG_GRANT_REQUIRES_ANY_OTHER_PERMISSION,
                        SatPermissionAction.GRANT.getUiValue(), target.getUiValue());
            }
            if (hasAction(actions, SatPermissionAction.GRANT)) {
                if (!canEditUser) {
                    throw KnownException.createFmt(MSG_GRANT_REQUIRES_USER_EDIT_PERMISSION,
                            SatPermissionAction.GRANT.getUiValue(), target.getUiValue(),
                            SatPermissionAction.UPDATE.getUiValue(), SatPermissionTarget.USER.getUiValue());
                }
            }
        }

        // The second pass syncs in two loops. Stored permissions are matched against the request
        // and deleted when not requested, and requested ones that are left over are created.
        final Collection<SatPermissionLocal> permissionsLocal;
        try {
            permissionsLocal = userLocal.getSatPermissions();
            for (final SatPermissionLocal permissionLocal : new ArrayList<>(permissionsLocal)) { // copy, as removing a permission changes the collection
                final SatPermissionTarget target =
                        SatPermissionTarget.getByDbValue(permissionLocal.getTarget());
                final SatPermissionAction action =
                        SatPermissionAction.getByDbValue(permissionLocal.getAction());
                // Stored rows whose target or action doesn't map to a known enum value are skipped
                // and stay in the database.
                if (target != null && action != null) {
                    final Map<SatPermissionAction, Boolean> actions =
                            item.getPermissions().get(target);
                    // remove(action, TRUE) both tests and consumes the request. A stored
                    // permission that is still requested is kept and taken out of the item's map,
                    // so the add loop below won't create it again. As a result the item's map is
                    // left holding only new grants.
                    if ((actions == null) || !actions.remove(action, Boolean.TRUE)) {
                        if (!this.userPermissions.canEditPermission(item, target, action)) {
                            throw KnownException.createFmt(MSG_UNAUTHORIZED_REMOVE_PERMISSION,
                                    target.getUiValue(), action.getUiValue());
                        }
                        try {
                            LOG.info("remove sat permission: target = " + target + ", action = " + action);
                            permissionLocal.remove();
                        } catch (final javax.ejb.RemoveException e) {
                            throw new DBObjectRemoveException(permissionLocal.getPrimaryKey(), "SAT Permission", e);
                        }
                    }
                }
            }

            // Only TRUE entries that survived the removal loop reach the create call, and each one
            // is checked against the editing user's permissions before it is created.
            for (final Map.Entry<SatPermissionTarget, Map<SatPermissionAction, Boolean>> entry : item
                    .getPermissions().entrySet()) {
                final SatPermissionTarget target = entry.getKey();
                for (final Map.Entry<SatPermissionAction, Boolean> actionEntry : entry.getValue()
                        .entrySet()) {
                    if (!Boolean.TRUE.equals(actionEntry.getValue())) {
                        continue;
                    }
                    final SatPermissionAction action = actionEntry.getKey();
                    if (!this.userPermissions.canEditPermission(item, target, action)) {
                        throw KnownException.createFmt(MSG_UNAUTHORIZED_ADD_PERMISSION, target.getUiValue(),
                                action.getUiValue());
                    }
                    LOG.info("add sat permission: target = " + target + ", action = " + action);
                    permissionsLocal
                            .add(this.satPermissionHome.create(userLocal, action.getDbValue(), target.getDbValue()));
                }
            }
        } catch (final javax.ejb.CreateException e) {
            throw new DBObjectCreateException("SAT Permission", e);
        }
    }

    private void updateSatUserSpecialPermissions(final UserMainLocal userLocal,
            final UserItem item) throws KnownException {
        // Compares the stored and requested state for every special permission value, and checks
        // and applies only those that differ.
        for (final SATSpecialPermission permission : SATSpecialPermission.values()) {
            final boolean oldHasSpecialPermission =
                    userLocal.getSatSpecialPermissionsSet().contains(permission);
            final boolean newHasSpecialPermission =
                    item.getSpecialPermissions().contains(permission);
            if (oldHasSpecialPermission != newHasSpecialPermission) {
                if (!this.userPermissions.canEditSpecialPermission(item, permission)) {
                    // The message is chosen by the stored state: a permission that was present is
                    // being removed, otherwise it is being added.
                    throw KnownException.createFmt(oldHasSpecialPermission
                            ? MSG_UNAUTHORIZED_REMOVE_SPECIAL_PERMISSION : MSG_UNAUTHORIZED_ADD_SPECIAL_PERMISSION,
                            this.loggedInUser.getUserName(), permission.getUiName(), item.getName());
                }

                final SatSpecialPermissionLocal permissionsLocal =
                        this.findSatSpecialPermission(permission);
                if (newHasSpecialPermission) {
                    userLocal.getSatSpecialPermissions().add(permissionsLocal);
                } else {
                    userLocal.getSatSpecialPermissions().remove(permissionsLocal);
                }
                // Changing this one special permission also raises a dedicated event, in addition
                // to being applied like the others.
                if (permission == SATSpecialPermission.CAN_USE_VCC_ADMIN_REST_API) {
                    this.userNotifier.getEventCollector()
                            .adminRestApiPermissionChanged(item.getId());
                }
            }
        }
    }

    /**
     * Looks up the special-permission entity by the enum's id. A missing row becomes
     * DBObjectNotFoundException, and any other finder failure is wrapped in EJBException.
     */
    SatSpecialPermissionLocal findSatSpecialPermission(final SATSpecialPermission permission)
            throws DBObjectNotFoundException {
        try {
            return this.satSpecialPermissionHome.findByPrimaryKey(permission.getId());
        } catch (final javax.ejb.ObjectNotFoundException e) {
            throw new DBObjectNotFoundException(Long.valueOf(permission.getId()), "SAT Special Permission");
        } catch (final javax.ejb.FinderException e) {
            throw new javax.ejb.EJBException(e);
        }
    }

    @Override
    protected long doCreate(final UserItem item) throws CreateException, KnownException {
        // Unlike update, create checks only canCreate and then writes the name, the password and
        // all properties without consulting the per-section rights.
        final UserUtils.UserEditRights userEditRights = this.customizer.getUserEditRights(item);
        if (!userEditRights.canCreate()) {
            throw new AccessDeniedException(String.format(MSG_CAN_NOT_CREATE_USER));
        }
        this.nameValidator.validate(item.getName());
        this.checkRoleSet(item);
        // The entity exists from here on, so the password and property steps run against it. The
        // password comes first, and an empty password on an item with no id gets a generated one.
        final UserMainLocal userMainLocal = this.userMainHome.createSatUser(item.getName());
        this.updateUserPassword(userMainLocal, item);
        this.updateUserProperties(userMainLocal, item);
        return userMainLocal.getId();
    }

    @Override
    protected void doDelete(final UserMainLocal userMainLocal) throws KnownException {
        // Rights come from the stored entity here, because delete has no form item.
        final UserUtils.UserEditRights userEditRights = this.customizer.getUserEditRights(userMainLocal);
        if (!userEditRights.canDelete()) {
            throw new AccessDeniedException(String.format(MSG_REMOVAL_ERROR,
                    SatEntity.USER.getItemName(), userMainLocal.getName(), MSG_ACCESS_DENIED));
        }
        // Recorded before the base class removes the entity, while its id can still be read.
        this.userNotifier.getEventCollector().userDeleted(userMainLocal.getId());
        super.doDelete(userMainLocal);
    }

    /**
     * Default rights source, which passes both overloads straight to UserUtils.
     */
    private static class Customizer implements ICustomizer {
        @Override
        public UserUtils.UserEditRights getUserEditRights(final UserMainLocal editingUser) {
            return UserUtils.getUserEditRights(editingUser);
        }

        @Override
        public UserUtils.UserEditRights getUserEditRights(final UserItem item) {
            return UserUtils.getUserEditRights(item);
        }
    }

    /**
     * Two overloads: the item form serves create and update, and the entity form serves delete.
     */
    interface ICustomizer {
        UserUtils.UserEditRights getUserEditRights(final UserMainLocal user);

        UserUtils.UserEditRights getUserEditRights(final UserItem item);
    }

    /**
     * Reads the peer address from the current HTTP request through Seam. It is reached through
     * peerAddressExtractor when afterUpdate builds the audit source.
     */
    private String extractPeerAddress() {
        return ServletUtils.extractPeerAddresses(SeamUtils.getHttpServletRequest());
    }

    /**
     * Returns a new set and leaves both inputs unchanged. For example, {1,2,3} minus {2} gives
     * {1,3}.
     */
    private static <T> Set<T> subtract(final Collection<T> s1, final Collection<T> s2) {
        final Set<T> result = new HashSet<>(s1);
        result.removeAll(s2);
        return result;
    }

    /**
     * Collects role ids into a set, and duplicate ids collapse into one.
     */
    private static Set<Long> getRolesIds(final Collection<? extends IUserRole> roles) {
        return roles.stream()
                .map(v -> v.getId())
                .collect(Collectors.toSet());
    }
}
