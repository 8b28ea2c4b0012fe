/*
 * Holds the three correction table operations for one record type. Each function receives the
 * CorrectionTablesUpdater supplied by GeoDatasetUtils.update and returns the action to run: delete
 * by id, add, or update.
 */
package com.syratec.sat.geodataset.xxxregion;

import com.syratec.cc.geo.search.interfaces.CorrectionTablesUpdater;

import java.util.function.Consumer;
import java.util.function.Function;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CorrTableUpdaters {

	private final Function<CorrectionTablesUpdater, Consumer<Long>> delete;
	private final Function<CorrectionTablesUpdater, UpdateCorrTableRecord> add;
	private final Function<CorrectionTablesUpdater, UpdateCorrTableRecord> update;

	public interface UpdateCorrTableRecord {

		void update(long id, String name, String region);

	}

}
