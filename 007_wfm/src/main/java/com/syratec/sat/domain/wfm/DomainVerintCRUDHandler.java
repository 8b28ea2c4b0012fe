/*
 * Saves Verint workforce-management settings from a WfmCRUDItem onto an existing Domain entity.
 * Create and delete both throw UnsupportedOperationException, so update is the only supported
 * write. doUpdate checks the entity version (unless that check is switched off), enforces
 * cross-field rules, copies plain values and looked-up related entities onto the DomainLocal, and
 * packs several booleans into the Verint flags long. It then checks required and ranged scorecard
 * fields and, when the Verint code is empty, rejects any enabled feature. Most errors are
 * ComponentKnownException carrying a UI component id so the message lands on the right field, and
 * afterUpdate hands post-save work to DomainCRUDHandler.afterUpdateVerint.
 */
package com.syratec.sat.domain.wfm;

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
import com.syratec.sat.domain.DomainValidator;
import com.syratec.sat.domain.VerintCodeValidator;
import com.syratec.sat.domain.wfm.timezone.DomainVerintTimezoneCRUDHandler;
import com.syratec.sat.validation.ValueIsRequiredException;
import com.syratec.util.FlagsUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * The handler for the Domain entity that manages Verint integration.
 */
@Name("domainVerintCRUDHandler")
@AutoCreate
public class DomainVerintCRUDHandler extends EJBCRUDHandler<DomainLocalHome, DomainLocal, WfmCRUDItem, Long> {

    /**
     * Format template filled with a feature's display name by
     * createFeatureEnabledWhileVerintCodeIsEmptyException.
     */
    private static final String MSG_ENABLED_FEATURE_WHILE_EMPTY_VERINT_CODE = "\"%s\" can't be enabled as \"Verint Code\" is empty";
    /**
     * Positional arguments receive MIN_SHIFT_START_TIME and MAX_SHIFT_START_TIME after each is
     * passed through ShiftStartTimeConverter.convert.
     */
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
    static final String XHTML_ID_NEW_SCORECARD = F9PropertyComponentId.buildId("newScorecard");
    static final String XHTML_ID_SCORECARD = F9PropertyComponentId.buildId("scorecard");
    static final String XHTML_ENABLE_ASI = F9PropertyComponentId.buildId("enableASI");
    static final String XHTML_ENABLE_EXT_SYNC = F9PropertyComponentId.buildId("enableExtSync");
    static final String XHTML_AGENT_LEVEL_PACKAGES = F9PropertyComponentId.buildId("agentLevelPackages");

    private static final String TXT_NEW_SCORECARD = "SCM";
    private static final String TXT_SCORECARD = "ASCM";
    private static final String TXT_ENABLE_ASI = "Enable Agent Sync (ASI)";
    private static final String TXT_ENABLE_EXT_SYNC = "Enable Extensions Sync";
    private static final String TXT_AGENT_LEVEL_PACKAGES = "Enable Agent Level Packages";

    /**
     * Inclusive bounds for the shift start time checked in doUpdate: 0 and 1439 pass, while -1 and
     * 1440 are rejected.
     */
    static final int MIN_SHIFT_START_TIME = 0;
    static final int MAX_SHIFT_START_TIME = 1439;

    @In(create = true)
    private DomainValidator domainValidator;

    @In
    private VerintCodeValidator verintCodeValidator;

    @In
    private DomainVerintTimezoneCRUDHandler domainVerintTimezoneCRUDHandler;

    private VerintEnvRelationValidator verintEnvRelationValidator = new VerintEnvRelationValidator();
    private IEntity<VerintEnvLocalHome, VerintEnvLocal, Long> verintEnvEntity = Entity.VERINT_ENV;
    private IEntity<RisPairLocalHome, RisPairLocal, Long> risPairEntity = Entity.RIS_PAIR;
    private IEntity<TranscriptApiLocalHome, TranscriptApiLocal, Long> transcriptApiEntity = Entity.TRANSCRIPT_API;

    /**
     * When true, doUpdate compares the stored entity version with the version carried by the item;
     * the setter lets callers turn that comparison off.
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
        // A new item can be prepared, but doCreate throws, so it cannot be persisted through this
        // handler.
        return new WfmCRUDItem();
    }

    @Override
    protected void doDelete(DomainLocal domain) throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    protected Long doCreate(WfmCRUDItem item) throws CreateException, KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doUpdate(DomainLocal domain, WfmCRUDItem item) throws KnownException {
        if (checkOptimistickLock) {
            // Runs before any domain field is written, passing the domain's current version and
            // the item's version to OptimisticLockException.check.
            OptimisticLockException.check(getEntity().getObjectType(), domain.getEntityVersion(), item.getEntityVersion());
        }

        if (item.getVoiceOptions().isEnabled()) {
            if (item.isEnabled(VoiceOption.LIST_STATS) && !item.isEnabled(VoiceOption.OUTBOUND_STATS)) {
                // The option's index is prefixed so the error attaches to that option's own
                // stats-period input; for example, index 3 gives "3:itWfmStatsPeriod".
                String componentId = item.getOptionIndex(VoiceOption.LIST_STATS) + ":" + XHTML_ID_WFM_STATS_PERIOD;
                throw new ComponentKnownException(componentId, new KnownException(MSG_LIST_REQUIRES_OUTBOUND_STATS));
            }

            if (item.isEnabled(VoiceOption.INBOUND_STATS)) {
                // Queue type is required only when the voice package is enabled and its inbound
                // statistics option is on.
                if (item.getQueueType().getId() == null) {
                    throw new ComponentKnownException(XHTML_ID_WFM_QUEUE_TYPE, new KnownException(MSG_SELECT_QUEUE_TYPE));
                }
            }
        }

        // Selecting a Verint environment makes the RIS choice mandatory.
        if (item.getVerintEnv().getId() != null && item.getRisChoice() == null) {
            throw new ComponentKnownException(XHTML_ID_RIS_CHOICE, new ValueIsRequiredException(TXT_RIS_CHOICE));
        }

        // WFM
        domain.setWfmQueueType(item.getQueueType().getId() == null ? null : (Integer) item.getQueueType().getId());
        // The code is validated against the stored one even when it is not editable; the stored
        // value is overwritten only when the item marks it editable.
        validateVerintCode(domain.getWfmVerintCode(), item.getVerintCode());
        if (item.isEditableVerintCode()) {
            domain.setWfmVerintCode(item.getVerintCode());
        }

        // voice
        item.getVoiceOptions().getValue().forEach(v -> v.save(domain));

        // PM Multichannel
        item.getPmMultichannelOptions().getValue().forEach(v -> v.save(domain));

        // QM Text Recording
        item.getQmTextRecordingOptions().getValue().forEach(v -> v.save(domain));

        // WFM Multichannel
        item.getWfmMultichannelOptions().getValue().forEach(v -> v.save(domain));

        domain.setWfmPrimaryRisAddress(item.getPrimaryRisAddress());
        domain.setWfmSecondaryRisAddress(item.getSecondaryRisAddress());
        domain.setWfmEmAddress(item.getEnterpriseManagerAddress());
        domain.setVerintURL(item.getVerintURL());
        // Each related entity is looked up by the id held in the item before being attached to the
        // domain.
        domain.setVerintEnv(verintEnvEntity.find(item.getVerintEnv().getId()));
        domain.setRisPair(risPairEntity.find(item.getRisPair().getId()));
        domain.setPdcTranscriptApi(transcriptApiEntity.find(item.getPdcTranscriptApi().getId()));
        domain.setBdcTranscriptApi(transcriptApiEntity.find(item.getBdcTranscriptApi().getId()));
        domain.setAsiSpool(item.getAsiSpool());
        // The RIS choice is stored as its byte id, or null when none is chosen.
        domain.setRisChoice(item.getRisChoice() == null ? null : Byte.valueOf(item.getRisChoice().getId()));
        // The day index is narrowed to a byte for storage, or null is stored when no first day is
        // set.
        domain.setVerintFirstDayOfWeek(item.getFirstDayOfWeek() == null ? null : Byte.valueOf((byte) item.getFirstDayOfWeek().getDayIndex()));

        // Runs only after the related entities are attached, passing each one, an accessor for its
        // environment and the domain's environment; the object type string labels the entity for
        // the validator.
        verintEnvRelationValidator.validate(risPairEntity.getObjectType(),
                domain.getRisPair(), RisPairLocal::getVerintEnv, domain.getVerintEnv());
        // The PDC and BDC prefixes tell the two transcript API slots apart in the validator's
        // label.
        verintEnvRelationValidator.validate("PDC "+transcriptApiEntity.getObjectType(),
                domain.getPdcTranscriptApi(), TranscriptApiLocal::getVerintEnv, domain.getVerintEnv());
        verintEnvRelationValidator.validate("BDC "+transcriptApiEntity.getObjectType(),
                domain.getBdcTranscriptApi(), TranscriptApiLocal::getVerintEnv, domain.getVerintEnv());

        // bit positions in the Verint flags
        long flags = domain.getWfmVerintFlags();
        // FlagsUtil.set returns the new value, which is reassigned each time; the chain starts
        // from the stored flags, and new values are passed only for bits 60 to 62 (HTTPS) and 4 to
        // 8 (features).
        flags = FlagsUtil.set(flags, 60, item.isPrimaryRisHttps());
        flags = FlagsUtil.set(flags, 62, item.isSecondaryRisHttps());
        flags = FlagsUtil.set(flags, 61, item.isEnterpriseManagerHttps());
        flags = FlagsUtil.set(flags, 4, item.isScorecard());
        flags = FlagsUtil.set(flags, 5, item.isAgentLevelPackages());
        flags = FlagsUtil.set(flags, 6, item.isNewScorecard());
        flags = FlagsUtil.set(flags, 7, item.isEnableASI());
        flags = FlagsUtil.set(flags, 8, item.isEnableExtSync());
        // Written back once, after all nine bits are applied.
        domain.setWfmVerintFlags(flags);

        // time zone
        if (item.isEditableTimeZone()) {
            // check if time zone exists
            domainVerintTimezoneCRUDHandler.read((String) item.getTimeZone().getId());
            // The cast expects the time-zone id to be a String, the same value just passed to
            // read.
            domain.setWfmVerintTimezone((String) item.getTimeZone().getId());
        }
        if (item.isNewScorecard()) {
            // The report user id is required only when the SCM checkbox is on; otherwise the
            // stored value is left untouched.
            if (item.getReportUserId() == null) {
                throw new ValueIsRequiredException(TXT_REPORT_USER_ID);
            }
            domain.setWfmVerintReportUserId(item.getReportUserId());
        }
        if (item.isScorecard()) {
            // Shift start time is required and range-checked only when ASCM is on; otherwise the
            // stored value is left untouched.
            if (item.getShiftStartTime() == null) {
                throw new ValueIsRequiredException(TXT_SHIFT_START_TIME);
            } else if (item.getShiftStartTime() < MIN_SHIFT_START_TIME || item.getShiftStartTime() > MAX_SHIFT_START_TIME) {
                throw new ComponentKnownException(XHTML_ID_SHIFT_START_TIME,
                        KnownException.createFmt(MSG_SHIFT_START_TIME_OUT_OF_RANGE,
                                ShiftStartTimeConverter.convert(MIN_SHIFT_START_TIME), ShiftStartTimeConverter.convert(MAX_SHIFT_START_TIME)));
            }
            domain.setWfmVerintShiftStartTime(item.getShiftStartTime());
        }

        // StringUtils.isEmpty is true for both null and "", so either form triggers the check that
        // no Verint feature is enabled.
        if (StringUtils.isEmpty(item.getVerintCode())) {

            Collection<IOptionItem> options = new ArrayList<>();
            // Options are collected only from packages that are themselves enabled, so an option
            // left on inside a disabled package does not raise an error.
            Consumer<VerintFeature<? extends List<? extends IOptionItem>>> addOption = feature -> {
                if (feature.isEnabled()) {
                    options.addAll(feature.getValue());
                }
            };
            addOption.accept(item.getVoiceOptions());
            addOption.accept(item.getPmMultichannelOptions());
            addOption.accept(item.getQmTextRecordingOptions());
            addOption.accept(item.getWfmMultichannelOptions());

            // findAny reports a single enabled option, not all of them, so the user sees one
            // offending field at a time.
            Optional<IOptionItem> enabledOption = options.stream().filter(IOptionItem::isEnabled).findAny();
            if (enabledOption.isPresent()) {
                throw createFeatureEnabledWhileVerintCodeIsEmptyException(enabledOption.get().getUiId(), enabledOption.get().getName());
            }

            // features that have the own checkboxes, which are not in option packages
            checkVerintFeature(item.isNewScorecard(), XHTML_ID_NEW_SCORECARD, TXT_NEW_SCORECARD);
            // The standalone checkboxes are checked in this order, and the first one that is on
            // throws.
            checkVerintFeature(item.isScorecard(), XHTML_ID_SCORECARD, TXT_SCORECARD);
            checkVerintFeature(item.isEnableASI(), XHTML_ENABLE_ASI, TXT_ENABLE_ASI);
            checkVerintFeature(item.isEnableExtSync(), XHTML_ENABLE_EXT_SYNC, TXT_ENABLE_EXT_SYNC);
            checkVerintFeature(item.isAgentLevelPackages(), XHTML_AGENT_LEVEL_PACKAGES, TXT_AGENT_LEVEL_PACKAGES);
        }

        // Reached only after every check above passes and all fields and flags are written to the
        // domain.
        domainValidator.onDomainUpdate(domain.getId());
    }

    /**
     * Throws the empty-code error for one standalone checkbox when it is on, and does nothing when
     * it is off.
     */
    private static void checkVerintFeature(boolean isFeatureEnabled, String xhtmlId, String featureName) throws ComponentKnownException {
        if (isFeatureEnabled) {
            throw createFeatureEnabledWhileVerintCodeIsEmptyException(xhtmlId, featureName);
        }
    }

    private static ComponentKnownException createFeatureEnabledWhileVerintCodeIsEmptyException(String xhtmlId, String featureName) {
        // Binds the formatted message to the given component id so the UI marks that checkbox or
        // option.
        return new ComponentKnownException(xhtmlId,
                KnownException.createFmt(MSG_ENABLED_FEATURE_WHILE_EMPTY_VERINT_CODE, featureName));
    }

    private void validateVerintCode(String oldVerintCode, String newVerintCode)
            throws ComponentKnownException {
        // Any validation failure is wrapped so it is reported on the Verint code input.
        ComponentKnownException.wrap(XHTML_ID_WFM_VERINT_CODE,
                () -> verintCodeValidator.validate(oldVerintCode, newVerintCode));
    }

    @Override
    public void afterUpdate(WfmCRUDItem itemBeforeUpdate, WfmCRUDItem itemAfterUpdate) throws KnownException {
        try {
            // Checked lookup, naming and SQL exceptions become a KnownException that keeps only
            // the original message.
            DomainCRUDHandler.afterUpdateVerint(itemBeforeUpdate, itemAfterUpdate);
        } catch (FinderException | NamingException | SQLException e) {
            throw new KnownException(e.getMessage());
        }
    }
}
