/*
 * Builds the status response by turning each VerintWfoStatusItem into an adapter and status pair,
 * keeping list order. An empty list gives an empty collection; a null list fails with
 * NullPointerException at stream().
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.sat.domain.wfm.VerintWfoStatusItem;

import java.util.List;
import java.util.stream.Collectors;

class VerintStatusesRestItemConverter {
    public VerintStatusesRestItem convertToRest(List<VerintWfoStatusItem> statuses) {
        final VerintStatusesRestItem result = new VerintStatusesRestItem();
        result.setStatuses(statuses.stream()
                .map(s -> new VerintStatusRestItem(s.getAdapter(), s.getStatus()))
                .collect(Collectors.toList()));
        return result;
    }
}
