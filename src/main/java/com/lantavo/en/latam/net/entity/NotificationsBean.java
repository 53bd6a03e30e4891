package com.lantavo.en.latam.net.entity;

import java.util.List;

public class NotificationsBean {
    private List<DataBean> list;
    private int total;
    private boolean useRedColor;

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isUseRedColor() {
        return useRedColor;
    }

    public void setUseRedColor(boolean useRedColor) {
        this.useRedColor = useRedColor;
    }

    public static class DataBean {
        private String content;
        private String additionData;
        private int expiryDate;
        private String icon;
        private String title;
        private String type;
        private String id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdditionData() {
            return additionData;
        }

        public void setAdditionData(String additionData) {
            this.additionData = additionData;
        }

        public int getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(int expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
