/*
 * Builds the query condition for TTS server searches: each createQL call takes a fresh builder and
 * adds one filter per criterion, namely id, name, address, active flag and data center. The base
 * searcher gets alias s and the expression s.name, and TTSServerSearchItem::new maps each record
 * found.
 */
package com.syratec.sat.tts.server;

import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.inf.interfaces.TtsServerLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;

import java.util.function.Supplier;

public class TTSServerSearcher extends QLSearcher<TtsServerLocalHome, TtsServerLocal, TTSServerSearchItem, TTSServerSearchItem, Long> {

    private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

    public TTSServerSearcher() {
        super(Entity.TTS_SERVER, "s", "s.name", TTSServerSearchItem::new);
    }

    @Override
    public QLCondition createQL(TTSServerSearchItem searchCriteria) {
        QLBuilder ql = qlBuilderFactory.get();
        ql.addEqualsCondition("s.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("s.name", searchCriteria.getName());
        ql.addCaseInsensitiveLikeCondition("s.address", searchCriteria.getAddress());
        ql.addEqualsCondition("s.activeFlag", searchCriteria.getActiveFlag());
        // The criteria's service center must be non-null, because its id is read directly; that id
        // then filters the record's data center.
        ql.addEqualsCondition("s.dataCenter.id", searchCriteria.getServiceCenter().getId());
        return ql.getQLCondition();
    }

}
