/*
 * A Gson-parsed reply: an int code and a list of DataBean rows, each holding a drug's id, name,
 * spec, price and picture path as strings. Gson fills fields by name from the JSON keys, and keys
 * that are missing leave the fields null, or 0 for code. The search and drug screens both read
 * their replies through objectFromData.
 */
package com.valrevan.pharmacy.entity.drug.sort.ShopAll;

import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of the drug full-text search (code 1 success): one page of drugs of a store.
 */
public class ShopAllGoodsBean {

    private int code;
    private List<DataBean> data;

    /**
     * Parses a reply; the instance it is called on is not changed.
     */
    public ShopAllGoodsBean objectFromData(String str) {
        // A new Gson is made for each call. Gson returns null for an empty input string.
        return new Gson().fromJson(str, ShopAllGoodsBean.class);
    }

    public int getCode() {
        return code;
    }

    /**
     * Null when the reply has no data key, which the screens treat as no rows.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Cleared when the store changes.
         */
        public static String ISVISBLE = "";

        private String drugDsId;
        private String drugName;
        private String spec;
        /**
         * Kept as the reply's text, so no rounding or number formatting happens here.
         */
        private String price;
        private String imagePath;

        public String getDrugDsId() {
            return drugDsId;
        }

        public String getDrugName() {
            return drugName;
        }

        public String getSpec() {
            return spec;
        }

        public String getPrice() {
            return price;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
