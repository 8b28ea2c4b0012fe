// Stand-in for the platform's EJB module (zion-ejb-sat): the audited fields of the DNIS entity (SAT's bulk DNIS import writes their audit rows itself).
package com.syratec.inf.interfaces;

import com.syratec.logging.MetaField;
import com.syratec.logging.MetaObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class DNISBeanMetaObject extends MetaObject<DNISLocal> {

    public static final DNISBeanMetaObject META_OBJECT = new DNISBeanMetaObject();

    public final MetaField<DNISLocal> NAME_META_FIELD = field("name", "Number", DNISLocal::getName);
    public final MetaField<DNISLocal> COMMENTS_META_FIELD = field("comments", "Comments", DNISLocal::getComments);
    public final MetaField<DNISLocal> GROUP_META_FIELD = field("group", "Group", DNISLocal::getGroup);
    public final MetaField<DNISLocal> DATEASSIGNED_META_FIELD = field("dateAssigned", "Date Assigned", DNISLocal::getDateAssigned);
    public final MetaField<DNISLocal> DATEAVAILABLE_META_FIELD = field("dateAvailable", "Date Available", DNISLocal::getDateAvailable);
    public final MetaField<DNISLocal> PROVIDER_META_FIELD = relationField("provider", "Provider", DNISLocal::getProvider);
    public final MetaField<DNISLocal> PARTITION_META_FIELD = relationField("partition", "Account", DNISLocal::getPartition);
    public final MetaField<DNISLocal> DIALPLAN_META_FIELD = relationField("dialPlan", "Dial Plan", DNISLocal::getDialPlan);
    public final MetaField<DNISLocal> NUMBERCATEGORY_META_FIELD =
            relationField("numberCategory", "Number Category", DNISLocal::getNumberCategory);

    /** the audited bits of the DNIS flags */
    public final Collection<MetaField<DNISLocal>> FLAGS_META_FIELD = Collections.unmodifiableList(Arrays.asList(
            flagField("flags.customerBilled", "Customer Billed", DNISLocal::getFlags, DNISLocal.FLAG_CUSTOMER_BILLED),
            flagField("flags.overflow", "Overflow", DNISLocal::getFlags, DNISLocal.FLAG_OVERFLOW),
            flagField("flags.smsChanged", "SMS Enabled Changed", DNISLocal::getFlags, DNISLocal.FLAG_SMS_CHANGED)));

    private DNISBeanMetaObject() {
        super(DNISLocal.class, "DNIS", "DNIS");
    }
}
