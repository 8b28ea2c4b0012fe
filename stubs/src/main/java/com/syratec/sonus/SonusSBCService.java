// Stand-in for the platform's Sonus SBC client: E.164 forms of DNIS numbers, and the DNIS and domains pushed to
// the session border controller, which this in-process stand-in keeps (DNIS pushed, DNIS deleted, domains synced).
package com.syratec.sonus;

import com.syratec.inf.interfaces.NumberCategory;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SonusSBCService {

    /** DNIS id (or number for DNIS known by number only) to the time it was pushed; removed when deleted. */
    private static final Map<String, Long> DNISES = new ConcurrentHashMap<>();
    private static final Map<Long, Long> SYNCHRONIZED_DOMAINS = new ConcurrentHashMap<>();

    private SonusSBCService() {
    }

    /**
     * The number in E.164 form ("+" and digits): as it is for an E.164 account, with the account's country code
     * for a local or toll-free number, and for an international number as dialed (it starts with a known country
     * code). Empty when the number is not one.
     */
    public static Optional<String> dnisToE164(String number, NumberCategory numberCategory, List<String> countryCodes,
            boolean isE164Account, String countryCode) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return Optional.empty();
        }
        if (isE164Account) {
            return Optional.of("+" + digits);
        }
        if (numberCategory == NumberCategory.INTERNATIONAL) {
            return countryCodes.stream().anyMatch(digits::startsWith) ? Optional.of("+" + digits) : Optional.empty();
        }
        return countryCode == null || countryCode.isEmpty() ? Optional.empty()
                : Optional.of("+" + countryCode.replaceAll("[^0-9]", "") + digits);
    }

    public static void synchronizeDnis(Set<Long> dnisIds) {
        long now = System.currentTimeMillis();
        dnisIds.forEach(id -> DNISES.put(String.valueOf(id), now));
    }

    public static void deleteDnis(Long dnisId, String dnisName, Long partitionId) {
        DNISES.remove(dnisId != null ? String.valueOf(dnisId) : partitionId + "/" + dnisName);
    }

    public static void synchronizeDomain(Long domainId) {
        SYNCHRONIZED_DOMAINS.put(domainId, System.currentTimeMillis());
    }
}
