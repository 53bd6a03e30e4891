/*
 * Checks user input against format rules: email by the platform's address pattern, and passwords
 * by a regex chosen from the running app's package name. It also tests for lowercase, uppercase or
 * special characters, where the letter sets include accented Latin letters. Each check compiles
 * its pattern per call and requires a full match, so the contains-checks wrap their character
 * class in .* on both sides.
 */
package com.lantavo.intlapp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    /**
     * 验证邮箱
     *
     * @param email 待验证的字符串
     * @return 如果是符合邮箱格式的字符串, 返回 <b>true </b>,否则为 <b>false </b>
     */
    public static boolean isValidEmail(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 验证密码，规则随应用包名而定:
     * latam       8位及以上，至少一个数字、一个大写字母、一个小写字母（含法文字母）和一个特殊字符;
     * mcmea       8位及以上，至少一个数字、一个大写字母和一个小写字母，可含特殊字符;
     * ksa|visa    8到16位，至少一个数字和一个字母，可含特殊字符;
     * 其他         8位及以上，数字和字母
     * @return 如果符合当前包名的密码规则，返回<b>true </b>,否则为<b>false </b>
     */
    public static boolean isValidPassword(String password) {
        // The rule depends on which package this build runs as, and needs a non-null context from
        // AppContextHolder.
        String packageName = AppContextHolder.getContext().getPackageName();
        com.orhanobut.logger.Logger.w("curr packageName:" + packageName);
        String regexStr;

        switch (packageName) {
            case "com.lantavo.en.ksa":
            case "com.lantavo.en.visa":
                // Must be 8 to 16 characters from digits, ASCII letters and the listed symbols,
                // with at least one digit and one letter; e.g. abc12345 passes and abcdefgh fails.
                regexStr = "^(?=.*\\d)(?=.*[a-zA-Z])[\\da-zA-Z~!@#$%^&*\\-_=+|.?,;]{8,16}$";
                break;

            case "com.lantavo.en.mcmea":
                // No upper length bound; needs a digit plus an uppercase and a lowercase ASCII
                // letter, e.g. Abc12345 passes and abc12345 fails.
                regexStr = "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])[\\da-zA-Z~!@#$%^&*\\-_=+|.?,;]{8,}$";
                break;

            case "com.lantavo.en.latam":
                regexStr = getPasswordPattern();
                break;

            //默认:
            default:
                // Only digits and ASCII letters are allowed, so abc12345 passes but abc1234! fails
                // on the symbol.
                regexStr = "^(?=.*\\d)(?=.*[a-zA-Z])[\\da-zA-Z]{8,}$";
        }

        Pattern p = Pattern.compile(regexStr);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * 判断是否包含小写字母
     * @param input 输入字符串
     * @return 包含或不含有小写字母
     */
    public static boolean containsLowercase(String input) {
        // Besides a-z the class lists accented lowercase letters; the match succeeds if any one
        // such letter appears.
        String regex = ".*[a-záàâäãæçéèêëíîïñóôõœúùûüö]+.*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * 判断是否包含大写字母
     * @param input 输入字符串
     * @return 包含或不含有大写字母
    */
    public static boolean containsUppercase(String input) {
        // Same approach as containsLowercase, using the uppercase letter set.
        String regex = ".*[A-ZÁÀÂÄÃÆÇÉÈÊËÍÎÏÑÓÔÕŒÚÙÛÜÖ]+.*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * 8 位以上，至少包含一个数字、一个大写字母、一个小写字母（拉丁或法文字母）和一个特殊字符
     * @return 密码正则表达式
     */
    public static String getPasswordPattern() {
        // 拉丁字母
        String upperLatin = "A-Z";
        String lowerLatin = "a-z";
        // 法文字母
        String frenchUpper = "ÁÀÂÄÃÆÇÉÈÊËÍÎÏÑÓÔÕŒÚÙÛÜÖ";
        String frenchLower = "áàâäãæçéèêëíîïñóôõœúùûüö";
        // 特殊字符
        String specialLetter = "!" + "#" + "$" + "%" + "&" + "*" + "," + "." + ":" + ";" + "?" + "@" + "\\" + "[" + "\\" + "]" + "^" + "_" + "{" +
                "|" + "}" + "+" + "=" + "¡" + "¿" + "~" + "<" + ">" + "/" + "\"" + "\'" + "\\" + "-" + "\\" + "\\" + "(" + ")" + "«" + "»";
        String digit = "\\d";
        //前缀
        String prefix = "^";
        //匹配最小数字位数
        String minNum = "8";
        //后缀
        String suffix = "{" + minNum + ",}$";
        //匹配规则
        String rule = "";
// 密码至少要包含一个数字，一个大写字母，一个小写字母和一个特殊字符
        rule += "(?=.*" + digit + ")(?=.*[" + upperLatin + frenchUpper + "])(?=.*[" + lowerLatin + frenchLower + "])(?=.*[" + specialLetter + "])";

        // Lookaheads first require one of each kind anywhere, then the whole string must consist
        // of allowed characters and be at least minNum long. In specialLetter the backslash pairs
        // escape [, ], - and a backslash itself, so they stay literal inside the brackets.
        return prefix + rule + "[" + digit + lowerLatin + upperLatin + specialLetter + frenchUpper + frenchLower + "]" + suffix;
    }

    // 判断是否包含特殊字符
    public static boolean containsSpecialChar(String input) {
        // Matches if the input holds at least one of the escaped code points or the listed ASCII
        // and guillemet punctuation; letters and digits alone give false.
        String specialCharRegex = ".*[\u00A2\u00A3\u00A4\u00A5\u00A7\u00A9\u00AC\u00AE\u00AF\u00B0\u00B1\u00B2\u00B3\u00B4\u00B5\u00B6\u00B7\u00B8" +
                "\u00B9\u00BA\u00BC\u00BD\u00BE\u00D7\u00F7!#$%&*,.:;?@\\[\\]^_{|}+=¡¿~<>/\"'\\-\\\\()«»]+.*";
        Pattern pattern = Pattern.compile(specialCharRegex);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }
}
