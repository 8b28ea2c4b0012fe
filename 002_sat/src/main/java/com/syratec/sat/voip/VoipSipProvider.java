/*
 * Immutable SIP provider settings: the generated constructor sets all eight fields in declaration
 * order, and equality and hash code compare every field.
 */
package com.syratec.sat.voip;

import com.syratec.util.FieldAppender;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * A SIP provider as the VoIP front ends are told about it.
 */
@Getter
@EqualsAndHashCode
@AllArgsConstructor
public class VoipSipProvider {

    private final Long id;
    private final String name;
    private final String fromUser;
    private final String fromDomain;
    private final String toDomain;
    private final Long codecProfileId;
    private final Long inboundDelay;
    /**
     * Primitive, so it is never null, unlike the other fields.
     */
    private final long flags;

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
