/*
 * A stateless component that builds a SessionContext for a domain. It looks the domain up through
 * Entity.DOMAIN, takes its partition's id and passes that id to the SessionContext constructor.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;

import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sessionContextFactory")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class SessionContextFactory {

	private Function<Long, SessionContext> factory = SessionContext::new;
	private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

	public SessionContext create(long domainId) throws DBObjectNotFoundException {
		// A DBObjectNotFoundException from find propagates to the caller.
		long partitionId = domainEntity.find(domainId).getPartition().getId();
		return factory.apply(partitionId);
	}

}
