// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Notice entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class NoticeBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<NoticeLocal> META_OBJECT = new MetaObject<>(NoticeLocal.class, "Notice", "Maintenance Notice");

    public static final BeanLoggerDefinition<NoticeLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.NOTICE_MODIFY, Action.NOTICE_MODIFY, Action.NOTICE_MODIFY);

    private NoticeBeanLoggerFactory() {
    }
}
