// Stand-in for the platform's customer vault client: keeps the secrets of NASes, load balancers and stations
// (passwords the entities themselves do not hold), by kind and entity id, in this process.
package com.syratec.inf.utils;

import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.StationLocal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CustomerVaultUtils {

    private static final Map<String, String> SECRETS = new ConcurrentHashMap<>();

    private CustomerVaultUtils() {
    }

    public static String getNasPassword(NASLocal nas, boolean decrypt) {
        return SECRETS.get("nas/" + nas.getId());
    }

    public static void setNasPassword(NASLocal nas, String password) {
        put("nas/" + nas.getId(), password);
    }

    public static void clearNasPassword(NASLocal nas) {
        SECRETS.remove("nas/" + nas.getId());
    }

    public static String getLoadBalancerPassword(LoadBalancerLocal loadBalancer, boolean decrypt) {
        return SECRETS.get("loadBalancer/" + loadBalancer.getId());
    }

    public static void setLoadBalancerPassword(LoadBalancerLocal loadBalancer, String password) {
        put("loadBalancer/" + loadBalancer.getId(), password);
    }

    public static void clearLoadBalancerPassword(LoadBalancerLocal loadBalancer) {
        SECRETS.remove("loadBalancer/" + loadBalancer.getId());
    }

    public static SecureValue getStationPassword(StationLocal station, Boolean decrypt) {
        return SecureValue.create(true, SECRETS.get("station/" + station.getId()));
    }

    public static void setStationPassword(StationLocal station, String password) {
        put("station/" + station.getId(), password);
    }

    private static void put(String key, String secret) {
        if (secret == null) {
            SECRETS.remove(key);
        } else {
            SECRETS.put(key, secret);
        }
    }
}
