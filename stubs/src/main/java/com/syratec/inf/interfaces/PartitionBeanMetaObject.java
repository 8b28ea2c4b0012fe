// Stand-in for the platform's EJB module (zion-ejb-sat): the audited fields of the Partition entity (an account), with those of its account and extents.
package com.syratec.inf.interfaces;

import com.syratec.inf.acct.interfaces.AccountBeanMetaObject;
import com.syratec.logging.MetaField;
import com.syratec.logging.MetaObject;

public final class PartitionBeanMetaObject extends MetaObject<PartitionLocal> {

    public static final PartitionBeanMetaObject META_OBJECT = new PartitionBeanMetaObject();

    public final MetaField<PartitionLocal> DOCUMENTATIONREF_META_FIELD =
            field("documentationRef", "Wiki Page", PartitionLocal::getDocumentationRef);

    public final MetaField<PartitionLocal> COMPANY_META_FIELD =
            relationField("company", "Company", PartitionLocal::getCompany);

    public final MetaField<PartitionLocal> PARTITIONGROUP_META_FIELD =
            relationField("partitionGroup", "Account Group", PartitionLocal::getPartitionGroup);

    public final MetaField<PartitionLocal> CODECPROFILE_META_FIELD =
            relationField("codecProfile", "Codec Profile", PartitionLocal::getCodecProfile);

    public final MetaField<PartitionLocal> PRIMARYREGION_META_FIELD =
            relationField("primaryRegion", "Primary Region", PartitionLocal::getPrimaryRegion);

    public final MetaField<PartitionLocal> SECONDARYREGION_META_FIELD =
            relationField("secondaryRegion", "Secondary Region", PartitionLocal::getSecondaryRegion);

    /** the fields of the partition's account (and its extents) */
    public final AccountBeanMetaObject<PartitionLocal> ACCOUNT_META_OBJECT =
            new AccountBeanMetaObject<>(PartitionLocal.class, "account", PartitionLocal::getAccount);

    private PartitionBeanMetaObject() {
        super(PartitionLocal.class, "Partition", "Account");
    }
}
