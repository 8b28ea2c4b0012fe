/*
 * Validates a domain's configuration by running a fixed sequence of checks and throwing on the
 * first rule that fails, so later checks never run after a failure. Checks tied to a form field
 * raise ComponentKnownException with that field's id, either directly or by wrapping a delegate
 * validator's call. The primary (PDC) provider and data center come from the domain's main host,
 * and the backup (BDC) ones come from the backup host when it is present. Both then feed the
 * closing host-provider and NAS data-center checks.
 */
package com.syratec.sat.domain;

import com.syratec.cc.geo.dataset.Status;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.F9PropertyComponentId;
import com.syratec.sat.FtpUtils;
import com.syratec.util.FlagsUtil;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("domainValidator")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class DomainValidator {

    /**
     * Field ids that let ComponentKnownException tie an error to a form component; the BDC ids are
     * literals while the others are built through F9PropertyComponentId.
     */
    private static final String XHTML_ID_BDC_CORE_HOST = "cbDomain_BDCCoreHost";
    static final String XHTML_ID_FARM = F9PropertyComponentId.buildId("farm");
    static final String XHTML_ID_GEODATASET = F9PropertyComponentId.buildId("geoDataset");
    static final String XHTML_ID_PDC_NVOIP_FARM = F9PropertyComponentId.buildId("pdcNvoipFarm");
    private static final String XHTML_ID_BDC_FTP_HOST = "cbDomain_BDCFTPHost";
    
    private static final String TEXT_FTP_HOST = "FTP Host";
    private static final String TEXT_WS_SERVER = "WS Dedicated Server";


    private static final String MSG_GEODATASET_NOTREADY = "Geo Dataset \"%s\" (id=%s) is not ready";
    static final String MSG_FREEDOM_ACCOUNT_REQUIRES_FARM =
            "This Account is \"Web Enabled\" so you have to specify Freedom Farm";
    private static final String MSG_DOMAIN_PROVIDER_BDC_HOSTS_PROVIDER_CANT_BE_SAME =
            "Backup Data Center Hosts (Core/Telephony/FTP) must belong to provider other than \"%s\" (id=%s)!";
    private static final String MSG_GR_DOMAIN_NVOIP_FARM_INCONSISTENCY =
            "PDC/BDC NVOIP Farms should be both defined or both undefined for GR Domain";

    /**
     * Positional format in which %1$s (PDC or BDC) appears twice; a PDC FTP host reads "PDC FTP
     * Host ... belongs to Provider ... while should belong to PDC Core Host Provider ...".
     */
    private static final String MSG_INVALID_HOST_PROVIDER =
            "%1$s %2$s \"%3$s\" (id=%4$s) belongs to Provider \"%5$s\" (id=%6$s) while should belong to %1$s Core Host Provider \"%7$s\" (id=%8$s)";

    private static final String MSG_INVALID_HOST_DATACENTER =
            "%1$s %2$s \"%3$s\" (id=%4$s) belongs to Data Center \"%5$s\" (id=%6$s) while should belong to %1$s Core Host Data Center \"%7$s\" (id=%8$s)";

    @In
    private DomainFreedomFarmValidator domainFreedomFarmValidator;

    @In
    private NvpValidator nvpValidator;

    /**
     * Precondition: the domain needs a main host with a provider, and a partition with an account,
     * because both chains are dereferenced without null checks.
     */
    public void checkConsistency(final DomainLocal dl) throws KnownException {
        // NVP rules run first, and anything they throw propagates as thrown, not wrapped with a
        // field id here.
        nvpValidator.validate(dl);

        // The FTP check gets only the master and backup ids (null when absent) and whether a
        // backup data center host exists; its failure is reported under the BDC FTP host field.
        ComponentKnownException.wrap(XHTML_ID_BDC_FTP_HOST, () -> FtpUtils.checkFtpConfig(
                dl.getFtpMaster() == null ? null : dl.getFtpMaster().getId(),
                dl.getFtpBackup() == null ? null : dl.getFtpBackup().getId(),
                dl.getBackupDCDomainHost() != null));
        
        // account flag 46 marks a "Web Enabled" (Freedom) account
        final boolean isFreedomEnabled = FlagsUtil
                .isSet(dl.getPartition().getAccount().getExtents().getFlags(), 46);
        
        // Because this runs before the farm validator, that validator is reached with a null farm
        // only when the account flag is clear.
        if (isFreedomEnabled && dl.getFarm() == null) {
            throw new ComponentKnownException(XHTML_ID_FARM, MSG_FREEDOM_ACCOUNT_REQUIRES_FARM);
        }
        ComponentKnownException.wrap(XHTML_ID_FARM,
                () -> domainFreedomFarmValidator.checkConsistency(dl, dl.getFarm()));

        final ProviderLocal pdcProvider = dl.getDomainHost().getHost().getProvider();
        final DataCenterLocal pdcDataCenter = pdcProvider.getDataCenter();
        // Without a backup data center host, bdcProvider and bdcDataCenter stay null, which turns
        // the provider clash check and every BDC host and NAS check below into no-ops.
        final ProviderLocal bdcProvider = dl.getBackupDCDomainHost() == null ? null
                : dl.getBackupDCDomainHost().getHost().getProvider();
        final DataCenterLocal bdcDataCenter = bdcProvider == null ? null : bdcProvider.getDataCenter();
        
        if (bdcProvider != null && pdcProvider.isIdentical(bdcProvider)) {
            throw new ComponentKnownException(XHTML_ID_BDC_CORE_HOST, String
                    .format(MSG_DOMAIN_PROVIDER_BDC_HOSTS_PROVIDER_CANT_BE_SAME, pdcProvider.getName(), pdcProvider.getId()));
        }

        // A missing geo dataset passes; a present one must map, through its stored status value,
        // to a Status that is ready.
        if (dl.getGeoDataset() != null
                && !Status.getByDbValue(dl.getGeoDataset().getStatus()).isReady()) {
            throw new ComponentKnownException(XHTML_ID_GEODATASET, MSG_GEODATASET_NOTREADY,
                    dl.getGeoDataset().getName(), dl.getGeoDataset().getId());
        }

        // The NVOIP farms must be set both or neither only when a backup host exists; without one,
        // either farm may be set alone.
        if (dl.getBackupDCDomainHost() != null) {
            final boolean hasPdcNvoipFarm = dl.getPdcNvoipFarm() != null;
            final boolean hasBdcNvoipFarm = dl.getBdcNvoipFarm() != null;
            if (hasPdcNvoipFarm != hasBdcNvoipFarm) {
                final String msg = MSG_GR_DOMAIN_NVOIP_FARM_INCONSISTENCY;
                throw new ComponentKnownException(XHTML_ID_PDC_NVOIP_FARM, msg);
            }
        }
        
        // check Domain hosts' providers
        checkHostProvider(true, dl.getFtpMaster() == null ? null : dl.getFtpMaster().getHost(), pdcProvider, TEXT_FTP_HOST);
        // Each PDC host is compared with the primary core host provider and each BDC host with the
        // backup one; a missing host or provider on either side skips the check instead of failing
        // it.
        checkHostProvider(false, dl.getFtpBackup() == null ? null : dl.getFtpBackup().getHost(), bdcProvider, TEXT_FTP_HOST);
        checkHostProvider(true, dl.getPdcWsDedicatedServer(), pdcProvider, TEXT_WS_SERVER);
        checkHostProvider(false, dl.getBdcWsDedicatedServer(), bdcProvider, TEXT_WS_SERVER);

        // check Domain NASes
        checkNasDataCenter(true, dl.getRecordingsNas(), pdcDataCenter, "NAS for Recordings");
        // NAS checks compare data centers instead of providers, pairing each primary NAS with the
        // PDC data center and each backup-data-center NAS with the BDC one.
        checkNasDataCenter(false, dl.getBackupDataCenterRecordingsNas(), bdcDataCenter, "NAS for Recordings");
        checkNasDataCenter(true, dl.getPromptsNas(), pdcDataCenter, "NAS for Prompts");
        checkNasDataCenter(false, dl.getBackupDataCenterPromptsNas(), bdcDataCenter, "NAS for Prompts");
        checkNasDataCenter(true, dl.getResourcesNas(), pdcDataCenter, "NAS for Resources");
        checkNasDataCenter(false, dl.getBackupDataCenterResourcesNas(), bdcDataCenter, "NAS for Resources");
    }

    /**
     * Throws a KnownException with no field id when both providers are known and differ; isPDC
     * only chooses the prefix, and identifier names the host role in the message.
     */
    private static void checkHostProvider(boolean isPDC, HostLocal hl, ProviderLocal coreHostProviderLocal,
                                          String identifier) throws KnownException {
        ProviderLocal provider = hl == null ? null : hl.getProvider();

        if ((coreHostProviderLocal != null) && (provider != null) && !coreHostProviderLocal.isIdentical(provider)) {
            throw KnownException.createFmt(MSG_INVALID_HOST_PROVIDER, new Object[]{(isPDC ? "PDC" : "BDC"), identifier,
                    hl.getName(), hl.getId(), hl.getProvider().getName(),
                    hl.getProvider().getId(), coreHostProviderLocal.getName(),
                    coreHostProviderLocal.getId()});
        }
    }

    /**
     * Applies the checkHostProvider rule to a NAS and its data center: it passes when either data
     * center is null and throws only when both exist and differ.
     */
    private static void checkNasDataCenter(boolean isPDC, NASLocal nas, DataCenterLocal coreHostDataCenterLocal,
                                          String identifier) throws KnownException {
        DataCenterLocal nasDC = nas == null ? null : nas.getDataCenter();

        if ((coreHostDataCenterLocal != null) && (nasDC != null) && !coreHostDataCenterLocal.isIdentical(nasDC)) {
            throw KnownException.createFmt(MSG_INVALID_HOST_DATACENTER, new Object[]{(isPDC ? "PDC" : "BDC"), identifier,
                    nas.getName(), nas.getId(), nasDC.getName(),
                    nasDC.getId(), coreHostDataCenterLocal.getName(),
                    coreHostDataCenterLocal.getId()});
        }
    }


}
