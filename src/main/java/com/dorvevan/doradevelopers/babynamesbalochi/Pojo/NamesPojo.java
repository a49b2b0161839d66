/*
 * Holds one baby-name record as seven strings: the name and its meaning in English and Balochi,
 * the gender, who submitted it, and a status. The constructors fill different subsets of these
 * fields, and any field a constructor skips stays null. Values are read back through getters only.
 */
package com.dorvevan.doradevelopers.babynamesbalochi.Pojo;

public class NamesPojo {
    /**
     * The fields have package access, so other classes in this package can still assign them
     * directly.
     */
    String mNameEnglish , mNameBalochi , mMeaningEnglish , mMeaningBalochi , mGender , mSubmittedBy ,mStatus;

    /**
     * Leaves all seven fields null.
     */
    public NamesPojo()
    {}

    /**
     * Sets only the two name forms, so the getters for meanings, gender, submitter and status
     * return null.
     */
    public NamesPojo(String mNameEnglish, String mNameBalochi) {
        this.mNameEnglish = mNameEnglish;
        this.mNameBalochi = mNameBalochi;
    }

    /**
     * Sets everything except the status, so getmStatus() returns null for these objects.
     */
    public NamesPojo(String mNameEnglish, String mNameBalochi, String mMeaningEnglish, String mMeaningBalochi, String mGender, String mSubmittedBy) {
        this.mNameEnglish = mNameEnglish;
        this.mNameBalochi = mNameBalochi;
        this.mMeaningEnglish = mMeaningEnglish;
        this.mMeaningBalochi = mMeaningBalochi;
        this.mGender = mGender;
        this.mSubmittedBy = mSubmittedBy;
    }

    public NamesPojo(String mNameEnglish, String mNameBalochi, String mMeaningEnglish, String mMeaningBalochi, String mGender, String mSubmittedBy,String status) {
        this.mNameEnglish = mNameEnglish;
        this.mNameBalochi = mNameBalochi;
        this.mMeaningEnglish = mMeaningEnglish;
        this.mMeaningBalochi = mMeaningBalochi;
        this.mGender = mGender;
        this.mSubmittedBy = mSubmittedBy;
        this.mStatus=status;
    }

    public String getmNameEnglish() {
        return mNameEnglish;
    }

    public String getmNameBalochi() {
        return mNameBalochi;
    }


    public String getmMeaningEnglish() {
        return mMeaningEnglish;
    }


    public String getmMeaningBalochi() {
        return mMeaningBalochi;
    }


    public String getmGender() {
        return mGender;
    }


    public String getmSubmittedBy() {
        return mSubmittedBy;
    }

    public String getmStatus() {
        return mStatus;
    }
}
