/*
 * Collects user-update events during one Seam event scope and sends them all when perform runs.
 * Callers report updates through eventCollector, a SystemUserUpdatedEventConsumer built with
 * events::add as its sink, so the events it records build up in events.
 */
package com.syratec.sat.user;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.ReflectiveEventsCollector;
import com.syratec.inf.SystemUserConfigUpdateMessage;
import com.syratec.inf.SystemUserUpdatedEventConsumer;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.messenger.InvocationParams;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifier.IPostCommitAction;
import com.google.common.collect.Lists;

import java.util.Collection;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("userNotifier")
@Scope(ScopeType.EVENT)
public class UserNotifier implements IPostCommitAction {

	@Getter(AccessLevel.PACKAGE)
	private final Collection<InvocationParams> events = Lists.newArrayList();

	@Getter(AccessLevel.PACKAGE)
	private final SystemUserUpdatedEventConsumer eventCollector = ReflectiveEventsCollector.createEventCollector(SystemUserUpdatedEventConsumer.class, events::add);

	@In
	private DCComController dccomController;

	/**
	 * Labels each outgoing message "SAT". The field is not final, so another factory can be put in
	 * its place.
	 */
	private MessageFactory messageFactory = eventsToSend -> new SystemUserConfigUpdateMessage(
			"SAT",
			eventsToSend
	);

	@Override
	public void perform() throws KnownException {
		// Sends nothing when no event was collected. Otherwise it sends every event in one message
		// to all datacenters and all hosts.
		if (!events.isEmpty()) {
			dccomController.sendMessage(
					DCComProvider.DATACENTER_ALL,
					DCComProvider.HOST_ALL,
					messageFactory.create(events)
			);
		}
	}

	interface MessageFactory {
		SystemUserConfigUpdateMessage create(@NonNull Collection<InvocationParams> events);
	}
}
