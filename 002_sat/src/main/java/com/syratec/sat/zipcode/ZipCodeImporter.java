/*
 * Imports zip codes from an uploaded CSV file into the zip code entity beans. The upload component
 * fills uploadData, and importZipCodes takes the first uploaded file. CSVtoDBImporter parses that
 * file into ZipCodeValue objects through the column handlers. It hands each one to
 * ZipCodeLocalHomeWrapper to find, create or update a bean. The outcome, success or failure, is
 * posted as a JSF message.
 */
package com.syratec.sat.zipcode;

import com.syratec.csv.CustomValueConvertors;
import com.syratec.csv.FieldValueRTTIHandler;
import com.syratec.csv.GenericValueConvertors;
import com.syratec.csv.interfaces.FieldValueSetter;
import com.syratec.db.CSVParser;
import com.syratec.inf.interfaces.ZipCodeLocal;
import com.syratec.inf.interfaces.ZipCodeLocalHome;
import com.syratec.sat.csv.CSVtoDBImporter;
import com.syratec.sat.csv.LocalHomeWrapper;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.FieldAppender;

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

@Name("zipCodeImporter")
@Scope(ScopeType.CONVERSATION)
@Conversational
public class ZipCodeImporter {

    private static final Logger LOG = Logger.getLogger(ZipCodeImporter.class);

    /**
     * Bound to the upload widget through the getter and setter; each import uses only the first
     * entry.
     */
    private List<UploadItem> uploadData = new ArrayList<>();

    @In
    private IFacesMessages jsfMessages;

    @In
    private LoggedInUser loggedInUser;

    public void importZipCodes() {
        LOG.debug("importZipCodes(); " + uploadData);
        try {
            // An empty list throws here and, like any failure below, lands in the catch and shows
            // as an error message.
            final UploadItem item = this.uploadData.get(0);
            // Cleared at once so the same file is not picked up again by a later call in this
            // conversation.
            this.uploadData.clear();

            // Reads the uploaded file from disk; try-with-resources closes it after the import,
            // even on error.
            try (InputStream in = new FileInputStream(item.getFile())) {
                CSVtoDBImporter<ZipCodeLocal, ZipCodeValue> importer = new CSVtoDBImporter<>();
                // doImportEx returns a summary string, which is shown to the user as info.
                String resultMsg = importer.doImportEx(in, createFieldsValueHandlers(), ZipCodeValue::new,
                        new ZipCodeLocalHomeWrapper(), new CSVParser());
                jsfMessages.addInfo(resultMsg);
            }
        } catch (Exception ex) {
            LOG.error(ex);
            jsfMessages.addError(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private static final FieldValueSetter<ZipCodeValue>[] createFieldsValueHandlers() {
        return new FieldValueRTTIHandler[]{
                new FieldValueRTTIHandler("City", "city", GenericValueConvertors.STRING_CONVERTOR),
                new FieldValueRTTIHandler("ST", "state", GenericValueConvertors.STRING_CONVERTOR),
                new FieldValueRTTIHandler("ZIP", "code", GenericValueConvertors.STRING_CONVERTOR, true),
                new FieldValueRTTIHandler("County", "county", GenericValueConvertors.STRING_CONVERTOR),
                new FieldValueRTTIHandler("Country", "country", GenericValueConvertors.STRING_CONVERTOR),
                new FieldValueRTTIHandler("TZ", "gmtOffset", CustomValueConvertors.ZONE_CODE_GMT_OFFSET_CONVERTOR, true),
                new FieldValueRTTIHandler("DST", "useDST", GenericValueConvertors.BOOLEAN_YN_CONVERTOR)
        };
    }

    public List<UploadItem> getUploadData() {
        return uploadData;
    }

    public void setUploadData(List<UploadItem> uploadData) {
        this.uploadData = uploadData;
    }

    /**
     * Plain bean that the CSV column handlers fill by property name. useDST and gmtOffset are
     * primitives, so a value that is never set stays false or 0.
     */
    public static final class ZipCodeValue {
        private Long id;
        private String code;
        private String city;
        private String state;
        private String country;
        private String county;
        private boolean useDST;
        private int gmtOffset;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public boolean isUseDST() {
            return useDST;
        }

        public void setUseDST(boolean useDST) {
            this.useDST = useDST;
        }

        public int getGmtOffset() {
            return gmtOffset;
        }

        public void setGmtOffset(int gmtOffset) {
            this.gmtOffset = gmtOffset;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }

    /**
     * Adapter through which the importer reaches the zip code local home, keyed by code.
     */
    private static final class ZipCodeLocalHomeWrapper implements LocalHomeWrapper<ZipCodeLocal, ZipCodeValue> {

        private final ZipCodeLocalHome localHome;

        public ZipCodeLocalHomeWrapper() {
            this.localHome = LocalHomes.getZipCodeHome(true);
        }

        @Override
        public ZipCodeLocal findByUniqueFields(ZipCodeValue item) throws FinderException {
            if (item.getCode() == null) {
                throw new ObjectNotFoundException();
            }
            return this.localHome.findByPrimaryKey(item.getCode());
        }

        @Override
        public ZipCodeLocal create(ZipCodeValue item) throws CreateException {
            return this.localHome.create(item.getCode(),
                    item.getCity(),
                    item.getState(),
                    item.getCountry(),
                    item.getCounty(),
                    item.isUseDST(),
                    item.getGmtOffset());
        }

        @Override
        public boolean update(ZipCodeLocal local, ZipCodeValue item) {
            local.setCity(item.getCity());
            local.setState(item.getState());
            local.setCountry(item.getCountry());
            local.setCounty(item.getCounty());
            local.setUseDST(item.isUseDST());
            local.setGmtOffset(item.getGmtOffset());

            return true;
        }
    }
}
