package com.syratec.inf.web.common;

import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.SecurityQuestionLocal;
import com.syratec.inf.interfaces.SecurityQuestionLocalHome;
import com.syratec.inf.interfaces.SecurityQuestionValue;
import com.syratec.inf.report.server.ReportLocalizer;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

public class SecurityQuestionsLocalizationManager {
    private static final String SECURITY_QUESTION_PREFIX = "security_question_name_";

    private SecurityQuestionLocalHome securityQuestionLocalHome;
    private BiFunction<Locale, String, String> localizerFunction;

    private static SecurityQuestionsLocalizationManager INSTANCE;

    private SecurityQuestionsLocalizationManager() {
        this(LocalHomes.getSecurityQuestionHome(false),
                (locale, name) -> ResourceBundle.getBundle("Messages", locale).getString(name));
    }

    /**
     * Package-private so the home and the lookup function can be supplied directly instead of
     * through LocalHomes and the Messages bundle.
     */
    SecurityQuestionsLocalizationManager(SecurityQuestionLocalHome securityQuestionLocalHome,
                                         BiFunction<Locale, String, String> localizerFunction) {
        this.securityQuestionLocalHome = securityQuestionLocalHome;
        // Every lookup, including through an injected function, receives the prefixed key, so the
        // raw name never reaches the localizer.
        this.localizerFunction = (locale, name) ->
                localizerFunction.apply(locale, SECURITY_QUESTION_PREFIX + ReportLocalizer.getKeyFromString(name));
    }

    public static SecurityQuestionsLocalizationManager getInstance() {
        if (INSTANCE == null) {
             INSTANCE = new SecurityQuestionsLocalizationManager();
        }
        return INSTANCE;
    }

    /**
     * Get a map of defined security questions (question ID -> localized question)
     *
     * @param locale locale to load question names for
     * @return map of question ID -> localized question
     */
    public Map<Long, String> getLocalizedSecurityQuestions(Locale locale) {
        try {
            Collection<SecurityQuestionLocal> allSecurityQuestions = securityQuestionLocalHome.findAll();
            // A name with no bundle entry makes getString throw MissingResourceException, which
            // aborts the whole map rather than skipping that question; a duplicate id would make
            // toMap throw IllegalStateException.
            return allSecurityQuestions.stream()
                    .collect(Collectors.toMap(SecurityQuestionLocal::getId,
                            q -> getLocalizedSecurityQuestion(locale, q.getName())));
        } catch (FinderException e) {
            // Wrapped unchecked so this method declares no FinderException, unlike the single-id
            // overload.
            throw new EJBException(e);
        }
    }

    /**
     * Load the security question from the database and localize it using bundle resource
     *
     * @param securityQuestionLocalId id of the security question to load and localize
     * @return localized security question name
     */
    public String getLocalizedSecurityQuestion(Locale locale, Long securityQuestionLocalId)
            throws FinderException {
        // An unknown id makes findByPrimaryKey throw a FinderException, which is passed to the
        // caller.
        SecurityQuestionValue securityQuestion = securityQuestionLocalHome
                .findByPrimaryKey(securityQuestionLocalId).getSecurityQuestionValue();
        return getLocalizedSecurityQuestion(locale, securityQuestion.getName());
    }


    /**
     * Localize the passed security question using bundle resource
     *
     * @param question the question to localize
     * @return localized security question name
     */
    private String getLocalizedSecurityQuestion(Locale locale, String question) {
        return localizerFunction.apply(locale, question);
    }
}
