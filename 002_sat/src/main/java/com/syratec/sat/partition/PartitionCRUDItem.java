/*
 * Form item for creating an account: validated scalar fields plus nested domain, contact and admin
 * items that are created with the item and are final. trimStringFields trims this item's own
 * strings, then asks each nested item to trim its own. The constructor taking a PartitionLocal
 * copies only the domain id, which is null when the partition has no domain.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.domain.LocaleItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
public class PartitionCRUDItem implements CRUDItem<Long> {
	private Long id;
	
    @LengthTrim(min = 1)
    @NotNull(message="{0} {validator.notNull}")
	private String name;

    @LengthTrim(min = 1)
    @NotNull(message="{0} {validator.notNull}")
	private String accountNumber;
	
	@NotNull(message="{0} {validator.notNull}")
	private Long profileId;
	
	@NotNull(message="{0} {validator.notNull}")
	private Long providerId;

	private Long codecProfileId;
	
	private boolean recordCallsInG711;
	private boolean recordVMInG711;
	private boolean internationalNumberFormat;
	private boolean allowUTF8Storage;
	private boolean encryptedVcc;
	
    @LengthTrim(min = 1)
    @NotNull(message="{0} {validator.notNull}")
	private String nationalCounryCode;
	private boolean tcpaMode;
	/**
	 * Starts empty and mutable; prepareNewItem adds en-US to it.
	 */
	private List<LocaleItem> locales = new ArrayList<LocaleItem>();
	
	private final DomainItem domain = new DomainItem();

	private final ContactItem contact = new ContactItem();

	private final UserItem admin = new UserItem();
	
	public PartitionCRUDItem() {
	}

	public PartitionCRUDItem(PartitionLocal partitionLocal) {
		domain.setId(partitionLocal.getDomain() == null ? null : partitionLocal.getDomain().getId());
	}
	
	@Override
	public void trimStringFields() {
		// The trimmer covers this object's own fields. The nested items are trimmed by their own
		// calls below.
		StringFieldsTrimmer.trim(this);
		contact.trimStringFields();
		admin.trimStringFields();
		domain.trimStringFields();
	}
	
}
