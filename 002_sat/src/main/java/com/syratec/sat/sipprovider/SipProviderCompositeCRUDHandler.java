/*
 * Creates, updates and copies a SIP provider as one composite item made of a general part plus
 * alias, pattern, registration, SIP-code mapping, endpoint, inbound trunk and outbound carrier
 * group collections. The general part is always delegated to SipProviderGeneralCRUDHandler, which
 * yields the provider id. processSubItems then hands each collection and that id to its own
 * injected handler through SubItemsCRUD::save, or to a PatternsSaver for the two pattern lists.
 * Copying loads the stored provider, swaps in the general handler's copy, and rewrites each
 * collection's ids or change-log state before the copy is saved.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.Entity;
import com.syratec.sat.IdFactory;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.sipprovider.alias.AliasItem;
import com.syratec.sat.sipprovider.alias.SipProviderAliasCRUDHandler;
import com.syratec.sat.sipprovider.carriergroup.CarrierGroupItem;
import com.syratec.sat.sipprovider.carriergroup.OutboundCarrierGroupCRUDHandler;
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointCRUDHandler;
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointCRUDItem;
import com.syratec.sat.sipprovider.inboundtrunk.InboundTrunkItem;
import com.syratec.sat.sipprovider.inboundtrunk.SipProviderInboundTrunkCRUDHandler;
import com.syratec.sat.sipprovider.pattern.InboundPatternsSaver;
import com.syratec.sat.sipprovider.pattern.OutboundPatternsSaver;
import com.syratec.sat.sipprovider.pattern.PatternsSaver;
import com.syratec.sat.sipprovider.registration.SipRegistrationCRUDHandler;
import com.syratec.sat.sipprovider.registration.SipRegistrationCRUDItem;
import com.syratec.sat.sipprovider.sipcodemapping.SipCodeMappingCRUDHandler;
import com.syratec.sat.sipprovider.sipcodemapping.SipCodeMappingItem;

import java.util.Collection;
import java.util.function.Consumer;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipProviderCompositeCRUDHandler")
@AutoCreate
public class SipProviderCompositeCRUDHandler extends EJBCRUDHandler<SipProviderLocalHome, SipProviderLocal, SipProviderCompositeCRUDItem, Long>
{
	@In
	private SipProviderGeneralCRUDHandler sipProviderGeneralCRUDHandler;
	@In
	private SipProviderAliasCRUDHandler sipProviderAliasCRUDHandler;
	@In
	private SipCodeMappingCRUDHandler sipCodeMappingCRUDHandler;
	@In
	private SipProviderEndpointCRUDHandler sipProviderEndpointCRUDHandler;
	@In
	private SipProviderInboundTrunkCRUDHandler sipProviderInboundTrunkCRUDHandler;
	@In
	private OutboundCarrierGroupCRUDHandler outboundCarrierGroupCRUDHandler;
	@In
	private SipRegistrationCRUDHandler sipRegistrationCRUDHandler;

	/**
	 * Sub-item saving and change-log preparation are held as function-typed fields, so all six
	 * ChangeLogList collections go through the same SubItemsCRUD.save and
	 * SubItemsCRUD.simulateAddNewItems calls.
	 */
	private SubItemsCRUD.SubItemsProcessor subItemsProcessor = SubItemsCRUD::save;
	/**
	 * The pattern lists are plain Lists rather than ChangeLogLists, so they use separate outbound
	 * and inbound savers instead of subItemsProcessor.
	 */
	private PatternsSaver outboundPatternsSaver = new OutboundPatternsSaver();
	private PatternsSaver inboundPatternsSaver = new InboundPatternsSaver();
	private Consumer<ChangeLogList> simulateAddNewItems = SubItemsCRUD::simulateAddNewItems;

	public SipProviderCompositeCRUDHandler()
	{
		// Passes the entity and the composite's constructor to the base handler as its item
		// factory.
		super(Entity.SIP_PROVIDER, SipProviderCompositeCRUDItem::new);
	}

	@Override
	public SipProviderCompositeCRUDItem prepareNewItem()
	{
		SipProviderCompositeCRUDItem item = new SipProviderCompositeCRUDItem();
		// Only the general part comes from the general handler; every sub-collection keeps the
		// empty list set by the no-argument constructor.
		item.setGeneralItem(sipProviderGeneralCRUDHandler.prepareNewItem());
		return item;
	}

	@Override
	public SipProviderCompositeCRUDItem prepareCopy(Long objectId) throws KnownException
	{
		// The base class supplies the composite with the stored provider's sub-collections, and
		// the general part is then replaced by the general handler's own copy of the same provider
		// id.
		SipProviderCompositeCRUDItem item = super.prepareCopy(objectId);
		item.setGeneralItem(sipProviderGeneralCRUDHandler.prepareCopy(objectId));
		// Registrations, SIP-code mappings, endpoints and outbound carrier groups each have their
		// ChangeLogList passed to simulateAddNewItems, unlike aliases and inbound trunks below,
		// whose original lists are only emptied.
		simulateAddNewItems.accept(item.getRegistrations());
		simulateAddNewItems.accept(item.getSipCodeMappings());
		simulateAddNewItems.accept(item.getEndpoints());
		simulateAddNewItems.accept(item.getOutboundCarrierGroups());
		// Each pattern gets a fresh id from IdFactory.generateNegativeId, so the copy no longer
		// carries the source provider's pattern ids; an empty list is left as it is.
		resetIds(item.getOutboundPatterns());
		resetIds(item.getInboundPatterns());
		// Only the original list of aliases and inbound trunks is cleared; their other
		// ChangeLogList contents stay as loaded.
		item.getAliases().getOriginal().clear();
		item.getInboundTrunks().getOriginal().clear();
		return item;
	}

	@Override
	protected Long doCreate(SipProviderCompositeCRUDItem item) throws CreateException, KnownException
	{
		// The general part is created first because every sub-item save needs the provider id it
		// returns; if it throws, no sub-item is saved.
		Long id = sipProviderGeneralCRUDHandler.create(item.getGeneralItem());
		processSubItems(id, item);
		return id;
	}

	@Override
	protected void doUpdate(SipProviderLocal local, SipProviderCompositeCRUDItem item) throws KnownException
	{
		// The general part is updated before the sub-items, and the id handed on comes from the
		// stored local, not from the item.
		sipProviderGeneralCRUDHandler.update(item.getGeneralItem());
		processSubItems(local.getId(), item);
	}

	/**
	 * Each ChangeLogList save receives the handler for that kind of entry plus a setter that
	 * writes sipProviderId onto its entries. A KnownException from one step skips all later steps,
	 * so this order decides which collections are already saved when one fails.
	 */
	private void processSubItems(long sipProviderId, SipProviderCompositeCRUDItem item) throws KnownException
	{
		subItemsProcessor.save(sipProviderId, item.getAliases(), sipProviderAliasCRUDHandler, AliasItem::setSipProviderId);
		outboundPatternsSaver.save(sipProviderId, item.getOutboundPatterns());
		inboundPatternsSaver.save(sipProviderId, item.getInboundPatterns());
		subItemsProcessor.save(sipProviderId, item.getRegistrations(), sipRegistrationCRUDHandler, SipRegistrationCRUDItem::setSipProviderId);
		subItemsProcessor.save(sipProviderId, item.getSipCodeMappings(), sipCodeMappingCRUDHandler, SipCodeMappingItem::setSipProviderId);
		subItemsProcessor.save(sipProviderId, item.getEndpoints(), sipProviderEndpointCRUDHandler, SipProviderEndpointCRUDItem::setSipProviderId);
		subItemsProcessor.save(sipProviderId, item.getInboundTrunks(), sipProviderInboundTrunkCRUDHandler, InboundTrunkItem::setSipProviderId);
		subItemsProcessor.save(sipProviderId, item.getOutboundCarrierGroups(), outboundCarrierGroupCRUDHandler, CarrierGroupItem::setSipProviderId);
	}

	private static void resetIds(Collection<? extends CRUDItem<Long>> items)
	{
		items.forEach(item -> item.setId(IdFactory.generateNegativeId()));
	}
}
