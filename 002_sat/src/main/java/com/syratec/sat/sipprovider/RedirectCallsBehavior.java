/*
 * Maps three call-redirect modes to flag values in a provider's flags word, reading the mode out
 * of the flags and writing it back in.
 */
package com.syratec.sat.sipprovider;

import com.syratec.util.FlagsUtil;

import java.util.Arrays;
import java.util.Collection;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum RedirectCallsBehavior {
	INTERNAL_BACKBONE(0L), 
	REDIRECT_302(FlagsUtil.set(0L, 21)), 
	REDIRECT_503(FlagsUtil.set(0L, 27)),
	;
	
	private final long flag;

	public static Collection<Long> getFlagIndexes() {
		return Arrays.asList(21L, 27L);
	}
	
	private boolean isSetIn(long flags) {
		return (flags & flag) != 0;
	}
	
	/**
	 * REDIRECT_302 is checked first, so a flags word holding both values yields REDIRECT_302.
	 */
	public static RedirectCallsBehavior fromFlags(long flags) {
		if (REDIRECT_302.isSetIn(flags)) {
			return REDIRECT_302;
		} else if (REDIRECT_503.isSetIn(flags)) {
			return REDIRECT_503;
		} else {
			return INTERNAL_BACKBONE;
		}
	}
	
	/**
	 * Clears indexes 21 and 27, then ORs in this mode's flag. For INTERNAL_BACKBONE, whose flag is
	 * 0, only the clearing happens.
	 */
	public long updateFlags(long flags) {
		return getFlagIndexes().stream().reduce(flags, 
				(currentFlags, index) -> FlagsUtil.unset(currentFlags, index.intValue())) 
				| flag;
	}
}
