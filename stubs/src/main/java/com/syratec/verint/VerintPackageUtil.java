// Stand-in for the platform's Verint integration (com.syratec.verint): the Verint packages a tenant's features enable.
package com.syratec.verint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.syratec.inf.acct.interfaces.TenantFeature;

public final class VerintPackageUtil {

    private static final String VERINT_PREFIX = "VERINT_";

    private VerintPackageUtil() {
    }

    /**
     * The numbers of the enabled Verint packages, ascending: the Verint tenant features numbered from 1 in their
     * declaration order (VERINT_CALL_RECORDING is package 1).
     */
    public static List<Integer> getEnabled(Collection<TenantFeature> features) {
        List<Integer> result = new ArrayList<>();
        int number = 0;
        for (TenantFeature feature : TenantFeature.values()) {
            if (feature.name().startsWith(VERINT_PREFIX)) {
                number++;
                if (features != null && features.contains(feature)) {
                    result.add(number);
                }
            }
        }
        return result;
    }
}
