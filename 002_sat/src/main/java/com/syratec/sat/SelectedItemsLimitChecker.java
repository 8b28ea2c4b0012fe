/*
 * Enforces a configurable maximum number of selected items for each action. The limit is read from
 * the property named by the action under the given root, falling back to the caller's default.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.VccConfig;

public class SelectedItemsLimitChecker {

	private com.syratec.inf.interfaces.VccConfig vccConfig;

	public SelectedItemsLimitChecker( String root ) {
		vccConfig = new com.syratec.inf.interfaces.VccConfig(root );
	}

	public void checkLimit(String action, int itemsNumber, int itemsDefaultSelectionLimit) throws TooManyItemsException {
		int limit = vccConfig.getIntProperty(action, itemsDefaultSelectionLimit);
		// A count equal to the limit passes. For example, with a limit of 100, 100 items pass and
		// 101 throw.
		if (itemsNumber > limit) {
			throw new TooManyItemsException(limit, itemsNumber);
		}
	}
}
