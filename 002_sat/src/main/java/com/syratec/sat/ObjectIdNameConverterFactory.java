/*
 * Seam application-scoped component whose factory methods publish ObjectIdNameConverter instances
 * under context names. Each one pairs an entity type with a by-name finder and a nullable setting.
 * Most converters reuse the entity's by-id lookup; the domain one maps a partition name to a
 * domain id and back.
 */
package com.syratec.sat;

import javax.faces.convert.Converter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Factory which creates Converter objects for finding object IDs by names
 */
@Name("objectIdNameConverterFactory")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class ObjectIdNameConverterFactory {

    @In private EJBFindersProvider finders;

    @Factory(value = "partitionIdNameConverter", autoCreate = true)
    public Converter createPartitionIdNameConverter() {
        // The only converter here that rejects blank input. The method reference captures the
        // current finders object at the moment it is created.
        return new ObjectIdNameConverter<>(Entity.ACCOUNT, finders::findPartitionByName, false);
    }

    @Factory(value = "nullablePartitionIdNameConverter", autoCreate = true)
    public Converter createNullablePartitionIdNameConverter() {
        return new ObjectIdNameConverter<>(Entity.ACCOUNT, finders::findPartitionByName, true);
    }

    @Factory(value = "nullableDnisIdNameConverter", autoCreate = true)
    public Converter createNullableDnisIdNameConverter() {
        return new ObjectIdNameConverter<>(Entity.DNIS, EJBFinders::findNotOverflowDNISByNameDNISByName, true);
    }

    @Factory(value = "hostIdNameConverter", autoCreate = true)
    public Converter createHostIdNameConverter() {
        return new ObjectIdNameConverter<>(Entity.SERVER, finders::findHostByName, true);
    }

    @Factory(value = "nullableDialPlanIdNameConverter", autoCreate = true)
    public Converter createNullableDialPlanIdNameConverter() {
        return new ObjectIdNameConverter<>(Entity.RATE_PLAN, EJBFinders::findDialPlanByName, true);
    }

    @Factory(value = "nullableDomainId2PartitionNameConverter", autoCreate = true)
    public Converter createNullableDomainId2PartitionNameConverter() {
        // A lambda that read the field would look at it on each call, after Seam may have cleared
        // the injected field; the local copy fixes the reference now.
        EJBFindersProvider findersSeamSafeCopy = finders;
        return new ObjectIdNameConverter<>(
                Entity.DOMAIN,
                name -> findersSeamSafeCopy.findPartitionByName(name).getDomain(),
                id -> Entity.DOMAIN.find(id).getPartition(),
                true);
    }

}
