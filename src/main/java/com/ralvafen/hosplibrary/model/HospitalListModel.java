/*
 * Holds one hospital's identifiers, names and classification fields, as plain public fields with
 * getters and setters. The getters for tier name, category name and the major-detail text replace
 * a null or empty value with "其他". That replacement is written back into the field, so reading one
 * of these values also changes it.
 */
package com.ralvafen.hosplibrary.model;

public class HospitalListModel {
    public String shortName;
    public String hospId;
    public String hospName;
    public String imageId;
    public String hospTierId;
    public String hospCatId;
    public boolean desHospFlag; // 定点医院标志

    public boolean isDesHospFlag() {
        return desHospFlag;
    }

    public void setDesHospFlag(boolean isDesHosp) {
        desHospFlag = isDesHosp;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getHospId() {
        return hospId;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getHospTierId() {
        return hospTierId;
    }

    public void setHospTierId(String hospTierId) {
        this.hospTierId = hospTierId;
    }

    public String getHospCatId() {
        return hospCatId;
    }

    public void setHospCatId(String hospCatId) {
        this.hospCatId = hospCatId;
    }

    public String hospTierName;
    public String hospCatName;

    public String getHospTierName() {
        // Example: hospTierName is "" → the field becomes "其他" and that is returned; later reads
        // return "其他" until the setter stores another value, which may again be empty.
        if (hospTierName == null || hospTierName.equals("")) {
            hospTierName = "其他";
        }
        return hospTierName;
    }

    public void setHospTierName(String hospTierName) {
        this.hospTierName = hospTierName;
    }

    public String getHospCatName() {
        if (hospCatName == null || hospCatName.equals("")) {
            hospCatName = "其他";
        }
        return hospCatName;
    }

    public void setHospCatName(String hospCatName) {
        this.hospCatName = hospCatName;
    }

    /**
     * Reads the field declared at the end of the class. As with the two getters above, a null or
     * empty value is replaced with "其他" and stored.
     */
    public String getHospMajorDet() {
        if (hospMajorDet == null || hospMajorDet.equals("")) {
            hospMajorDet = "其他";
        }
        return hospMajorDet;
    }

    public void setHospMajorDet(String hospMajorDet) {
        this.hospMajorDet = hospMajorDet;
    }

    public String hospMajorDet;
}
