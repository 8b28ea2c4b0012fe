// Stand-in for the platform's service manager: whether a VCC service runs.
package com.syratec.service;

public enum VccServiceStatus {
    STARTED,
    STOPPED
}
