/*
 * Builds DBObjectNotFoundException instances that carry an error code and detail entries, either
 * for a provider lacking an object with a given id or for a host lacking a role. Both public
 * provider overloads format the message and pass it to one private builder; they differ only in
 * whether a cause is attached. Ids go into the details through LongIdConverter, so null ids stay
 * null there.
 */
package com.syratec.sat;

import com.syratec.inf.HostRole;

public class KnownExceptionFactory {

	/**
	 * The arguments are the provider name, the object type and the object id, so ("P1", "domain",
	 * 7) gives: Provider "P1" has no domain with id = 7.
	 */
	private static final String MSG_PROVIDER_OBJECT_NOT_FOUND_BY_ID = "Provider \"%1$s\" has no %2$s with id = %3$s";
	private static final String MSG_SERVER_BY_ID_AND_ROLE_NOT_FOUND = "Host id = %1$s doesn't have role = %2$s";

	private KnownExceptionFactory() {}
	
	/**
	 * providerId is not in the message; it appears only as the providerId detail.
	 */
	public static DBObjectNotFoundException createProviderObjectNotFoundByIdException(
	        Long providerId, String providerName, Long objectId, SatResource objectResourceType, String objectType) {

		return createProviderObjectNotFoundByIdException(providerId, objectId, objectResourceType,
				String.format(MSG_PROVIDER_OBJECT_NOT_FOUND_BY_ID, providerName, objectType, objectId), null);
	}
	
	public static DBObjectNotFoundException createProviderObjectNotFoundByIdException(
			Long providerId, String providerName, Long objectId, SatResource objectResourceType, String objectType, Throwable e) {
		
		return createProviderObjectNotFoundByIdException(providerId, objectId, objectResourceType,
				String.format(MSG_PROVIDER_OBJECT_NOT_FOUND_BY_ID, providerName, objectType, objectId), e);
	}

	/**
	 * The shared builder sets the PROVIDER_HAS_NO_OBJECT code and three details; the cause may be
	 * null, as the overload without a Throwable passes.
	 */
	private static DBObjectNotFoundException createProviderObjectNotFoundByIdException(
	        Long providerId, Long objectId, SatResource objectResourceType, String message, Throwable e) {

		DBObjectNotFoundException exception = new DBObjectNotFoundException(message, e);
		exception.setCode(ExceptionCode.PROVIDER_HAS_NO_OBJECT);
		exception.addDetail("resourceType", objectResourceType);
		// The ids are stored in their REST string form rather than as Long values.
		exception.addDetail("resourceId", LongIdConverter.convertToRest(objectId));
		exception.addDetail("providerId", LongIdConverter.convertToRest(providerId));
		return exception;
	}

	public static DBObjectNotFoundException createResourceNotFoundServerByIdAndRoleException(
			Long hostId, HostRole role) {

		// The role is formatted through its toString and is also kept unconverted as the role
		// detail, next to the SERVER resource type.
		DBObjectNotFoundException exception = new DBObjectNotFoundException(String.format(MSG_SERVER_BY_ID_AND_ROLE_NOT_FOUND, hostId, role));		
        	exception.setCode(ExceptionCode.SERVER_HAS_NO_ROLE);
        	exception.addDetail("resourceType", Entity.SERVER.getSatResource());
        	exception.addDetail("serverId", LongIdConverter.convertToRest(hostId));
        	exception.addDetail("role", role);
		return exception;
	}
}
