/*
 * Read-only adapter exposing a BlacklistedPasswordItem through the BlacklistedPasswordLocal
 * interface. Id, primary key, match type, match type id and pattern are delegated to the wrapped
 * item. getEntityVersion returns null, while getValue, every setter and the EJB lifecycle methods
 * (home, remove, isIdentical) throw UnsupportedOperationException, so callers may only read it.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

class BlacklistedPasswordLocalImpl implements BlacklistedPasswordLocal {
  private final BlacklistedPasswordItem item;

  public BlacklistedPasswordLocalImpl(BlacklistedPasswordItem item) {
    this.item = item;
  }

  public EJBLocalHome getEJBLocalHome() throws EJBException {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object getPrimaryKey() throws EJBException {
    // The primary key is the item's id, the same value getId returns.
    return item.getId();
  }

  @Override
  public void remove() throws RemoveException, EJBException {
    throw new UnsupportedOperationException();
  }

  public boolean isIdentical(EJBLocalObject obj) throws EJBException {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getEntityVersion() {
    return null;
  }

  @Override
  public Long getId() {
    return item.getId();
  }

  public byte getMatchTypeId() {
    return item.getMatchType().getId();
  }

  @Override
  public BlacklistedPasswordMatchType getMatchType() {
    return item.getMatchType();
  }

  @Override
  public String getPattern() {
    return item.getPattern();
  }

  public BlacklistedPasswordValue getValue() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setMatchType(BlacklistedPasswordMatchType matchType) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setPattern(String pattern) {
    throw new UnsupportedOperationException();
  }

  public void setValue(BlacklistedPasswordValue value) {
    throw new UnsupportedOperationException();
  }
}
