package com.lantavo.intlapp.esapi;

import android.text.Html;

import app.encoding.Encoder;

/**
 * Brings user input to its plain form before it is used in a search: character references are
 * decoded and markup is dropped, so "&lt;b&gt;Lima&lt;/b&gt;" and "Lima" search the same.
 */
public class DefaultEncoder implements Encoder {

    @Override
    public String encode(String input) {
        if (input == null) {
            return null;
        }
        return Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
