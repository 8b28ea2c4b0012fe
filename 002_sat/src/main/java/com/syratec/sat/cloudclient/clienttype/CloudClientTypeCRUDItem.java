package com.syratec.sat.cloudclient.clienttype;

import com.syratec.inf.interfaces.CloudClientTypeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A type of cloud client (read only: the types are defined by the platform).
 */
@AutoCoverage
@Data
@NoArgsConstructor
public class CloudClientTypeCRUDItem implements CRUDItem<Long> {

    private Long id;
    private String name;

    public CloudClientTypeCRUDItem(CloudClientTypeLocal dbItem) {
        id = dbItem.getId();
        name = dbItem.getName();
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
    }
}
