/*
 * Immutable record of one domain's state as reported by a core host, built either from a state
 * report or from an error. The error form has state UNKNOWN and timestamp 0, so
 * DomainStates.updateState drops it whenever a stored entry for that host has a timestamp of 0 or
 * more.
 */
package com.syratec.sat.domain;

import com.syratec.cc.spi.DomainState;
import com.syratec.cc.spi.DomainStateInfo;
import com.syratec.sat.internals.IJson;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Getter
@ToString
public class DomainStateHolder implements IJson, Serializable {
	private final String errorMessage;
	private final long coreHostId;
	private final long domainId;
	private final DomainState state;
	private final long timestamp;

	/**
	 * Error constructor: no state report is available, so state and timestamp get placeholder
	 * values.
	 */
	public DomainStateHolder(long coreHostId, long domainId, String errorMessage) {
		this.coreHostId = coreHostId;
		this.errorMessage = errorMessage;
		this.domainId = domainId;
		this.state = DomainState.UNKNOWN;
		this.timestamp = 0;
	}

	public DomainStateHolder(long coreHostId, DomainStateInfo domainStateInfo) {
		this.coreHostId = coreHostId;
		this.errorMessage = null;
		this.domainId = domainStateInfo.getDomainId();
		this.state = domainStateInfo.getState();
		this.timestamp = domainStateInfo.getTimestamp();
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("domainId", domainId);
		json.put("coreHostId", coreHostId);
		json.put("state", state);
		json.put("timestamp", timestamp);
		json.put("errorMessage", errorMessage);

		return json;
	}
}
