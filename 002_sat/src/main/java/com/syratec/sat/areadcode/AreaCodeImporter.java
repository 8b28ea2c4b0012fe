/*
 * Imports area codes from an uploaded CSV file: the first upload is read, each record is parsed
 * into an AreaCodeValue, and CSVtoDBImporter gets a wrapper that looks rows up by code, creates
 * them and updates their offset. The result message, or any failure, is shown to the user through
 * the faces messages component.
 */
package com.syratec.sat.areadcode;

import com.syratec.csv.CustomValueConvertors;
import com.syratec.csv.FieldValueRTTIHandler;
import com.syratec.csv.GenericValueConvertors;
import com.syratec.csv.interfaces.FieldValueSetter;
import com.syratec.db.CSVParser;
import com.syratec.inf.interfaces.AreaCodeLocal;
import com.syratec.inf.interfaces.AreaCodeLocalHome;
import com.syratec.sat.csv.CSVtoDBImporter;
import com.syratec.sat.csv.LocalHomeWrapper;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.jboss.logging.Logger;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Conversational;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.UploadItem;

@Name(value = "areaCodeImporter")
@Scope(ScopeType.CONVERSATION)
@Conversational
public class AreaCodeImporter {
	private static final Logger LOG = Logger.getLogger(AreaCodeImporter.class);

	private List<UploadItem> uploadData = new ArrayList<>();

	@In
	private LoggedInUser loggedInUser;

	@In
	private IFacesMessages jsfMessages;

	public AreaCodeImporter() {
	}

	public void importAreaCodes() {
		LOG.debug("importAreaCodes(); " + uploadData);

		try {
			// Only the first upload is imported; an empty list throws here and is reported as an
			// error like any other failure.
			final UploadItem item = uploadData.get(0);
			// The list is cleared before reading, so the upload is dropped even when the import
			// fails.
			uploadData.clear();
			try (final InputStream in = new FileInputStream(item.getFile())) {
				final String resultMsg = new CSVtoDBImporter<AreaCodeLocal, AreaCodeValue>()
						.doImportEx(in, createFieldsValueHandlers(), AreaCodeValue::new, new AreaCodeLocalHomeWrapper(), new CSVParser());
				jsfMessages.addInfo(resultMsg);
			}
		} catch (Exception e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	private static final FieldValueSetter<AreaCodeValue>[] createFieldsValueHandlers() {
		// The AREA and TZ columns are mapped to the code and gmtOffset properties of
		// AreaCodeValue; the exporter writes the same headers, but it reads AREA from id rather
		// than code.
		return new FieldValueRTTIHandler[] {
				new FieldValueRTTIHandler("AREA", "code", GenericValueConvertors.STRING_CONVERTOR, true),
				new FieldValueRTTIHandler("TZ", "gmtOffset", CustomValueConvertors.ZONE_CODE_GMT_OFFSET_CONVERTOR, true) };
	}

	//
	// PROPERTIES
	//

	public List<UploadItem> getUploadData() {
		return uploadData;
	}

	public void setUploadData(List<UploadItem> uploadData) {
		this.uploadData = uploadData;
	}

	//
	// INNER CLASSES
	//

	public static final class AreaCodeValue {

		/**
		 * Holds one parsed CSV record before it is matched against the database.
		 */
		private String code;
		private int gmtOffset;

		public AreaCodeValue() {
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public int getGmtOffset() {
			return gmtOffset;
		}

		public void setGmtOffset(int gmtOffset) {
			this.gmtOffset = gmtOffset;
		}

	}

	private static final class AreaCodeLocalHomeWrapper implements LocalHomeWrapper<AreaCodeLocal, AreaCodeValue> {

		private final AreaCodeLocalHome localHome;

		public AreaCodeLocalHomeWrapper() {
			localHome = LocalHomes.getAreaCodeHome(true);
		}

		@Override
		public AreaCodeLocal findByUniqueFields(AreaCodeValue item) throws FinderException {
			// A record without a code throws ObjectNotFoundException, a FinderException, rather
			// than querying with a null key.
			if (item.getCode() == null) {
				throw new ObjectNotFoundException();
			}
			// The code is the primary key, so the lookup goes through findByPrimaryKey.
			return localHome.findByPrimaryKey(item.getCode());
		}

		@Override
		public AreaCodeLocal create(AreaCodeValue item) throws CreateException {
			return localHome.create(item.getCode(), item.gmtOffset, null);
		}

		@Override
		public boolean update(AreaCodeLocal dbItem, AreaCodeValue newItem) {
			// Only the offset is rewritten on a matched row, and true is returned on every call.
			dbItem.setGmtOffset(newItem.getGmtOffset());
			return true;
		}

	}

}
