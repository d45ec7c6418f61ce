/*
 * Reply for a hospital home screen. Its data holds the hospital base record with its sites, a list
 * of menu groups and the recent orders. Menus are two levels deep: a group list whose entries each
 * hold item rows with id, name, image address and display flag. Sites are HospItem rows, which are
 * Parcelable so they can be passed to another screen. The four nested types are static, so they
 * can be built without an outer instance.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;
import com.ralvafen.hosplibrary.entities.file.RegisterRecordItem;

import java.util.ArrayList;

/**
 * Reply of the hospital home request: the hospital, its menus and the person's recent orders.
 */
public class HospIndexEntity extends BaseEntity {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public OgHospBase ogHospBase;
        public ArrayList<FcMenu> fcMenulist;
        public ArrayList<RegisterRecordItem> orderList;

        public OgHospBase getOgHospBase() {
            return ogHospBase;
        }

        public ArrayList<FcMenu> getFcMenulist() {
            return fcMenulist;
        }

        public ArrayList<RegisterRecordItem> getOrderList() {
            return orderList;
        }
    }

    public static class OgHospBase {
        public String imageId;
        public String hospName;
        public String addrDet;
        public String hospTierName;
        /**
         * Each site carries its own name, phone numbers and coordinates, separate from the
         * hospName field above.
         */
        public ArrayList<HospItem> hosPositionList;

        public String getImageId() {
            return imageId;
        }

        public String getHospName() {
            return hospName;
        }

        public String getAddrDet() {
            return addrDet;
        }

        public String getHospTierName() {
            return hospTierName;
        }

        public ArrayList<HospItem> getHosPositionList() {
            return hosPositionList;
        }
    }

    public static class FcMenu {
        public ArrayList<FcMenuItem> childFcMenulist;

        public ArrayList<FcMenuItem> getChildFcMenulist() {
            return childFcMenulist;
        }
    }

    public static class FcMenuItem {
        public String ogFcmenuId;
        public String ogFcmenuName;
        public String imageUrl;
        /**
         * A string whose values are not interpreted anywhere in this class.
         */
        public String dispFlag;

        public String getOgFcmenuId() {
            return ogFcmenuId;
        }

        public String getOgFcmenuName() {
            return ogFcmenuName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDispFlag() {
            return dispFlag;
        }
    }
}
