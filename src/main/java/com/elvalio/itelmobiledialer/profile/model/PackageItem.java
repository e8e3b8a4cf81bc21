/*
 * Plain data holder for one package's server fields, all kept as strings, so price and validity
 * days stay text and are never parsed here. Most fields have a getter and a setter. note,
 * validityText, noteDetail and groupName have only getters, so after construction they can change
 * only by building a new item.
 */
package com.elvalio.itelmobiledialer.profile.model;

/**
 * One package that can be bought, as the package server describes it.
 */
public final class PackageItem {
    private String packageId;
    private String title;
    private String subtitle;
    private String price;
    private String info;
    private String label;
    private String validityDays;
    private String tag;
    private String code;
    private String note;
    private String validityText;
    private String noteDetail;
    /**
     * groupId can be set but groupName cannot, so changing the id alone can leave the two out of
     * step.
     */
    private String groupId;
    private String groupName;
    private String currency;
    private String packType;

    /**
     * Leaves every field null until setters fill them; the four getter-only fields stay null for
     * good on an item built this way.
     */
    public PackageItem() {
    }

    /**
     * Fifteen-field form for callers without a pack type. It delegates to the full constructor
     * with packType set to an empty string, so packType is never null on this path.
     */
    public PackageItem(String packageId, String title, String subtitle, String price, String info, String label,
                       String validityDays, String tag, String code, String note, String validityText,
                       String noteDetail, String groupId, String groupName, String currency) {
        this(packageId, title, subtitle, price, info, label, validityDays, tag, code, note, validityText,
                noteDetail, groupId, groupName, currency, "");
    }

    /**
     * Stores every argument as given, nulls included, with no checks or trimming.
     */
    public PackageItem(String packageId, String title, String subtitle, String price, String info, String label,
                       String validityDays, String tag, String code, String note, String validityText,
                       String noteDetail, String groupId, String groupName, String currency, String packType) {
        this.packageId = packageId;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.info = info;
        this.label = label;
        this.validityDays = validityDays;
        this.tag = tag;
        this.code = code;
        this.note = note;
        this.validityText = validityText;
        this.noteDetail = noteDetail;
        this.groupId = groupId;
        this.groupName = groupName;
        this.currency = currency;
        this.packType = packType;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValidityDays() {
        return validityDays;
    }

    public void setValidityDays(String validityDays) {
        this.validityDays = validityDays;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return note;
    }

    public String getValidityText() {
        return validityText;
    }

    public String getNoteDetail() {
        return noteDetail;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns an empty string for items made with the fifteen-field constructor, and null for
     * items made with the no-argument constructor until setPackType runs.
     */
    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }
}
