/*
 * Backs a conversation-scoped search over operation log records. A private searcher builds the
 * query condition from SearchCriteria and converts each found bean to OperationLogInfoData, newest
 * timestamp first by default. Module and action selection depend on each other: getModuleActions
 * lists the actions of the module currently chosen, and moduleChanged clears a chosen action
 * whenever the module changes. New criteria start with a window from seven days ago to one day
 * ahead.
 */
package com.syratec.sat.logging.operations;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.logging.Module;
import com.syratec.logging.ModuleAction;
import com.syratec.logging.ResultStatus;
import com.syratec.logging.interfaces.OperationLogInfoLocal;
import com.syratec.logging.interfaces.OperationLogInfoLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SearchBeanLongKey;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.sat.search.SimpleMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Begin;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("logOperations")
@Scope(ScopeType.CONVERSATION)
public class OperationsLogging extends SearchBeanLongKey<OperationLogInfoData, OperationsLogging.SearchCriteria> {

    /**
     * Both lists are sorted once at class load and shared unmodifiable by all instances.
     */
    private static final List<Module> MODULES = Collections.unmodifiableList(getSortedList(Module.class));

    private static final List<ResultStatus> RESULTSTATUSES = Collections.unmodifiableList(getSortedList(ResultStatus.class));

    public OperationsLogging() {
        super(new OperationsLoggingSearcher(), new SearchCriteria());
    }

    /**
     * Joins the running conversation or begins one, and clears the action so an action from the
     * previous module is not kept as a filter.
     */
    @Begin(join = true)
    public void moduleChanged() {
        getSearchCriteria().setAction(null);
    }

    public Collection<Module> getModules() {
        return MODULES;
    }

    public Collection<ResultStatus> getResultStatuses() {
        return RESULTSTATUSES;
    }

    /**
     * Recomputed on every call from the module in the current criteria, so the list follows each
     * module change.
     */
    public Collection<ModuleAction> getModuleActions() {
        return ModuleAction.getModuleActions(getSearchCriteria().getModule());
    }

    /**
     * Same sorting as the helper in ObjectsLogging but private and limited to enums; the input
     * EnumSet is copied before sorting.
     */
    private static <E extends Enum<E> & NamedObject> List<E> getSortedList(Class<E> enumClass) {
        List<E> list = new ArrayList<>(EnumSet.allOf(enumClass));
        Collections.sort(list, NamedObjectComparator.getInstance());
        return list;
    }

    private static final class OperationsLoggingSearcher
            extends QLSearcherLongKey<OperationLogInfoLocalHome, OperationLogInfoLocal, OperationLogInfoData, SearchCriteria> {
        OperationsLoggingSearcher() {
            // The mapper translates row properties to entity paths, for example moduleName to
            // action.module.name and resultStatus.name to the stored status code.
            super(Entity.SAT_OPERATIONS, "o", "o.timestamp DESC",
                  new SimpleMapper()
                          .addMapping("actionName", "action.name")
                          .addMapping("moduleName", "action.module.name")
                          .addMapping("resultStatus.name", "resultStatus"),
                  OperationLogInfoData::new);
        }

        @Override
        public QLCondition createQL(SearchCriteria searchCriteria) {
            QLBuilder ql = new QLBuilder();
            ql.addCaseInsensitiveLikeCondition("o.userName", searchCriteria.getUserName());
            ql.addCaseInsensitiveLikeCondition("o.objectName", searchCriteria.getObjectName());
            ql.addCaseInsensitiveLikeCondition("o.remoteAddr", searchCriteria.getRemoteAddr());
            OperationsLogging.addMetaNameCondition(ql, "o.action.module.metaName", searchCriteria.getModule());
            OperationsLogging.addMetaNameCondition(ql, "o.action.metaName", searchCriteria.getAction());
            OperationsLogging.addTimestampBetweenCondition(ql, "o.timestamp", searchCriteria.getDateFrom(), searchCriteria.getDateTo());
            if (searchCriteria.getResultStatus() != null) {
                ql.addEqualsCondition("o.resultStatus", searchCriteria.getResultStatus().getDbValue());
            }
            return ql.getQLCondition();
        }
    }

    /**
     * Overrides the Lombok-generated result status accessors with its own field, so createQL reads
     * this field and the inherited one is not touched through them.
     */
    public static final class SearchCriteria extends OperationLogInfoData {
        private Date dateFrom;
        /**
         * Set to one day past creation: a criteria object built at noon ends its window at noon
         * the next day, so entries logged later the same day still match.
         */
        private Date dateTo = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        private Module module;
        private ModuleAction action;
        private ResultStatus resultStatus;

        /**
         * Starts the window 604,800,000 milliseconds (seven days) before creation, giving an
         * eight-day default range together with dateTo.
         */
        public SearchCriteria() {
            this.dateFrom = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7));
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

        public Module getModule() {
            return module;
        }

        public void setModule(Module module) {
            this.module = module;
        }

        public ModuleAction getAction() {
            return action;
        }

        public void setAction(ModuleAction action) {
            this.action = action;
        }

        @Override
        public ResultStatus getResultStatus() {
            return resultStatus;
        }

        @Override
        public void setResultStatus(ResultStatus resultStatus) {
            this.resultStatus = resultStatus;
        }
    }
}
