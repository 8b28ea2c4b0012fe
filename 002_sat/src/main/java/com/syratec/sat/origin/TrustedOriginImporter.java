/*
 * Conversation-scoped importer that adds trusted origins from an uploaded CSV file. After upload,
 * loadHeader reads the column names. The user then picks the origin column, the related column and
 * a RelationField. importTrustedOrigins reads each row into a TrustedOriginValue and resolves the
 * related cell to a domain id. Each value is created through the audited OriginCRUDHandler, so
 * imported rows get the same validation and audit as edits made on the screen. Failures are
 * reported row by row and counted, and a final message gives the added and failed totals.
 */
package com.syratec.sat.origin;

import com.syratec.csv.CSVConvertException;
import com.syratec.csv.CSVImporter;
import com.syratec.csv.CSVParsingException;
import com.syratec.csv.CSVSetValueException;
import com.syratec.csv.FieldValueRTTIHandler;
import com.syratec.csv.GenericValueConvertors;
import com.syratec.csv.SimpleCSVImportHandler;
import com.syratec.csv.interfaces.FieldValueSetter;
import com.syratec.csv.interfaces.ImportedItemProcessor;
import com.syratec.db.CSVParser;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Conversational;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.UploadItem;

@Name(value = "trustedOriginImporter")
@Scope(ScopeType.CONVERSATION)
@Conversational
public class TrustedOriginImporter {
	private static final Logger LOG = new Logger(TrustedOriginImporter.class);
	private static final String MSG_CSV_PARSING_FAILURE = "CSV parsing failure at line %1$d. %2$s";
	private static final String MSG_ORIGIN_NOT_ADDED = "Trusted origin \"%1$s\" has not been added. %2$s";
	private static final String MSG_IMPORT_RESULT = "Trusted origins added: %1$d. Failed: %2$d.";

	@In
	private IFacesMessages jsfMessages;

	@In
	private LoggedInUser loggedInUser;

	private List<UploadItem> uploadData = new ArrayList<>();
	private List<String> columns;
	private String originColumn;
	private String relatedFieldColumn;
	private RelationField relationField;

	public TrustedOriginImporter() {
	}

	public List<UploadItem> getUploadData() {
		return uploadData;
	}

	public List<String> getColumns() {
		return columns;
	}

	public String getOriginColumn() {
		return originColumn;
	}

	public void setOriginColumn(String originColumn) {
		this.originColumn = originColumn;
	}

	public String getRelatedFieldColumn() {
		return relatedFieldColumn;
	}

	public void setRelatedFieldColumn(String relatedFieldColumn) {
		this.relatedFieldColumn = relatedFieldColumn;
	}

	public RelationField getRelationField() {
		return relationField;
	}

	public void setRelationField(RelationField relationField) {
		this.relationField = relationField;
	}

	public void loadHeader() {
		try {
			// Only the first uploaded file is read. An empty upload list raises
			// IndexOutOfBoundsException, which the catch below shows as an error.
			UploadItem item = uploadData.get(0);

			try (InputStream in = new FileInputStream(item.getFile());
					InputStreamReader reader = new InputStreamReader(in);
					BufferedReader br = new BufferedReader(reader)) {
				this.columns = CSVImporter.readHeader(br, new CSVParser());
			}
		} catch (Exception e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}
	
	public void importTrustedOrigins() {
		LOG.entering(Level.INFO, "doImport");
		try {
			UploadItem item = uploadData.get(0);
			// The uploads are cleared before importing, so a second import needs a new upload.
			uploadData.clear();
			List<FieldValueSetter<TrustedOriginValue>> setters = new ArrayList<>();
			// The origin cell is copied as a string into the value's origin property. The related
			// cell is resolved to a domain id by the setter defined below.
			setters.add(new FieldValueRTTIHandler(originColumn, "origin", GenericValueConvertors.STRING_CONVERTOR, true));
			setters.add(new DomainIdFieldValueSetter(relatedFieldColumn, relationField));

			OriginCreator creator = new OriginCreator();
			try (InputStream in = new FileInputStream(item.getFile());
					InputStreamReader reader = new InputStreamReader(in);
					BufferedReader ignored = new BufferedReader(reader)) {
				CSVImporter.doImport(new SimpleCSVImportHandler<>(in, setters, TrustedOriginValue::new, creator), new CSVParser());
			} catch (CSVParsingException e) {
				LOG.error(e);
				jsfMessages.addError(MSG_CSV_PARSING_FAILURE, e.getLine(), e.getMessage());
				// A parsing failure ends the import at that line and counts as one failure. Rows
				// created before it are still counted as added.
				creator.failed++;
			}
			jsfMessages.addInfo(MSG_IMPORT_RESULT, creator.added, creator.failed);
		} catch (Exception e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	/**
	 * Creates each trusted origin read through the trusted origins screen's handler (its validators and audit).
	 */
	private final class OriginCreator implements ImportedItemProcessor<TrustedOriginValue> {
		/**
		 * These counters are read after the import to build the summary message.
		 */
		private int added;
		private int failed;

		@Override
		public void processImportedItem(TrustedOriginValue value) {
			try {
				TrustedOriginCRUDItem item = new TrustedOriginCRUDItem();
				item.setOrigin(value.getOrigin());
				// The domain id set from the related column decides the account. A domain with no
				// partition leaves partitionId null, and the item stays non-global because the
				// flag is never set here.
				PartitionLocal pt = Entity.DOMAIN.find(value.getDomainId()).getPartition();
				item.setPartitionId(pt == null ? null : pt.getId());
				item.trimStringFields();
				// A fresh audited handler is fetched for each row, so each row gets the same
				// validation and audit logging as one created on the screen.
				CRUDHandlerFactory.auditable(OriginCRUDHandler.class).get().create(item);
				added++;
			} catch (KnownException e) {
				LOG.error(e);
				jsfMessages.addError(MSG_ORIGIN_NOT_ADDED, value.getOrigin(), e.getMessage());
				failed++;
			}
		}
	}

	private static final class DomainIdFieldValueSetter implements FieldValueSetter<TrustedOriginValue> {
		private final String csvCaption;
		private final RelationField relationField;

		public DomainIdFieldValueSetter(String csvCaption, RelationField relationField) {
			this.csvCaption = csvCaption;
			this.relationField = relationField;
		}

		public String getCSVCaption() {
			return csvCaption;
		}

		@Override
		public void setFieldValue(TrustedOriginValue item, String value) throws CSVSetValueException, CSVConvertException {
			try {
				// A KnownException from the lookup, such as an unknown account name, becomes a
				// CSVSetValueException carrying the same message.
				item.setDomainId(relationField.findDomain(value).getId());
			} catch (KnownException e) {
				throw new CSVSetValueException(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Plain holder that the setters fill for each CSV row before it is passed to OriginCreator.
	 */
	public static final class TrustedOriginValue {
		private String origin;
		private Long domainId;

		public String getOrigin() {
			return origin;
		}

		public void setOrigin(String origin) {
			this.origin = origin;
		}

		public Long getDomainId() {
			return domainId;
		}

		public void setDomainId(Long domainId) {
			this.domainId = domainId;
		}
	}
}
