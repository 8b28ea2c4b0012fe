/*
 * Holds one row of a SIP provider search result. The package-private constructor copies it from a
 * SipProviderLocal, and SipProviderSearcher uses that constructor as its item factory.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
public class SipProviderSearchItem implements Serializable, LongIdObject {
	@Getter
	@Setter
	private Long	id;
	@Getter
	@Setter
	private String	name;
	@Getter
	@Setter
	private int		channels;
	@Getter
	@Setter
	private float	callsPerSecond;
	@Getter
	@Setter
	private String	billingGroup;
	@Getter
	@Setter
	private String	codecProfileName;

	SipProviderSearchItem(SipProviderLocal sipProvider) {
		id = sipProvider.getId();
		name = sipProvider.getName();
		channels = sipProvider.getChannels();
		callsPerSecond = sipProvider.getCps();
		// billingGroup reads the same getGrp value that the CRUD item calls carrierGroup.
		billingGroup = sipProvider.getGrp();

		// No codec profile leaves codecProfileName null.
		CodecProfileLocal codec = sipProvider.getCodecProfile();
		codecProfileName = codec == null ? null : codec.getName();
	}
}
