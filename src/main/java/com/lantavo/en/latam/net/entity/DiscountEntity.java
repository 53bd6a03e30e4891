package com.lantavo.en.latam.net.entity;

public class DiscountEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String barCode;
        private String barCodeImg;
        private DragonCardEntity dragonCard;
        private String number;
        private String qrCode;
        private String qrCodeImg;
        private String tips;

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getBarCodeImg() {
            return barCodeImg;
        }

        public void setBarCodeImg(String barCodeImg) {
            this.barCodeImg = barCodeImg;
        }

        public DragonCardEntity getDragonCard() {
            return dragonCard;
        }

        public void setDragonCard(DragonCardEntity dragonCard) {
            this.dragonCard = dragonCard;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getQrCodeImg() {
            return qrCodeImg;
        }

        public void setQrCodeImg(String qrCodeImg) {
            this.qrCodeImg = qrCodeImg;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
