/*
 * Application-scoped Seam component that checks a domain's host assignments and throws
 * KnownException when one breaks a rule. Both checks skip a null host, so an unassigned slot
 * always passes.
 */
package com.syratec.sat.partition;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.StrUtils;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("hostValidator")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class HostValidator
{
	private static final String MSG_HOST_PROVIDER_MISMATCH = "%s \"%s\" (id=%s) doesn't belong to Provider \"%s\" (id=%s)";
	private static final String MSG_HOST_PROVIDER_MATCH = "%s \"%s\" (id=%s) should belong to Provider other than \"%s\" (id=%s)";
	private static final String MSG_HOST_ROLE_MISMATCH = "%s \"%s\" doesn't have \"%s\" role(s)";

	/**
	 * providerShouldMatch flips the test. With true, the host's provider id must equal providerId;
	 * with false, it must differ. For example, provider 7 checked against providerId 7 passes only
	 * when the flag is true. A null providerId never equals the host's id. The message chosen
	 * describes whichever rule failed.
	 */
	public void checkHostProvider( DomainHostLocal host, String hostType, String providerName, Long providerId, boolean providerShouldMatch ) throws KnownException
	{
		if( host != null )
		{
			if( host.getHost().getProvider().getId().equals( providerId ) != providerShouldMatch )
			{
				throw KnownException.createFmt( providerShouldMatch ? MSG_HOST_PROVIDER_MISMATCH : MSG_HOST_PROVIDER_MATCH, hostType, host.getHost().getName(), host.getHost().getId(), providerName, providerId );
			}
		}
	}

	public void checkHostRoles( DomainHostLocal host, String hostName, Set<HostRole> expectedRoles ) throws KnownException
	{
		if( host != null )
		{
			// The check passes when the host has at least one of the expected roles and fails only
			// when there is no overlap. An empty expectedRoles set overlaps nothing, so any
			// non-null host fails.
			if( Collections.disjoint( host.getHost().getRoleEnums(), expectedRoles ) )
			{
				// Role names are joined with " or ", as in "A or B". They pass through a Set
				// first, so their order isn't fixed.
				throw KnownException.createFmt( MSG_HOST_ROLE_MISMATCH, hostName, host.getHost().getName(), StrUtils.join( expectedRoles.stream().map( Enum::toString ).collect( Collectors.toSet() ), " or " ) );
			}
		}
	}
}
