/*
 * Takes a one-time, read-only snapshot of an account's billing and capacity figures for display.
 * The package-private constructor reads the partition's account, that account's extents and its
 * profile once. It formats money and dates into strings through UserFormat and stores every value
 * in final fields. The getters only return those stored values, so later changes to the account
 * don't show in an existing snapshot.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.UserFormat;
import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;

public final class CallChargesSnapshotItem
{

	/**
	 * The formatter is used only while the constructor runs.
	 */
	private final UserFormat userFormat = new UserFormat();

	private final boolean accountDisabled;
	private final String balance;
	private final String opened;
	private final String accountNum;
	private final String plan;
	private final String creditLimit;
	private final int billDay;
	private final int agents;
	private final int maxInboundLines;
	private final int maxOutbpundLines;
	private final int numberOfDomains;
	private final int maxRecordings;
	private final boolean birstCustomer;

	CallChargesSnapshotItem(PartitionLocal accountGroup)
	{

		AccountLocal accountLocal = accountGroup.getAccount();
		ExtentsLocal extentsLocal = accountLocal.getExtents();
		AccountProfileLocal planLocal = accountLocal.getProfile();

		// bit 0 of the account flags marks a disabled account
		this.accountDisabled = FlagsUtil.isSet(accountLocal.getFlags(), 0);

		double bal = accountLocal.getBalance();
		// A negative balance is shown as a positive prepaid amount, so -25.5 becomes "PREPAID "
		// followed by 25.5 in amtN format; zero or a positive balance shows as NET DUE.
		this.balance = (bal < 0) ? ("PREPAID " + userFormat.fmt(-bal, "amtN")) : ("NET DUE " + userFormat.fmt(bal, "amtN"));

		this.opened = userFormat.fmt(accountLocal.getOpened(), "shortDate");
		this.accountNum = accountLocal.getNum();
		// A missing profile leaves plan null rather than failing.
		this.plan = planLocal == null ? null : planLocal.getName();
		// The account's own max balance wins. Otherwise the profile's value is used, and with
		// neither present the credit limit stays null and isn't formatted.
		Double creditLimitValue = (accountLocal.getMaxBalance() != null) ? accountLocal.getMaxBalance() : (planLocal == null ? null : Double.valueOf(planLocal.getMaxBalance()));
		this.creditLimit = creditLimitValue == null ? null : userFormat.fmt(creditLimitValue, "amt");
		this.billDay = accountLocal.getBillDay();
		this.agents = extentsLocal.getNumAgents();
		// Each line maximum adds the extra lines to the base count, so 10 base inbound lines with
		// 5 additional give 15.
		this.maxInboundLines = extentsLocal.getNumInboundLines() + extentsLocal.getAdditionalInboundLines();
		this.maxOutbpundLines = extentsLocal.getNumOutboundLines() + extentsLocal.getAdditionalOutboundLines();
		this.numberOfDomains = extentsLocal.getNumDomains();
		// A fifth of the agent count is rounded up and the extra recordings are added: 7 agents
		// with 3 additional give ceil(1.4) = 2, plus 3, which is 5.
		this.maxRecordings = (int) Math.ceil(.2 * extentsLocal.getNumAgents()) + extentsLocal.getAdditionalRecordings();
		// bit 28 of the extents flags marks a Birst customer
		this.birstCustomer = FlagsUtil.isSet(extentsLocal.getFlags(), 28);
	}

	public boolean isAccountDisabled()
	{
		return accountDisabled;
	}

	public String getBalance()
	{
		return balance;
	}

	public String getOpened()
	{
		return opened;
	}

	public String getAccountNum()
	{
		return accountNum;
	}

	public String getPlan()
	{
		return plan;
	}

	public String getCreditLimit()
	{
		return creditLimit;
	}

	public int getBillDay()
	{
		return billDay;
	}

	public int getAgents()
	{
		return agents;
	}

	public int getMaxInboundLines()
	{
		return maxInboundLines;
	}

	public int getMaxOutbpundLines()
	{
		return maxOutbpundLines;
	}

	public int getNumberOfDomains()
	{
		return numberOfDomains;
	}

	public int getMaxRecordings()
	{
		return maxRecordings;
	}

	public boolean isBirstCustomer()
	{
		return birstCustomer;
	}

	@Override
	public String toString()
	{
		return FieldAppender.objectToString( this );
	}
}
