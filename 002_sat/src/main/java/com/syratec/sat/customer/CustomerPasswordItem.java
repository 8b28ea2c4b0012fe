/*
 * Carries a customer's security answers for display, plus two entries for a new password. The
 * user-based constructor resolves each stored answer against US-localized question texts keyed by
 * question id. The no-argument constructor leaves the answers null. toString goes through
 * FieldAppender, whose Pwd annotation marks both password fields.
 */
package com.syratec.sat.customer;

import com.syratec.datamodel.entities.customer.SatUser;
import com.syratec.inf.web.common.SecurityQuestionsLocalizationManager;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class CustomerPasswordItem implements Serializable {

	private final List<SecurityAnswerItem> answers;

	@FieldAppender.Pwd
	private String newPassword1;

	@FieldAppender.Pwd
	private String newPassword2;

	CustomerPasswordItem () {
		answers = null;
	}

	CustomerPasswordItem (SatUser user) {
		// The question texts are always taken in the US locale, whatever the viewer's locale.
		Map<Long, String> allSecurityQuestions = SecurityQuestionsLocalizationManager.getInstance()
			.getLocalizedSecurityQuestions(Locale.US);
		answers = user.getSecurityAnswers().stream()
			.map(ans -> new SecurityAnswerItem(ans, allSecurityQuestions))
			.collect(Collectors.toList());
	}

	/**
	 * Returns true when either entry has non-whitespace text. For example, "x" in only the second
	 * field still counts. Whether the two entries match is not checked here.
	 */
	public boolean isNewPasswordProvided () {
		return !StringUtils.isBlank(newPassword1) || !StringUtils.isBlank(newPassword2);
	}

	public String getNewPassword1 () {
		return newPassword1;
	}

	public void setNewPassword1(String newPassword1) {
		this.newPassword1 = newPassword1;
	}

	public String getNewPassword2 () {
		return newPassword2;
	}

	public void setNewPassword2 (String newPassword2) {
		this.newPassword2 = newPassword2;
	}

	public List<SecurityAnswerItem> getAnswers() {
		return answers;
	}

	@Override
	public String toString () {
		return FieldAppender.objectToString(this);
	}
}
