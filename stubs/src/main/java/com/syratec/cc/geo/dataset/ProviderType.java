// Stand-in for the platform's geo data service: a file of a dataset's zip and what it provides. phone.csv,
// postcode.csv and region.csv are CSV files whose header names their columns (the file's key column and any of
// region, timezone), one mapping per row; dataset.csv lists, one per line, the source types to copy from the base
// (internal) dataset, which it therefore requires.
package com.syratec.cc.geo.dataset;

public enum ProviderType {
    PHONE("phone.csv", "phone"),
    POSTCODE("postcode.csv", "postcode"),
    REGION("region.csv", "region"),
    DATASET("dataset.csv", null);

    private final String fileName;
    private final String keyColumn;

    ProviderType(String fileName, String keyColumn) {
        this.fileName = fileName;
        this.keyColumn = keyColumn;
    }

    public String getFileName() {
        return fileName;
    }

    public String getKeyColumn() {
        return keyColumn;
    }
}
