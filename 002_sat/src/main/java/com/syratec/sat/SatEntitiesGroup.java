/*
 * Holds the system entities together with a parallel array of their permission target database
 * values, index for index.
 */
package com.syratec.sat;

import java.util.ArrayList;
import java.util.List;

/**
 * Коллекция сущностей системы, для компонентов управляющих всеми сущностями.
 */
public final class SatEntitiesGroup {

    private final List<SatEntity> entities = new ArrayList<>();
    /**
     * Null until the first entity is added.
     */
    private String[] permissionTargets;

    /**
     * Only this package can create a group or add entities to it.
     */
    SatEntitiesGroup() {
    }

    public List<SatEntity> getEntities() {
        return entities;
    }

    public String[] getPermissionTargets() {
        return permissionTargets;
    }

    void addEntity(SatEntity entity) {
        entities.add(entity);
        // The whole array is rebuilt on every add so it stays the same length and order as the
        // list.
        permissionTargets = getPermissionTargets(entities);
    }

    private static String[] getPermissionTargets(List<SatEntity> entities) {
        String[] result = new String[entities.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = entities.get(i).getPermissionTarget().getDbValue();
        }
        return result;
    }
}
