/*
 * Static helpers for web code: fetching Seam components and the logged-in user, checking
 * permissions from a plain servlet request, reading RichFaces selections into item lists, audit
 * logging and EL evaluation. The request-based permission check caches a target-to-actions map in
 * a request attribute so the database is queried once per request. Selection helpers return fresh
 * lists and treat a null selection as empty. Logging and request lookup need a current
 * FacesContext.
 */
package com.syratec.sat.seam;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.SatPermissionLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.Application;
import com.syratec.logging.LogUtils;
import com.syratec.logging.ModuleAction;
import com.syratec.logging.ResultStatus;
import com.syratec.sat.AccessDeniedException;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.ELException;
import javax.el.Expression;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import org.jboss.seam.Component;
import org.jboss.seam.security.Identity;
import org.richfaces.model.selection.Selection;

public class SeamUtils {
    private static final Logger LOG = new Logger(SeamUtils.class);

    /**
     * Request attribute holding the map from permission target db value to action db values built
     * by hasPermission.
     */
    public static final String ATTR_USER_PERMISSIONS = "userPermission";

    private SeamUtils() {
    }

    /**
     * Thin casts over Seam's Component.getInstance so callers get typed results without casting.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getComponent(Class<T> beanClass) {
        return (T) Component.getInstance(beanClass);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getComponent(Class<T> beanClass, boolean create) {
        return (T) Component.getInstance(beanClass, create);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getComponent(String componentName) {
        return (T) Component.getInstance(componentName);
    }

    public static LoggedInUser getLoggedInUser() {
        return getComponent(LoggedInUser.class);
    }

    public static String getLoggedInUserName(HttpServletRequest request) {
        // The identity is read straight from the session under Seam's attribute name, so this
        // works outside Seam components; a session without one gives null, and getSession creates
        // a session if none exists.
        Identity identity = (Identity) request.getSession().getAttribute("org.jboss.seam.security.identity");
        return LOG.exitAndReturn("getLoggedInUserName", identity == null ? null : identity.getCredentials().getUsername());
    }

    @SuppressWarnings("unchecked")
    public static boolean hasPermission(
        HttpServletRequest request, SatPermissionTarget target, SatPermissionAction action) {

        // Only the first call in a request loads permissions; later calls in the same request
        // reuse the map.
        Map<String, Set<String>> permissions = (Map<String, Set<String>>) request.getAttribute(ATTR_USER_PERMISSIONS);

        if (permissions == null) {
            permissions = new HashMap<>();

            // transaction strictly necessary
            Transaction t = TransactionUtils.beginJoinableTransaction();
            // Commit runs in finally, so it also happens on the early false return when the user
            // is missing.
            try {
                UserMainLocal user;

                try {
                    user = EJBFinders.findUserByName(getLoggedInUserName(request));
                } catch (DBObjectNotFoundException e) {
                    LOG.warn(e);
                    // A missing user is not cached, so each later call in the request queries
                    // again.
                    return false;
                }

                Set<String> actions;
                String tg;
                for (SatPermissionLocal permission : user.getSatPermissions()) {
                    tg = permission.getTarget();

                    actions = permissions.get(tg);
                    // Groups permissions by target: rows (t, a1) and (t, a2) give t → {a1, a2},
                    // and duplicate rows collapse in the set.
                    if (actions == null) {
                        actions = new HashSet<>();
                        permissions.put(tg, actions);
                    }

                    actions.add(permission.getAction());
                }
            } finally {
                t.commit();
            }

            request.setAttribute(ATTR_USER_PERMISSIONS, permissions);
        }

        // Both sides compare by db value strings; a target with no rows gives false.
        Set<String> actions = permissions.get(target.getDbValue());
        return actions != null && actions.contains(action.getDbValue());
    }

    public static void checkLoggedInUserRole(String role) throws AccessDeniedException {
        if (!getLoggedInUser().hasRole(role)) {
            throw new AccessDeniedException();
        }
    }

    /**
     * Removes all selection keys from selection.
     *
     * @param selection current selection
     */
    public static void clearSelection(Selection selection) {
        if (selection != null) {
            // Empties the selection in place through its key iterator; a null selection is
            // ignored.
            for (Iterator<Object> i = selection.getKeys(); i.hasNext(); ) {
                i.next();
                i.remove();
            }
        }
    }

    /**
     * Returns list items currently selected in the underlying list data model.
     *
     * @param selection current selection
     * @param model the underlying list data model.
     * @return list items currently selected in the underlying list data model.
     */
    public static <T> List<T> getSelectedItems(Selection selection, IdListModel<T> model) {
        List<T> selectedItems = new ArrayList<>();
        if (selection != null) {
            Iterator<Object> rowKeys = selection.getKeys();
            while (rowKeys.hasNext()) {
                Object key = rowKeys.next();
                // Moving the row key changes the model's current row, which is left on the last
                // selected key afterwards.
                model.setRowKey(key);
                T item = (T) model.getRowData();
                // Keys that resolve to no row data are skipped.
                if (item != null) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    /**
     * Returns list items currently selected in the underlying list data model.
     * NOTE: DO NOT use this method when underlying list model can contain nulls.
     *
     * @param selection current selection
     * @param items the underlying list data model.
     * @return list items currently selected in the underlying list data model.
     */
    public static <T> List<T> getSelectedItems(Selection selection, List<T> items) {
        List<T> selectedItems = new ArrayList<>();
        if (selection != null) {
            Iterator<Integer> rowKeys = selection.getKeys();
            while (rowKeys.hasNext()) {
                // Keys are taken as integer row indexes; ones past the end are dropped, e.g. keys
                // {0, 5} over three items give only the first.
                int index = rowKeys.next();
                if (index < items.size()) {
                    selectedItems.add(items.get(index));
                }
            }
        }
        return selectedItems;
    }

    /**
     * @param selector case when not all items checked on server side.
     * @param model one of possible sources of items
     * @return {@link Selector#getSelected()}
     */
    public static <T extends IdObject<Key>, Key extends Serializable>
    List<T> getSelectedItems(Selector<Key> selector, AdvancedDataModel<T, Key> model, Getter<? super T, Key> idGetter) {

        // A null model behaves as no items and yields an empty list.
        return getSelectedItems(selector, model == null ? null : model.getItems(), idGetter);
    }

    /**
     * Use it instead of {@link #getSelectedItems(Selector, AdvancedDataModel, com.syratec.util.Getter)}
     * when items are available as a plain collection
     */
    public static <T, Key> List<T> getSelectedItems(Selector<Key> selector, Collection<T> items, Getter<? super T, Key> idGetter) {
        List<T> selectedItems = new ArrayList<>();
        if (selector != null && items != null) {
            Set<Key> selectedIds = selector.getSelected();
            for (T item : items) {
                // The result keeps the order of items, not of the selection; each item is checked
                // once against the selected id set.
                if (selectedIds.contains(idGetter.get(item))) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    public static void logOperation(
        ModuleAction action, ResultStatus resultStatus, String resultMessage,
        String objectName, String purpose, String actionSpecificInfo) {
        // User and address are fetched outside the try, so failures there propagate, while any
        // exception from LogUtils is logged and swallowed.
        UserMainLocal loggedInUser = getLoggedInUser().getUser();
        String remoteAddress = getHttpServletRequest().getRemoteAddr();

        try {
            LogUtils.logOperation(Application.SAT, action, loggedInUser, remoteAddress,
                resultStatus, resultMessage,
                objectName, purpose, actionSpecificInfo
            );
        } catch (Exception e) {
            LOG.error("logOperation", e);
        }
    }

    /**
     * Wrapper to deal with non-checked exceptions
     */
    public static String getExpressionValue(FacesContext facesContext, Expression expression) {
        try {
            // Literal text is returned as written; otherwise the expression must be a
            // ValueExpression yielding a String, and only ELException is wrapped into
            // FacesException.
            return expression.isLiteralText()
                ? expression.getExpressionString()
                : (String) ((ValueExpression) expression).getValue(facesContext.getELContext());
        } catch (ELException e) {
            throw new FacesException(e.getMessage(), e);
        }
    }

    public static HttpServletRequest getHttpServletRequest() {
        // Needs an active FacesContext in a servlet environment.
        return (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    }
}
