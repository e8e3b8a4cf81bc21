/*
 * Reads and writes the account fields as strings under fixed keys in PreferenceStore, whose init
 * must already have run.
 */
package com.elvalio.itelmobiledialer.data;

/**
 * The signed-in account, kept in the preferences.
 */
public final class AccountData {
    private AccountData() {
    }

    public static String getUsername() {
        return PreferenceStore.get("username");
    }

    public static void setUsername(String username) {
        PreferenceStore.put("username", username);
    }

    public static String getPassword() {
        return PreferenceStore.get("password");
    }

    public static void setPassword(String password) {
        PreferenceStore.put("password", password);
    }

    public static String getPhone() {
        return PreferenceStore.get("phone");
    }

    /**
     * Missing keys read as an empty string, so a user counts as registered only when both username
     * and password are non-empty.
     */
    public static boolean isRegistered() {
        return getUsername().length() != 0 && getPassword().length() != 0;
    }
}
