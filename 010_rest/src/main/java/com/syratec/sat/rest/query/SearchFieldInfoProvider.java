/*
 * Resolves a field path on a REST item into the SearchFieldInfo that a query needs. It reads the
 * field's EjbMapping annotation to pick the database name, convert the value and find a custom
 * query builder. A failed path lookup is reported as a KnownException naming the path.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.NoSuchRestItemFieldException;
import com.syratec.sat.rest.ReflectionUtils;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.IQueryBuilder;
import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;
import com.syratec.util.Pair;

import java.lang.reflect.Field;

public class SearchFieldInfoProvider {

	private static final String MSG_CANT_FILTER_BY_FIELD = "Can't filter items by field '%s'. Field doesn't exist";

	private FieldInfoProvider provider = new FieldInfoProvider();

	public SearchFieldInfo getSearchFieldInfo(Object restItem, String path) throws KnownException {
		try {
			Pair<Field, Object> fieldInfo = provider.getFieldAndValue(restItem, path);
			Field field = fieldInfo.first;
			Object fieldValue = fieldInfo.second;
			EjbMapping annotation = field.getAnnotation(EjbMapping.class);
			if (annotation != null && !annotation.isSearchable())
				throw new NotSearchableFieldException(path);

			// The mapper runs only for a non-null value on an annotated field, and a new mapper
			// instance is built on each call. Without an annotation the REST value is used as is.
			Object ejbFieldValue = (fieldValue == null || annotation == null) ? fieldValue : createMapper(annotation).map(fieldValue);
			
			IQueryBuilder queryBuilder = null;
			String ejbFieldName = field.getName();
			if (annotation != null) {
				// The name is chosen in this order: for a null value, ejbNameIfValueNull when it
				// is set; otherwise ejbName when it is set; otherwise the Java field name. For
				// example, a null value with only ejbName set uses ejbName.
				if (fieldValue == null && !annotation.ejbNameIfValueNull().isEmpty()) {
					ejbFieldName = annotation.ejbNameIfValueNull();
				} else if (!annotation.ejbName().isEmpty()) {
					ejbFieldName = annotation.ejbName();
				}
			
				Class<? extends IQueryBuilder> queryBuilderClass = annotation.queryBuilder();
				// The annotation default, IQueryBuilder.class itself, means no custom builder, so
				// queryBuilder stays null in that case.
				if (queryBuilderClass != IQueryBuilder.class)
					queryBuilder = ReflectionUtils.newInstance(queryBuilderClass);
			}
			
			return new SearchFieldInfo(ejbFieldValue, ejbFieldName, annotation == null ? -1 : annotation.flagIndex(), field, queryBuilder);
		} catch (NoSuchRestItemFieldException e) {
			throw KnownException.createFmt(MSG_CANT_FILTER_BY_FIELD, path);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static RestToDbValueMapper<Object, Object> createMapper(EjbMapping annotation) {
		return (RestToDbValueMapper) ReflectionUtils.newInstance(annotation.valueMapper());
	}
}
