/*
 * Read-only search result for one area code, with the offset shown as text.
 */
package com.syratec.sat.areadcode;

import com.syratec.inf.interfaces.AreaCodeLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public final class AreaCodeItem implements IdObject<String>, Serializable {
	private String id;
	private String code;
	private String gmtOffset;

	public AreaCodeItem() {
	}

	public AreaCodeItem(AreaCodeLocal item) {
		id = item.getId();
		code = item.getId();
		gmtOffset = gmtOffsetToString(item.getGmtOffset());
	}

	/**
	 * Turns milliseconds into a "GMT±hh:mm" label; for example, -18000000 gives -300 minutes,
	 * hours -5 and minutes 0, so "GMT-05:00", and 19800000 gives 330, 5 and 30, so "GMT+05:30".
	 */
	private static String gmtOffsetToString(int gmtOffsetMsec) {
		// milliseconds to minutes
		int offset = gmtOffsetMsec / 60000;
		int h = offset / 60;
		int m = Math.abs(offset) % 60;
		return "GMT" + String.format("%1$+03d:%2$02d", h, m);
	}
}
