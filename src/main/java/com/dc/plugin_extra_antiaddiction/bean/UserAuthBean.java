/*
 * Two immutable ints fixed at construction; nothing here checks that the status is one of the
 * USER_STATUS_* values or that the age is in any range.
 */
package com.dc.plugin_extra_antiaddiction.bean;

/**
 * A real-name result to upload to the user center: the auth status (AntiAddictionManager
 * USER_STATUS_*) and the age.
 */
public class UserAuthBean {
    private final int userStatus;
    private final int age;

    public UserAuthBean(int userStatus, int age) {
        this.userStatus = userStatus;
        this.age = age;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getAge() {
        return age;
    }
}
