/*
 * A serializable holder for a domain purge schedule, stored as a map from string keys to boolean
 * flags.
 */
package com.syratec.sat.domain;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
@AutoCoverage
public class DomainPurgeScheduleItem implements Serializable {
    private Map<String, Boolean> hoursMap;
}
