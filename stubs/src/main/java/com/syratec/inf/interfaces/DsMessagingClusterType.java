// Stand-in for the platform's EJB module (zion-ejb-sat): the broker kind of a Data Services messaging cluster.
package com.syratec.inf.interfaces;

public enum DsMessagingClusterType {
    KAFKA,
    RABBITMQ
}
