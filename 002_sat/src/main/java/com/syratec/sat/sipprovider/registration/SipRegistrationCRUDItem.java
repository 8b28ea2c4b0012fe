/*
 * Holds one SIP registration as an editable, validated form item that is filled from a
 * SipRegistrationLocal, trimmed, checked by its field annotations and cloned for in-memory
 * editing. Flags are kept as a list of SipRegistrationFlags, and callers read and write them as
 * bit positions through setFlagsBits and getFlagsBits, which convert via a combined bit mask.
 */
package com.syratec.sat.sipprovider.registration;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.SipRegistrationLocal;
import com.syratec.junit.PojoTestFieldExclude;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@AutoCoverage
@Data
public class SipRegistrationCRUDItem implements CRUDItem<Long>, NamedObject, Cloneable {

	private Long id;
	
	private String entityVersion;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1)
	private String name;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1)
	private String aor;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1)
	private String registrar;

	@LengthTrim
	private String login;

	/**
	 * Excluded from toString, equals, hashCode and the POJO test, so the value is never printed or
	 * compared.
	 */
	@PojoTestFieldExclude
	@ToString.Exclude
	@EqualsAndHashCode.Exclude
	private String password;

	@Range(min = 0L, max = 999999999L, message = "{0} {validator.range}")
	private Integer expires;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1)
	private String primaryContact;

	@LengthTrim
	private String backupContact;

	/**
	 * Starts as an empty list so the copying constructor can add to it; setFlagsBits may replace
	 * it with null.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	private List<SipRegistrationFlags> flags = new ArrayList<>();

	@NotNull(message = "{0} {validator.notNull}")
	private Long five9ProviderId;

	private String five9ProviderName;

	private Long sipProviderId;

	private String sipProviderName;

	public SipRegistrationCRUDItem() {
	}

	/**
	 * Provider ids and names stay null when the entity has no provider or no SIP provider.
	 */
	public SipRegistrationCRUDItem(SipRegistrationLocal local) {
		super();
		this.id = local.getId();
		this.entityVersion = local.getEntityVersion();
		this.name = local.getName();
		this.aor = local.getAOR();
		this.registrar = local.getRegistrar();
		this.login = local.getLogin();
		this.password = local.getPassword();
		this.expires = local.getExpires();
		this.primaryContact = local.getPrimaryContact();
		this.backupContact = local.getBackupContact();
		flags.addAll(SipRegistrationFlags.flagsToEnum(local.getFlags()));
		this.five9ProviderId = local.getProvider()==null?null:local.getProvider().getId();
		this.five9ProviderName = local.getProvider()==null?null:local.getProvider().getName();
		this.sipProviderId = local.getSipProvider()==null?null:local.getSipProvider().getId();
		this.sipProviderName = local.getSipProvider()==null?null:local.getSipProvider().getName();
	}


	// Combines the given bit positions into a mask and converts it to flags
	public void setFlagsBits(List<Long> flags) {
		if(flags==null) {
			this.flags = null;
		} else {
			// Bit positions are ORed into one mask, e.g. [0, 17] gives 1 | 131072 = 131073, which
			// flagsToEnum turns back into enum values; an empty list gives 0.
			long mask = flags.stream().reduce(0L, (result, bit) -> result|(1<<(int)bit.longValue())).longValue();
			this.flags = new ArrayList<>(
					SipRegistrationFlags.flagsToEnum(mask));
		}
	}

	/**
	 * Returns each flag's bit position, not its mask, e.g. [PROXY_TO_SEND_REGS] gives [16]; null
	 * flags give null.
	 */
	public List<Long> getFlagsBits() {
		return flags==null
				? null
				: flags.stream().map(SipRegistrationFlags::getId).map(Long::valueOf).collect(Collectors.toList());
	}

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

	@Override
	public SipRegistrationCRUDItem clone() {
		try {
			// Object.clone copies fields shallowly, so the clone shares the flags list instance
			// with the original until either one is given a new list.
			return (SipRegistrationCRUDItem)super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalErrorRuntimeException(e);
		}
	}
}
