/*
 * An event-scoped Seam component that reuses ConfigUpdateNotifier for SIP providers, supplying the
 * SyncSipProvidersMessage constructor as its message factory and the SIP provider item name.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.SyncSipProvidersMessage;
import com.syratec.sat.SatEntity;
import com.syratec.sat.notifier.ConfigUpdateNotifier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sipProviderConfigUpdateNotifier")
@Scope(ScopeType.EVENT)
public class SipProviderConfigUpdateNotifier extends ConfigUpdateNotifier
{
	public SipProviderConfigUpdateNotifier()
	{
		super(SyncSipProvidersMessage::new, SatEntity.SIP_PROVIDER.getItemName());
	}
}
