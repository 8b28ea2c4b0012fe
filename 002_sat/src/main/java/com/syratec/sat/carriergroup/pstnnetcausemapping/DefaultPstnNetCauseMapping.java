/*
 * Builds, once at construction, a read-only table of the default dial result for PSTN net causes 1
 * to 512, taken from PstnNetCauseCache. Consecutive causes that share a dial event are merged into
 * one row, which holds a display range and its dial result.
 */
package com.syratec.sat.carriergroup.pstnnetcausemapping;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.telecom.PstnNetCauseCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("defaultPstnNetCauseMapping")
@Scope(ScopeType.APPLICATION)
public class DefaultPstnNetCauseMapping {

	public static final int MIN_PSTN_NET_CAUSE = 1;
	public static final int MAX_PSTN_NET_CAUSE = 512;
	private final List<DefaultPstnNetCauseMappingItem> defaultMapping;

	public DefaultPstnNetCauseMapping() {
		List<DefaultPstnNetCauseMappingItem> list = new ArrayList<>();
		int fromPstnNetCause = MIN_PSTN_NET_CAUSE;
		int prevDialResultId = PstnNetCauseCache.getDefaultDialEventForNetCause(MIN_PSTN_NET_CAUSE);
		// When a cause's event differs from the previous one, the run ending at the previous cause
		// is closed. For example, if causes 1 to 3 give event A and cause 4 gives B, reaching 4
		// adds the row "1 - 3" for A and starts a new run at 4.
		for (int pstnNetCause = MIN_PSTN_NET_CAUSE; pstnNetCause <= MAX_PSTN_NET_CAUSE; ++pstnNetCause) {
			int dialResultId = PstnNetCauseCache.getDefaultDialEventForNetCause(pstnNetCause);
			if (dialResultId != prevDialResultId) {
				list.add(new DefaultPstnNetCauseMappingItem(fromPstnNetCause, pstnNetCause - 1, DialResult.getDialResultByDialEvent(prevDialResultId)));
				fromPstnNetCause = pstnNetCause;
				prevDialResultId = dialResultId;
			}
		}
		// The loop never closes the final run, so it is added here and ends at 512. Its event
		// equals prevDialResultId at this point.
		list.add(new DefaultPstnNetCauseMappingItem(fromPstnNetCause, MAX_PSTN_NET_CAUSE, DialResult.getDialResultByDialEvent(
				PstnNetCauseCache.getDefaultDialEventForNetCause(MAX_PSTN_NET_CAUSE))));
		defaultMapping = Collections.unmodifiableList(list);
	}

	public List<DefaultPstnNetCauseMappingItem> getDefaultMapping() {
		return defaultMapping;
	}

	public static final class DefaultPstnNetCauseMappingItem {
		final String pstnNetCausesRange;
		final DialResult dialResult;

		DefaultPstnNetCauseMappingItem(int fromPstnNetCause, int toPstnNetCause, DialResult dialResult) {
			// A one-cause run shows as a single number, such as "7".
			pstnNetCausesRange = fromPstnNetCause == toPstnNetCause
					? String.valueOf(fromPstnNetCause)
					: fromPstnNetCause + " - " + toPstnNetCause;
			this.dialResult = dialResult;
		}

		public String getPstnNetCausesRange() {
			return pstnNetCausesRange;
		}

		public DialResult getDialResult() {
			return dialResult;
		}
	}
}
