/*
 * Lists the ways a CSV column can identify the domain for an imported trusted origin. Account name
 * and account id resolve the account first and then take its domain, while domain name and domain
 * id look the domain up directly. Each constant turns the cell text into a DomainLocal. A missing
 * row becomes a KnownException that names the entity, the kind of key and the value. Any other
 * finder failure becomes an unchecked RuntimeException. getFieldName returns the label shown for
 * each choice.
 */
package com.syratec.sat.origin;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

enum RelationField {
	ACCOUNT_NAME("Account Name") {
		@Override
		public DomainLocal findDomain(String key) throws KnownException {
			try {
				// Resolves the account by name and returns its domain rather than the account
				// itself.
				return Entity.ACCOUNT.getHome().findByName(key).getDomain();
			} catch (ObjectNotFoundException e) {
				throw RelationField.createNotFoundException(SatEntity.ACCOUNT, "name", key, e);
			} catch (FinderException e) {
				throw new RuntimeException(e);
			}
		}

	},
	ACCOUNT_ID("Account DB Id") {
		@Override
		public DomainLocal findDomain(final String key) throws KnownException {
			Long id;
			try {
				// Non-numeric text such as "12a" is rejected as a KnownException before any
				// lookup. Long.parseLong also rejects numbers beyond the long range.
				id = Long.parseLong(key);
			} catch (NumberFormatException e) {
				throw KnownException.createFmt("\"%1$s\" isn't a valid integer value", key);
			}
			try {
				return Entity.ACCOUNT.getHome().findByPrimaryKey(id).getDomain();
			} catch (ObjectNotFoundException e) {
				throw RelationField.createNotFoundException(SatEntity.ACCOUNT, "id", key, e);
			} catch (FinderException e) {
				throw new RuntimeException(e);
			}
		}

	},
	DOMAIN_NAME("Domain Name") {
		@Override
		public DomainLocal findDomain(String key) throws KnownException {
			try {
				return Entity.DOMAIN.getHome().findByName(key);
			} catch (ObjectNotFoundException e) {
				throw RelationField.createNotFoundException(SatEntity.DOMAIN, "name", key, e);
			} catch (FinderException e) {
				throw new RuntimeException(e);
			}
		}

	},
	DOMAIN_ID("Domain DB Id") {
		@Override
		public DomainLocal findDomain(String key) throws KnownException {
			Long id;
			try {
				id = Long.parseLong(key);
			} catch (NumberFormatException e) {
				throw KnownException.createFmt("\"%1$s\" isn't a valid integer value", key);
			}
			try {
				// The primary key is the parsed id, so for example "42" looks up the domain with
				// id 42.
				return Entity.DOMAIN.getHome().findByPrimaryKey(id);
			} catch (ObjectNotFoundException e) {
				throw RelationField.createNotFoundException(SatEntity.DOMAIN, "id", key, e);
			} catch (FinderException e) {
				throw new RuntimeException(e);
			}
		}

	},
	;

	private final String fieldName;

	public abstract DomainLocal findDomain(String key) throws KnownException;

	private RelationField(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}

	private static KnownException createNotFoundException(SatEntity entity, String keyName, String key, Exception e) {
		return KnownException.createFmt("There is no %1$s with %2$s \"%3$s\"", entity.getItemName(), keyName, key);
	}
}
