/*
 * Writes bill-rate edits through the bill-rate EJB home. On create it finds the owning dial plan
 * and builds a new bean against it. On update it first checks the optimistic-lock version. Both
 * paths then copy every form field onto the bean through fillBillRate, where the prefix map text
 * is resolved by the injected prefix map handler and the location id through the location entity
 * lookup.
 */
package com.syratec.sat.dialplan.billrate;

import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.inf.acct.interfaces.BillRateLocalHome;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.inf.acct.interfaces.LocationLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.prefixmap.PrefixMapCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("dialPlanBillRateCRUDHandler")
@AutoCreate
public class DialPlanBillRateCRUDHandler extends EJBCRUDHandler<BillRateLocalHome, BillRateLocal, DialPlanBillRateCRUDItem, Long> {

	private IEntity<DialPlanLocalHome, DialPlanLocal, Long> dialPlanEntity = Entity.RATE_PLAN;

	private IEntity<LocationLocalHome, LocationLocal, Long> locationEntity = Entity.LOCATION;

	@In
	private PrefixMapCRUDHandler prefixMapCRUDHandler;

	public DialPlanBillRateCRUDHandler() {
		super(Entity.BILL_RATE, DialPlanBillRateCRUDItem::new);
	}

	@Override
	public DialPlanBillRateCRUDItem prepareNewItem() {
		return new DialPlanBillRateCRUDItem();
	}

	@Override
	protected Long doCreate(DialPlanBillRateCRUDItem item) throws CreateException, KnownException {
		// The dial plan has to be found first, because the new bean is created against it.
		DialPlanLocal dialPlanLocal = dialPlanEntity.find(item.getDialPlanId());

		BillRateLocal billRateLocal = getLocalHome().create(dialPlanLocal);

		// The remaining fields are set only after the bean exists, so create and update share one
		// copying routine.
		fillBillRate(billRateLocal, item);

		return billRateLocal.getId();
	}

	@Override
	protected void doUpdate(BillRateLocal local, DialPlanBillRateCRUDItem item) throws KnownException {
		// Compares the bean's current version with the version the item was loaded with, so a
		// stale item fails here before fillBillRate writes anything.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

		fillBillRate(local, item);
	}

	private void fillBillRate(BillRateLocal local, DialPlanBillRateCRUDItem item) throws KnownException {
		local.setName(item.getName());
		local.setIdx(item.getIndex());
		// The item keeps an enabled flag while the bean keeps a denied flag, so the value is
		// inverted here and inverted back in the item's bean constructor.
		local.setDenied(!item.isEnabled());
		local.setAuthorize(item.isAuthorize());
		// Stores the call type's integer code, for example 5 for AUTODIAL; a null callType would
		// fail on this line.
		local.setType(item.getCallType().getId());
		local.setLength(item.getLength());
		local.setPrefix(item.getPrefix());
		local.setPrefixMap(prefixMapCRUDHandler.read(item.getPrefixMap()));
		local.setPrefixMapLen(item.getPrefixMapLen());
		local.setPrefixMapIncrement(item.getPrefixMapIncrement());
		local.setGroup(item.getCarrierGroup());
		local.setMinuteRate(item.getMinuteRate());
		local.setSecMinimum(item.getSecMinimum());
		local.setSecIncrement(item.getSecIncrement());
		local.setSurcharge(item.getSurcharge());
		local.setLocation(locationEntity.find(item.getLocationId()));
	}

}
