/*
 * Form item for editing one register group. It holds the entity version for optimistic locking,
 * the id, the checked name and the chosen host. The entity constructor copies these from a local
 * object, and trimStringFields trims the name before it is saved.
 */
package com.syratec.sat.registergroup;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Getter
@Setter
public class RegisterGroupCRUDItem implements CRUDItemLongKey {
    private String entityVersion;
    private Long id;
    /**
     * The name must be non-null, contain at least one non-whitespace character and have a trimmed
     * length of 1 to 250, so "   " fails the pattern.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, max = 250)
    private String name;
    private Long hostId;
    private String hostName;

    public RegisterGroupCRUDItem() {
    }

    public RegisterGroupCRUDItem(RegisterGroupLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.name = local.getName();
        DomainHostLocal domainHost = local.getCoreHost();
        // hostId is the id of the host behind the domain host, not the domain host's own id. A
        // group with no core host gets null here.
        this.hostId = domainHost == null ? null : domainHost.getHost().getId();
        this.hostName = DomainHostUtils.getHostName(domainHost);
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
