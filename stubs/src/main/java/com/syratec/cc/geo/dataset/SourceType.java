// Stand-in for the platform's geo data service: a kind of geo mapping a dataset holds (key column => value column).
package com.syratec.cc.geo.dataset;

public enum SourceType {
    PHONE_REGION("phone", "region", "Phone", "Region"),
    PHONE_TZ("phone", "timezone", "Phone", "Time Zone"),
    POSTCODE_REGION("postcode", "region", "Postcode", "Region"),
    POSTCODE_TZ("postcode", "timezone", "Postcode", "Time Zone"),
    REGION_TZ("region", "timezone", "Region", "Time Zone");

    private final String keyColumn;
    private final String valueColumn;
    private final String keyUiName;
    private final String valueUiName;

    SourceType(String keyColumn, String valueColumn, String keyUiName, String valueUiName) {
        this.keyColumn = keyColumn;
        this.valueColumn = valueColumn;
        this.keyUiName = keyUiName;
        this.valueUiName = valueUiName;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public String getValueColumn() {
        return valueColumn;
    }

    public String getKeyUiName() {
        return keyUiName;
    }

    public String getValueUiName() {
        return valueUiName;
    }
}
