/*
 * Three levels of parsed product data: the model holds groups, a group holds display items, and an
 * item holds one product's strings and login flag. Every level offers only getters and a toString
 * that walks down, so logging the model prints each product as name|url.
 */
package com.evtanix.android.component.firstpage.data;

import java.util.List;

/**
 * The product server's answer to the selective-financing node (SelectiveFinancingNode): its groups,
 * each with the products it displays (name, yield and its label, the detail page, and whether that
 * page needs a logged-in user: revenueLogin not 0).
 */
public class SelectiveFinancingDataModel {
    private List<DataBean> data;

    /**
     * The list itself, null when no groups were filled.
     */
    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SelectiveFinancingDataModel{data=" + data + "}";
    }

    public static class DataBean {
        private List<ProductDisplayListBean> productDisplayList;

        public List<ProductDisplayListBean> getProductDisplayList() {
            return productDisplayList;
        }

        @Override
        public String toString() {
            // String.valueOf keeps a null list printable as null instead of throwing.
            return String.valueOf(productDisplayList);
        }

        public static class ProductDisplayListBean {
            private String productName;
            /**
             * A String, so the yield is shown exactly as received, not reformatted as a number.
             */
            private String revenue;
            private String revenueDesc;
            private String detailJumpUrl;
            private int revenueLogin;

            public String getProductName() {
                return productName;
            }

            public String getRevenue() {
                return revenue;
            }

            public String getRevenueDesc() {
                return revenueDesc;
            }

            public String getDetailJumpUrl() {
                return detailJumpUrl;
            }

            public int getRevenueLogin() {
                return revenueLogin;
            }

            @Override
            public String toString() {
                return productName + "|" + detailJumpUrl;
            }
        }
    }
}
