package com.dorvevan.doradevelopers.babynamesbalochi.Pojo;

/**
 * One entry under "registered_users". A userStatus of "moderator" lets that email review
 * submitted names.
 */
public class RegisteredUsersPojo {
    String userEmail, userStatus;

    public String getUserEmail() {
        return userEmail;
    }
}
