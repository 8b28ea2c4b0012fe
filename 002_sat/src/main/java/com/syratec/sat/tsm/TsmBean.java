/*
 * Seam component named tsm that backs a telephony server management page. It holds the selected
 * host's id and resolved name, lists the element kinds, and runs operations. reassignChannels and
 * performAction both check the user's manage permission for telephony server management, then call
 * the remote manager, either directly or through a shared component operation. Each records the
 * outcome with SeamUtils.logOperation and adds an info or error faces message. Neither method
 * throws, because every failure becomes an error message.
 */
package com.syratec.sat.tsm;

import com.syratec.db.replication2.ReplicationUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.ModuleAction;
import com.syratec.logging.ResultStatus;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name( "tsm")
public class TsmBean {

	private static final String MSG_TSM_OPERATION_FAILED = "Can't perform \"%1$s\" on %2$s. %3$s";
	private static final String MSG_TSM_OPERATION_SUCCESS = "Command \"%1$s\" on %2$s has been successfully completed.";

	private static final String ACT_REASSIGN_CHANNELS = "Reassign Channels";
	private static final String LOGGING_BOARD_COMPONENT = "Host: %1$s; Component: %2$s";

	private static final Logger LOG = new Logger( TsmBean.class);

	private Long hostId;
	private String hostName;

	@In
	private IFacesMessages jsfMessages;

	@In
	private LoggedInUser loggedInUser;

	@In
	private EJBFindersProvider finders;

	public TsmElement[] getTsmElements() {
		return TsmElement.values();
	}

	public Long getHostId() {
		return hostId;
	}

	public void setHostId( Long hostId) {
		this.hostId = hostId;
		try {
			// Resolves and caches the display name. A null id clears it, and a host that is not
			// found is logged and leaves the name null instead of failing the setter.
			hostName = hostId == null ? null : finders.findTelephonyHostById( hostId).getHost().getName();
		} catch ( DBObjectNotFoundException e) {
			LOG.error( e);
			hostName = null;
		}
	}

	public String getHostName() {
		return hostName;
	}

	public void reassignChannels() {
		LOG.entering( Level.INFO, "reassignChannels", hostId);
		try {
			if ( !loggedInUser.hasPermission( SatPermissionTarget.TELEPHONY_SERVER_MANAGEMENT, SatPermissionAction.MANAGE))
				throw new UnauthorizedAccessException();
			// This local name comes from a fresh domain lookup and shadows the field. The failure
			// branch below uses the field instead, since the local name may never have been
			// resolved.
			String hostName = DomainHostUtils.getHostNameById( hostId);
			final TSManagerOperations manager = TSMUtils.getTSMManager( hostName);
			ReplicationUtils.waitMainDBRWToROReplication(); // wait till main DB changes are replicated to RO db
			manager.performOnAllChannelsReassign();
			String result = String.format( MSG_TSM_OPERATION_SUCCESS, ACT_REASSIGN_CHANNELS, hostName);
			// The reassign call targets the whole host, so no component name is logged, only the
			// host name as the object.
			SeamUtils.logOperation( ModuleAction.BOARD_COMPONENT_REASSIGN_CHANNELS, ResultStatus.SUCCESS, result, hostName, null, null);
			jsfMessages.addInfo( result);
		} catch ( Exception e) {
			String error = String.format( MSG_TSM_OPERATION_FAILED, ACT_REASSIGN_CHANNELS, this.hostName, e.getMessage());
			SeamUtils.logOperation( ModuleAction.BOARD_COMPONENT_REASSIGN_CHANNELS, ResultStatus.FAILURE, error, this.hostName, null, null);
			jsfMessages.addError( error);
		}
	}

	public void performAction( TsmOperationItem tsmOperationItem) {
		LOG.entering( Level.INFO, "performAction", tsmOperationItem);
		try {
			if ( !loggedInUser.hasPermission( SatPermissionTarget.TELEPHONY_SERVER_MANAGEMENT, SatPermissionAction.MANAGE))
				throw new UnauthorizedAccessException();
			// Component instances are created once in the TsmElement constants and shared by all
			// users. The lock keeps concurrent requests from mixing their setter calls with
			// another request's execute on the same instance.
			final TSMComponentOperation component = getComponent( tsmOperationItem.getComponentId());
			synchronized ( component) {
				component.setHostId( tsmOperationItem.getHostId());
				component.setItem( tsmOperationItem.getItem());
				// Can throw KnownException, for example for a non-integer trunk id. That goes to
				// the outer handler, which shows an error but writes no operation log entry.
				component.setExtra( tsmOperationItem.getExtra());
				component.setIdOperation( tsmOperationItem.getOperationId());
				String hostName = DomainHostUtils.getHostNameById( component.getHostId());
				String operationName = component.getTSMOperation().getCaption();
				String componentName = component.getComponentName();
				String objectName = String.format( LOGGING_BOARD_COMPONENT, hostName, componentName);
				ModuleAction moduleAction = component.getTSMOperation().getModuleAction();
				try {
					component.execute();
					String message = String.format( MSG_TSM_OPERATION_SUCCESS, operationName, componentName);
					SeamUtils.logOperation( moduleAction, ResultStatus.SUCCESS, message, objectName, null, null);
					jsfMessages.addInfo( message);
				} catch ( KnownException e) {
					String error = String.format( MSG_TSM_OPERATION_FAILED, operationName, componentName, e.getMessage());
					SeamUtils.logOperation( moduleAction, ResultStatus.FAILURE, error, objectName, null, null);
					throw new KnownException( error, e);
				}
			}
		} catch ( Exception e) {
			LOG.error( e);
			// Every failure ends here, including a denied permission and an unknown component id,
			// and the exception itself is shown to the user.
			jsfMessages.addError( e);
		}
	}

	/**
	 * Searches the components of every element in turn and returns the first one whose id matches.
	 * An unknown id throws IllegalArgumentException, which performAction turns into an error
	 * message.
	 */
	private static TSMComponentOperation getComponent( String componentId) {
		for ( TsmElement element : TsmElement.values())
			for ( TSMComponentOperation component : element.getComponents())
				if ( component.getId().equals( componentId))
					return component;
		throw new IllegalArgumentException( "unexpected component id: " + componentId);
	}

}
