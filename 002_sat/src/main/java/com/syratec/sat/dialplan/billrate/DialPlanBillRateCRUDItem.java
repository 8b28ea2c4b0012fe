/*
 * Form-side copy of one bill rate. The bean constructor reads every column into plain fields,
 * while the no-arg constructor gives a blank item that defaults to outbound. Validation
 * annotations mark name, dial plan, call type and location as required, and trimStringFields
 * normalises text before saving. clone produces the copies the sub-item editor works on.
 */
package com.syratec.sat.dialplan.billrate;

import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
public class DialPlanBillRateCRUDItem implements CRUDItem<Long>, Cloneable {

	private String entityVersion;

	private Long id;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim(min = 1, message = "{0} {validator.length}")
	private String name;

	@NotNull(message = "{0} {validator.notNull}")
	private Long dialPlanId;

	private int index;

	private boolean enabled;

	private boolean authorize;

	@NotNull(message = "{0} {validator.notNull}")
	private BillRateCallType callType;

	private int length;

	@LengthTrim
	private String prefix;

	@LengthTrim
	private String prefixMap;

	private int prefixMapLen;

	private double prefixMapIncrement;

	@LengthTrim
	private String carrierGroup;

	private double minuteRate;

	private double secMinimum;

	private double secIncrement;

	private double surcharge;

	@NotNull(message = "{0} {validator.notNull}")
	private Long locationId;

	private String locationName;

	public DialPlanBillRateCRUDItem() {
		// This is the only default for a new row; numeric fields stay zero and both flags stay
		// false.
		callType = BillRateCallType.OUTBOUND;
	}

	public DialPlanBillRateCRUDItem(BillRateLocal local) {
		this.entityVersion = local.getEntityVersion();
		this.id = local.getId();
		this.name = local.getName();
		// A bean without a dial plan leaves dialPlanId null instead of throwing.
		this.dialPlanId = local.getDialPlan() == null ? null : local.getDialPlan().getId();
		this.index = local.getIdx();
		this.enabled = !local.getDenied();
		this.authorize = local.getAuthorize();
		// A stored type code that matches no constant, such as 6, stops loading with a message
		// naming the bill rate id and the code.
		this.callType = BillRateCallType.getById(local.getType())
				.orElseThrow(() -> new RuntimeException(String.format("Bill Rate (id = %s) has unknown Call Type \"%s\"", local.getId(), local.getType())));
		this.length = local.getLength();
		this.prefix = local.getPrefix();
		this.prefixMap = StrUtils.nullStr(local.getPrefixMap());
		this.prefixMapLen = local.getPrefixMapLen();
		this.prefixMapIncrement = local.getPrefixMapIncrement();
		this.carrierGroup = local.getGroup();
		this.minuteRate = local.getMinuteRate();
		this.secMinimum = local.getSecMinimum();
		this.secIncrement = local.getSecIncrement();
		this.surcharge = local.getSurcharge();

		// When the bean has no location, locationId and locationName both stay null, and
		// locationId would then fail its NotNull check if validated.
		LocationLocal locationLocal = local.getLocation();
		if (locationLocal != null) {
			this.locationId = locationLocal.getId();
			this.locationName = locationLocal.getName();
		}
	}

	@Override
	public DialPlanBillRateCRUDItem clone() {
		try {
			// Object.clone copies fields shallowly; every field is a primitive, a String, a boxed
			// number or an enum, so the copies share nothing that can change in place.
			return (DialPlanBillRateCRUDItem)super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot be reached while the class implements Cloneable; it only satisfies the
			// checked exception.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

}
