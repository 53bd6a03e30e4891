/*
 * The header and the code rows implement MultiItemEntity from BaseRecyclerViewAdapterHelper, whose
 * multi-type adapter picks a layout for each row from getItemType. The types are constants
 * returned by each class rather than stored fields, so serialization never changes them. DataBean
 * keeps the header separate from the rows, so a caller building the adapter list places the header
 * itself.
 */
package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The reply with the member's Cabify codes: a header (view type 2) and the code rows (view type 1).
 * A row without a code has not been fetched yet.
 */
public class CabifyCodeEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private HeaderBean header;
        private List<ListBean> list;

        public HeaderBean getHeader() {
            return header;
        }

        public void setHeader(HeaderBean header) {
            this.header = header;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class HeaderBean implements Serializable, MultiItemEntity {
            private String date;
            private String title;
            private String logo;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            /**
             * The constant 2 marks the header row; any adapter mapping keyed on this value must
             * change along with it.
             */
            @Override
            public int getItemType() {
                return 2;
            }
        }

        public static class ListBean implements Serializable, MultiItemEntity {
            private String code;
            private String title;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Every code row returns the constant 1 whether or not its code is set, so rows with
             * and without a code share one layout.
             */
            @Override
            public int getItemType() {
                return 1;
            }
        }
    }
}
