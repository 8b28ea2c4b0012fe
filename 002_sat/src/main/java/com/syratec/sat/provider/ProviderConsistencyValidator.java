/*
 * Checks providers before they are stored. validate(provider) does nothing unless the provider's
 * data center is of DATACENTER type. In that case it requires every linked TTS server to have a
 * data center with the same id, and otherwise throws ProviderTtsServerInconsistencyException with
 * a formatted message. validateItem checks an edited item instead: required values, plus license
 * counts against the Range annotations found by reflection on ProviderGeneralCRUDItem fields.
 */
package com.syratec.sat.provider;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.sat.validation.ValueIsRequiredException;

import org.apache.commons.lang.StringUtils;
import org.hibernate.validator.Range;

public class ProviderConsistencyValidator {
    /**
     * Placeholders are, in order: TTS server name and id, then provider name and id.
     */
    private static final String MSG_TTS_SERVER_DATA_CENTER_IS_NULL = "TTS Server \"%s\" (id=%s) can't be linked to Provider \"%s\" (id=%s) as Data Center of TTS Server is undefined";
    /**
     * Eight placeholders: TTS server name and id, provider name and id, the TTS server's data
     * center name and id, then the provider's data center name and id.
     */
    private static final String MSG_TTS_SERVER_DATA_CENTER_IS_DIFFERENT = "TTS Server \"%s\" (id=%s) can't be linked to Provider \"%s\" (id=%s) as TTS Server belongs to Data Center \"%s\" (id=%s) while Provider belongs to \"%s\" (id=%s) Data Center";
    private static final String MSG_RANGE = "\"%s\" must be between %s and %s";

    public void validate(final ProviderLocal provider) throws KnownException {
        // The provider's data center must be non-null here. For any other type, the linked TTS
        // servers are not checked at all.
        if (ServiceCenterType.DATACENTER.isOf(provider.getDataCenter().getType())) {
            for (TtsServerLocal ttsServer : provider.getTtsServers()) {
                validate(provider, ttsServer);
            }
        }
    }

    public void validate(final ProviderLocal provider, final TtsServerLocal ttsServer) throws KnownException {
        // The null check comes first so that the id comparison below never dereferences a missing
        // data center.
        if (ttsServer.getDataCenter() == null) {
            throw new ProviderTtsServerInconsistencyException(
                    String.format(MSG_TTS_SERVER_DATA_CENTER_IS_NULL, ttsServer.getName(), ttsServer.getId(), provider.getName(), provider.getId()));
        }
        DataCenterLocal providerDataCenter = provider.getDataCenter();
        // Data centers are matched by id through equals, so the TTS server's data center id must
        // be non-null. For example, ids 5 and 5 pass, while 5 and 7 throw with both data centers
        // named in the message.
        if (!ttsServer.getDataCenter().getId().equals(providerDataCenter.getId())) {
            throw new ProviderTtsServerInconsistencyException(
                    String.format(MSG_TTS_SERVER_DATA_CENTER_IS_DIFFERENT, ttsServer.getName(), ttsServer.getId(), provider.getName(), provider.getId(),
                            ttsServer.getDataCenter().getName(), ttsServer.getDataCenter().getId(), providerDataCenter.getName(), providerDataCenter.getId()));
        }
    }

    /**
     * Checks run in this order, and the first failure throws, so an item with several problems
     * reports only the earliest one.
     */
    public void validateItem(final ProviderGeneralCRUDItem item) throws KnownException {
        checkLicense("maxTtsLicenses", item.getMaxTtsLicenses());
        checkLicense("maxTtsFileLicenses", item.getMaxTtsFileLicenses());
        checkLicense("maxRecognizerLicenses", item.getMaxRecognizerLicenses());
        checkSoftwareVersion(item.getSoftwareVersion());
        checkNull("ttsLoadBalancingMode", item.getTtsLoadBalancingMode());
    }

    /**
     * nameField must be exactly the name of a field declared on ProviderGeneralCRUDItem. If the
     * field is not found or has no Range annotation, only the null check applies.
     */
    private static void checkLicense(final String nameField, final Integer value) throws KnownException {
        // A null value throws ValueIsRequiredException here, so the unboxing in the range
        // comparison below never meets null.
        checkNull(nameField, value);
        Range range = null;
        try {
            // getDeclaredField searches only fields declared on ProviderGeneralCRUDItem itself,
            // not those of its superclasses.
            range = ProviderGeneralCRUDItem.class.getDeclaredField(nameField).getAnnotation(Range.class);
        } catch (NoSuchFieldException | SecurityException e) {
            // field not accessible: range check is skipped
        }
        if (range == null) {
            return;
        }
        // Both bounds are inclusive. For example, with min 0 and max 100, a value of 100 passes,
        // while 101 throws "\"maxTtsLicenses\" must be between 0 and 100".
        if (value < range.min() || value > range.max()) {
            throw new KnownException(String.format(MSG_RANGE, nameField, range.min(), range.max()));
        }
    }

    private static void checkSoftwareVersion(String version) throws KnownException {
        // isBlank treats null, empty and whitespace-only strings alike, so all three are reported
        // as a missing softwareVersion.
        if (StringUtils.isBlank(version)) {
            throw new ValueIsRequiredException("softwareVersion");
        }
    }

    private static void checkNull(final String nameField, final Object value) throws KnownException {
        if (value == null) {
            throw new ValueIsRequiredException(nameField);
        }
    }
}
