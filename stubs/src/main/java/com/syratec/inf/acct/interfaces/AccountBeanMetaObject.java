// Stand-in for the platform's EJB module (zion-ejb-sat): the audited fields of an Account, as fields of the object (e.g. a partition) the account belongs to.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.MetaField;
import com.syratec.logging.MetaObject;

import java.util.function.Function;

/** Fields of objects of type {@code T} read through their account. */
public class AccountBeanMetaObject<T> extends MetaObject<T> {

    public final MetaField<T> BILLDAY_META_FIELD;
    public final MetaField<T> MAXBALANCE_META_FIELD;
    public final MetaField<T> PROFILE_META_FIELD;
    /** the account's extents */
    public final ExtentsBeanMetaObject<T> EXTENTS_META_OBJECT;

    /**
     * @param ownerClass the type whose objects have the account
     * @param metaName   the meta name of the account as a part of the owner (field meta names are prefixed with it)
     * @param accountOf  the account of an owner object
     */
    public AccountBeanMetaObject(Class<T> ownerClass, String metaName, Function<? super T, AccountLocal> accountOf) {
        super(ownerClass, metaName, "Account");
        BILLDAY_META_FIELD = field(metaName + ".billDay", "Bill Day", o -> accountOf.apply(o) == null ? null : accountOf.apply(o).getBillDay());
        MAXBALANCE_META_FIELD = field(metaName + ".maxBalance", "Max Balance", o -> accountOf.apply(o) == null ? null : accountOf.apply(o).getMaxBalance());
        PROFILE_META_FIELD = relationField(metaName + ".profile", "Profile", o -> accountOf.apply(o) == null ? null : accountOf.apply(o).getProfile());
        EXTENTS_META_OBJECT = new ExtentsBeanMetaObject<>(ownerClass, metaName + ".extents",
                o -> accountOf.apply(o) == null ? null : accountOf.apply(o).getExtents());
    }
}
