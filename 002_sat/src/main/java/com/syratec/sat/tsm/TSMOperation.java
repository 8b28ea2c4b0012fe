/*
 * Defines a fixed set of board component operations, each pairing a display caption with a manager
 * operation type and a logging action. Every instance registers itself in a static map under a
 * sequential id, so a caller holding only the id can get the operation back through
 * getOperationById. The constructor is private, so the four constants are the only instances.
 */
package com.syratec.sat.tsm;

import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.logging.ModuleAction;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TSMOperation {

	private static AtomicInteger NEXT_ID = new AtomicInteger( 0);
	/**
	 * Declared before the constants so that this map and NEXT_ID already exist when each
	 * constant's constructor runs; if they came later, the put in the constructor would hit a null
	 * map.
	 */
	private static final Map< Integer, TSMOperation> operations = new TreeMap< Integer, TSMOperation>();

	/**
	 * Ids follow declaration order: START gets 0, FORCED_SHUTDOWN 1, GRACEFUL_SHUTDOWN 2, RESET 3.
	 */
	public static final TSMOperation START = new TSMOperation( "Start", TSManagerOperations.OperationType.START, ModuleAction.BOARD_COMPONENT_START);
	public static final TSMOperation FORCED_SHUTDOWN = new TSMOperation( "Forced Shutdown", TSManagerOperations.OperationType.FORCE_STOP, ModuleAction.BOARD_COMPONENT_FORCED_SHUTDOWN);
	public static final TSMOperation GRACEFUL_SHUTDOWN = new TSMOperation( "Graceful Shutdown", TSManagerOperations.OperationType.GR_STOP, ModuleAction.BOARD_COMPONENT_GRACEFUL_SHUTDOWN);
	public static final TSMOperation RESET = new TSMOperation( "Reset", TSManagerOperations.OperationType.RESET, ModuleAction.BOARD_COMPONENT_RESET);

	private final int id = NEXT_ID.getAndIncrement();
	private final String caption;
	private final TSManagerOperations.OperationType type;
	private final ModuleAction moduleAction;

	private TSMOperation( String caption, TSManagerOperations.OperationType type, ModuleAction moduleAction) {
		this.caption = caption;
		this.type = type;
		this.moduleAction = moduleAction;
		operations.put( id, this);
	}

	public int getId() {
		return id;
	}

	public String getCaption() {
		return caption;
	}

	public TSManagerOperations.OperationType getType() {
		return type;
	}

	/**
	 * Returns null for an id no constant holds, such as 4 or -1.
	 */
	public static TSMOperation getOperationById( int id) {
		return operations.get( id);
	}

	public ModuleAction getModuleAction() {
		return moduleAction;
	}

}
