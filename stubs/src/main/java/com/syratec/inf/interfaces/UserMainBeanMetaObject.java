// Stand-in for the platform's EJB module (zion-ejb-sat): the audited fields of the UserMain entity.
package com.syratec.inf.interfaces;

import com.syratec.logging.MetaField;
import com.syratec.logging.MetaObject;

public final class UserMainBeanMetaObject extends MetaObject<UserMainLocal> {

    public static final UserMainBeanMetaObject META_OBJECT = new UserMainBeanMetaObject();

    /** the user's Freedom client logging level */
    public final MetaField<UserMainLocal> CLIENTLOGGINGLEVEL_META_FIELD =
            field("clientLoggingLevel", "Client Logging Level", UserMainLocal::getClientLoggingLevel);

    private UserMainBeanMetaObject() {
        super(UserMainLocal.class, "UserMain", "User");
    }
}
