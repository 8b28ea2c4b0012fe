/*
 * Checks that a chosen service center is a data center. The stored type code is mapped to a
 * ServiceCenterType, and anything other than DATACENTER raises a KnownException naming the center
 * and both types.
 */
package com.syratec.sat.tts.server;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ServiceCenterType;

import java.util.Optional;

class TTSServerDataCenterConsistencyValidator {

    private static final String MSG_SERVICE_CENTER_IS_NOT_DATA_CENTER = "Service Center \"%s\" (id=%s) is of \"%s\" type while Service Center of \"%s\" type is expected";

    public void validate(DataCenterLocal dataCenter) throws KnownException {
        Optional<ServiceCenterType> type = ServiceCenterType.of(dataCenter.getType());
        // An unmapped code gives an empty Optional, which orElse turns into null, so it is
        // rejected too.
        if (type.orElse(null) != ServiceCenterType.DATACENTER) {
            throw KnownException.createFmt(MSG_SERVICE_CENTER_IS_NOT_DATA_CENTER,
                    dataCenter.getName(),
                    dataCenter.getId(),
                    type.map(ServiceCenterType::getUiName).orElse("id=" + dataCenter.getType()),
                    ServiceCenterType.DATACENTER.getUiName());
        }
    }

}
