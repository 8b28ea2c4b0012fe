/*
 * Keeps the newest DomainStateHolder per core host id and serialises them all to JSON. updateState
 * is synchronized so its read-compare-write cannot interleave with another writer. The concurrent
 * map lets getState and toJson read without the lock.
 */
package com.syratec.sat.domain;

import com.syratec.sat.internals.IJson;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.util.FieldAppender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public final class DomainStates implements IJson {


	private final Map<Long, DomainStateHolder> states = new ConcurrentHashMap<>();

	/**
	 * Returns true only when the holder is stored; a timestamp not strictly newer is dropped, e.g.
	 * stored 100 and new 100 returns false.
	 */
	public synchronized boolean updateState(DomainStateHolder newState) {
		DomainStateHolder oldState = states.get(newState.getCoreHostId());

		if (oldState != null && oldState.getTimestamp() >= newState.getTimestamp()) {
			return false;
		}

		states.put(newState.getCoreHostId(), newState);
		return true;
	}

	public DomainStateHolder getState(Long coreHostId) {
		return states.get(coreHostId);
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("states", SatInternalsUtils.toJson(states.values()));

		return json;
	}
}
