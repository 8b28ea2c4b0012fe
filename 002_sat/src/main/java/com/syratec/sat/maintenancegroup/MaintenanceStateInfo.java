/*
 * Immutable snapshot of a maintenance state, or of an error that replaced it, with a text
 * rendering of the state. One package-private constructor stores only an error message and leaves
 * the state null, so getMaintenanceStateDetails returns null. The other stores the state data and
 * leaves errorMsg null. getMaintenanceStateDetails picks a template by state and fills it with the
 * counts, the timeout and the free-text message. equals and hashCode both cover all seven fields.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.util.FieldAppender;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MaintenanceStateInfo implements Serializable {
	private static final String TXT_REMAINING_AGENTS_CALLS = "Agents: %1$s; Calls: %2$s. %3$s";
	private static final String TXT_REMAINING_AGENTS_CALLS_GRACEFUL = "Agents: %1$s; Calls: %2$s; Graceful switchover. %3$s";
	/**
	 * The forced template takes the timeout as text already formatted by formatMinSec, so its
	 * third argument is %3$s rather than %d.
	 */
	private static final String TXT_REMAINING_AGENTS_CALLS_FORCED = "Agents: %1$s; Calls: %2$s; Forced switchover in: %3$s. %4$s";
	/**
	 * Here the timeout is printed as a raw number of seconds, not split into minutes.
	 */
	private static final String TXT_TIME = "Time till to start: %1$d (sec). %2$s";
	private static final String TXT_UNKNOWN_MAINTENANCE_STATE = "Unknown maintenance state: %1$s. %2$s";

	private static final String FMT_SEC = "%1$s sec";
	private static final String FMT_MIN_SEC = "%1$s min %2$s sec";

	private final MaintenanceState maintenanceState;
	private final int timeout;
	private final int remainingAgentsCount;
	private final int remainingCallsCount;
	private final boolean forced;
	private final String message;
	private final String errorMsg;

	/**
	 * Error-only form: every state field is zero, false or null, so callers read getErrorMsg to
	 * tell this case apart.
	 */
	MaintenanceStateInfo(String errorMsg) {
		this.maintenanceState = null;
		this.timeout = 0;
		this.remainingAgentsCount = 0;
		this.remainingCallsCount = 0;
		this.forced = false;
		this.message = null;
		this.errorMsg = errorMsg;
	}

	MaintenanceStateInfo(MaintenanceState maintenanceState, int timeout, int remainingAgentsCount, int remainingCallsCount, boolean forced, String message) {
		this.maintenanceState = maintenanceState;
		this.timeout = timeout;
		this.remainingAgentsCount = remainingAgentsCount;
		this.remainingCallsCount = remainingCallsCount;
		this.forced = forced;
		this.message = message;
		this.errorMsg = null;
	}

	public MaintenanceState getMaintenanceState() {
		return maintenanceState;
	}

	/**
	 * Returns null for the error-only form; each branch appends the stored message, even when that
	 * message is null.
	 */
	public String getMaintenanceStateDetails() {
		if (maintenanceState == null)
			return null;
		switch (maintenanceState) {
		case FAILED:
		case IDLE:
		case CONNECTED:
			return message;
		case SCHEDULED:
			// For example, timeout 90 with message "m" gives "Time till to start: 90 (sec). m".
			return String.format(TXT_TIME, timeout, message);
		case STARTED:
			// Only a forced switchover shows the timeout, as a countdown; a graceful one reports
			// just the remaining agents and calls.
			if (forced)
				return String.format(TXT_REMAINING_AGENTS_CALLS_FORCED, remainingAgentsCount, remainingCallsCount, formatMinSec(timeout), message);
			return String.format(TXT_REMAINING_AGENTS_CALLS_GRACEFUL, remainingAgentsCount, remainingCallsCount, message);
		case COMPLETING:
			return String.format(TXT_REMAINING_AGENTS_CALLS, remainingAgentsCount, remainingCallsCount, message);
		// Any state not listed above is still rendered, by name, instead of failing.
		default:
			return String.format(TXT_UNKNOWN_MAINTENANCE_STATE, maintenanceState, message);
		}
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * For example, 45 gives "45 sec" and 125 gives "2 min 5 sec"; any value under 60, including a
	 * negative one, takes the seconds-only branch.
	 */
	private static String formatMinSec(int timeout) {
		if (timeout < 60)
			return String.format(FMT_SEC, timeout);
		else
			return String.format(FMT_MIN_SEC, timeout / 60, timeout % 60);
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((errorMsg == null) ? 0 : errorMsg.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (forced ? 1231 : 1237);
		result = prime
				* result
				+ ((maintenanceState == null) ? 0 : maintenanceState.hashCode());
		result = prime * result + ((message == null) ? 0 : message.hashCode());
		result = prime * result + remainingAgentsCount;
		result = prime * result + remainingCallsCount;
		result = prime * result + timeout;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MaintenanceStateInfo other = (MaintenanceStateInfo) obj;
		if (errorMsg == null) {
			if (other.errorMsg != null)
				return false;
		} else if (!errorMsg.equals(other.errorMsg))
			return false;
		if (forced != other.forced)
			return false;
		// Enum constants are singletons, so comparing them by identity is enough and also handles
		// null.
		if (maintenanceState != other.maintenanceState)
			return false;
		if (message == null) {
			if (other.message != null)
				return false;
		} else if (!message.equals(other.message))
			return false;
		if (remainingAgentsCount != other.remainingAgentsCount)
			return false;
		if (remainingCallsCount != other.remainingCallsCount)
			return false;
		if (timeout != other.timeout)
			return false;
		return true;
	}
}
