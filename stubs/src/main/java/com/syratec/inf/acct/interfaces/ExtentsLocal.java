// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Extents entity (the limits and flags of an account).
package com.syratec.inf.acct.interfaces;

import com.syratec.cc.interfaces.PhoneUtils;

import javax.ejb.EJBLocalObject;

public interface ExtentsLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    long getFlags();

    void setFlags(long flags);

    /** id (country code) of the account's national country code */
    String getCountryCodeFK();

    void setCountryCodeFK(String countryCodeFK);

    PhoneUtils.NumberFormat getNumberFormat();

    double getAgentDiscount();

    void setAgentDiscount(double agentDiscount);

    float getMaxPlayConferenceResourceUsage();

    void setMaxPlayConferenceResourceUsage(float maxPlayConferenceResourceUsage);

    int getAdditionalInboundLines();

    void setAdditionalInboundLines(int additionalInboundLines);

    int getAdditionalOutboundLines();

    void setAdditionalOutboundLines(int additionalOutboundLines);

    int getAdditionalRecordings();

    void setAdditionalRecordings(int additionalRecordings);

    int getFreeRecognizerLicences();

    void setFreeRecognizerLicences(int freeRecognizerLicences);

    int getFreeTtsLicences();

    void setFreeTtsLicences(int freeTtsLicences);

    int getMaxAgents();

    void setMaxAgents(int maxAgents);

    int getMaxCCFFields();

    void setMaxCCFFields(int maxCCFFields);

    int getMaxCRMColumns();

    void setMaxCRMColumns(int maxCRMColumns);

    int getMaxConference();

    void setMaxConference(int maxConference);

    int getMaxCustomReports();

    void setMaxCustomReports(int maxCustomReports);

    int getMaxPlayFilesPerSkill();

    void setMaxPlayFilesPerSkill(int maxPlayFilesPerSkill);

    int getMaxRunningCampaigns();

    void setMaxRunningCampaigns(int maxRunningCampaigns);

    int getMaxScheduledReports();

    void setMaxScheduledReports(int maxScheduledReports);

    int getMaxUniversalWfSessions();

    void setMaxUniversalWfSessions(int maxUniversalWfSessions);

    int getMaxUserGroups();

    void setMaxUserGroups(int maxUserGroups);

    int getMaxVivrSessions();

    void setMaxVivrSessions(int maxVivrSessions);

    int getMessagingDeveloperUsers();

    void setMessagingDeveloperUsers(int messagingDeveloperUsers);

    int getNiceIexLicenses();

    void setNiceIexLicenses(int niceIexLicenses);

    int getNiceNamedAgentLicenses();

    void setNiceNamedAgentLicenses(int niceNamedAgentLicenses);

    int getNiceScreenRecordingLicenses();

    void setNiceScreenRecordingLicenses(int niceScreenRecordingLicenses);

    int getNumADTPlusAgents();

    void setNumADTPlusAgents(int numADTPlusAgents);

    int getNumAgents();

    void setNumAgents(int numAgents);

    int getNumClearViewDashboardAgents();

    void setNumClearViewDashboardAgents(int numClearViewDashboardAgents);

    int getNumDomains();

    int getNumInboundLines();

    void setNumInboundLines(int numInboundLines);

    int getNumMobSupervisors();

    void setNumMobSupervisors(int numMobSupervisors);

    int getNumMsDynamicsPlusAgents();

    void setNumMsDynamicsPlusAgents(int numMsDynamicsPlusAgents);

    int getNumNetsuitePlusAgents();

    void setNumNetsuitePlusAgents(int numNetsuitePlusAgents);

    int getNumOraclePlusAgents();

    void setNumOraclePlusAgents(int numOraclePlusAgents);

    int getNumOutboundLines();

    void setNumOutboundLines(int numOutboundLines);

    int getNumSFAgents();

    void setNumSFAgents(int numSFAgents);

    int getNumSMSAgents();

    void setNumSMSAgents(int numSMSAgents);

    int getNumServiceNowPlusAgents();

    void setNumServiceNowPlusAgents(int numServiceNowPlusAgents);

    int getNumSocialAgents();

    void setNumSocialAgents(int numSocialAgents);

    int getNumSupervisors();

    void setNumSupervisors(int numSupervisors);

    int getNumSupervisorsPlus();

    void setNumSupervisorsPlus(int numSupervisorsPlus);

    int getNumVideoAgents();

    void setNumVideoAgents(int numVideoAgents);

    int getNumWebAnalyticsAgents();

    void setNumWebAnalyticsAgents(int numWebAnalyticsAgents);

    int getNumZendeskPlusAgents();

    void setNumZendeskPlusAgents(int numZendeskPlusAgents);

    int getPaidRecognizerLicences();

    void setPaidRecognizerLicences(int paidRecognizerLicences);

    int getPaidTtsLicences();

    void setPaidTtsLicences(int paidTtsLicences);

    int getPlayPauseConferenceWait();

    void setPlayPauseConferenceWait(int playPauseConferenceWait);
}
