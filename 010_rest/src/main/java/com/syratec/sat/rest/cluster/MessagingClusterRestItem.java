/*
 * Messaging-cluster credentials in REST form, with no class-level EJB mapping; userName maps to
 * 'messagingCluster.userName' and can be searched but not sorted.
 */
package com.syratec.sat.rest.cluster;

import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
public class MessagingClusterRestItem {

    @EjbMapping(ejbName = "messagingCluster.userName", isSortable = false)
    private String userName;

    @Schema(description = "is write-only, never returned; the current password is kept if it is omitted")
    @EjbMapping(isSearchable = false, isSortable = false)
    private String userPassword;
}
