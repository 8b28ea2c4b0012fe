/*
 * Applies one RTCP-XR setting, a config value plus an optional period, to every entity whose id is
 * in a fixed set, all inside one auditable transaction. Seam components are fetched on each use
 * through a pluggable factory: the public constructor binds it to SeamUtils::getComponent, and the
 * package-private one accepts any implementation. For each id the transaction records an audited
 * update and returns the entity. daoFactory then turns that entity into a DAO, and the loader
 * saves a new RTCPXRConfigItem to it. The commit and the success message happen only after every
 * id has been saved.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Set;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Level;
import org.hibernate.validator.Range;

@Getter
@ToString
public class ChangeRTCPXRConfigAction<T> {

    private static final Logger LOG = new Logger(ChangeRTCPXRConfigAction.class);

    public static final String UI_PANEL_ID = "mpChangeRTCPXRConfig";
    /**
     * The first argument is the number of ids and the second is the object type, so 3 ids of one
     * type give "...performed on 3 <type>(s)."
     */
    static final String MSG_ACTION_SUCCESS = "\"Change RTCP-XR config\" action has been successfully perfomed on %1$s %2$s(s).";

    @Setter
    private TransactionManager transactionManager;
    private final Set<Long> ids;
    private final IEntity<?, T, Long> entity;
    private final Function<T, RTCPXRConfigDAO> daoFactory;

    private final SeamComponentFactory seamComponentFactory;

    @Setter
    private RTCPXRConfig config;

    /**
     * The period starts as null. The declared range allows 60 to 300 inclusive, so 59 and 301 fail
     * validation.
     */
    @Setter
    @Range(min = 60, max = 300, message = "{0} {validator.range}")
    private Integer period;

    public ChangeRTCPXRConfigAction(IEntity<?, T, Long> entity, Set<Long> ids, Function<T, RTCPXRConfigDAO> daoFactory) {
        this(entity, ids, daoFactory, SeamUtils::getComponent);
    }

    @VisibleForTesting
    ChangeRTCPXRConfigAction(IEntity<?, T, Long> entity,
            Set<Long> ids,
            Function<T, RTCPXRConfigDAO> daoFactory,
            SeamComponentFactory seamComponentFactory) {
        this.entity = entity;
        this.ids = ids;
        this.daoFactory = daoFactory;
        this.seamComponentFactory = seamComponentFactory;

        // These are the defaults until a caller changes them with the setters: config is INHERITED
        // and no period is set.
        config = RTCPXRConfig.INHERITED;
        period = null;
    }

    public String getObjectType() {
        return entity.getObjectType();
    }

    public int getCount() {
        return ids.size();
    }

    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", new Object[] { config, period, ids });
        // The update action from the entity's logger definition labels the audit.
        // Try-with-resources closes the transaction even when an exception skips the commit.
        try (AuditableTransaction t = component(TransactionManager.class).beginAuditableTransaction(entity.getLoggerDefinition().getUpdateAction())) {
            for (Long id : ids) {
                T local = t.auditUpdate(entity, id);
                // A fresh item is built for each id from the current config and period, so all ids
                // receive the same values.
                component(RTCPXRConfigLoader.class).save(daoFactory.apply(local), new RTCPXRConfigItem(config, period));
            }
            // Any exception from auditUpdate or save jumps past this commit and past the message.
            t.commit();
            component(FacesMessagesImpl.class).addInfo(MSG_ACTION_SUCCESS,  ids.size(), entity.getObjectType());
        }
    }

    /**
     * This method's own type parameter is unrelated to the class's T. It just returns whatever the
     * factory creates for cls.
     */
    private <T> T component(Class<T> cls) {
        return seamComponentFactory.create(cls);
    }

    interface SeamComponentFactory {
        <T> T create(Class<T> cls);
    }
}
