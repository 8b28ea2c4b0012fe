// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the TtsVoice entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TtsVoiceLocalHome extends EJBLocalHome, QLExecutor {

    TtsVoiceLocal create(String name, String gender, String description, boolean defaultFlag, TtsLanguageLocal ttsLanguage) throws CreateException;

    TtsVoiceLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM TtsVoice AS o WHERE o.ttsLanguage.id = ?1 AND o.defaultFlag = TRUE")
    TtsVoiceLocal lookupDefaultByLanguageId(Long ttsLanguageId) throws FinderException;
}
