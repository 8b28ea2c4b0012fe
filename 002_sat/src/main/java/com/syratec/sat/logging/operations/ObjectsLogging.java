/*
 * Backs a conversation-scoped screen that searches and exports object-change audit records. A
 * private searcher turns the filled-in SearchCriteria into a query condition on the object log
 * entity, ordered by transaction timestamp descending, and builds one ObjectLogInfoData per
 * matching bean. The CRUD base class ties that searcher to a transactional handler and the UI ids.
 * SearchCriteria extends the row type, so its inherited fields double as filters next to its own
 * application, action, meta object and date-range fields. Static sorted lists feed the selection
 * controls, and export writes rows as columns in the order set by createGetters.
 */
package com.syratec.sat.logging.operations;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.logging.Action;
import com.syratec.logging.AllMetaObjects;
import com.syratec.logging.ChangeType;
import com.syratec.logging.MetaObject;
import com.syratec.logging.interfaces.ObjectLogInfoLocal;
import com.syratec.logging.interfaces.ObjectLogInfoLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.sat.search.SimpleMapper;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("logObjects")
@Scope(ScopeType.CONVERSATION)
public class ObjectsLogging extends
        CRUDBeanLongKey<ObjectLogCRUDItem, ObjectsLogging.ObjectLogInfoData, ObjectsLogging.SearchCriteria> {

    /**
     * Sorted once at class load and wrapped unmodifiable, so every bean instance shares the same
     * list and no caller can reorder or change it.
     */
    private static final List<Action> ACTIONS = Collections.unmodifiableList(getSortedList(Action.class));

    /**
     * Copied out of AllMetaObjects and sorted with the same comparator as the actions, so the
     * source collection keeps its own order.
     */
    private static final List<MetaObject<?>> METAOBJECTS = Collections.unmodifiableList(getSortedList(AllMetaObjects
            .getAllMetaObjects()));

    /**
     * Kept in enum declaration order, unlike the two lists above, which are sorted.
     */
    private static final List<ChangeType> CHANGETYPES = Collections.unmodifiableList(Arrays.asList(ChangeType.values()));

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpViewObjectLog", null);

    /**
     * Each bean gets its own searcher and empty SearchCriteria; the handler class is passed
     * through CRUDHandlerFactory.transactionable rather than used directly.
     */
    public ObjectsLogging() {
        super(new ObjectsLoggingSearcher(), new SearchCriteria(), CRUDHandlerFactory.transactionable(ObjectLogCRUDHandler.class),
                UI_IDS);
    }

    public Collection<MetaObject<?>> getMetaObjects() {
        return METAOBJECTS;
    }

    public Collection<Action> getActions() {
        return ACTIONS;
    }

    public Collection<ChangeType> getChangeTypes() {
        return CHANGETYPES;
    }

    /**
     * Copies the items into a new ArrayList before sorting, so the given collection is never
     * reordered; an EnumSet comes in ordinal order and leaves in the order NamedObjectComparator
     * gives.
     */
    @SuppressWarnings("unchecked")
    public static <E extends NamedObject> List<E> getSortedList(Collection<E> items) {
        List<E> list = new ArrayList<E>(items);
        Collections.sort(list, NamedObjectComparator.getInstance());
        return list;
    }

    /**
     * Collects every constant of the enum with EnumSet.allOf and hands it to the collection
     * overload.
     */
    public static <E extends Enum<E> & NamedObject> List<E> getSortedList(Class<E> enumClass) {
        return getSortedList(EnumSet.allOf(enumClass));
    }

    /**
     * Builds the column getters anew on each call and passes them to the base export together with
     * a base name and the id property.
     */
    public void export() {
        export("audit_objects", "id", createGetters());
    }

    /**
     * A LinkedHashMap keeps insertion order, so export columns run from TRANSACTION to ACTION
     * exactly as put here; purpose, satEntity and the row id get no column.
     */
    private static Map<String, Function<ObjectLogInfoData, Object>> createGetters() {
        Map<String, Function<ObjectLogInfoData, Object>> map = new LinkedHashMap<>();
        map.put("TRANSACTION", ObjectLogInfoData::getTransactionId);
        // The date goes through toDateTime so the cell holds fixed-format text instead of the
        // Date's own toString.
        map.put("DATE", ObjectsLogging::toDateTime);
        map.put("APPLICATION", ObjectLogInfoData::getAppName);
        map.put("USER ID", ObjectLogInfoData::getUserId);
        map.put("USER NAME", ObjectLogInfoData::getUserName);
        map.put("OBJECT TYPE", ObjectLogInfoData::getObjectType);
        map.put("OBJECT NAME", ObjectLogInfoData::getObjectName);
        map.put("OBJECT ID", ObjectLogInfoData::getObjectId);
        map.put("CHANGE TYPE", ObjectLogInfoData::getChangeType);
        map.put("ACTION", ObjectLogInfoData::getActionName);
        return map;
    }

    /**
     * The 1$ index reuses the single argument for every field: four-digit year, month and day,
     * 24-hour hours, minutes and seconds, then the zone abbreviation, all number fields
     * zero-padded.
     */
    private static String toDateTime(ObjectLogInfoData data) {
        return String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS %1$tZ", data.getDate());
    }

    private static final class ObjectsLoggingSearcher extends QLSearcherLongKey<ObjectLogInfoLocalHome, ObjectLogInfoLocal, ObjectLogInfoData, SearchCriteria> {
        ObjectsLoggingSearcher() {
            // The alias "o" must match the prefix of every path in createQL. The mapper translates
            // row property names to entity paths, for example date to transaction.timestamp and
            // changeType.caption to changeType, and ObjectLogInfoData::new turns each found bean
            // into a row.
            super(Entity.SAT_OBJECT, "o", "o.transaction.timestamp DESC",
                  new SimpleMapper()
                          .addMapping("transactionId", "transaction.id")
                          .addMapping("appName", "transaction.application.metaName")
                          .addMapping("date", "transaction.timestamp")
                          .addMapping("userName", "transaction.userName")
                          .addMapping("actionName", "transaction.action.name")
                          .addMapping("objectType", "metaObject.name")
                          .addMapping("changeType.caption", "changeType"),
                  ObjectLogInfoData::new);
        }

        @Override
        public QLCondition createQL(SearchCriteria searchCriteria) {
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("o.transaction.id", searchCriteria.getTransactionId());
            ql.addEqualsCondition("o.transaction.application.metaName", searchCriteria.getAppMetaName());
            // User and object names match case-insensitively, while objectId below uses the plain
            // like condition and so is case-sensitive.
            ql.addCaseInsensitiveLikeCondition("o.transaction.userName", searchCriteria.getUserName());
            ql.addEqualsCondition("o.metaObject.metaName", searchCriteria.getMetaObjectMetaName());
            ql.addCaseInsensitiveLikeCondition("o.objectName", searchCriteria.getObjectName());
            ql.addLikeCondition("o.objectId", searchCriteria.getObjectId());
            // Action and meta object filter on metaName, whereas the row shows the display name.
            ObjectsLogging.addMetaNameCondition(ql, "o.transaction.action.metaName", searchCriteria.getAction());
            ObjectsLogging.addTimestampBetweenCondition(ql, "o.transaction.timestamp", searchCriteria.getDateFrom(),
                                         searchCriteria.getDateTo());
            if (searchCriteria.getChangeType() != null) {
                ql.addEqualsCondition("o.changeType", searchCriteria.getChangeType().getDBValue());
            }
            return ql.getQLCondition();
        }
    }

    /**
     * Flat, serializable snapshot of one object log entry, copied from the entity bean so the view
     * never works on the bean itself.
     */
    public static class ObjectLogInfoData implements Serializable, LongIdObject {
        private Long id;
        /**
         * appName and satEntity are final with no setters, so they are fixed at construction and
         * cannot be used as search filters.
         */
        private final String appName;
        private Long transactionId;
        private Date date;
        private String userName;
        private Long userId;
        private String actionName;
        private String purpose;
        private String objectType;
        private final SatEntity satEntity;
        private String objectName;
        private String objectId;
        private ChangeType changeType;

        /**
         * Used by SearchCriteria; leaves every field null, which the searcher reads as an unset
         * filter.
         */
        protected ObjectLogInfoData() {
            satEntity = null;
            appName = null;
        }

        /**
         * Transaction, application, action and metaObject must all be non-null or this throws a
         * NullPointerException; only the user may be missing, giving a null userId.
         */
        public ObjectLogInfoData(ObjectLogInfoLocal objectLogInfoLocalBean) {
            this.id = objectLogInfoLocalBean.getId();
            this.appName = objectLogInfoLocalBean.getTransaction().getApplication().getName();
            this.transactionId = objectLogInfoLocalBean.getTransaction().getId();
            // Copies the timestamp into a plain Date through getTime, keeping millisecond
            // precision.
            this.date = new Date(objectLogInfoLocalBean.getTransaction().getTimestamp().getTime());
            this.userName = objectLogInfoLocalBean.getTransaction().getUserName();
            this.userId = objectLogInfoLocalBean.getTransaction().getUser() == null ? null : objectLogInfoLocalBean.getTransaction().getUser().getId();
            this.actionName = objectLogInfoLocalBean.getTransaction().getAction().getName();
            this.purpose = objectLogInfoLocalBean.getTransaction().getPurpose();
            this.objectType = objectLogInfoLocalBean.getMetaObject().getName();
            this.objectName = objectLogInfoLocalBean.getObjectName();
            this.objectId = objectLogInfoLocalBean.getObjectId();

            // Resolves the stored DB value to its ChangeType constant; the condition in createQL
            // goes the other way with getDBValue.
            this.changeType = ChangeType.getChangeTypeByDBValue(objectLogInfoLocalBean.getChangeType());
            // The entity kind is looked up by the meta object's metaName, while objectType keeps
            // its display name.
            this.satEntity = SatEntity.getByMetaName(objectLogInfoLocalBean.getMetaObject().getMetaName());
        }

        @Override
        public Long getId() {
            return this.id;
        }

        @Override
        public void setId(Long id) {
            this.id = id;
        }

        public String getAppName() {
            return appName;
        }

        public Long getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(Long transactionId) {
            this.transactionId = transactionId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public ChangeType getChangeType() {
            return changeType;
        }

        public void setChangeType(ChangeType changeType) {
            this.changeType = changeType;
        }

        public Date getDate() {
            return date;
        }

        public SatEntity getSatEntity() {
            return satEntity;
        }

        @Override
        public final String toString() {
            return FieldAppender.objectToString(this);
        }
    }

    /**
     * Criteria for the searcher: createQL reads transactionId, userName, objectName, objectId and
     * changeType from the inherited fields and the remaining filters from the fields below. No
     * date range is preset here, so both bounds start null.
     */
    public static final class SearchCriteria extends ObjectLogInfoData {
        private String appMetaName;
        private Action action;
        private String metaObjectMetaName;
        private Date dateFrom;
        private Date dateTo;

        public String getAppMetaName() {
            return appMetaName;
        }

        public void setAppMetaName(String appMetaName) {
            this.appMetaName = appMetaName;
        }

        public Action getAction() {
            return action;
        }

        public void setAction(Action action) {
            this.action = action;
        }

        public String getMetaObjectMetaName() {
            return metaObjectMetaName;
        }

        public void setMetaObjectMetaName(String metaObjectMetaName) {
            this.metaObjectMetaName = metaObjectMetaName;
        }

        public Date getDateFrom() {
            return dateFrom;
        }

        public void setDateFrom(Date dateFrom) {
            this.dateFrom = dateFrom;
        }

        public Date getDateTo() {
            return dateTo;
        }

        public void setDateTo(Date dateTo) {
            this.dateTo = dateTo;
        }
    }
}
