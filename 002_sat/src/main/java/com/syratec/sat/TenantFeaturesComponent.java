/*
 * Seam component that returns a tenant feature's UI name by delegating to the feature itself.
 */
package com.syratec.sat;

import com.syratec.inf.acct.interfaces.TenantFeature;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("tenantFeatures")
@AutoCreate
public class TenantFeaturesComponent {
	public String getUiName(final TenantFeature feature) {
		return feature.getUiName();
	}
}
