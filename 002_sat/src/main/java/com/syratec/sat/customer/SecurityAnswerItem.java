/*
 * Carries one stored security answer together with its question text, so that an answer typed by
 * the user can be set later and checked against the stored hash.
 */
package com.syratec.sat.customer;

import com.syratec.datamodel.entities.customer.SecurityAnswer;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.Map;

/**
 * Security answer data transfer object
 */
public final class SecurityAnswerItem implements Serializable {

    private final char firstCharacter;


    @FieldAppender.Pwd
    private final String answerHash;

    private final String question;

    @FieldAppender.Pwd
    private String answer;

    SecurityAnswerItem(SecurityAnswer securityAnswer, Map<Long, String> allSecurityQuestions) {
        this.firstCharacter = securityAnswer.getFirstCharacter();
        this.answerHash = securityAnswer.getAnswerHash();
        // The question text is looked up by the answer's question id; an id missing from the map
        // leaves the question null.
        this.question = allSecurityQuestions.get(securityAnswer.getQuestionId());
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public char getFirstCharacter() {
        return firstCharacter;
    }

    public String getAnswerHash() {
        return answerHash;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isValidAnswer() {
        // Gives a meaningful result only after setAnswer has supplied the typed answer, which is
        // then checked against the hash copied from the entity.
        return SecurityAnswer.isValidAnswer(answerHash, answer);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
