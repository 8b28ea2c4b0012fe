/*
 * Editable form holder for heartbeat settings: whether a heartbeat pong is checked, how long to
 * wait for it in milliseconds, and whether VCC configuration takes priority. HeartbeatConfigUtils
 * fills it from the stored config and writes it back.
 */
package com.syratec.sat.heartbeatconfig;

import com.syratec.util.FieldAppender;

import java.io.Serializable;

import org.hibernate.validator.Range;

public class HeartbeatConfigItem implements Serializable {

    private Boolean checkHeartbeatPong;
    /**
     * Validation limits the timeout to 2000 through 999999999 milliseconds, that is 2 seconds to
     * about 11.6 days; the message key is resolved by the validator.
     */
    @Range(min = 2000, max = 999999999, message = "{0} {validator.range}")
    private Long heartbeatPongTimeoutMSec;
    private Boolean vccConfigHasHighPriority;

    public HeartbeatConfigItem(Boolean checkHeartbeatPong, Long heartbeatPongTimeoutMSec, Boolean vccConfigHasHighPriority) {
        this.checkHeartbeatPong = checkHeartbeatPong;
        this.heartbeatPongTimeoutMSec = heartbeatPongTimeoutMSec;
        this.vccConfigHasHighPriority = vccConfigHasHighPriority;
    }

    public Boolean getCheckHeartbeatPong() {
        return checkHeartbeatPong;
    }

    public void setCheckHeartbeatPong(Boolean checkHeartbeatPong) {
        this.checkHeartbeatPong = checkHeartbeatPong;
    }

    public Long getHeartbeatPongTimeoutMSec() {
        return heartbeatPongTimeoutMSec;
    }

    public void setHeartbeatPongTimeoutMSec(Long heartbeatPongTimeoutMSec) {
        this.heartbeatPongTimeoutMSec = heartbeatPongTimeoutMSec;
    }

    public Boolean getVccConfigHasHighPriority() {
        return vccConfigHasHighPriority;
    }

    public void setVccConfigHasHighPriority(Boolean vccConfigHasHighPriority) {
        this.vccConfigHasHighPriority = vccConfigHasHighPriority;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
