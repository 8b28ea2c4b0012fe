/*
 * Provides the shared comparator that orders mapping items by ascending net cause; the class
 * cannot be instantiated.
 */
package com.syratec.sat.carriergroup.pstnnetcausemapping;

import java.util.Comparator;

public class PstnNetCauseMappingComparator {

	public static final Comparator<PstnNetCauseMappingCRUDItem> COMPARATOR = Comparator.comparingInt(PstnNetCauseMappingCRUDItem::getPstnNetCause);

	private PstnNetCauseMappingComparator() {
	}
}
