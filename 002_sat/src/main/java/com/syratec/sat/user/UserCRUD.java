/*
 * A conversation-scoped CRUD bean for user records that adds role lists and permission editing to
 * the generic long-keyed CRUD base. The edit screen gets a rank-sorted list of system and provider
 * roles, each flagged as changeable or not. The search screen gets prefixed labels for roles.
 * Permissions can be edited as text: loadRawPermissions fills rawPermissions from the active item,
 * the page may change it through the setter, and applyRawPermissions parses it back and writes it
 * into the item. The nested UserPermissions decides create, edit and delete from the logged-in
 * user's USER permissions and per-item edit rights.
 */
package com.syratec.sat.user;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.inf.web.SatPermissionsHolder;
import com.syratec.sat.IUserRole;
import com.syratec.sat.RoleType;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.SearchBean;
import com.syratec.sat.UserRole;
import com.syratec.sat.UserUtils;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerLongKey;
import com.syratec.sat.crud.Permissions;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.IdObjectConverter;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

/**
 * Conversation scope keeps rawPermissions alive across requests, between the load and apply calls.
 */
@Name("userCRUD")
@Scope(ScopeType.CONVERSATION)
public class UserCRUD extends CRUDBeanLongKey<UserItem, UserSearchItem, UserSearchCriteria> {
    private static final Logger LOG = new Logger(UserCRUD.class);
    /**
     * Label prefixes chosen by roleTypeToPrefix for the search role list.
     */
    private static final String PFX_PROVIDER = "[prov.]";
    private static final String PFX_SYSTEM = "[syst.]";
    /**
     * %1$s takes the user name; the same text serves both can't-edit and can't-delete reasons.
     */
    private static final String MSG_NO_PERMISSIONS_TO_EDIT_USER = "You have no permissions to edit SAT user \"%1$s\"";
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditUser", "mpCreateUser");

    private final UserRoleItemConverter userRoleItemConverter = new UserRoleItemConverter();
    /**
     * Takes the edited user's id (null when there is no editing item) and the database names of
     * the system roles that user holds, and returns the rights that decide which roles may be
     * changed.
     */
    private final BiFunction<Long, Set<String>, UserUtils.UserEditRights> userEditRightsProvider;
    private final Supplier<Iterable<? extends IUserRole>> systemAndProviderRoles;
    private final BiFunction<Long, Boolean, UserRoleItemHolder> userRoleItemHolderFactory;
    private final Function<String, Integer> roleRankProvider;

    /**
     * Injected by Seam; used only to show errors caught in applyRawPermissions.
     */
    @In
    private IFacesMessages jsfMessages;
    /**
     * Text form of the permissions: lines of a target followed by its actions, separated by tabs
     * or spaces.
     */
    private String rawPermissions;

    /**
     * Wires the production collaborators; the CRUD handler is fetched from the Seam event scope on
     * demand, creating it if absent.
     */
    public UserCRUD() {
        this(
                new UserSearcher(),
                () -> (UserCRUDHandler) Component.getInstance(UserCRUDHandler.class, ScopeType.EVENT, true),
                UserUtils::getUserEditRights,
                UserRole::getSystemAndProviderRoles,
                (id, canChangeRole) -> new UserRoleItemHolder(new UserRoleItem(id), canChangeRole),
                UserUtils::getRoleRank
        );
    }

    /**
     * The collaborators are passed as functions so they can be swapped. The base class always gets
     * a UserPermissions instance, which is why getPermissions can cast.
     */
    UserCRUD(SearchBean.Searcher<UserSearchItem, UserSearchCriteria, Long> searcher, Supplier<? extends CRUDHandlerLongKey<UserItem>> crudHandlerFactory, BiFunction<Long, Set<String>, UserUtils.UserEditRights> userEditRightsProvider, Supplier<Iterable<? extends IUserRole>> systemAndProviderRoles, BiFunction<Long, Boolean, UserRoleItemHolder> userRoleItemHolderFactory, Function<String, Integer> roleRankProvider) {
        super(searcher, new UserSearchCriteria(), crudHandlerFactory, new UserPermissions(), UI_IDS, UserMainLocal.class);
        this.userEditRightsProvider = userEditRightsProvider;
        this.systemAndProviderRoles = systemAndProviderRoles;
        this.userRoleItemHolderFactory = userRoleItemHolderFactory;
        this.roleRankProvider = roleRankProvider;
    }


    /**
     * Maps the editing user's system roles from id to database name and passes those names to the
     * rights provider. A role is listed if the rights allow changing it or the user already holds
     * it, so held roles stay visible but disabled. Collectors.toMap throws IllegalStateException
     * if the same role id appears twice.
     */
    @BypassInterceptors
    public List<UserRoleItemHolder> getSystemUserRolesForEdit() {
        UserItem editingUserItem = getEditingItem();

        Map<Long, String> editingUserItemRoles = editingUserItem == null ? Collections.emptyMap() :
                editingUserItem.getRoles().stream()
                        .filter(UserRoleItem::isSystemRole)
                        .collect(Collectors.toMap(UserRoleItem::getId, UserRoleItem::getDbName));

        UserUtils.UserEditRights userEditRights = userEditRightsProvider.apply(
                editingUserItem == null ? null : editingUserItem.getId(),
                new HashSet<>(editingUserItemRoles.values())
        );

        LOG.info("userEditRights: " + userEditRights);
        // Negating the rank sorts by descending rank: ranks 3 and 1 become -3 and -1, so the
        // rank-3 role comes first.
        return StreamSupport.stream(systemAndProviderRoles.get().spliterator(), false)
                .filter(role -> userEditRights.canChangeRole(role) || editingUserItemRoles.containsKey(role.getId()))
                .sorted(Comparator.comparing(role -> -roleRankProvider.apply(role.getRoleName())))
                .map(role -> userRoleItemHolderFactory.apply(role.getId(), userEditRights.canChangeRole(role)))
                .collect(Collectors.toList());
    }

    /**
     * Order is fixed: the two "any" entries first, then provider roles, then system roles. Each
     * label is prefix, space, caption, for example "[syst.] " followed by the caption.
     */
    @BypassInterceptors
    public List<NamedIdObject<Long>> getUserRolesForSearch() {
        List<NamedIdObject<Long>> roles = new ArrayList<>();
        roles.add(createNamedRole(UserRole.ANY_SYSTEM_ROLE));
        roles.add(createNamedRole(UserRole.ANY_PROVIDER_ROLE));
        roles.addAll(createNamedRoles(UserRole.getProviderRoles()));
        roles.addAll(createNamedRoles(UserRole.getSystemRoles()));

        return roles;
    }


    @BypassInterceptors
    public List<SatPermissionTarget> getAllPermissions() {
        return Arrays.asList(SatPermissionTarget.values());
    }


    @BypassInterceptors
    public List<SatPermissionAction> getAllPermissionActions() {
        return Arrays.asList(SatPermissionAction.values());
    }

    @BypassInterceptors
    public UserRoleItemConverter getUserRoleItemConverter() {
        return userRoleItemConverter;
    }

    /**
     * Narrows the return type; relies on the base class returning the instance passed to its
     * constructor.
     */
    @Override
    public UserPermissions getPermissions() {
        return (UserPermissions) super.getPermissions();
    }

    /**
     * Writes one line per target that has at least one action the current user may edit and the
     * active item holds. Actions are tab-separated, and each line is preceded by "\n", so a
     * non-empty result starts with a newline. Permissions the editor can't edit are left out even
     * if held, and applyRawPermissions leaves them unchanged.
     */
    public void loadRawPermissions() {
        LOG.entering("loadRawPermissions", getActiveItem());
        // Cleared first so that a failure part-way leaves null rather than the text of an earlier
        // item.
        rawPermissions = null;
        StringBuilder sb = new StringBuilder();
        for (SatPermissionTarget target : SatPermissionTarget.values()) {
            StringBuilder sbActions = new StringBuilder();
            for (SatPermissionAction action : target.getActions()) {
                boolean canEdit = getPermissions().canEditPermission(getActiveItem(), target, action);
                if (canEdit && getActiveItem().getPermission(target, action)) {
                    if (sbActions.length() > 0) {
                        sbActions.append("\t");
                    }
                    sbActions.append(action);
                }
            }
            if (sbActions.length() > 0) {
                sb.append("\n").append(target).append("\t").append(sbActions);
            }
        }
        rawPermissions = sb.toString();
    }

    /**
     * Works in two phases: first the whole text is parsed and checked into a holder, then the item
     * is written. An unknown target or action, or an unauthorized addition, therefore throws
     * before anything changes. Any exception is logged and shown as a page error, not propagated.
     */
    public void applyRawPermissions() {
        LOG.entering("applyRawPermissions", rawPermissions, getActiveItem());

        try {
            SatPermissionsHolder holder = new SatPermissionsHolder();
            StringTokenizer st = new StringTokenizer(rawPermissions, "\n");

            // Counts only non-empty segments, because StringTokenizer skips consecutive newlines.
            // The number in error messages is 1-based over those segments.
            int lineIndex = 0;
            while (st.hasMoreTokens()) {
                lineIndex++;
                // Space and tab both separate fields, so "USER READ" and "USER\tREAD" tokenize the
                // same way.
                StringTokenizer line = new StringTokenizer(st.nextToken(), " \t");
                if (!line.hasMoreTokens()) {
                    continue;
                }

                String targetDbvalue = StringUtils.trim(line.nextToken());

                if (StringUtils.isBlank(targetDbvalue)) {
                    continue;
                }

                SatPermissionTarget target = SatPermissionTarget.getByDbValue(targetDbvalue);
                if (target == null) {
                    throw KnownException.createFmt("Unknown Target \"%1$s\" at line %2$s", targetDbvalue, lineIndex);
                }

                while (line.hasMoreTokens()) {
                    String actionDbValue = StringUtils.trim(line.nextToken());
                    if (StringUtils.isBlank(actionDbValue)) {
                        continue;
                    }

                    SatPermissionAction action = SatPermissionAction.getByDbValue(actionDbValue);
                    if (action == null) {
                        throw KnownException.createFmt("Unknown Permission \"%1$s\" at line %2$s", actionDbValue, lineIndex);
                    }

                    // Rejects only when the editor can't edit the pair and the item doesn't
                    // already have it. Listing a held but uneditable permission is accepted, and
                    // phase two never touches it.
                    boolean canEdit = getPermissions().canEditPermission(getActiveItem(), target, action);
                    if (!canEdit && !getActiveItem().getPermission(target, action)) {
                        throw KnownException.createFmt("Unauthorized try to add permission: Target = \"%1$s\"; Action = \"%2$s\"",
                                target.getUiValue(), action.getUiValue());
                    }

                    holder.add(target, action);
                }
            }

            // Every editable pair is set to whether the text listed it, so an editable permission
            // missing from the text is revoked. Pairs the editor can't edit keep their current
            // value.
            for (SatPermissionTarget target : SatPermissionTarget.values()) {
                for (SatPermissionAction action : target.getActions()) {
                    boolean canEdit = getPermissions().canEditPermission(getActiveItem(), target, action);
                    if (canEdit) {
                        getActiveItem().setPermission(target, action, holder.hasPermission(target, action));
                    }
                }
            }
        } catch (Exception e) {
            LOG.warn(e);
            jsfMessages.addError(e);
        }
    }

    public String getRawPermissions() {
        return rawPermissions;
    }

    public void setRawPermissions(String rawPermissions) {
        this.rawPermissions = rawPermissions;
    }

    /**
     * The label is the type prefix, a space, then the caption.
     */
    private static NamedIdObject<Long> createNamedRole(UserRole userRole) {
        return NamedIdObject.Factory.create(userRole.getId(), roleTypeToPrefix(userRole.getRoleType()) + " " + userRole.getCaption());
    }

    private static List<NamedIdObject<Long>> createNamedRoles(Collection<UserRole> userRoles) {
        return userRoles.stream().map(UserCRUD::createNamedRole).collect(Collectors.toList());
    }

    /**
     * Only system and provider types are expected; any other value throws
     * IllegalArgumentException.
     */
    private static String roleTypeToPrefix(RoleType roleType) {
        switch (roleType) {
            case RT_SYSTEM:
                return PFX_SYSTEM;
            case RT_PROVIDER:
                return PFX_PROVIDER;
            default:
                throw new IllegalArgumentException("unexpected roleType: " + roleType);
        }
    }


    /**
     * Pairs a role item with whether the edit screen may toggle it; getId delegates to the wrapped
     * item.
     */
    public static class UserRoleItemHolder {
        private final UserRoleItem userRoleItem;
        private final boolean enabled;

        public UserRoleItemHolder(UserRoleItem userRoleItem, boolean enabled) {
            this.userRoleItem = userRoleItem;
            this.enabled = enabled;
        }

        public UserRoleItem getUserRoleItem() {
            return userRoleItem;
        }

        public long getId() {
            return userRoleItem.getId();
        }

        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }

    /**
     * Rebuilds a UserRoleItem from its id alone, with no lookup, so the resulting object carries
     * only the id.
     */
    private static final class UserRoleItemConverter extends IdObjectConverter<UserRoleItem> {
        @Override
        protected UserRoleItem getAsObject(long objectId) {
            return new UserRoleItem(objectId);
        }
    }

    /**
     * Combines two checks: the logged-in user's permission on the USER target, and the per-item
     * rights from getUserEditRightsFactory. Both come from the constructor's functions.
     */
    public static class UserPermissions implements Permissions<UserItem> {
        private Supplier<LoggedInUser> loggedInUserFactory;
        private Function<UserItem, UserUtils.UserEditRights> getUserEditRightsFactory;

        public UserPermissions() {
            this(SeamUtils::getLoggedInUser, UserUtils::getUserEditRights);
        }


        public UserPermissions(Supplier<LoggedInUser> loggedInUserFactory, Function<UserItem, UserUtils.UserEditRights> getUserEditRightsFactory) {
            this.loggedInUserFactory = loggedInUserFactory;
            this.getUserEditRightsFactory = getUserEditRightsFactory;
        }


        @Override
        public boolean canCopy(UserItem item) {
            return canEdit(item);
        }

        /**
         * True when either the login or the properties may be changed; canCopy follows the same
         * rule.
         */
        @Override
        public boolean canEdit(UserItem item) {
            return canEditUserName(item) || canEditUserProperties(item);
        }

        public boolean canEditUserName(UserItem item) {
            return isEditable(item) && getUserEditRightsFactory.apply(item).canEditLogin();
        }

        public boolean canEditUserProperties(UserItem item) {
            return isEditable(item) && getUserEditRightsFactory.apply(item).canEditProperties();
        }

        public boolean canResetPwd(UserItem item) {
            return isEditable(item) && getUserEditRightsFactory.apply(item).canResetPassword();
        }

        /**
         * Reads the logged-in user from SeamUtils directly, so the supplier given to the
         * constructor does not affect this check. It requires the editor not to be the item
         * itself, property-edit rights, and both GRANT and the given action on the target.
         */
        public boolean canEditPermission(UserItem item, SatPermissionTarget target, SatPermissionAction action) {
            LoggedInUser user = SeamUtils.getLoggedInUser();
            return !user.getUserId().equals(item.getId()) && canEditUserProperties(item) && user.hasPermission(target, SatPermissionAction.GRANT) && user.hasPermission(target, action);
        }

        /**
         * CAN_USE_SAT_UI may be changed for anyone but oneself. The VCC admin API flag needs the
         * SystemAdmin or RootSystemAdmin role. Every other special permission is always editable.
         */
        public boolean canEditSpecialPermission(UserItem item, SATSpecialPermission specialPermission) {
            switch (specialPermission) {
                case CAN_USE_SAT_UI:
                    return !loggedInUserFactory.get().getUserId().equals(item.getId());
                case CAN_USE_VCC_ADMIN_REST_API:
                    return loggedInUserFactory.get().hasRole("SystemAdmin") || loggedInUserFactory.get().hasRole("RootSystemAdmin");
                default:
                    return true;
            }
        }

        /**
         * A null id marks an unsaved user, which needs CREATE; an existing user needs UPDATE.
         */
        private boolean isEditable(UserItem item) {
            boolean isNewUser = item.getId() == null;
            return hasPermission(isNewUser ? SatPermissionAction.CREATE : SatPermissionAction.UPDATE);
        }

        /**
         * Null means editable, matching canEdit; otherwise the user name is formatted into the
         * message.
         */
        @Override
        public String getCantEditReason(UserItem item) {
            return canEditUserName(item) || canEditUserProperties(item) ? null : String.format(MSG_NO_PERMISSIONS_TO_EDIT_USER, item.getName());
        }

        @Override
        public String getCantDeleteReason(UserItem item) {
            return canDelete(item) ? null : String.format(MSG_NO_PERMISSIONS_TO_EDIT_USER, item.getName());
        }


        /**
         * Needs both the item-level right and CREATE on the USER target.
         */
        @Override
        public boolean canCreate(UserItem item) {
            return getUserEditRightsFactory.apply(item).canCreate() && hasPermission(SatPermissionAction.CREATE);
        }

        @Override
        public boolean canDelete(UserItem item) {
            return getUserEditRightsFactory.apply(item).canDelete() && hasPermission(SatPermissionAction.DELETE);
        }

        /**
         * Every rank-free check here is against the USER target only.
         */
        private boolean hasPermission(SatPermissionAction action) {
            return loggedInUserFactory.get().hasPermission(SatPermissionTarget.USER, action);
        }
    }

    /**
     * Lists every special permission in enum order for the page to render.
     */
    public List<SATSpecialPermission> getSatSpecialPermissions() {
        return Arrays.asList(SATSpecialPermission.values());
    }
}
