// Stand-in for the platform's audit library (com.syratec.logging): where the audit log's rows are found and made (the logging entities of the EJB module).
package com.syratec.logging;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import com.syratec.logging.interfaces.LogActionLocal;
import com.syratec.logging.interfaces.LogActionLocalHome;
import com.syratec.logging.interfaces.LogAppLocal;
import com.syratec.logging.interfaces.LogAppLocalHome;
import com.syratec.logging.interfaces.LogModuleLocal;
import com.syratec.logging.interfaces.LogModuleLocalHome;
import com.syratec.logging.interfaces.MetaFieldLocal;
import com.syratec.logging.interfaces.MetaFieldLocalHome;
import com.syratec.logging.interfaces.MetaObjectLocal;
import com.syratec.logging.interfaces.MetaObjectLocalHome;
import com.syratec.util.JndiUtils;

/**
 * The homes of the logging entities, found as SAT's LocalHomes finds homes; the rows that describe applications,
 * modules, actions, meta objects and meta fields are looked up by meta name and made on first use.
 */
final class AuditStore {


    private AuditStore() {
    }

    static synchronized LogAppLocal app(String metaName, String name) {
        LogAppLocalHome home = JndiUtils.home(LogAppLocalHome.class);
        try {
            return home.findByMetaName(metaName);
        } catch (ObjectNotFoundException e) {
            return create(() -> home.create(metaName, name));
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    static synchronized LogModuleLocal module(String metaName, String name) {
        LogModuleLocalHome home = JndiUtils.home(LogModuleLocalHome.class);
        try {
            return home.findByMetaName(metaName);
        } catch (ObjectNotFoundException e) {
            return create(() -> home.create(metaName, name));
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    /** module is null for the actions of the object changes log */
    static synchronized LogActionLocal action(String metaName, String name, LogModuleLocal module) {
        LogActionLocalHome home = JndiUtils.home(LogActionLocalHome.class);
        try {
            return home.findByMetaName(metaName);
        } catch (ObjectNotFoundException e) {
            return create(() -> home.create(metaName, name, module));
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    static synchronized MetaObjectLocal metaObject(String metaName, String name) {
        MetaObjectLocalHome home = JndiUtils.home(MetaObjectLocalHome.class);
        try {
            return home.findByMetaName(metaName);
        } catch (ObjectNotFoundException e) {
            return create(() -> home.create(metaName, name));
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    static synchronized MetaFieldLocal metaField(MetaObjectLocal metaObject, String metaName, String name) {
        MetaFieldLocalHome home = JndiUtils.home(MetaFieldLocalHome.class);
        try {
            return home.findByMetaObjectAndMetaName(metaObject, metaName);
        } catch (ObjectNotFoundException e) {
            return create(() -> home.create(metaObject, metaName, name));
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    interface Creation<T> {
        T create() throws CreateException;
    }

    static <T> T create(Creation<T> creation) {
        try {
            return creation.create();
        } catch (CreateException e) {
            throw new EJBException(e);
        }
    }
}
