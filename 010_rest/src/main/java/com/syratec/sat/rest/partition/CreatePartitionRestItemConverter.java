package com.syratec.sat.rest.partition;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.domain.Locales;
import com.syratec.sat.domain.locale.LocaleCRUDHandler;
import com.syratec.sat.partition.ContactItem;
import com.syratec.sat.partition.PartitionCRUDItem;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("createPartitionRestItemConverter")
@AutoCreate
public class CreatePartitionRestItemConverter {

    @In
    private HostLocalHome hostHome;

    @In
    private LocaleCRUDHandler localeCRUDHandler;

    @In
    private EJBFindersProvider finders;

    private IEntity<HostLocalHome, HostLocal, Long> serverEntity = Entity.SERVER;

    public PartitionCRUDItem convert(final CreatePartitionRestItem item) throws KnownException {
        checkNotNull(item.getPdcCoreHostId(), "pdcCoreHostId");
        checkNotNull(item.getProviderId(), "providerId");
        checkNotNull(item.getLocaleId(), "localeId");
        checkNotNull(item.getContact(), "contact");
        checkNotNull(item.getInternationalNumberFormatEnabled(), "internationalNumberFormatEnabled");
        checkNotNull(item.getTcpaModeEnabled(), "tcpaModeEnabled");
        checkNotNull(item.getUtf8StorageEnabled(), "utf8StorageEnabled");
        checkNotNull(item.getEncryptedVcc(), "encryptedVcc");

        final PartitionCRUDItem result = new PartitionCRUDItem();

        result.setProviderId(item.getProviderId());
        result.setName(item.getTenantName());

        result.getDomain().setName(item.getTenantName());

        convertContact(item.getContact(), result.getContact());

        result.setAccountNumber(item.getAccountNumber());
        result.setProfileId(item.getAccountProfileId());

        result.getAdmin().setLogin(item.getAdminLogin());
        result.getAdmin().setFullName(item.getAdminFullName());
        result.getAdmin().setPassword1(item.getAdminPassword());
        result.getAdmin().setPassword2(item.getAdminPassword());

        final HostLocal pdcCoreHost = finders.findCoreHostByIdProviderId(item.getPdcCoreHostId(), item.getProviderId());
        result.getDomain().setCoreHostName(pdcCoreHost.getName());

        final HostLocal bdcCoreHost = serverEntity.find(item.getBdcCoreHostId());
        result.getDomain().setBdcCoreHostName(bdcCoreHost == null ? null : bdcCoreHost.getName());

        result.getDomain().setRecordingsNASId(item.getPdcRecordingsNasId());
        result.getDomain().setPromptsNASId(item.getPdcPromptsNasId());
        result.getDomain().setFtpHostId(item.getPdcFtpHostId());

        result.setCodecProfileId(item.getCodecProfileId());

        result.setInternationalNumberFormat(item.getInternationalNumberFormatEnabled());
        result.setNationalCounryCode(item.getCountryCodeId());

        result.setTcpaMode(item.getTcpaModeEnabled());

        result.setAllowUTF8Storage(item.getUtf8StorageEnabled());
        result.setEncryptedVcc(item.getEncryptedVcc());

        result.getLocales().add(Locales.getById(localeCRUDHandler.read(item.getLocaleId()).getId()));

        return result;
    }

    private static void checkNotNull(final Object value, final String fieldName) throws KnownException {
        if (value == null) {
            throw KnownException.createFmt("%s can't be null", fieldName);
        }
    }

    private static void convertContact(final PartitionContactRestItem from, final ContactItem to) {
        to.setName(from.getName());
        to.setAddress1(from.getAddress1());
        to.setAddress2(from.getAddress2());
        to.setCity(from.getCity());
        to.setState(from.getState());
        to.setZip(from.getZip());
        to.setCountry(from.getCountry());
        to.setPhone(from.getPhone());
        to.setFax(from.getFax());
        to.setEmail(from.getEmail());
    }
}
