/*
 * Nested static classes that hold only the flag DRUGBEAN_ISVISBLE, which starts empty and is
 * shared by the whole process. The nesting only places the flag under
 * CreatNewOrder.DataBean.DrugBean.
 */
package com.valrevan.pharmacy.entity.order;

/**
 * A new order; the drug flag DRUGBEAN_ISVISBLE is cleared when the store changes.
 */
public class CreatNewOrder {

    public static class DataBean {

        public static class DrugBean {

            public static String DRUGBEAN_ISVISBLE = "";
        }
    }
}
