// Stand-in for the platform's EJB module (zion-ejb-sat): counts of a migration batch's units by state.
package com.syratec.inf.ejb;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MigrationBatchStatistic implements Serializable {
    private static final long serialVersionUID = 1L;
    private int totalCount;
    private int committedCount;
    private int inProgressCount;
    private int completedCount;
    private int failedCount;
    private int skippedCount;
    private int forcedCount;
}
