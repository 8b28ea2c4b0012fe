/*
 * Builds an editable form item for one domain's Verint workforce-management settings from a
 * DomainLocal record. The main constructor copies the stored addresses, codes and ids, and decodes
 * booleans from positions in the single wfmVerintFlags value. It enables each option list only
 * when the partition has the matching tenant feature, and then each item in the list loads its own
 * state from the record. It also checks whether a Verint proxy is reachable, first through a
 * configuration property and then through hosts that have the proxy role. The no-argument
 * constructor gives an empty item whose final fields keep fixed defaults.
 */
package com.syratec.sat.domain.wfm;

import static com.syratec.inf.acct.interfaces.TenantFeature.VERINT_PERFORMANCE_MANAGEMENT;
import static com.syratec.inf.acct.interfaces.TenantFeature.VERINT_PERFORMANCE_MANAGEMENT_MULTICHANNEL;
import static com.syratec.inf.acct.interfaces.TenantFeature.VERINT_TEXT_RECORDING_QUALITY_MONITORING;
import static com.syratec.inf.acct.interfaces.TenantFeature.VERINT_WORKFORCE_MANAGEMENT;
import static com.syratec.inf.acct.interfaces.TenantFeature.VERINT_WORKFORCE_MANAGEMENT_MULTICHANNEL;

import com.syratec.cc.interfaces.WfmQueueType;
import com.syratec.inf.HostRole;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.inf.interfaces.NamedIntegerIdValue;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.RisChoice;
import com.syratec.inf.report.ReportUtil;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.URL;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.util.DayOfWeek;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.VccConfigUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;
import org.hibernate.validator.Pattern;

@AutoCoverage
@ToString
public class WfmCRUDItem implements CRUDItem<Long> {

    private static final Logger LOG = new Logger(WfmCRUDItem.class);

    /**
     * Status text shown as the only row of verintWfoStatus until a refresh replaces the list.
     */
    private static final String TXT_PRESS_REFRESH_TO_UPDATE = "Press \"Refresh\" button to request Adapters Statuses";

    @Getter
    @Setter
    private String entityVersion;

    @Getter
    @Setter
    private Long id;

    /**
     * Each option list holds one item per enum constant and starts disabled; the constructor sets
     * the enabled state from tenant features.
     */
    @Getter
    private final VerintFeature<List<OptionFlagItem>> voiceOptions = new VerintFeature<>(false,
            enumToList(VoiceOption.class, OptionFlagItem::new));

    @Getter
    private final VerintFeature<List<OptionFlagItem>> pmMultichannelOptions = new VerintFeature<>(false,
            enumToList(PmMultichannelOption.class, OptionFlagItem::new));

    @Getter
    private final VerintFeature<List<OptionFlagItem>> qmTextRecordingOptions = new VerintFeature<>(false,
            enumToList(QmTextRecordingOption.class, OptionFlagItem::new));

    @Getter
    private final VerintFeature<List<OptionIntItem>> wfmMultichannelOptions =
        new VerintFeature<>(false, enumToList(WfmMultichannelOption.class, OptionIntItem::new));

    @Getter
    private final NamedIdValue<Integer> queueType;

    @Getter
    @Setter
    @Pattern(regex = "^[a-zA-Z0-9]+$", message = "{0} should contain alphanumeric characters only")
    @LengthTrim(min = 1, max = 6)
    private String verintCode;
    /**
     * Set only at construction: true when the stored Verint code is empty, so a code cannot be
     * edited once it has been saved.
     */
    @Getter
    private final boolean editableVerintCode;

    @Getter
    @Setter
    private boolean scorecard;

    @Getter
    @Setter
    private boolean newScorecard;

    @Getter
    @Setter
    private boolean enableASI;

    @Getter @Setter
    private boolean enableExtSync;

    @Getter
    @Setter
    private Long reportUserId;

    @Getter
    @NotNullId
    private final NamedIdValue<String> timeZone;

    @Getter
    private final boolean editableTimeZone;

    @Getter
    @Setter
    private Integer shiftStartTime;

    @Getter
    @Setter
    @LengthTrim
    private String primaryRisAddress;

    @Getter
    @Setter
    private boolean primaryRisHttps;

    @Getter
    @Setter
    @LengthTrim
    private String secondaryRisAddress;

    @Getter
    @Setter
    private boolean secondaryRisHttps;

    @Getter
    @Setter
    @LengthTrim
    private String enterpriseManagerAddress;

    @Getter
    @Setter
    private boolean enterpriseManagerHttps;

    @Getter
    @Setter
    private boolean agentLevelPackages;

    @Getter
    @Setter
    private List<VerintWfoStatusItem> verintWfoStatus;

    @Getter
    private final long domainId;

    @Getter
    private final boolean perfManagment;

    @Getter
    @Setter
    @URL
    @LengthTrim
    private String verintURL;

    @Getter
    @Setter
    private NamedLongIdValue verintEnv;

    @Getter
    @Setter
    private NamedLongIdValue risPair;

    @Getter
    @Setter
    private NamedLongIdValue pdcTranscriptApi;

    @Getter
    @Setter
    private NamedLongIdValue bdcTranscriptApi;

    @Getter
    @Setter
    @LengthTrim(max = 1024)
    private String asiSpool;

    @Getter
    @Setter
    private RisChoice risChoice;

    @Getter
    @Setter
    private DayOfWeek firstDayOfWeek;

    @Getter
    private final boolean verintProxyAvailable;

    /**
     * Empty item with null-valued queue type and time zone, no editable code or time zone, no
     * proxy and domainId 0; the option lists keep their disabled defaults.
     */
    public WfmCRUDItem() {
        queueType = new NamedIntegerIdValue(null, null);
        timeZone = new NamedStringIdValue(null, null);

        editableVerintCode = false;
        editableTimeZone = false;

        verintProxyAvailable = false;

        perfManagment = false;
        domainId = 0;
    }

    public WfmCRUDItem(DomainLocal home) {
        // Uses the standard dependencies: the report Windows time-zone table for labels, the
        // server entity for host lookup and the VCC configuration for properties.
        this(home, tz -> ReportUtil.getWindowsTimeZones().get(tz), Entity.SERVER, VccConfigUtils::getPropertyValue);
    }

    /**
     * Takes the time-zone formatter, server entity and property source as parameters so callers
     * can supply their own lookups instead of the static defaults.
     */
    WfmCRUDItem(DomainLocal home,
                Function<String, String> timeZoneFormat,
                IEntity<HostLocalHome, HostLocal, Long> serverEntity,
                Function<String, String> vccPropertyProvider) {
        entityVersion = home.getEntityVersion();
        id = home.getId();

        Set<TenantFeature> tenantFeatures = home.getPartition().getTenantFeaturesSet();

        // Flags are read once; the bit positions passed to FlagsUtil.isSet below pick each
        // boolean, for example position 4 for scorecard and 60 for primary RIS HTTPS.
        long wfmVerintFlags = home.getWfmVerintFlags();
        load(home, voiceOptions, tenantFeatures.contains(VERINT_WORKFORCE_MANAGEMENT));
        load(home, qmTextRecordingOptions, tenantFeatures.contains(VERINT_TEXT_RECORDING_QUALITY_MONITORING));
        load(home, pmMultichannelOptions, tenantFeatures.contains(VERINT_PERFORMANCE_MANAGEMENT_MULTICHANNEL));
        // Handled inline because the load helper only accepts OptionFlagItem lists, while this
        // feature holds OptionIntItem entries.
        wfmMultichannelOptions.setEnabled(tenantFeatures.contains(VERINT_WORKFORCE_MANAGEMENT_MULTICHANNEL));
        wfmMultichannelOptions.getValue().forEach(i -> i.load(home));

        // A stored value that fromDbValue does not recognise gives null, which becomes an empty
        // named value rather than an error.
        WfmQueueType queueType = WfmQueueType.fromDbValue(home.getWfmQueueType());
        this.queueType = (queueType == null) ? new NamedIntegerIdValue(null, null)
                                             : new NamedIntegerIdValue(queueType.getDbValue(), queueType.getUiName());

        verintCode = home.getWfmVerintCode();
        editableVerintCode = StringUtils.isEmpty(verintCode);

        scorecard = FlagsUtil.isSet(wfmVerintFlags, 4);
        newScorecard = FlagsUtil.isSet(wfmVerintFlags, 6);

        enableASI = FlagsUtil.isSet(wfmVerintFlags, 7);
        enableExtSync = FlagsUtil.isSet(wfmVerintFlags, 8);

        // The raw stored zone id stays the id of timeZone, and only the label comes from the
        // formatter, so a zone missing from the table has a null label but keeps its id.
        String timeZoneStr = timeZoneFormat.apply(home.getWfmVerintTimezone());

        reportUserId = home.getWfmVerintReportUserId();
        timeZone = new NamedStringIdValue(home.getWfmVerintTimezone(), timeZoneStr);
        // Editability depends on the stored id, not on the formatted label.
        editableTimeZone = StringUtils.isEmpty(timeZone.getId());

        shiftStartTime = home.getWfmVerintShiftStartTime();
        primaryRisAddress = home.getWfmPrimaryRisAddress();
        primaryRisHttps = FlagsUtil.isSet(wfmVerintFlags, 60);
        secondaryRisAddress = home.getWfmSecondaryRisAddress();
        secondaryRisHttps = FlagsUtil.isSet(wfmVerintFlags, 62);
        enterpriseManagerAddress = home.getWfmEmAddress();
        enterpriseManagerHttps = FlagsUtil.isSet(wfmVerintFlags, 61);

        agentLevelPackages = FlagsUtil.isSet(wfmVerintFlags, 5);

        // Same value as id at construction, but domainId is final while id has a setter, so the
        // two can differ later.
        domainId = home.getId();
        perfManagment = home.getPartition().hasTenantFeature(VERINT_PERFORMANCE_MANAGEMENT);

        boolean verintProxyConfigured = false;
        // A non-blank property is enough; the host lookup runs only when the property is blank or
        // absent.
        String cloudVccVerintProxy = vccPropertyProvider.apply("com.syratec.verint.proxy");
        if (!StringUtils.isBlank(cloudVccVerintProxy)) {
            verintProxyConfigured = true;
        } else {
            // Otherwise look for any server registered with the Verint proxy role
            try {
                verintProxyConfigured = !serverEntity.getHome().findByRoleId(HostRole.VERINT_PROXY.getDbPK()).isEmpty();
            } catch (FinderException ex) {
                // A failed host lookup is rethrown unchecked, so the constructor fails instead of
                // guessing whether a proxy exists.
                throw new RuntimeException(ex);
            }
        }
        verintProxyAvailable = verintProxyConfigured;

        // A mutable list that starts with one placeholder row with a null first argument, so the
        // form shows the refresh hint and not an empty table.
        verintWfoStatus = new ArrayList<>();
        verintWfoStatus.add(new VerintWfoStatusItem(null, TXT_PRESS_REFRESH_TO_UPDATE));

        verintURL = home.getVerintURL();
        verintEnv = NamedLongIdValue.create(home.getVerintEnv());
        risPair = NamedLongIdValue.create(home.getRisPair());
        pdcTranscriptApi = NamedLongIdValue.create(home.getPdcTranscriptApi());
        bdcTranscriptApi = NamedLongIdValue.create(home.getBdcTranscriptApi());
        asiSpool = home.getAsiSpool();
        // A stored RIS choice id that has no matching entry leaves risChoice null.
        risChoice = RisChoice.getById(home.getRisChoice()).orElse(null);

        // A null stored index gives null without calling getByIndex; any RuntimeException from the
        // lookup is logged and the field set to null, so one bad stored day cannot stop the item
        // from being built.
        try {
            firstDayOfWeek = Optional.ofNullable(home.getVerintFirstDayOfWeek())
                    .map(DayOfWeek::getByIndex)
                    .orElse(null);
        } catch (RuntimeException re) {
            LOG.warn("domain " + home.getId() + re.getMessage() + "; " + re.getClass());
            firstDayOfWeek = null;
        }
    }

    @Override
    public void trimStringFields() {
        // Trimming is left to StringFieldsTrimmer, which is given the whole item.
        StringFieldsTrimmer.trim(this);
    }

    /**
     * Finds the entry for the option and returns its enabled state; Optional.get throws
     * NoSuchElementException if no entry matches.
     */
    public boolean isEnabled(VoiceOption option) {
        return voiceOptions.getValue().stream()
                .filter(c -> c.isOf(option))
                .findAny()
                .get()
                .isEnabled();
    }

    /**
     * Linear scan giving the option's position in voiceOptions, which follows the VoiceOption
     * declaration order; returns -1 when no entry matches.
     */
    public int getOptionIndex(VoiceOption option) {
        for (int i = 0; i < voiceOptions.getValue().size(); ++i) {
            if (voiceOptions.getValue().get(i).isOf(option)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the feature's enabled state before each item loads its own state from the domain
     * record.
     */
    private static <T extends Enum<T> & IFlagOption> void load(DomainLocal home,
                                                               VerintFeature<List<OptionFlagItem>> verintFeature,
                                                               boolean enabled) {
        verintFeature.setEnabled(enabled);
        verintFeature.getValue().forEach(o -> o.load(home));
    }

    /**
     * EnumSet.allOf iterates in ordinal order, so an enum declared as A, B, C yields three
     * converted items in that order.
     */
    private static <T, E extends Enum<E>> List<T> enumToList(Class<E> enumClazz, Function<E, T> converter) {
        return EnumSet.allOf(enumClazz).stream().map(converter).collect(Collectors.toList());
    }

}
