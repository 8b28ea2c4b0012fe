/*
 * Form-side copy of a transcript API record, holding its id, version, URL, note and Verint
 * environment id; it is built empty for new items or copied field by field from the local entity.
 */
package com.syratec.sat.verintenv.transcriptapi;

import com.syratec.inf.interfaces.TranscriptApiLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.URL;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class TranscriptApiCRUDItem implements CRUDItem<Long>, Cloneable {

	private String entityVersion;
    private Long id;
    /**
     * The URL is required, must be 1 to 1024 characters after trimming and must pass the URL
     * check.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min=1, max=1024)
    @URL
    private String url;
    @LengthTrim
    private String note;
    private Long verintEnvId;
    
    public TranscriptApiCRUDItem(TranscriptApiLocal local) {
    	id = local.getId();
    	entityVersion = local.getEntityVersion();
    	url = local.getUrl();
    	note = local.getNote();
    	verintEnvId = local.getVerintEnvId();
    }

	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}
	
	@Override
	protected TranscriptApiCRUDItem clone() {
		try {
			// Object.clone makes a shallow field copy; because the class is Cloneable, the catch
			// branch is not reached.
			return TranscriptApiCRUDItem.class.cast(super.clone());
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
	
}
