package com.syratec.sat.sipprovider.pattern;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

/**
 * An inbound or outbound number pattern of a SIP provider as edited in the provider's dialog; a new pattern has
 * a negative id until it is saved. Its order in the list becomes its order id on saving.
 */
@AutoCoverage
@Getter
@Setter
@ToString
public class PatternItem implements CRUDItem<Long> {

    private Long id;

    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String pattern;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String output;

    public PatternItem(Long id, String pattern, String output) {
        this.id = id;
        this.pattern = pattern;
        this.output = output;
    }

    public PatternItem(SipProviderPatternLocal local) {
        this(local.getId(), local.getPattern(), local.getOutput());
        this.entityVersion = local.getEntityVersion();
    }

    /**
     * The pattern as stored: of the SIP provider {@code sipProviderId}, at position {@code orderId} of its list.
     */
    public SipProviderPatternCRUDItem convert(long sipProviderId, int orderId) {
        return new SipProviderPatternCRUDItem(entityVersion, id, sipProviderId, pattern, output, orderId);
    }

    @Override
    public void trimStringFields() {
        pattern = StrUtils.nullTrimStr(pattern);
        output = StrUtils.nullTrimStr(output);
    }
}
