/*
 * Static helpers for DNIS consistency checks. getDNISCampaignPartition follows a DNIS to its
 * campaign, the campaign's domain and that domain's partition, throwing a RuntimeException with a
 * descriptive message at the first broken link or when that partition differs from the DNIS's own,
 * and otherwise returns the campaign with its partition. checkDupDNISinPartition rejects a DNIS
 * name the partition already holds, naming the DNIS role through DNISType in the message.
 */
package com.syratec.sat.dnis;

import com.syratec.cc.interfaces.PDCampaignInfo;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.Pair;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public final class DnisUtils {

    /**
     * Roles a DNIS can take; each carries the readable label passed as the first argument of the
     * duplicate-DNIS message.
     */
    public enum DNISType {
        PDC_MASTER("PDC Primary DNIS"),
        PDC_BACKUP("PDC Backup DNIS"),
        BDC_MASTER("BDC Primary DNIS"),
        BDC_BACKUP("BDC Backup DNIS"),
        MASTER("Primary DNIS"),
        BACKUP("Backup DNIS");

        private final String name;

        DNISType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Arguments are role label, DNIS name, partition name and the existing DNIS's primary key;
     * %2$s appears twice so the name shows in both clauses.
     */
    private static final String MSG_PARTITION_ALREADY_HAS_DNIS = "Can't assign %1$s \"%2$s\" to Account \"%3$s\". Account already has DNIS \"%2$s\": id = %4$s";

    public static Pair<PDCampaignInfo,PartitionLocal> getDNISCampaignPartition(DNISLocal dnis) {
        final String ERR_CAMPAIGN_HAS_NO_DOMAIN =
            "DB INCONSISTENCY DETECTED WHILE INSPECTING DNIS \"%1$s\". "
            + "DNIS \"%1$s\" is assigned to campaign \"%2$s\" (id: %3$s), but campaign doesn't assigned to any domain!";
        final String ERR_CAMPAIGN_HAS_NONEXISTENT_DOMAIN =
            "DB INCONSISTENCY DETECTED WHILE INSPECTING DNIS \"%1$s\". "
            + "DNIS \"%1$s\" is assigned to campaign \"%2$s\" (id: %3$s), but campaign is assigned to non-existent domain (id: %4$s)!";
        final String ERR_DOMAIN_HAS_NO_PARTITION =
            "DB INCONSISTENCY DETECTED WHILE INSPECTING DNIS \"%1$s\". "
            + "DNIS \"%1$s\" is assigned to campaign \"%2$s\" (id: %3$s), campaign is assigned to domain \"%4$s\" (id: %5$s), but domain doesn't assigned to any partition!";
        final String ERR_DNIS_AND_CAMPAIGN_HAS_VARIOUS_PARTITION =
            "DB INCONSISTENCY DETECTED WHILE INSPECTING DNIS \"%1$s\". "
            + "DNIS \"%1$s\" is assigned to partition \"%2$s\" (id: %3$s) and campaign \"%4$s\" (id: %5$s), "
            + "campaign is assigned to domain \"%6$s\" (id: %7$s), but domain is assigned to another partition \"%8$s\" (id: %9$s)!";

        PDCampaignInfo cpgInfo = dnis.getCampaign();

        // A DNIS without a campaign is not an error: the caller receives null instead of a pair
        // and must test for it.
        if (cpgInfo == null) {
            return null;
        }

        if (cpgInfo.getDomainId() == null) {
            throw new RuntimeException(String.format(ERR_CAMPAIGN_HAS_NO_DOMAIN, dnis.getName(), cpgInfo.getName(), cpgInfo.getId()));
        }

        DomainLocal domain = null;
        try {
            domain = LocalHomes.getDomainHome(true).findByPrimaryKey(cpgInfo.getDomainId());
        } catch (FinderException expected) {
            // a missing domain is reported below
        }

        // domain stays null both when the finder throws and when it returns nothing, so either
        // case yields the nonexistent-domain message carrying the campaign's domain id.
        if (domain == null) {
            throw new RuntimeException(String
                                           .format(ERR_CAMPAIGN_HAS_NONEXISTENT_DOMAIN, dnis.getName(), cpgInfo.getName(), cpgInfo.getId(), cpgInfo.getDomainId()));
        }
        PartitionLocal campaignPartition = domain.getPartition();
        if (campaignPartition == null) {
            throw new RuntimeException(
                String.format(ERR_DOMAIN_HAS_NO_PARTITION, dnis.getName(), cpgInfo.getName(), cpgInfo.getId(), domain.getName(), domain.getId()));
        }

        // Example: a DNIS in partition 5 whose campaign's domain sits in partition 7 fails here,
        // and the message names the DNIS partition, campaign, domain and the domain's partition
        // with their ids.
        if (!campaignPartition.isIdentical(dnis.getPartition())) {
            PartitionLocal dnisPart = dnis.getPartition();
            throw new RuntimeException(
                String.format(ERR_DNIS_AND_CAMPAIGN_HAS_VARIOUS_PARTITION,
                    dnis.getName(), dnisPart.getName(), dnisPart.getPrimaryKey(),
                    cpgInfo.getName(), cpgInfo.getId(),
                    domain.getName(), domain.getId(), campaignPartition.getName(), campaignPartition.getPrimaryKey()));
        }

        // Reaching this point means the campaign's partition is identical to the DNIS's, so the
        // returned partition is also the DNIS's own.
        return new Pair<PDCampaignInfo,PartitionLocal>(cpgInfo, campaignPartition);
    }

    /**
     * Throws KnownException only when a DNIS of this name already exists in the partition; a null
     * partition skips the check entirely.
     */
    public static void checkDupDNISinPartition(PartitionLocal partition, String dnisName, DNISType dnisType) throws KnownException {
        try {
            if (partition != null) {
                // The finder signals absence by throwing ObjectNotFoundException, so reaching the
                // next line means a duplicate exists and the KnownException is thrown
                // unconditionally.
                DNISLocal dupDNIS = partition.findDNISByName(dnisName);
                throw KnownException.createFmt(MSG_PARTITION_ALREADY_HAS_DNIS, new Object[] {
                                                   dnisType.getName(), dnisName, partition.getName(), dupDNIS.getPrimaryKey()});
            }
        } catch (ObjectNotFoundException expected) {
            // no DNIS with this name in the partition
        } catch (FinderException e) {
            // ObjectNotFoundException is a subclass of FinderException and is caught first; any
            // other finder failure is wrapped in an unchecked EJBException.
            throw new EJBException(e);
        }
    }

    /**
     * The private constructor keeps this class from being instantiated, so it is used only through
     * its static members.
     */
    private DnisUtils() {
    }
}
