/*
 * Builds a display line for one source file and its provider, plus a flag for whether that
 * provider is the dataset kind.
 */
package com.syratec.sat.geodataset;

import com.syratec.cc.geo.dataset.ProviderType;
import com.syratec.cc.geo.dataset.SourceType;
import com.syratec.sat.SatStrUtils;
import com.syratec.util.FieldAppender;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public final class DatasetMappingItem {
    private final String source;
    private final String mapping;
    private final boolean requiresDataset;

    /**
     * The source reads "fileName:providerFileName". Types are grouped by key UI name in a
     * set-based multimap, so duplicate key/value pairs collapse, and key and value order is
     * unspecified. For example, types (A,x), (A,y), (A,x) and (B,z) give the entries "A => (x, y)"
     * and "B => (z)", which SatStrUtils.join then combines.
     */
    DatasetMappingItem(String fileName, ProviderType providerType, Collection<SourceType> types) {
        this.source = fileName + ":" + providerType.getFileName();
        this.requiresDataset = providerType == ProviderType.DATASET;
        Multimap<String, String> typesMap = HashMultimap.create();
        types.forEach(t -> typesMap.put(t.getKeyUiName(), t.getValueUiName()));
        this.mapping = SatStrUtils.join(typesMap.asMap().entrySet(), e -> mappingName(e.getKey(), e.getValue()));
    }

    public String getMapping() {
        return mapping;
    }

    public String getSource() {
        return source;
    }

    public boolean isRequiresDataset() {
        return requiresDataset;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    private static String mappingName(String key, Collection<String> values) {
        return key + " => (" + StringUtils.join(values, ", ") + ")";
    }

}
