/*
 * Maps a PartitionEntityVersion to and from its REST string form by passing both directions to a
 * CombinedEntityVersionConverter.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partition.PartitionEntityVersion;
import com.syratec.sat.rest.CombinedEntityVersionConverter;
import com.syratec.sat.rest.RestFieldConverter;

public class PartitionEntityVersionConverter implements RestFieldConverter<PartitionEntityVersion, String> {

    /**
     * Built with the constructor used to rebuild a PartitionEntityVersion from parsed versions,
     * and with the getter that supplies its versions when writing the string.
     */
    private CombinedEntityVersionConverter<PartitionEntityVersion> converter =
            new CombinedEntityVersionConverter<>(PartitionEntityVersion::new, PartitionEntityVersion::getEntityVersions);

    @Override
    public String convertToRest(final PartitionEntityVersion item) {
        return converter.convertToRest(item);
    }

    @Override
    public PartitionEntityVersion convertFromRest(final String item) throws KnownException {
        return converter.convertFromRest(item);
    }
}
