// Stand-in for the platform's geo data service: how the service took a request.
package com.syratec.cc.geo.service;

import java.io.Serializable;

import lombok.Value;

@Value
public class ExecutionStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum StatusCode {
        OK,
        BUSY,
        SERVICE_UNAVAILABLE,
        FAILED
    }

    StatusCode statusCode;
    String message;
}
