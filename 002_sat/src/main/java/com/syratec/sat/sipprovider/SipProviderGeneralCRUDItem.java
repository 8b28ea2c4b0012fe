/*
 * Carries the editable general settings of one SIP provider between the entity and the UI, with
 * validation annotations on its fields. One constructor fills defaults for a new provider. The
 * other copies a SipProviderLocal and splits its single flags value into a flags item and a
 * redirect behavior. Before saving, trimStringFields normalizes the strings, and applyFlags folds
 * both parts back into one long.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.flags.FlagsConverter;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

/**
 * Represents general SIP Provider data in CRUD operations.
 */
@AutoCoverage
@ToString(exclude = "password")
public class SipProviderGeneralCRUDItem implements CRUDItem<Long> {
	/**
	 * Created by the field initializer, which runs before either constructor body, so the entity
	 * constructor can already use it when converting flags.
	 */
	@Getter
	@Setter
	private FlagsConverter<SipProviderFlagsCRUDItem> flagsConverter = 
			new FlagsConverter<>(SipProviderFlagsCRUDItem.class);

	@Getter
	@Setter
	private Long	id;
	@Getter
	@Setter
	private String	entityVersion;

	@Getter
	@Setter
	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min=1)
	// should not be empty or contain only ' ' (spaces)
	private String	name;
	@Getter
	@Setter
	@Range(min = 0L, max = 999999999L, message = "{0} {validator.range}")
	private int		channels;
	@Getter
	@Setter
	@Range(min = 0L, max = 999999999L, message = "{0} {validator.range}")
	private float	callsPerSecond;
	@Getter
	@Setter
	@LengthTrim
	private String	carrierGroup;

	@Getter
	@Setter
	private Long	codecProfileId;
	@Getter
	@Setter
	private String	codecProfileName;

	@Getter
	@Setter
	@LengthTrim
	private String	login;
	// password shouldn't be trimmed since leading and ending spaces are valid
	// and the only restriction is max length
	@Getter
	@Setter
	@Length(max=250, message="{0} {validator.length}")
	private String	password;
	@Getter
	@Setter
	@LengthTrim
	private String	fromUser;
	@Getter
	@Setter
	@LengthTrim
	private String	fromDomain;
	@Getter
	@Setter
	@LengthTrim
	private String	toDomain;

	@Getter
	@Setter
	@Range(min = 0L, max = 999999999L, message = "{0} {validator.range}")
	private Long	inboundDelay;

	@Getter
	@Setter
	@Range(min = 0L, max = 999999999L, message = "{0} {validator.range}")
	private int	pingInterval;
	@Getter
	@Setter
	@LengthTrim
	private String	pingMethod;

	@Getter
	@Setter
	@Length(max=10240, message="{0} {validator.length}")
	private String	inboundProcessingScript;
	@Getter
	@Setter
	@Length(max=10240, message="{0} {validator.length}")
	private String	outboundProcessingScript;
	@Getter
	@Setter
	@NotNull(message = "{0} {validator.notNull}")
	private SipProviderFlagsCRUDItem flags;

	@Getter
	@Setter
	@NotNull(message = "{0} {validator.notNull}")
	private RedirectCallsBehavior redirectCallsBehavior;

	public SipProviderGeneralCRUDItem() {
		flags = new SipProviderFlagsCRUDItem();
		flags.setSendSbcContactsIn302MovedTemporarily(true);
		redirectCallsBehavior = RedirectCallsBehavior.INTERNAL_BACKBONE;
	}

	public SipProviderGeneralCRUDItem(SipProviderLocal sipProvider) {
		id				= sipProvider.getId();
		entityVersion	= sipProvider.getEntityVersion();
		name			= sipProvider.getName();
		channels		= sipProvider.getChannels();
		callsPerSecond	= sipProvider.getCps();
		carrierGroup	= sipProvider.getGrp();

		// A provider without a codec profile leaves both codecProfileId and codecProfileName null;
		// otherwise both come from the same profile.
		CodecProfileLocal codec = sipProvider.getCodecProfile();
		codecProfileId = codec == null ? null : codec.getId();
		codecProfileName = codec == null ? null : codec.getName();

		login			= sipProvider.getLogin();
		password		= sipProvider.getPassword();
		fromUser		= sipProvider.getFromUser();
		fromDomain		= sipProvider.getFromDomain();
		toDomain		= sipProvider.getToDomain();
		inboundDelay	= sipProvider.getInboundDelayMs();
		pingInterval	= sipProvider.getPingInterval();
		pingMethod		= sipProvider.getPingMethod();
		inboundProcessingScript		= sipProvider.getInboundAmpScript();
		outboundProcessingScript	= sipProvider.getOutboundAmpScript();
		// flags and redirectCallsBehavior are both derived from the same entity flags value, and
		// applyFlags combines them again.
		flags			= flagsConverter.convert(sipProvider.getFlags());
		redirectCallsBehavior = RedirectCallsBehavior.fromFlags(sipProvider.getFlags());
	}
	

	@Override
	public void trimStringFields() {
		// An empty password becomes null before the generic trimmer runs, so an empty entry is
		// kept as no password rather than an empty string.
		password = StrUtils.isEmpty(password) ? null : password;

		StringFieldsTrimmer.trim(this);
	}
	
	/**
	 * Merges this item's flags into the given value through the converter, then lets
	 * redirectCallsBehavior update that result, so the redirect setting is applied last.
	 * SipProviderNotifier passes 0L to build the flags from this item alone.
	 */
	public long applyFlags(long flags) {
		long updatedFlags = flagsConverter.applyFlags(flags, this.flags);
		return redirectCallsBehavior.updateFlags(updatedFlags);
	}
}
