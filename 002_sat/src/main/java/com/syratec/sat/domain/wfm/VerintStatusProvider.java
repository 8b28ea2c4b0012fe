/*
 * Fetches adapter statuses for one domain from VerintSyncClient and returns them as
 * VerintWfoStatusItem objects sorted by adapter name. The returned JSONObject is read as a map,
 * and each entry becomes one item, with the key as the adapter and the value as the status.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.util.Logger;
import com.syratec.verint.VerintSyncClient;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.json.simple.JSONObject;

@Name("verintStatusProvider")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class VerintStatusProvider {
    private static final Logger LOG = new Logger(VerintStatusProvider.class);

    /**
     * The status source is a function field, so getStatus relies only on a lookup from domain id
     * to JSONObject.
     */
    private Function<Long, JSONObject> statusGetter = VerintSyncClient::status;

    public List<VerintWfoStatusItem> getStatus(long domainId) {
        LOG.entering(Level.INFO, "getStatus", domainId);

        JSONObject statuses = statusGetter.apply(domainId);

        LOG.debug("statuses = " + statuses.toString());

        // JSONObject is a raw map, so the stream is typed here before sorting and collecting
        @SuppressWarnings("unchecked")
        Stream<VerintWfoStatusItem> items = statuses.entrySet().stream()
                .map(o -> convert(o));
        return items
                .sorted(Comparator.comparing(VerintWfoStatusItem::getAdapter))
                .collect(Collectors.toList());
    }

    private static VerintWfoStatusItem convert(Object json) {
        @SuppressWarnings("unchecked")
        Map.Entry<String, String> entry = (Map.Entry<String, String>) json;
        return new VerintWfoStatusItem(entry.getKey(), entry.getValue());
    }

}
