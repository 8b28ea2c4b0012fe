/*
 * Holds the editable fields of one Verint Environment for the form. One constructor copies them
 * from a bean and the other leaves them blank. Validation annotations sit on the input fields, and
 * trimStringFields trims the strings.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Getter
@Setter
@ToString(exclude = "authTokenValue")
@AutoCoverage
public class VerintEnvGeneralCRUDItem implements CRUDItem<Long> {

    private Long id;
    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String name;
    @LengthTrim(max = 1024)
    private String loginUrl;
    @LengthTrim(max = 1024)
    private String enterpriseManagementUrl;
    private boolean secureEnterpriseManagementUrl;
    @LengthTrim
    private String exportFileTemplate;
    /**
     * The whole value must be exactly two digits, so "07" passes and "7" fails.
     */
    @Pattern(regex = "\\d{2}", message = "{0} should be two digits value")
    @LengthTrim
    private String otgId;
    /**
     * Enabled state as loaded, fixed at construction: false for a new item, the bean's value
     * otherwise. The enabled field starts equal to it and may then be changed by the form.
     */
    private final boolean originalEnabled;
    private boolean enabled;
    @LengthTrim
    private String authTokenId;
    @LengthTrim
    private String authTokenValue;
    private NamedLongIdValue pdcAsiNas;
    private NamedLongIdValue bdcAsiNas;
    private NamedLongIdValue pdcWfmNas;
    private NamedLongIdValue bdcWfmNas;

    public VerintEnvGeneralCRUDItem() {
        this.originalEnabled = false;
        // The NAS holders are never left null, because the handler calls getId on each of them
        // when saving.
        this.pdcAsiNas = NamedLongIdValue.create(null);
        this.bdcAsiNas = NamedLongIdValue.create(null);
        this.pdcWfmNas = NamedLongIdValue.create(null);
        this.bdcWfmNas = NamedLongIdValue.create(null);
    }

    public VerintEnvGeneralCRUDItem(VerintEnvLocal dbItem) {

        this.id = dbItem.getId();
        this.entityVersion = dbItem.getEntityVersion();
        this.name = dbItem.getName();
        this.loginUrl = dbItem.getLoginUrl();
        this.enterpriseManagementUrl = dbItem.getEnterpriseManagementUrl();
        this.secureEnterpriseManagementUrl = dbItem.getSecureEnterpriseManagementUrl();
        this.exportFileTemplate = dbItem.getExportFileTemplate();
        this.otgId = dbItem.getOtgId();
        this.originalEnabled = dbItem.getEnabled();
        this.enabled = originalEnabled;
        this.authTokenId = dbItem.getAuthTokenId();
        this.authTokenValue = dbItem.getAuthTokenValue();

        // Each NAS reference from the bean is wrapped in a holder, the same kind the handler reads
        // back by id.
        this.pdcAsiNas = NamedLongIdValue.create(dbItem.getPdcAsiNas());
        this.bdcAsiNas = NamedLongIdValue.create(dbItem.getBdcAsiNas());
        this.pdcWfmNas = NamedLongIdValue.create(dbItem.getPdcWfmNas());
        this.bdcWfmNas = NamedLongIdValue.create(dbItem.getBdcWfmNas());
    }

    @Override public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

}
