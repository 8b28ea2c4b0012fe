package com.syratec.sat.cloudenv.authtype;

import com.syratec.inf.interfaces.CloudAuthTypeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A way a cloud environment authenticates (read only: the types are defined by the platform).
 */
@AutoCoverage
@Data
@NoArgsConstructor
public class CloudAuthTypeCRUDItem implements CRUDItem<Long> {

    private Long id;
    private String name;

    public CloudAuthTypeCRUDItem(CloudAuthTypeLocal dbItem) {
        id = dbItem.getId();
        name = dbItem.getName();
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
    }
}
