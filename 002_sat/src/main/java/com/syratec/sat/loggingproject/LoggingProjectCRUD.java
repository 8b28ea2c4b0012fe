/*
 * Conversation-scoped bean that ties logging-project searching and editing together. It hands the
 * superclass a searcher, an empty search item used as the criteria template, an auditable handler
 * from CRUDHandlerFactory, the permission target, the ids of the edit and new panels, and the
 * local interface. Search criteria and result rows share one type, LoggingProjectSearchItem.
 */
package com.syratec.sat.loggingproject;

import com.syratec.inf.interfaces.LoggingProjectLocal;
import com.syratec.inf.interfaces.LoggingProjectLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("loggingProjectCRUD")
@Scope(ScopeType.CONVERSATION)
public class LoggingProjectCRUD extends CRUDBeanLongKey<LoggingProjectCRUDItem, LoggingProjectSearchItem, LoggingProjectSearchItem> {

  /**
   * Static, so every bean instance shares the same pair of panel ids.
   */
  private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditLoggingProject", "mpNewLoggingProject");

  public LoggingProjectCRUD() {
    super(
        new LoggingProjectSearcher(),
        new LoggingProjectSearchItem(),
        CRUDHandlerFactory.auditable(LoggingProjectCRUDHandler.class),
        SatPermissionTarget.LOGGING_PROJECT,
        UI_IDS,
        LoggingProjectLocal.class
    );
  }

  /**
   * Turns a LoggingProjectSearchItem into a query condition over logging projects, and builds each
   * result row with LoggingProjectSearchItem::new.
   */
  private final static class LoggingProjectSearcher extends QLSearcherLongKey<LoggingProjectLocalHome, LoggingProjectLocal, LoggingProjectSearchItem, LoggingProjectSearchItem> {

    public LoggingProjectSearcher() {
      // The alias "lp" given here must match the prefix on every path used in createQL.
      super(Entity.LOGGING_PROJECT, "lp", LoggingProjectSearchItem.class, LoggingProjectSearchItem::new);
    }

    @Override
    public QLCondition createQL(LoggingProjectSearchItem searchCriteria) {
      QLBuilder ql = new QLBuilder();
      // id, rateLimit and active are matched exactly, while name and projectId use a
      // case-insensitive like condition.
      ql.addEqualsCondition("lp.id", searchCriteria.getId());
      ql.addCaseInsensitiveLikeCondition("lp.name", searchCriteria.getName());
      ql.addCaseInsensitiveLikeCondition("lp.projectId", searchCriteria.getProjectId());
      ql.addEqualsCondition("lp.rateLimit", searchCriteria.getRateLimit());
      ql.addEqualsCondition("lp.active", searchCriteria.getActive());
      return ql.getQLCondition();
    }
  }
}
