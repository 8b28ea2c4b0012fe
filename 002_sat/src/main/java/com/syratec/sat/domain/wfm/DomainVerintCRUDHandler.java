/*
 * Saves the Verint/WFM settings of an existing domain from a WfmCRUDItem; create and delete throw
 * UnsupportedOperationException, so only updates go through. doUpdate checks the entity version
 * unless that check is switched off, cross-checks the enabled options, then copies option values,
 * addresses, linked entities and flag bits onto the DomainLocal. It then checks that the linked
 * RIS pair and transcript APIs share the domain's Verint environment, and finally requires a
 * Verint code whenever any Verint feature is on. Several checks run after fields have already been
 * set on the local. afterUpdate passes the before and after items on to DomainCRUDHandler.
 */
package com.syratec.sat.domain.wfm;

import static com.syratec.sat.domain.wfm.VoiceOption.AGENT_STATE;
import static com.syratec.sat.domain.wfm.VoiceOption.INBOUND_STATS;
import static com.syratec.sat.domain.wfm.VoiceOption.LIST_STATS;
import static com.syratec.sat.domain.wfm.VoiceOption.OUTBOUND_STATS;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.RisPairLocalHome;
import com.syratec.inf.interfaces.TranscriptApiLocal;
import com.syratec.inf.interfaces.TranscriptApiLocalHome;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.F9PropertyComponentId;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.domain.DomainCRUDHandler;
import com.syratec.sat.domain.VerintCodeValidator;
import com.syratec.sat.domain.wfm.timezone.DomainVerintTimezoneCRUDHandler;
import com.syratec.sat.validation.ValueIsRequiredException;
import com.syratec.util.FlagsUtil;

import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainVerintCRUDHandler")
@AutoCreate
public class DomainVerintCRUDHandler extends EJBCRUDHandler<DomainLocalHome, DomainLocal, WfmCRUDItem, Long> {
  private static final String MSG_VERINT_CODE_EMPTY = "The \"Verint Code\" should not be empty to enable any of Verint features";
  private static final String MSG_SHIFT_START_TIME_OUT_OF_RANGE = "\"Shift Start Time (hh:mm)\": Value is out of range: %1$s - %2$s";
  static final String MSG_LIST_REQUIRES_OUTBOUND_STATS = "\"List Statistics\" can be enabled only with \"Outbound Statistics\"";
  static final String MSG_SELECT_QUEUE_TYPE = "\"Inbound Statistics\" is enabled so you have to select \"Queue Type\"";
  static final String TXT_REPORT_USER_ID = "Report User Id";
  static final String TXT_SHIFT_START_TIME = "Shift Start Time";
  private static final String TXT_RIS_CHOICE = "RIS Choice";
  private static final String XHTML_ID_WFM_QUEUE_TYPE = F9PropertyComponentId.buildId("queueType");
  private static final String XHTML_ID_WFM_STATS_PERIOD = "itWfmStatsPeriod";
  static final String XHTML_ID_RIS_CHOICE = "cbRisChoice";
  static final String XHTML_ID_WFM_VERINT_CODE = F9PropertyComponentId.buildId("verintCode");
  static final String XHTML_ID_SHIFT_START_TIME = F9PropertyComponentId.buildId("shiftStartTime");
  static final int MIN_SHIFT_START_TIME = 0;
  /**
   * Inclusive bounds for the shift start time checked in doUpdate; the error message shows both
   * through ShiftStartTimeConverter.
   */
  static final int MAX_SHIFT_START_TIME = 1439;
  @In
  private VerintCodeValidator verintCodeValidator;
  @In
  private DomainVerintTimezoneCRUDHandler domainVerintTimezoneCRUDHandler;
  private VerintEnvRelationValidator verintEnvRelationValidator = new VerintEnvRelationValidator();
  private IEntity<VerintEnvLocalHome, VerintEnvLocal, Long> verintEnvEntity = Entity.VERINT_ENV;
  private IEntity<RisPairLocalHome, RisPairLocal, Long> risPairEntity = Entity.RIS_PAIR;
  private IEntity<TranscriptApiLocalHome, TranscriptApiLocal, Long> transcriptApiEntity = Entity.TRANSCRIPT_API;
  /**
   * When false, doUpdate skips the version comparison; it is true unless a caller changes it.
   */
  private boolean checkOptimistickLock = true;

  public DomainVerintCRUDHandler() {
    super(Entity.DOMAIN, WfmCRUDItem::new);
  }

  public boolean isCheckOptimistickLock() {
    return checkOptimistickLock;
  }

  public void setCheckOptimistickLock(boolean checkOptimistickLock) {
    this.checkOptimistickLock = checkOptimistickLock;
  }

  @Override
  public WfmCRUDItem prepareNewItem() throws KnownException {
    return new WfmCRUDItem();
  }

  @Override
  protected void doDelete(DomainLocal local) throws KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected Long doCreate(WfmCRUDItem item) throws CreateException, KnownException {
    throw new UnsupportedOperationException();
  }

  @Override
  protected void doUpdate(DomainLocal local, WfmCRUDItem item) throws KnownException {
    // The version check comes first, so a stale item is rejected before any other validation or
    // write.
    if (checkOptimistickLock) {
      OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(),
              item.getEntityVersion());
    }
    if (item.isEnabled(LIST_STATS) && !item.isEnabled(OUTBOUND_STATS)) {
      // The component id is the option's index, a colon, then the stats-period id; for example
      // index 2 gives "2:itWfmStatsPeriod", pointing the error at that option's row.
      String componentId = new StringBuilder().append(item.getOptionIndex(LIST_STATS)).append(":")
          .append(XHTML_ID_WFM_STATS_PERIOD).toString();

      throw new ComponentKnownException(componentId, MSG_LIST_REQUIRES_OUTBOUND_STATS);
    }
    // getQueueType() is dereferenced directly, so the item must always hold a queue-type value;
    // only its id may be null.
    if (item.isEnabled(INBOUND_STATS) && (item.getQueueType().getId() == null)) {
      throw new ComponentKnownException(XHTML_ID_WFM_QUEUE_TYPE, MSG_SELECT_QUEUE_TYPE);
    }
    // Picking a Verint environment requires a RIS choice as well.
    if (item.getVerintEnv().getId() != null && item.getRisChoice() == null) {
      throw new ComponentKnownException(XHTML_ID_RIS_CHOICE, new ValueIsRequiredException(TXT_RIS_CHOICE));
    }

    // The id is cast to Integer; a null id clears the stored queue type.
    local.setWfmQueueType(item.getQueueType().getId() == null ? null : (Integer) item.getQueueType().getId());
    // Compares against the stored code before any new code is written; the check runs even when
    // the code is not editable.
    validateVerintCode(local.getWfmVerintCode(), item.getVerintCode());
    if (item.isEditableVerintCode()) {
      local.setWfmVerintCode(item.getVerintCode());
    }
    // Each option writes its own flag bit or field onto local. The flag options update
    // getWfmVerintFlags in place, and the flags word is read further down after these calls, so
    // their bits are kept.
    item.getVoiceOptions().getValue().forEach(v -> v.save(local));
    item.getPmMultichannelOptions().getValue().forEach(v -> v.save(local));
    item.getQmTextRecordingOptions().getValue().forEach(v -> v.save(local));
    item.getWfmMultichannelOptions().getValue().forEach(v -> v.save(local));

    local.setWfmPrimaryRisAddress(item.getPrimaryRisAddress());
    local.setWfmSecondaryRisAddress(item.getSecondaryRisAddress());
    local.setWfmEmAddress(item.getEnterpriseManagerAddress());
    local.setVerintURL(item.getVerintURL());
    // Linked entities are resolved from the item's ids and stored on local first, because the
    // environment checks below read them back from local.
    local.setVerintEnv(verintEnvEntity.find(item.getVerintEnv().getId()));
    local.setRisPair(risPairEntity.find(item.getRisPair().getId()));
    local.setPdcTranscriptApi(transcriptApiEntity.find(item.getPdcTranscriptApi().getId()));
    local.setBdcTranscriptApi(transcriptApiEntity.find(item.getBdcTranscriptApi().getId()));
    local.setAsiSpool(item.getAsiSpool());
    local.setRisChoice(
        item.getRisChoice() == null ? null : Byte.valueOf(item.getRisChoice().getId()));
    local.setVerintFirstDayOfWeek(
        item.getFirstDayOfWeek() == null ? null : (byte) item.getFirstDayOfWeek().getDayIndex());

    //check all the parents has the same verintEnv id
    verintEnvRelationValidator.validate(risPairEntity.getObjectType(), local.getRisPair(), RisPairLocal::getVerintEnv, local.getVerintEnv());
    verintEnvRelationValidator.validate("PDC " + transcriptApiEntity.getObjectType(), local.getPdcTranscriptApi(), TranscriptApiLocal::getVerintEnv, local.getVerintEnv());
    verintEnvRelationValidator.validate("BDC " + transcriptApiEntity.getObjectType(), local.getBdcTranscriptApi(), TranscriptApiLocal::getVerintEnv, local.getVerintEnv());

    // Starts from the stored word, so bits not set here, including those the option lists just
    // wrote, are kept.
    long flags = local.getWfmVerintFlags();

    flags = FlagsUtil.set(flags, 60, item.isPrimaryRisHttps());
    flags = FlagsUtil.set(flags, 62, item.isSecondaryRisHttps());
    flags = FlagsUtil.set(flags, 61, item.isEnterpriseManagerHttps());
    flags = FlagsUtil.set(flags, 4, item.isScorecard());
    flags = FlagsUtil.set(flags, 5, item.isAgentLevelPackages());
    flags = FlagsUtil.set(flags, 6, item.isNewScorecard());
    flags = FlagsUtil.set(flags, 7, item.isEnableASI());
    flags = FlagsUtil.set(flags, 8, item.isEnableExtSync());
    local.setWfmVerintFlags(flags);

    // The read result is not used; it runs with the selected id before that id is stored, so if it
    // throws, the time zone is left unchanged.
    if (item.isEditableTimeZone()) {
      domainVerintTimezoneCRUDHandler.read(item.getTimeZone().getId());
      local.setWfmVerintTimezone(item.getTimeZone().getId());
    }
    // The report user id is required only with the new scorecard on; otherwise the stored value is
    // left as it was.
    if (item.isNewScorecard()) {
      if (item.getReportUserId() == null) {
        throw new ValueIsRequiredException(TXT_REPORT_USER_ID);
      }
      local.setWfmVerintReportUserId(item.getReportUserId());
    }

    if (item.isScorecard()) {
      if (item.getShiftStartTime() == null) {
        throw new ValueIsRequiredException(TXT_SHIFT_START_TIME);
      } else {
        // Both bounds are inclusive, so 0 and 1439 pass while -1 or 1440 throw; the message shows
        // the bounds converted for display.
        if (item.getShiftStartTime() < MIN_SHIFT_START_TIME || item.getShiftStartTime() > MAX_SHIFT_START_TIME) {
          throw new ComponentKnownException(XHTML_ID_SHIFT_START_TIME,
              String.format(MSG_SHIFT_START_TIME_OUT_OF_RANGE, ShiftStartTimeConverter.convert(MIN_SHIFT_START_TIME), ShiftStartTimeConverter.convert(MAX_SHIFT_START_TIME)));
        }
        local.setWfmVerintShiftStartTime(item.getShiftStartTime());
      }
    }

    // Passes when the code is non-null and non-empty, or when none of the listed features is on.
    // For example, scorecard on with a code of "" throws, while every feature off with a null code
    // passes. This runs last, after every field above has been set on local.
    if ((item.getVerintCode() != null && !item.getVerintCode().isEmpty())
        || (!item.isNewScorecard()
        && !item.isScorecard()
        && !item.isEnableASI()
        && !item.isEnableExtSync()
        && !item.isEnabled(INBOUND_STATS)
        && !item.isEnabled(OUTBOUND_STATS)
        && !item.isEnabled(LIST_STATS)
        && !item.isEnabled(AGENT_STATE)
    )) {
      // Verint code is set or no Verint feature is enabled
    } else {
      throw new ComponentKnownException(XHTML_ID_WFM_VERINT_CODE, MSG_VERINT_CODE_EMPTY);
    }
  }


  /**
   * Hands the Verint code field id to ComponentKnownException.wrap together with the validator
   * call on the old and new codes.
   */
  private void validateVerintCode(String oldVerintCode, String newVerintCode) throws ComponentKnownException {
    ComponentKnownException.wrap(XHTML_ID_WFM_VERINT_CODE, () ->
        verintCodeValidator.validate(oldVerintCode, newVerintCode));
  }

  @Override
  public void afterUpdate(WfmCRUDItem itemBeforeUpdate, WfmCRUDItem itemAfterUpdate)
      throws KnownException {
    try {
      // Finder, naming and SQL failures become a KnownException carrying only the original
      // message.
      DomainCRUDHandler.afterUpdateVerint(itemBeforeUpdate, itemAfterUpdate);
    } catch (FinderException | NamingException | SQLException e) {
      throw new KnownException(e.getMessage());
    }
  }
}
