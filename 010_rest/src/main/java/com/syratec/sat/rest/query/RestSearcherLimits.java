/*
 * Application-scoped Seam component that reads and validates paging parameters. The maximum page
 * size comes from the "maxRecordsPerSelect" config property, default 500, held in a CachedValue
 * with a five-minute period. query_limit defaults to that maximum and must lie between 0 and it.
 * query_offset defaults to 0 and must not be negative. Only the first value of a multi-valued
 * parameter is read, and a non-integer value raises a KnownException that names the parameter.
 */
package com.syratec.sat.rest.query;

import com.syratec.cc.conf.CachedValue;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfig;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.MultivaluedMap;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("restSearcherLimits")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class RestSearcherLimits {
	static final String DEFAULT_MAX_RECORDS_PER_SELECT_PROP = "maxRecordsPerSelect";
	static final int DEF_MAX_RECORDS_PER_SELECT = 500;

	private static final String MSG_TOO_LOW_VALUE = "%s can't be less than %s";
	private static final String MSG_TOO_BIG_VALUE = "%s can't be greater than %s";
	private static final String MSG_INVALID_VALUE = "invalid %s value: \"%s\"";

	private VccConfig vccConfig = new VccConfig("com.syratec.sat.rest");

	private CachedValue<Integer> maxRecordsPerSelect = new CachedValue<Integer>(
			TimeUnit.MINUTES.toMillis(5),
			() -> vccConfig.getIntProperty(DEFAULT_MAX_RECORDS_PER_SELECT_PROP, DEF_MAX_RECORDS_PER_SELECT)
	);

	public int getLimit(MultivaluedMap<String, String> params) throws KnownException {
		return getLimit(getIntParam("query_limit", params));
	}

	public int getOffset(MultivaluedMap<String, String> params) throws KnownException {
		return getOffset(getIntParam("query_offset", params));
	}

	public int getLimit(Integer limit) throws KnownException {
		int max = maxRecordsPerSelect.get();
		// The maximum is both the default and the upper bound. With max 500, a missing limit gives
		// 500, "0" passes, and "501" fails with "query_limit can't be greater than 500".
		return getIntParam("query_limit", limit, max, 0, max);
	}

	public int getOffset(Integer offset) throws KnownException {
		return getIntParam("query_offset", offset, 0, 0, Integer.MAX_VALUE);
	}

	private static int getIntParam(String name, Integer value, int defaultValue, int min, int max) throws KnownException {
		int result = value != null ? value : defaultValue;
		checkInRange(name, result, min, max);
		return result;
	}

	private static Integer getIntParam(String name, MultivaluedMap<String, String> params) throws KnownException {
		// An absent parameter gives null, which the callers replace with the default; any value
		// after the first is ignored.
		String value = Optional.ofNullable(params.get(name)).map((l) -> l.get(0)).orElse(null);
		try {
			return value == null ? null : Integer.valueOf(value);
		} catch (NumberFormatException e) {
			throw KnownException.createFmt(MSG_INVALID_VALUE, name, value);
		}
	}

	private static void checkInRange(String name, int value, int min, int max) throws KnownException {
		// The lower bound is checked first, so a value below min always reports the minimum.
		if (value < min) {
			throw KnownException.createFmt(MSG_TOO_LOW_VALUE, name, min);
		}
		if (value > max) {
			throw KnownException.createFmt(MSG_TOO_BIG_VALUE, name, max);
		}
	}
}
