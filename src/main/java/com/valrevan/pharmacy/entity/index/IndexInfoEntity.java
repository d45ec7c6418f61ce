/*
 * A tree of plain fields that a JSON mapper fills by field name: code, then one DataBean holding
 * six lists, five of ConfigBean subtypes and one of sale rows with their drugs. Every class in the
 * tree implements Serializable, because serialising the entity, for example into an Intent extra,
 * writes every object it reaches, and a class without it would throw NotSerializableException.
 * There are only getters, so the data is read-only once parsed.
 */
package com.valrevan.pharmacy.entity.index;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the store front request (code 1 success): banner images, category grid, special
 * grid, scrolling notices, recommendations and sale rows, each entry opened by its jumpType
 * (1/4 a list by configId, 2 the web page jumpTypeVal, 3 the drug jumpTypeVal).
 */
public class IndexInfoEntity implements Serializable {

    /**
     * IndexManager passes this value on as the callback result, so 1 reaches listeners as success.
     * A reply without the key leaves the int default 0.
     */
    private int code;
    /**
     * Null when the reply has no data object, so it must be checked before any list is read.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Each list stays null, not empty, when its key is missing from the reply.
         */
        private List<RollImageConfigBean> rollImageConfigList;
        private List<ClassesConfigBean> classesConfigList;
        private List<SpecailConfigBean> specailConfigList;
        private List<GundongConfigBean> gundongConfigList;
        private List<RecommendConfigBean> recommendConfigList;
        private List<SalesConfigBean> salesConfigList;

        public List<RollImageConfigBean> getRollImageConfigList() {
            return rollImageConfigList;
        }

        public List<ClassesConfigBean> getClassesConfigList() {
            return classesConfigList;
        }

        public List<SpecailConfigBean> getSpecailConfigList() {
            return specailConfigList;
        }

        public List<GundongConfigBean> getGundongConfigList() {
            return gundongConfigList;
        }

        public List<RecommendConfigBean> getRecommendConfigList() {
            return recommendConfigList;
        }

        public List<SalesConfigBean> getSalesConfigList() {
            return salesConfigList;
        }

        /**
         * One configured entry of the store front.
         */
        public static class ConfigBean implements Serializable {
            private String configId;
            private String name;
            private String imagePath;
            /**
             * Kept as the reply's string, so comparisons must be against text such as "2", not the
             * number 2.
             */
            private String jumpType;
            private String jumpTypeVal;

            public String getConfigId() {
                return configId;
            }

            public String getName() {
                return name;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getJumpType() {
                return jumpType;
            }

            public String getJumpTypeVal() {
                return jumpTypeVal;
            }
        }

        /**
         * The five subclasses add no fields. Their separate types only record which list of the
         * reply an entry came from, and they all share ConfigBean's getters.
         */
        public static class RollImageConfigBean extends ConfigBean {
        }

        public static class ClassesConfigBean extends ConfigBean {
        }

        public static class SpecailConfigBean extends ConfigBean {
        }

        public static class GundongConfigBean extends ConfigBean {
        }

        public static class RecommendConfigBean extends ConfigBean {
        }

        /**
         * A sale row: its picture opens the sale by prSowId; drugDsList are the drugs on sale.
         */
        public static class SalesConfigBean implements Serializable {
            /**
             * Sale rows do not extend ConfigBean: they have no name or jump fields and carry their
             * own drug list instead.
             */
            private String imagePath;
            private String prSowId;
            /**
             * Null when the row in the reply holds no drug list.
             */
            private List<DrugDsBean> drugDsList;

            public String getImagePath() {
                return imagePath;
            }

            public String getPrSowId() {
                return prSowId;
            }

            public List<DrugDsBean> getDrugDsList() {
                return drugDsList;
            }

            /**
             * A drug on sale, holding an id, name, price and picture path; price is the reply's
             * text.
             */
            public static class DrugDsBean implements Serializable {
                private String drugDsId;
                private String drugName;
                private String price;
                private String imagePath;

                public String getDrugDsId() {
                    return drugDsId;
                }

                public String getDrugName() {
                    return drugName;
                }

                public String getPrice() {
                    return price;
                }

                public String getImagePath() {
                    return imagePath;
                }
            }
        }
    }
}
