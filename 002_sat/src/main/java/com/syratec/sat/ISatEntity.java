/*
 * Exposes an entity's item name and the permission target it maps to.
 */
package com.syratec.sat;

import com.syratec.inf.web.SatPermissionTarget;

public interface ISatEntity {

    String getItemName();

    SatPermissionTarget getPermissionTarget();
}
