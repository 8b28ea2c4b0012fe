/*
 * Holds one SIP provider as a single editable unit: a general part plus eight sub-collections, six
 * of them ChangeLogLists and the two pattern lists plain Lists. The no-argument constructor starts
 * every collection empty. The SipProviderLocal constructor converts and sorts each related
 * collection from the stored provider. Its id and string trimming are delegated to the general
 * part, so the composite has no identity of its own.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.sipprovider.alias.AliasItem;
import com.syratec.sat.sipprovider.carriergroup.CarrierGroupItem;
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointCRUDItem;
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointComparator;
import com.syratec.sat.sipprovider.inboundtrunk.InboundTrunkItem;
import com.syratec.sat.sipprovider.pattern.PatternItem;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternLocal;
import com.syratec.sat.sipprovider.pattern.inbound.SipProviderInboundPatternLocal;
import com.syratec.sat.sipprovider.pattern.outbound.SipProviderOutboundPatternLocal;
import com.syratec.sat.sipprovider.registration.SipRegistrationCRUDItem;
import com.syratec.sat.sipprovider.sipcodemapping.SipCodeMappingItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class SipProviderCompositeCRUDItem implements CRUDItem<Long>
{
	private SipProviderGeneralCRUDItem generalItem;

	private ChangeLogList<AliasItem> aliases;

	private List<PatternItem> outboundPatterns;
	private List<PatternItem> inboundPatterns;

	private ChangeLogList<SipRegistrationCRUDItem> registrations;

	private ChangeLogList<SipCodeMappingItem> sipCodeMappings;

	private ChangeLogList<SipProviderEndpointCRUDItem> endpoints;

	private ChangeLogList<InboundTrunkItem> inboundTrunks;

	private ChangeLogList<CarrierGroupItem> outboundCarrierGroups;

	/**
	 * Every field is non-null after construction, so callers can add entries without null checks.
	 */
	public SipProviderCompositeCRUDItem()
	{
		this.generalItem = new SipProviderGeneralCRUDItem();
		this.aliases = ChangeLogList.create();
		this.outboundPatterns = new ArrayList<>();
		this.inboundPatterns = new ArrayList<>();
		this.registrations = ChangeLogList.create();
		this.sipCodeMappings = ChangeLogList.create();
		this.endpoints = ChangeLogList.create();
		this.inboundTrunks = ChangeLogList.create();
		this.outboundCarrierGroups = ChangeLogList.create();
	}

	public SipProviderCompositeCRUDItem(SipProviderLocal local)
	{
		this.generalItem = new SipProviderGeneralCRUDItem(local);
		// Aliases, registrations, inbound trunks and carrier groups use NamedObjectComparator, and
		// endpoints use SipProviderEndpointComparator.
		this.aliases = loadSubItems(local.getAliases(), AliasItem::new, NamedObjectComparator.getInstance());
		this.registrations = loadSubItems(local.getSipRegistrations(), SipRegistrationCRUDItem::new, NamedObjectComparator.getInstance());
		// Mappings are ordered by SIP code, so mappings with codes 486 and 404 end up in the
		// original list as 404 then 486.
		this.sipCodeMappings = loadSubItems(local.getCodes(), SipCodeMappingItem::new, Comparator.comparing(SipCodeMappingItem::getSipCode));
		this.endpoints = loadSubItems(local.getSipProviderHosts(), SipProviderEndpointCRUDItem::new, new SipProviderEndpointComparator());
		this.inboundTrunks = loadSubItems(local.getInboundTrunks(), InboundTrunkItem::new, NamedObjectComparator.getInstance());
		this.outboundCarrierGroups = loadSubItems(local.getGroups(), CarrierGroupItem::new, NamedObjectComparator.getInstance());
		// Patterns are first wrapped as outbound or inbound pattern locals so they can be sorted
		// by orderId, and are only then turned into PatternItems.
		this.outboundPatterns = loadPatterns(local.getSipProviderPatterns(), SipProviderOutboundPatternLocal::new);
		this.inboundPatterns = loadPatterns(local.getSipProviderInboundPatterns(), SipProviderInboundPatternLocal::new);
	}

	/**
	 * The id lives in generalItem, so getId and setId on the composite read and write the general
	 * part's id.
	 */
	@Override
	public Long getId()
	{
		return generalItem.getId();
	}

	@Override
	public void setId(Long id)
	{
		generalItem.setId(id);
	}

	/**
	 * Only the general part is trimmed; strings in the sub-items are left as given.
	 */
	@Override
	public void trimStringFields()
	{
		generalItem.trimStringFields();
	}

	/**
	 * Converts each entity, sorts the results and adds them to the original list of a new
	 * ChangeLogList; an empty source gives an empty list.
	 */
	private static <L, T extends IdObject<K>, K> ChangeLogList<T> loadSubItems(Collection<L> items, Function<L, T> converter, Comparator<? super T> comparator)
	{
		ChangeLogList<T> result = ChangeLogList.create();
		items.stream()
				.map(converter)
				.sorted(comparator)
				.forEach(result.getOriginal()::add);
		return result;
	}

	/**
	 * Orders by ascending orderId, so patterns with orderIds 3, 1, 2 come out in the order 1, 2,
	 * 3.
	 */
	private static <T> List<PatternItem> loadPatterns(Collection<T> patterns, Function<T, SipProviderPatternLocal> converter)
	{
		return patterns.stream()
				.map(converter)
				.sorted(Comparator.comparing(SipProviderPatternLocal::getOrderId))
				.map(PatternItem::new)
				.collect(Collectors.toList());
	}
}
