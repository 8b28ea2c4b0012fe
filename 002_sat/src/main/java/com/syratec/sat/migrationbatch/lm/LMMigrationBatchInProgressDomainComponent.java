/*
 * Models the search over in-progress units of an LM migration batch as a conversation-scoped Seam
 * component, and lets the page cancel or force-complete a unit. The constructor wires the shared
 * searcher to a query builder and state that are both fixed at INPROGRESS. Between createBean and
 * destroyBean, one listener built for LOCAL_MIGRATION is registered on the injected status
 * provider, and each data model gets a second listener on that same provider. Selecting a row and
 * calling loadNasMigrationDetails fills nasMigrationDetails for the page.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.domain.migration.DomainMigrationStatusProvider;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;
import com.syratec.sat.domain.migration.NasDomainMigrationStatus;
import com.syratec.sat.domain.migration.NasMigrationDetails;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;
import com.syratec.sat.migrationbatch.MigrationBatchOperationPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchUnitMigrationStatusProviderListenerImpl;
import com.syratec.sat.migrationbatch.MigrationBatchUnitStateMonitor;
import com.syratec.sat.migrationbatch.SearchItemDomainMigrationStateModelListener;
import com.syratec.sat.search.DataProvider;
import com.syratec.util.Logger;

import java.util.function.BiFunction;

import lombok.Getter;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The LM migration batch in progress domain component.
 */
@Name("lmMigrationBatchInProgressDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class LMMigrationBatchInProgressDomainComponent extends
    MigrationBatchDomainComponent<LMMigrationBatchInProgressDomainSearchItem, LMMigrationBatchInProgressDomainSearchCriteria> {

  private static final Logger LOG_FACTORY = new Logger(LMMigrationBatchInProgressDomainComponent.class);
  private static final MigrationBatchType MIGRATION_BATCH_TYPE = MigrationBatchType.LM;

  /**
   * Per-instance logger derived from the static one with the inherited LOG_ID, so each component's
   * entries can be told apart.
   */
  private final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID);

  @In
  private DomainMigrationStatusProvider domainMigrationStatusProvider;

  @In
  private MigrationBatchOperationPerformer migrationBatchOperationPerformer;

  @Getter
  private NasMigrationDetails nasMigrationDetails;

  /**
   * Held so that destroyBean can unregister the same instance that createBean registered.
   */
  private IMigrationStatusProviderListener domainMigrationStatusProviderListener;

  /**
   * Listener construction goes through this non-final field instead of a direct constructor call,
   * so replacing the function changes what createBean registers.
   */
  private BiFunction<DomainMigrationMsg.MigrationType, MigrationBatchUnitStateMonitor, MigrationBatchUnitMigrationStatusProviderListenerImpl> listenerFactory =
      MigrationBatchUnitMigrationStatusProviderListenerImpl::new;

  /**
   * Instantiates a new lm migration batch in progress domain component.
   */
  public LMMigrationBatchInProgressDomainComponent() {
    // Searcher, query builder and base-class state all use INPROGRESS; changing only one of them
    // would make the listed rows and the component's state disagree.
    super(new MigrationBatchDomainSearcher<>(LMMigrationBatchInProgressDomainSearchItem::new, new LMMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.INPROGRESS)),
        new LMMigrationBatchInProgressDomainSearchCriteria(), MigrationBatchUnitState.INPROGRESS);
  }

  @Create
  @Override
  public void createBean() {
    LOG.entering(Level.INFO, "createBean");
    // The base setup runs before getMigrationBatchUnitStateMonitor() is read on the next line.
    super.createBean();
    domainMigrationStatusProviderListener = listenerFactory.apply(DomainMigrationMsg.MigrationType.LOCAL_MIGRATION, getMigrationBatchUnitStateMonitor());
    domainMigrationStatusProvider.addListener(domainMigrationStatusProviderListener);
  }

  @Destroy
  @Override
  public void destroyBean() {
    LOG.entering(Level.INFO, "destroyBean");
    // Unregistered before the base teardown, so the provider stops calling into this component's
    // monitor first.
    domainMigrationStatusProvider.removeListener(domainMigrationStatusProviderListener);
    super.destroyBean();
  }

  /**
   * Loads NAS migration details.
   *
   * @param selectedItem a currently selected search item
   */
  public void loadNasMigrationDetails(LMMigrationBatchInProgressDomainSearchItem selectedItem) {
    // selectedItem must be non-null; it is dereferenced straight away.
    LOG.entering("loadNasMigrationDetails", selectedItem);
    IDomainMigrationStatus migrationState = selectedItem.getMigrationState();
    // Same test as instanceof: a NasDomainMigrationStatus or any subclass gives details. A null or
    // any other status sets the field to null, so details from an earlier selection never remain.
    nasMigrationDetails = migrationState != null && NasDomainMigrationStatus.class.isAssignableFrom(migrationState.getClass()) ?
        new NasMigrationDetails(selectedItem.getDomain().getName(), NasDomainMigrationStatus.class.cast(migrationState)) :
        null;
  }

  /**
   * Cancels a selected in progress domain migration.
   */
  public void cancelDomainMigration() {
    // Passes the batch type and this component itself; which unit is cancelled is not decided
    // here.
    migrationBatchOperationPerformer.cancelUnitMigration(MIGRATION_BATCH_TYPE, this);
  }

  /**
   * Forcibly completes a selected in progress domain migration.
   */
  public void forceCompleteDomainMigration() {
    migrationBatchOperationPerformer.forceCompleteUnitMigration(MIGRATION_BATCH_TYPE, this);
  }

  @Override
  protected AdvancedDataModel<LMMigrationBatchInProgressDomainSearchItem, Long> createDataModel(
      DataProvider<LMMigrationBatchInProgressDomainSearchItem> dataProvider) {
    // Every model created by the base class also gets a listener bound to the same status provider
    // that createBean uses.
    final AdvancedDataModel<LMMigrationBatchInProgressDomainSearchItem, Long> model = super.createDataModel(dataProvider);
    model.addListener(new SearchItemDomainMigrationStateModelListener(domainMigrationStatusProvider));
    return model;
  }
}
