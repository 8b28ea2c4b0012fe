/*
 * Gathers what is edited for one domain: a general DomainItem, file replications with their
 * statistics, WS limits, purge schedules keyed by type, retention periods and comments, NAS
 * settings and name-sorted route sets. The package-private constructor reads all of these from a
 * DomainLocal in a fixed order, because loadDomainRetentionPeriods reads flags from generalItem
 * and needs componentFactory and the reader to be assigned first. The id and the
 * explicit-file-replications flag live on generalItem, so those accessors delegate to it. The
 * no-argument constructor leaves statistic, wsLimits and domainNasesItem null.
 */
package com.syratec.sat.domain;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.RouteSetLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.JsonConverter;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.LocalHomesFactory;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.domain.retention.periods.IDomainRetentionPeriodsReader;
import com.syratec.sat.domain.routeset.RouteSetCRUDItem;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.util.StrUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.var;

@AutoCoverage
@Getter
@Setter
@ToString
public class DomainCompositeCRUDItem implements CRUDItem<Long> {

  /**
   * Supplies retention periods and default comments per domain and account; in the shown code only
   * loadDomainRetentionPeriods calls it.
   */
  private IDomainRetentionPeriodsReader domainRetentionPeriodsReader;

  private SeamComponentFactory componentFactory;

  private String softwareVersion;

  private DomainItem generalItem;

  private DomainLocalesCRUDItem localesItem;

  private WfmCRUDItem verintItem;
  private String defaultOtg;

  private final StatisticItem statistic;

  /**
   * The loading constructor puts each domain file replication into the change log's original list,
   * and getFileReplicationsList returns that same list.
   */
  private final ChangeLogList<FileReplicationItem> fileReplications = ChangeLogList.create();

  private final List<WsLimitItem> wsLimits;

  /**
   * Being an EnumMap, it holds at most one schedule per purge schedule type and iterates in enum
   * order; DomainItem.loadDomainPurgeSchedules fills it.
   */
  private final Map<PurgeScheduleType, DomainPurgeScheduleItem> domainPurgeSchedules =
      new EnumMap<>(PurgeScheduleType.class);

  /**
   * Stays null when the domain has no partition, account or account id, because
   * loadDomainRetentionPeriods returns before assigning it.
   */
  private List<DomainRetentionPeriodItem> domainRetentionPeriods;

  /**
   * JSON of retention type to days taken at load time, e.g. one period of 30 days gives a
   * one-entry object; null when no account was found.
   */
  private String originalDomainRetentionPeriodValues;

  @LengthTrim(max = Integer.MAX_VALUE)
  private String retentionComments;

  private final DomainNasesCRUDItem domainNasesItem;

  private final ChangeLogList<RouteSetCRUDItem> routeSets = ChangeLogList.create();

  /**
   * The three final fields are null here; everything else is left for setters.
   */
  public DomainCompositeCRUDItem() {
    this.statistic = null;
    this.wsLimits = null;
    this.domainNasesItem = null;
  }

  DomainCompositeCRUDItem(
      DomainLocal domain,
      DomainItem generalSubItem,
      FileReplicationStatisticSource fileReplicationStatisticSource,
      LocalHomesFactory localHomesFactory,
      IDomainRetentionPeriodsReader domainRetentionPeriodsReader,
      SeamComponentFactory componentFactory) {
    // These assignments must precede loadDomainRetentionPeriods below, which uses generalItem,
    // componentFactory and domainRetentionPeriodsReader.
    this.generalItem = generalSubItem;
    this.domainRetentionPeriodsReader = domainRetentionPeriodsReader;
    this.componentFactory = componentFactory;

    defaultOtg = domain.calcDefaultOtg();

    // Domain-wide statistic; per-NAS statistics are fetched in the loop with both the domain and
    // NAS ids.
    statistic = fileReplicationStatisticSource.getStatistic(domain.getId());

    // Load all nas replications.
    for (NASFileReplicationLocal nas : domain.getFileReplications()) {
      StatisticItem nasStatistic =
          fileReplicationStatisticSource.getStatistic(domain.getId(), nas.getId());
      fileReplications.getOriginal().add(new FileReplicationItem(nas, nasStatistic));
    }

    // Load WSLimits
    wsLimits = DomainItem.loadWsLimits(domain, localHomesFactory.createDomainWSLimitHome());

    // Load DomainPurgeSchedules
    DomainItem.loadDomainPurgeSchedules(
        domain, localHomesFactory.createPurgeScheduleTypeHome(), domainPurgeSchedules);

    // Load DomainRetentionPeriods
    if (loadDomainRetentionPeriods(domain)) {
      // Collectors.toMap throws IllegalStateException if two periods share a retention type.
      final var originalDomainRetentionPeriodMap =
          domainRetentionPeriods.stream()
              .collect(
                  Collectors.toMap(
                      DomainRetentionPeriodItem::getDataRetentionType,
                      DomainRetentionPeriodItem::getRetentionPeriodDays));

      originalDomainRetentionPeriodValues =
          new JsonConverter().toJson(originalDomainRetentionPeriodMap);
    }
    // Load DomainNasesCRUDItem
    domainNasesItem = new DomainNasesCRUDItem(domain);
    // Load route sets
    routeSets.getOriginal().addAll(extractRouteSets(domain));
  }

  @Override
  public Long getId() {
    // The id is owned by generalItem, so generalItem must be set before getId or setId is used.
    return generalItem.getId();
  }

  @Override
  public void setId(Long id) {
    generalItem.setId(id);
  }

  public List<FileReplicationItem> getFileReplicationsList() {
    return fileReplications.getOriginal();
  }

  public boolean isExplicitFileReplications() {
    return generalItem.getFlags().isExplicitFileReplications();
  }
  public void setExplicitFileReplications(boolean explicitFileReplications) {
    generalItem.getFlags().setExplicitFileReplications(explicitFileReplications);
  }

  @Override
  public void trimStringFields() {
    // Trims this object's own string fields first, then generalItem's, then verintItem's only when
    // one is set; localesItem and the lists are not trimmed here.
    StringFieldsTrimmer.trim(this);
    generalItem.trimStringFields();
    if (verintItem != null) {
      verintItem.trimStringFields();
    }
  }

  /**
   * Returns false without touching domainRetentionPeriods or retentionComments when the account id
   * cannot be reached; returns true once both are assigned.
   */
  boolean loadDomainRetentionPeriods(DomainLocal domain) {
    Long accountId =
        Optional.ofNullable(domain.getPartition())
            .map(PartitionLocal::getAccount)
            .map(AccountLocal::getId)
            .orElse(null);

    if (accountId == null) {
      return false;
    }

    // Set to an empty list before the read, so if the read fails the field is left empty while the
    // exception propagates.
    domainRetentionPeriods = new ArrayList<>();

    // The connection is closed when the block ends, also when the reader throws.
    try (var conn = componentFactory.create(DbConnectionFactory.class).getAppConnection()) {
      var enableVCCDataCleanupService = generalItem.isEnableVCCDataCleanupService();
      var dataPurge = generalItem.isDataPurge();

      var retentionPeriods =
          domainRetentionPeriodsReader.readRetentionPeriodValues(
              conn, enableVCCDataCleanupService, dataPurge, domain.getId(), accountId);

      domainRetentionPeriods =
          retentionPeriods.getPeriods().stream()
              .map(DomainRetentionPeriodItem::new)
              .collect(Collectors.toList());

      // We need use saved non-default value if the service is enabled and it exists
      // otherwise we have to  use the new one
      var comments = domain.getRetentionComments();

      // Example: with the cleanup service enabled and stored comments present, the stored text is
      // kept; with the service disabled or stored comments empty, the reader's comments are used.
      retentionComments =
          enableVCCDataCleanupService && StrUtils.isNotEmpty(comments)
              ? comments
              : retentionPeriods.getComments();

    } catch (SQLException e) {
      // Wrapped unchecked so that neither this method nor the constructor must declare
      // SQLException.
      throw new RuntimeException(e);
    }
    return true;
  }

  /**
   * Each route set is wrapped and sorted with NamedObjectComparator, giving the original list a
   * stable order.
   */
  private static Collection<RouteSetCRUDItem> extractRouteSets(DomainLocal domain) {
    Collection<RouteSetLocal> routeSets = domain.getRouteSets();
    return routeSets.stream()
        .map(RouteSetCRUDItem::new)
        .sorted(NamedObjectComparator.getInstance())
        .collect(Collectors.toList());
  }
}
