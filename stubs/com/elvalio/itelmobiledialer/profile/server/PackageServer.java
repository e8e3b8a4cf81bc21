/*
 * Stand-in for the operator's package server, which is not part of this build. It holds in
 * memory the groups, packages and credit amounts that were put into it, and answers them; it
 * starts empty.
 */
package com.elvalio.itelmobiledialer.profile.server;

import com.elvalio.itelmobiledialer.profile.model.CreditAmount;
import com.elvalio.itelmobiledialer.profile.model.PackageGroup;
import com.elvalio.itelmobiledialer.profile.model.PackageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PackageServer {
    /** Group id to its title, image URL and footer text. */
    private static final Map<String, String[]> groups = new LinkedHashMap<>();
    private static final ArrayList<PackageItem> packages = new ArrayList<>();
    private static final ArrayList<CreditAmount> creditAmounts = new ArrayList<>();

    private PackageServer() {
    }

    public static synchronized void putGroup(String groupId, String title, String imageUrl, String footerText) {
        groups.put(groupId, new String[]{title, imageUrl, footerText});
    }

    /**
     * The package joins the group named by its group id.
     */
    public static synchronized void putPackage(PackageItem item) {
        packages.add(item);
    }

    public static synchronized void putCreditAmount(CreditAmount amount) {
        creditAmounts.add(amount);
    }

    public static synchronized void clear() {
        groups.clear();
        packages.clear();
        creditAmounts.clear();
    }

    /**
     * Every call answers new groups, with no packages in them yet.
     */
    public static synchronized ArrayList<PackageGroup> getGroups() {
        ArrayList<PackageGroup> answer = new ArrayList<>();
        for (Map.Entry<String, String[]> group : groups.entrySet()) {
            String[] fields = group.getValue();
            answer.add(new PackageGroup(group.getKey(), fields[0], fields[1], fields[2]));
        }
        return answer;
    }

    public static synchronized ArrayList<PackageItem> getPackages(String groupId) {
        ArrayList<PackageItem> answer = new ArrayList<>();
        for (PackageItem item : packages) {
            if (item.getGroupId().equals(groupId)) {
                answer.add(item);
            }
        }
        return answer;
    }

    public static synchronized ArrayList<CreditAmount> getCreditAmounts() {
        return new ArrayList<>(creditAmounts);
    }
}
