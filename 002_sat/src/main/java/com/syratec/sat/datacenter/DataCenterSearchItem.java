/*
 * Read-only row of the service center search list, filled from a stored entity. The type is kept
 * both as an enum and as a display name, with a fallback for unknown codes. Both constructors are
 * package-private, and toString omits the authorization token.
 */
package com.syratec.sat.datacenter;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * Search Item for DataCenters search
 */
@AutoCoverage
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@ToString(exclude = "sccAuthorizationToken")
public class DataCenterSearchItem implements Serializable, IdObject<Long> {
    Long id;
    String name;
    ServiceCenterType typeId;
    String typeName;
    NamedLongIdValue region;
    String comments;
    String sccAdminServerUrl;
    String sccAuthorizationToken;
    Boolean rtcpxrConfig;
    Integer rtcpxrPeriod;

    DataCenterSearchItem() {
        // The region starts as an id value with no object rather than null.
        region = NamedLongIdValue.create(null);
    }

    DataCenterSearchItem(DataCenterLocal local) {
        id = local.getId();
        name = local.getName();

        // The type is null when the stored code has no matching ServiceCenterType.
        typeId = ServiceCenterType.of(local.getType()).orElse(null);
        // An unknown code is shown in its raw form; for example, a stored code of 9 with no match
        // displays as "? (id=9)".
        typeName = typeId != null ? typeId.getUiName() : "? (id=" + local.getType() + ")";

        region = NamedLongIdValue.create(local.getRegion());
        comments = local.getComments();
        sccAdminServerUrl = local.getSccAdminServerUrl();
        sccAuthorizationToken = local.getSccAuthorizationToken();
        rtcpxrConfig = local.getRTCPXRConfig();
        rtcpxrPeriod = local.getRTCPXRPeriod();
    }

}
