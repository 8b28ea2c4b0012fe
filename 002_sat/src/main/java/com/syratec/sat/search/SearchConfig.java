package com.syratec.sat.search;

import com.syratec.sat.search.advanced.AdvancedSearchBean;
import com.syratec.sat.search.advanced.Conditions;

import java.io.Serializable;

import lombok.Generated;
import lombok.Getter;

public class SearchConfig<TSearchCriteria extends Serializable> implements Serializable {
    @Getter
    private final int rowsPerPage;
    @Getter
    private final int currentPage;
    @Getter
    private final TSearchCriteria searchCriteria;
    @Getter
    private final Long dataFilterId;
    @Getter
    private final Conditions conditions;

    public SearchConfig(TSearchCriteria searchCriteria, AdvancedSearchBean advancedSearchBean, int rowsPerPage, int currentPage) {
        this.searchCriteria = searchCriteria;
        this.dataFilterId = advancedSearchBean == null ? null : (Long) advancedSearchBean.getSelectedFilter().getId();
        this.conditions = advancedSearchBean == null ? null : advancedSearchBean.getConditions();
        this.rowsPerPage = rowsPerPage;
        this.currentPage = currentPage;
    }

    //region ToString
    @Override
    @Generated
    public String toString() {
        return "SearchConfig(rowsPerPage=" + this.getRowsPerPage() + ", currentPage=" + this.getCurrentPage() + ", searchCriteria=" + this.getSearchCriteria() + ", dataFilterId=" + this.getDataFilterId() + ", conditions=" + this.getConditions() + ")";
    }
    //endregion
}
