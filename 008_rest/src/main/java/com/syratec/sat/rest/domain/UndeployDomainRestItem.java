/*
 * REST item carrying only the data center id for an undeploy request.
 */
package com.syratec.sat.rest.domain;

import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UndeployDomainRestItem {
    /**
     * The converter on this string field applies when CrudMapping maps the item.
     */
    @CrudMapping(converter = StringToLongIdConverter.class)
    private String dataCenterId;
}
