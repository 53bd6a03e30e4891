/*
 * List models for a FAQ screen built on the adapter library's multi-type contract: the adapter
 * asks each row for getItemType and picks a layout from it, so headings and questions sit in one
 * flat list.
 */
package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A FAQ category heading (view type 944); its questions are ContextEntity rows (view type 954).
 */
public class FaqEntity implements MultiItemEntity {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 944;
    }

    /** One question and its answer text. */
    public static class ContextEntity implements MultiItemEntity {
        private String title;
        private String context;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        @Override
        public int getItemType() {
            // Must stay distinct from 944, or question rows would be drawn with the heading
            // layout.
            return 954;
        }
    }
}
