/*
 * Turns a MaxSalesInfo into four display segments that read as one line when joined in the order
 * category, grade, owner name, tariff. Each non-empty segment gets a trailing " | " only when some
 * later segment is also non-empty, so the joined text never ends in a separator.
 */
package ru.ralvoza.space.activities.publications.list.model;

import ru.ralvoza.space.network.responses.MaxSalesInfo;
import ru.ralvoza.space.utilities.Utils;

public class SalesInfoViewItem {
    private String tariff;
    private String grade;
    private String category;
    private String ownerName;

    /**
     * The local booleans shadow the fields and record which source values are non-null and
     * non-empty. Null or empty sources leave their field null. Example: category "A", grade "",
     * owner "B" and tariff null give category "A | " and owner "B", so toString returns "A | B".
     */
    public SalesInfoViewItem(MaxSalesInfo maxSalesInfo) {
        boolean category = maxSalesInfo.getCategory() != null && !maxSalesInfo.getCategory().isEmpty();
        boolean grade = maxSalesInfo.getGrade() != null && !maxSalesInfo.getGrade().isEmpty();
        boolean ownerName = maxSalesInfo.getOwnerName() != null && !maxSalesInfo.getOwnerName().isEmpty();
        boolean tariff = maxSalesInfo.getTariff() != null && !maxSalesInfo.getTariff().isEmpty();
        if(category) {
            this.category = maxSalesInfo.getCategory();
            if(grade || ownerName || tariff) this.category += " | ";
        }
        if(grade) {
            this.grade = maxSalesInfo.getGrade();
            if(ownerName || tariff) this.grade += " | ";
        }
        if(ownerName) {
            this.ownerName = maxSalesInfo.getOwnerName();
            if(tariff)  this.ownerName += " | ";
        }
        if(tariff) {
            this.tariff = maxSalesInfo.getTariff();
        }

    }

    public String getTariff() {
        // Fields may be null, so each getter passes its field through Utils.nullToEmpty. isEmpty
        // and toString rely on that.
        return Utils.nullToEmpty(tariff);
    }

    /**
     * Setters store values as given, without the separator logic the constructor applies.
     */
    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public String getGrade() {
        return Utils.nullToEmpty(grade);
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCategory() {
        return Utils.nullToEmpty(category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOwnerName() {
        return Utils.nullToEmpty(ownerName);
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    @Override
    public String toString() {
        return getCategory() + getGrade() + getOwnerName() + getTariff();
    }

    /**
     * True only if all four segments are empty, for instance when every MaxSalesInfo value was
     * null or empty.
     */
    public boolean isEmpty() {
        return getOwnerName().isEmpty() && getTariff().isEmpty() && getGrade().isEmpty() && getCategory().isEmpty();
    }
}
