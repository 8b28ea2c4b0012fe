/*
 * Seam component that applies the inherited host rank consistency checks to media host ranks. At
 * component creation it passes init a "Media" label, the injected home, accessors for the id and
 * rank, and a finder that looks up ranks by domain host id.
 */
package com.syratec.sat.mediahost;

import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.inf.interfaces.MediaHostRankLocalHome;
import com.syratec.sat.HostRankConsistencyValidator;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("hostMediaHostRankConsistencyValidator")
public class HostMediaHostRankConsistencyValidator
		extends HostRankConsistencyValidator<MediaHostRankLocalHome, MediaHostRankLocal> {
	private static final Logger LOG = new Logger(HostMediaHostRankConsistencyValidator.class);

	@In
	private MediaHostRankLocalHome mediaHostRankHome;

	@Create
	public void create() {
		LOG.entering(Level.INFO, "create");
		init("Media", mediaHostRankHome, MediaHostRankLocal::getId, MediaHostRankLocal::getRank,
				MediaHostRankLocalHome::findByDomainHostId);
	}
}
