/*
 * Maps a REST sort path to the EJB field name to order by. It resolves the path through
 * FieldInfoProvider. It rejects boolean fields and any field whose EjbMapping marks it
 * unsearchable or unsortable. Otherwise it returns the mapping's ejbName, or the Java name of the
 * last field when ejbName is absent or empty.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.NoSuchRestItemFieldException;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import java.lang.reflect.Field;

public class OrderByFieldInfoProvider {

	private static final String MSG_CANT_SORT_BY_FIELD = "Can't sort items by field '%s'. Field doesn't exist";

	private FieldInfoProvider provider = new FieldInfoProvider();

	public String getOrderByFieldInfo(Object restItem, String path) throws KnownException {
		try {
			Field field = provider.getFieldAndValue(restItem, path).first;

			Class<?> clazz = field.getType();

			EjbMapping annotation = field.getAnnotation(EjbMapping.class);

			if ((annotation != null && (!annotation.isSearchable() || !annotation.isSortable())) ||
					clazz.equals(Boolean.class) || clazz.equals(boolean.class)) {
				throw new NotSortableFieldException(path);
			} else {
				return annotation != null && !annotation.ejbName().isEmpty() ? annotation.ejbName() : field.getName();
			}
		} catch (NoSuchRestItemFieldException e) {
			// An unknown segment anywhere in the path becomes a KnownException that quotes the
			// whole path.
			throw KnownException.createFmt(MSG_CANT_SORT_BY_FIELD, path);
		}
	}
}
