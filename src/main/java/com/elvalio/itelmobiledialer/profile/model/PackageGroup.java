/*
 * Mutable group model. getItems hands out the live list, so callers may add to it directly or
 * through addItem, and the package count always equals that list's size.
 */
package com.elvalio.itelmobiledialer.profile.model;

import java.util.ArrayList;

/**
 * A titled group of packages. Its packages are fetched when it is first opened; loaded tells
 * whether that has happened.
 */
public final class PackageGroup {
    private final String groupId;
    /**
     * The only header field that can change; the id, image and footer are fixed at construction.
     */
    private String title;
    private final String imageUrl;
    private final String footerText;
    private final ArrayList<PackageItem> items = new ArrayList<>();
    /**
     * Starts false and only markLoaded changes it; nothing here resets it, and adding items does
     * not set it.
     */
    private boolean loaded;

    public PackageGroup(String groupId, String title, String imageUrl, String footerText) {
        this.groupId = groupId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.footerText = footerText;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFooterText() {
        return footerText;
    }

    public ArrayList<PackageItem> getItems() {
        return items;
    }

    public int getPackageCount() {
        return items.size();
    }

    public void addItem(PackageItem item) {
        items.add(item);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        loaded = true;
    }
}
