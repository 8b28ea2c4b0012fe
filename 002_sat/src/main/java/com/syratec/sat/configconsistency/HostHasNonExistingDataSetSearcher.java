/*
 * JDBC check, registered under SERVER, that lists hosts linked through domain_host to a ds_name
 * matching no data_source name. A host with several such links can appear once per link.
 */
package com.syratec.sat.configconsistency;

import com.syratec.sat.SatEntity;

final class HostHasNonExistingDataSetSearcher {

    private static final String MSG = "\"DS Name\" value is invaid: There is no Data Source entity named as \"%1$s\".";
    /**
     * The left join leaves ds.id null when no data source has that name; rows with a null ds_name
     * are excluded.
     */
    private static final String QUERY = "SELECT %1$s FROM host o"
            + " JOIN domain_host dh ON o.id = dh.host_fk"
            + " LEFT JOIN data_source ds ON dh.ds_name = ds.name WHERE dh.ds_name IS NOT NULL AND ds.id IS NULL";
    private static final String DATA_SELECTOR = "o.id id, o.name name, dh.ds_name ds_name";

    /**
     * The message fills %1$s from the ds_name alias in DATA_SELECTOR.
     */
    public static JdbcSearcher create() {
        return new JdbcSearcher(
                "HostHasNonExistingDataSet",
                SatEntity.SERVER,
                QUERY, 
                DATA_SELECTOR,
                rs -> String.format(MSG, rs.getString("ds_name")));
    }

    private HostHasNonExistingDataSetSearcher() {}

}
