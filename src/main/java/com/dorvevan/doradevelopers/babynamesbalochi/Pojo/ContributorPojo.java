package com.dorvevan.doradevelopers.babynamesbalochi.Pojo;

/**
 * One row of the top contributors list: the submitter's name and email as split from
 * mSubmittedBy, and how many names they submitted.
 */
public class ContributorPojo {
    String contributorName, contributorEmail, totalSubmissions;

    public String getContributorName() {
        return contributorName;
    }

    public void setContributorName(String contributorName) {
        this.contributorName = contributorName;
    }

    public void setContributorEmail(String contributorEmail) {
        this.contributorEmail = contributorEmail;
    }

    public String getTotalSubmissions() {
        return totalSubmissions;
    }

    public void setTotalSubmissions(String totalSubmissions) {
        this.totalSubmissions = totalSubmissions;
    }
}
