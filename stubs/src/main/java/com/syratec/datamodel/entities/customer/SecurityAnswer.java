// Stand-in for the platform's datamodel module (per-tenant Hibernate entities): a user's answer to a security question.
package com.syratec.datamodel.entities.customer;

import java.nio.charset.StandardCharsets;

import com.google.common.hash.Hashing;

/**
 * Table {@code security_answer} of the tenant's database. The answer is kept as the lowercase hex SHA-256 of its
 * trimmed, lower-cased UTF-8 text, with its first character as a hint.
 */
public class SecurityAnswer {

    private Long id;
    private SatUser user;
    private Long questionId;
    private String answerHash;
    private Character firstCharacter;

    public Long getQuestionId() {
        return questionId;
    }

    public String getAnswerHash() {
        return answerHash;
    }

    public char getFirstCharacter() {
        return firstCharacter == null ? ' ' : firstCharacter;
    }

    /** whether {@code answer} is the answer whose hash is {@code answerHash} (case and surrounding blanks ignored) */
    public static boolean isValidAnswer(String answerHash, String answer) {
        if (answerHash == null || answer == null) {
            return false;
        }
        String hash = Hashing.sha256().hashString(answer.trim().toLowerCase(java.util.Locale.ROOT),
                StandardCharsets.UTF_8).toString();
        return hash.equalsIgnoreCase(answerHash.trim());
    }

    @Override
    public String toString() {
        return "SecurityAnswer(id=" + id + ", questionId=" + questionId + ")";
    }
}
