/*
 * Strips script-like content from an HTML string with a chain of case-insensitive regex
 * replacements, each applied to the output of the one before. It removes whole script blocks,
 * quoted src attributes, leftover script open and close tags, and eval(...) calls. It also removes
 * the expression(...) form, the javascript: and vbscript: prefixes, and on...= event-handler
 * openers. Null or empty input is returned unchanged.
 */
package com.lantavo.intlapp.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlSanitizer {final static Pattern PATH_TRAVERSAL = Pattern.compile("(\\.\\./|\\.\\.\\*|)");
    public static String sanitizeHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        // Runs first so a complete script block, tag and body, is removed before the tag-only
        // passes below.
        final Pattern p1 = Pattern.compile("<script>(.*?)</script>", Pattern.CASE_INSENSITIVE);
        Matcher m1 = p1.matcher(html);
        html = m1.replaceAll("");

        // 剔除 src 属性，如 <img src='#' />
        String regxp = "src[\r\n]*=[\r\n]*\\\'(.*?)\\\'";
        // DOTALL lets the quoted value span lines; only the attribute is removed, e.g. <img
        // src='a.png' /> becomes <img  />.
        final Pattern p2 = Pattern.compile(regxp, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE);
        Matcher m2 = p2.matcher(html);
        html = m2.replaceAll("");
        // Same removal for double-quoted src values.
        String regxp1 = "src[\r\n]*=[\r\n]*\\\"(.*?)\\\"";
        final Pattern p3 = Pattern.compile(regxp1, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE);
        Matcher m3 = p3.matcher(html);
        html = m3.replaceAll("");

        // 过滤script标签
        String regxp3 = "</script>";
        final Pattern p5 = Pattern.compile(regxp3, Pattern.CASE_INSENSITIVE);
        Matcher m5 = p5.matcher(html);
        html = m5.replaceAll("");
        String regxp4 = "<script(.*?)>";
        final Pattern p6 = Pattern.compile(regxp4, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE);
        Matcher m6 = p6.matcher(html);
        // Catches opening tags with attributes, e.g. <script type=x>, that the first pass did not
        // remove.
        html = m6.replaceAll("");
        String regxp5 = "eval\\((.*?)\\)";
        final Pattern p7 = Pattern.compile(regxp5, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE);
        Matcher m7 = p7.matcher(html);
        html = m7.replaceAll("");
        String regxp6 = "e\u00adxpression\\((.*?)\\)";
        final Pattern p8 = Pattern.compile(regxp6, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE);
        Matcher m8 = p8.matcher(html);
        html = m8.replaceAll("");
        String regxp8 = "javascript:";
        final Pattern p9 = Pattern.compile(regxp8, Pattern.CASE_INSENSITIVE);
        Matcher m9 = p9.matcher(html);
        html = m9.replaceAll("");
        String regxp9 = "vbscript:";
        final Pattern p10 = Pattern.compile(regxp9, Pattern.CASE_INSENSITIVE);
        Matcher m10 = p10.matcher(html);
        html = m10.replaceAll("");
        String regxp10 = "\\bon\\w+\\s*=";
        final Pattern p11 = Pattern.compile(regxp10, Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.MULTILINE);
        Matcher m11 = p11.matcher(html);
        // Removes only the handler name and equals sign, e.g. onclick="x()" becomes "x()", leaving
        // the quoted value in place.
        html = m11.replaceAll("");
        return html;
    }
}
