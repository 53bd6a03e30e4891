/*
 * Holds a list of country rows. Each row has telabbr, firstWord, name, id, position and language
 * fields with plain accessors, plus one parsing setter for position.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class CountryListEntity implements Serializable {
    private List<CountryListEntity.CountryItem> list;

    public List<CountryListEntity.CountryItem> getList() {
        return list;
    }

    public void setList(List<CountryListEntity.CountryItem> list) {
        this.list = list;
    }

    public static class CountryItem implements Serializable {
        private String telabbr;
        private String firstWord;
        private String name;
        /**
         * id and position are ints and default to 0 when never set, so 0 cannot be told apart from
         * absent.
         */
        private int id;
        private int position;
        /** The language the row was stored under. */
        private String language;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getTelabbr() {
            return telabbr;
        }

        public void setTelabbr(String telabbr) {
            this.telabbr = telabbr;
        }

        public String getFirstWord() {
            return firstWord;
        }

        public void setFirstWord(String firstWord) {
            this.firstWord = firstWord;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Parses with Integer.parseInt, so "12" sets position to 12. Null, empty, "12.0" or " 12"
         * throw NumberFormatException and leave the old position unchanged.
         */
        public void setPosition(String position) {
            this.position = Integer.parseInt(position);
        }
    }
}
