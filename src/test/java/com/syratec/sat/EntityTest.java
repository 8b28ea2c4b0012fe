package com.syratec.sat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainNasPK;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** The platform's entity homes as SAT reaches them: Entity, EJBFinders, relationships, the thread's transaction (issue 4). */
public class EntityTest {
    private final String name = "e" + System.nanoTime();

    @BeforeClass
    public static void start() {
        SatServer.baseUrl(); // the start seeds the reference rows (host roles)
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyEntityHasItsHomeAndTable() throws Exception {
        for (Field f : Entity.class.getFields()) {
            if (IEntity.class.isAssignableFrom(f.getType())) {
                IEntity<Object, Object, Object> entity = (IEntity<Object, Object, Object>) f.get(null);
                Type t = f.getGenericType() instanceof ParameterizedType ? f.getGenericType() : f.getType().getGenericSuperclass();
                Type key = ((ParameterizedType) t).getActualTypeArguments()[2];
                assertNotNull(f.getName(), entity.getHome());
                try {
                    entity.find(key == String.class ? name : key == Long.class ? (Object) (-1L) : new DomainNasPK(-1L, -1L));
                    fail(f.getName() + " found a missing key");
                } catch (DBObjectNotFoundByIdException e) {
                    assertTrue(f.getName() + ": " + e.getMessage(), e.getMessage().startsWith("There is no " + entity.getObjectType()));
                }
            }
        }
    }

    @Test
    public void findersFindWhatTheHomesCreated() throws Exception {
        ProviderLocal provider = provider();
        PartitionLocal partition = Entity.ACCOUNT.getHome().create(name, provider);
        DomainLocal domain = Entity.DOMAIN.getHome().create(name, partition);
        assertEquals(domain, Entity.DOMAIN.find(domain.getId()));
        assertEquals(partition, EJBFinders.findPartitionById(partition.getId()));
        assertEquals(domain, EJBFinders.findDomainByName(name));
        assertEquals(domain, EJBFinders.findDomainByNameProvider(name, provider.getId()));
        try {
            EJBFinders.findDomainByName(name + "x");
            fail();
        } catch (DBObjectNotFoundByNameException e) {
            assertEquals("There is no Domain named \"" + name + "x\"", e.getMessage());
        }
        try {
            EJBFinders.findDomainByNameProvider(name, provider().getId());
            fail();
        } catch (DBObjectNotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(name));
        }
    }

    @Test
    public void oneToManyAndManyToManyRelationships() throws Exception {
        ProviderLocal provider = provider();
        HostLocal host = Entity.SERVER.getHome().create(name, provider);
        assertEquals(Collections.singletonList(host), new ArrayList<>(provider.getHosts()));
        HostRoleLocal core = EJBFinders.findHostRoleById(HostRole.CORE.getDbPK());
        HostRoleLocal media = EJBFinders.findHostRoleById(HostRole.MEDIA.getDbPK());
        host.setRoles(Arrays.asList(core, media));
        assertEquals(new HashSet<>(Arrays.asList(core, media)), new HashSet<>(Entity.SERVER.find(host.getId()).getRoles()));
        host.getRoles().remove(core);
        assertEquals(Collections.singletonList(media), new ArrayList<>(Entity.SERVER.find(host.getId()).getRoles()));
        assertTrue(Entity.SERVER.getHome().findByRoleId(media.getId()).contains(host));
        assertFalse(Entity.SERVER.getHome().findByRoleId(core.getId()).contains(host));

        ProviderLocal other = provider();
        host.setProvider(other);
        assertTrue(provider.getHosts().isEmpty());
        assertEquals(Collections.singletonList(host), new ArrayList<>(other.getHosts()));
    }

    @Test
    public void rollbackOfTheThreadTransactionUndoesAHomeWrite() throws Exception {
        Long id;
        try (Transaction t = TransactionUtils.beginNewTransaction()) {
            id = Entity.REGION.getHome().create(name, true).getId();
            assertEquals(name, Entity.REGION.find(id).getName());
            t.rollback();
        }
        try {
            Entity.REGION.find(id);
            fail();
        } catch (DBObjectNotFoundByIdException e) {
            assertEquals("There is no Region with id \"" + id + "\"", e.getMessage());
        }
    }

    private ProviderLocal provider() throws Exception {
        return Entity.PROVIDER.getHome().create(name + System.nanoTime(), Entity.DATA_CENTER.getHome().create(name + System.nanoTime()));
    }
}
