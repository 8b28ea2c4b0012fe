/*
 * Holds the editable state of one SIP provider endpoint, with validation bounds on its fields. It
 * can be filled from a loaded endpoint entity, copied, and have its string fields trimmed.
 */
package com.syratec.sat.sipprovider.endpoint;

import com.syratec.inf.interfaces.SipProviderHostsLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Min;
import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class SipProviderEndpointCRUDItem implements CRUDItem<Long>, Cloneable {
    
    private String entityVersion;

	private Long id;

    @NotNull(message = "{0} {validator.notNull}")
	private Long sipProviderId;

	/**
	 * Ranks start at 1; 0, the default of a no-arg instance, fails this rule.
	 */
	@Min(value = 1, message = "{0} {validator.min}")
	private int rank;

	@NotNull(message = "{0} {validator.notNull}")
	@LengthTrim
	private String uri;

	@Min(value = 0, message = "{0} {validator.min}")
	private float callsPerSecond;

    public SipProviderEndpointCRUDItem(SipProviderHostsLocal local) {
        entityVersion = local.getEntityVersion();
        rank = local.getRank();
        id = local.getId();
        uri = local.getUri();
        callsPerSecond = local.getCps();
        // An endpoint with no provider leaves sipProviderId null, which the @NotNull rule then
        // rejects.
        sipProviderId = local.getSipProvider() == null ? null : local.getSipProvider().getId();
    }

    @Override
    public SipProviderEndpointCRUDItem clone() {
        try {
            // A field-by-field copy is enough because every field is a primitive or an immutable
            // String or Long.
            return (SipProviderEndpointCRUDItem)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
