/*
 * Turns SIP provider create, update and delete events into calls on two injected notifiers. Each
 * event first calls configUpdated. It then forwards a VoipSipProvider built by convert, or the id
 * on delete, to the VoIP config notifier.
 */
package com.syratec.sat.sipprovider;

import com.syratec.sat.notifier.VoipConfigNotifier;
import com.syratec.sat.voip.VoipSipProvider;
import com.syratec.util.Logger;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Sends notifications about SIP Provider CRUD operations.
 *
 */
@Name("sipProviderNotifier")
@Scope(ScopeType.EVENT)
public class SipProviderNotifier {
	private static final Logger LOG = new Logger(SipProviderNotifier.class);

	@In(create = true)
	private VoipConfigNotifier voipConfigNotifier;
	@In(create = true)
	private SipProviderConfigUpdateNotifier sipProviderConfigUpdateNotifier;

	public void updated(SipProviderGeneralCRUDItem oldValue, SipProviderGeneralCRUDItem newValue) {
		LOG.entering("updated", oldValue, newValue);

		sipProviderConfigUpdateNotifier.configUpdated();

		VoipSipProvider oldClone = convert(oldValue);
		VoipSipProvider newClone = convert(newValue);

		// The VoIP notifier is told only when the converted values differ, so edits to fields that
		// convert does not copy, such as channels or scripts, reach only configUpdated.
		if (!newClone.equals(oldClone)) {
			LOG.info("oldVoipSipProvider: " + oldClone);
			LOG.info("newVoipSipProvider: " + newClone);
			voipConfigNotifier.updateSipProvider(newClone);
		}
	}

	public void created(SipProviderGeneralCRUDItem newValue) {
		LOG.entering("created", newValue);

		sipProviderConfigUpdateNotifier.configUpdated();
		voipConfigNotifier.addSipProvider(convert(newValue));
	}

	public void deleted(Long id) {
		LOG.entering("deleted", id);

		sipProviderConfigUpdateNotifier.configUpdated();
		voipConfigNotifier.deleteSipProvider(id);
	}

	/**
	 * Copies only the fields the VoIP side receives; flags start from 0L, so they come from the
	 * item's flags and redirect behavior alone.
	 */
	static VoipSipProvider convert(SipProviderGeneralCRUDItem item) {
		return new VoipSipProvider(
				item.getId(), item.getName(), item.getFromUser(),
				item.getFromDomain(), item.getToDomain(), item.getCodecProfileId(),
				item.getInboundDelay(), item.applyFlags(0L));
	}
}
