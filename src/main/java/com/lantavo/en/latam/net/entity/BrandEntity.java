/*
 * Only the nested Brand carries data; the outer class has no fields or methods of its own. Each
 * Brand holds a title, the brand key, a logo and a defaultBrand flag that reads false when never
 * set. Nothing here limits how many brands are marked as default.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/** The card brands (banks) a card can be added for. */
public class BrandEntity {

    public static class Brand implements Serializable {
        private String title;
        private String cardBrand;
        private String logo;
        private boolean defaultBrand;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCardBrand() {
            return cardBrand;
        }

        public void setCardBrand(String cardBrand) {
            this.cardBrand = cardBrand;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public boolean isDefaultBrand() {
            return defaultBrand;
        }

        public void setDefaultBrand(boolean defaultBrand) {
            this.defaultBrand = defaultBrand;
        }
    }
}
