/*
 * Holds the settings of a one-button close dialog. They are set fluently on the Builder and read
 * back through the Builder's getters via getBuilder(). build() wraps the Builder itself rather
 * than copying it, so the built config and the Builder share one set of fields. Unset values keep
 * their Java defaults (null texts, 0 gravity, colour and style, not bold, no movement method),
 * except that cancellable starts as true.
 */
package com.lantavo.intlapp.dpviews.dialogs.close;

import android.text.method.MovementMethod;

/**
 * What a one-button close dialog shows: title, content, button text, their gravity and colours
 * (0 = the layout's own), and whether Back closes it.
 */
public final class CloseDialogConfig {

    /**
     * The same Builder object that build() was called on, so a setter called on it afterwards also
     * changes what this config returns.
     */
    private final Builder builder;

    private CloseDialogConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static final class Builder {
        private CharSequence title;
        private boolean titleBold;
        private int titleGravity;
        private int titleTextColor;
        private CharSequence content;
        private int contentGravity;
        private int contentTextColor;
        /**
         * For clickable spans in the content to receive clicks, the text view needs a movement
         * method such as LinkMovementMethod; this field carries it.
         */
        private MovementMethod contentMovementMethod;
        private String buttonText;
        /**
         * Starts true, so a dialog built without calling cancellable(false) can be closed with
         * Back.
         */
        private boolean cancellable = true;
        private int style;

        public Builder() {
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleBold(boolean titleBold) {
            this.titleBold = titleBold;
            return this;
        }

        public Builder titleGravity(int gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder titleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder contentTextColor(int color) {
            this.contentTextColor = color;
            return this;
        }

        public Builder contentMovementMethod(MovementMethod movementMethod) {
            this.contentMovementMethod = movementMethod;
            return this;
        }

        public Builder button(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder cancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        /**
         * Returns a new config on each call, but each one wraps this same Builder, so reusing one
         * Builder for two dialogs makes them share settings.
         */
        public CloseDialogConfig build() {
            return new CloseDialogConfig(this);
        }

        /**
         * The getters sit on the Builder, so readers reach them through getBuilder().
         */
        public CharSequence getTitle() {
            return title;
        }

        public boolean isTitleBold() {
            return titleBold;
        }

        public int getTitleGravity() {
            return titleGravity;
        }

        public int getTitleTextColor() {
            return titleTextColor;
        }

        public CharSequence getContent() {
            return content;
        }

        public int getContentGravity() {
            return contentGravity;
        }

        public int getContentTextColor() {
            return contentTextColor;
        }

        public MovementMethod getContentMovementMethod() {
            return contentMovementMethod;
        }

        public String getButtonText() {
            return buttonText;
        }

        public boolean isCancellable() {
            return cancellable;
        }

        public int getStyle() {
            return style;
        }
    }
}
