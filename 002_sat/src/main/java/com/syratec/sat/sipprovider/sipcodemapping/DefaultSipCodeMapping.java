/*
 * Builds a read-only table, once per application scope, that groups SIP codes 300 to 699 into runs
 * of consecutive codes that JSipImpl maps to the same dial event. Each run is paired with its
 * DialResult. The constructor walks the codes in order and closes a run whenever the dial event
 * changes.
 */
package com.syratec.sat.sipprovider.sipcodemapping;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.telecom.jsip.impl.JSipImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("defaultSipCodeMapping")
@Scope(ScopeType.APPLICATION)
public class DefaultSipCodeMapping {

    private static final int MIN_SIP_CODE = 300;
    private static final int MAX_SIP_CODE = 699;

    private final List<DefaultSipCodeMappingItem> defaultMapping;

    public DefaultSipCodeMapping() {
        List<DefaultSipCodeMappingItem> list = new ArrayList<>();
        // The first run starts at 300 with 300's dial event.
        int fromSipCode = MIN_SIP_CODE;
        int prevDialResultId = JSipImpl.statusCodeToDialEvent(MIN_SIP_CODE);
        for (int sipCode = MIN_SIP_CODE; sipCode <= MAX_SIP_CODE; ++sipCode) {
            int dialResultId = JSipImpl.statusCodeToDialEvent(sipCode);
            // Example: if 300 to 399 give event A and 400 gives event B, then at 400 the item "300
            // - 399" with A is added, and a new run starts at 400 with B.
            if (dialResultId != prevDialResultId) {
                list.add(new DefaultSipCodeMappingItem(fromSipCode, sipCode - 1,
                        DialResult.getDialResultByDialEvent(prevDialResultId)));
                fromSipCode = sipCode;
                prevDialResultId = dialResultId;
            }
        }
        // The last run is never closed inside the loop, so it is added here ending at 699, with
        // 699's own dial result.
        list.add(new DefaultSipCodeMappingItem(fromSipCode, MAX_SIP_CODE,
                DialResult.getDialResultByDialEvent(JSipImpl.statusCodeToDialEvent(MAX_SIP_CODE))));

        this.defaultMapping = Collections.unmodifiableList(list);
    }

    public List<DefaultSipCodeMappingItem> getDefaultMapping() {
        return defaultMapping;
    }

    public static final class DefaultSipCodeMappingItem {

        final String sipCodesRange;
        final DialResult dialResult;

        DefaultSipCodeMappingItem(final int fromSipCode, final int toSipCode, final DialResult dialResult) {
            // A run of one code is shown as "404", and a longer run as "from - to".
            this.sipCodesRange = fromSipCode == toSipCode ? String.valueOf(fromSipCode)
                    : fromSipCode + " - " + toSipCode;
            this.dialResult = dialResult;
        }

        public String getSipCodesRange() {
            return sipCodesRange;
        }

        public DialResult getDialResult() {
            return dialResult;
        }

    }

}
