package com.lantavo.intlapp.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.Normalizer;
import java.util.regex.Matcher;

public class StringUtils {

	/**
	 * The separator goes only between non-empty parts. For example, "a" then (", ", "b") gives "a,
	 * b". An empty builder gets no leading separator, and an empty append adds nothing.
	 */
	public static void appendIfNotEmpty(StringBuilder build, String extra, String append) {
		if ( build == null )
			return;
		if ( !TextUtils.isEmpty( append ) ) {
			if ( !TextUtils.isEmpty( build ) && extra != null ) {
				build.append( extra );
			}
			build.append( append );
		}
	}

	public static String capitalize(String string) {
		if (TextUtils.isEmpty(string))
			return string;
		else if (string.length() == 1)
			return string.toUpperCase();
		return string.substring(0, 1).toUpperCase() + string.substring(1);
	}

	/**
	 * pad the number to 2 bit<br/>
	 * <i>for example:</i>
	 * <pre>
	 *     int day = 1;
	 *     String target = padNumber( day );
	 *     Assert.assertTrue( target.equals("01") );
	 * </pre>
	 *
	 * @return the number length pad to 2 bit
	 */
	public static @NonNull
	String padNumber(int number) {
		// Only 0 to 9 get a leading zero, so 100 stays "100".
		return (number < 10 ? "0" : "") + number;
	}

	/**
	 * whether {@code text} is not empty and contains {@code match}
	 */
	public static boolean containsText(String text, String match) {
		return !TextUtils.isEmpty( text ) && text.contains( match );
	}

	/**
	 * if contains Arabic characters (U+0600 to U+06E0)
	 */
	public static boolean containsArabic(String text) {
		// Steps by code point so a surrogate pair is read as one character and never split.
		for ( int i = 0; !TextUtils.isEmpty( text ) && i < text.length(); ) {
			int cp = Character.codePointAt( text, i );
			if ( cp >= 0x0600 && cp <= 0x06E0 ) {
				return true;
			}
			i += Character.charCount( cp );
		}
		return false;
	}

	/**
	 * 检测给定字符串是否为空串或全空格字符串
	 *
	 * @param string 给定字符串
	 * @return 若为 {@code null} 或全空格字符串则返回 {@code true}, 否则返回 {@code false}
	 */
	public static boolean isBlank(final String string) {
		if ( string == null )
			return true;
		// An empty string counts as blank. Character.isWhitespace does not count the no-break
		// space U+00A0.
		int len = string.length();
		for ( int i = 0; i < len; ++i ) {
			if ( !Character.isWhitespace( string.charAt( i ) ) ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 每隔 spacingGap 个字符插入分隔符
	 */
	public static String insertSeparator(String str, int spacingGap, String insertChar) {
		// Strings shorter than spacingGap come back unchanged.
		if ( TextUtils.isEmpty( str ) || insertChar == null || str.length() < spacingGap )
			return str;

		StringBuilder sb = new StringBuilder();
		// Existing separators are stripped first, so running it again gives the same result. For
		// example, "12345678" with gap 4 and " " gives "1234 5678". Note that insertChar is used
		// as a regex here.
		char[] chars = str.replaceAll( insertChar, "" ).toCharArray();
		for ( int i = 0; i < chars.length; i++ ) {
			sb.append( chars[i] );
			if ( (i + 1) % spacingGap == 0 && i != chars.length - 1 ) {
				sb.append( insertChar );
			}
		}
		return sb.toString();
	}

	/**
	 * 去除重音符号
	 */
	public static String removeAccents(String string) {
		if ( TextUtils.isEmpty( string ) ) {
			return string;
		}
		// NFD splits a letter like "é" into "e" plus a combining mark, and the regex then drops
		// the mark.
		return Normalizer.normalize( string, Normalizer.Form.NFD )
						 .replaceAll( "\\p{InCombiningDiacriticalMarks}+", "" );
	}

	/**
	 * 去除字符串中的所有空白符
	 */
	public static String removeWhitespace(String string) {
		return string == null ? null : string.replaceAll( "\\s*", "" );
	}

	/**
	 * 去除字符串中的回车换行符
	 */
	public static String removeLineBreaks(String string) {
		return string == null ? null : string.replace( "\r\n", "" ).replace( "\n", "" ).replace( "\r", "" );
	}

	/**
	 * 替换字符串
	 *
	 * @param isEqualCase 是否替换大小写
	 * @return string 字符串
	 */
	public static String replaceText(String string, String text, String replaceText, boolean isEqualCase) {
		if ( TextUtils.isEmpty( string ) )
			return string;
		string = string.replace( text, replaceText );
		// Besides the exact text, only the all-upper and all-lower forms are replaced. For "Abc"
		// that means "ABC" and "abc", but not "aBc".
		if ( isEqualCase ) {
			string = string.replace( text.toUpperCase(), replaceText );
			string = string.replace( text.toLowerCase(), replaceText );
		}
		return string;
	}

	/**
	 * replace the first match of {@code target} (a regex) with {@code repl}, taken literally<br/>
	 * <p>
	 * the replacement in {@link String#replaceFirst(String, String)} treats {@code $} and {@code \}
	 * specially, so it is quoted here
	 *
	 * @param str    the target string
	 * @param target the finding string
	 * @param repl   the replacement string
	 */
	public static String replaceFirstLiteral(String str, String target, String repl) {
		if ( str == null )
			return null;
		if ( repl == null )
			return str;
		// target is still read as a regex; only repl is taken literally.
		return str.replaceFirst( target, Matcher.quoteReplacement( repl ) );
	}

	/**
	 * replace the last {@code target} with the string of {@code repl}
	 *
	 * @param str         the target string
	 * @param target      the string to be replaced
	 * @param repl        the replacement
	 * @param searchFirst {@code true}: replace the first {@code target} instead
	 * @return the last-replaced string
	 */
	public static String replaceLast(String str, String target, String repl, boolean searchFirst) {
		if ( searchFirst ) {
			return replaceFirstLiteral( str, target, repl );
		}
		// Unlike in the searchFirst branch, target is matched literally here.
		int start = str.lastIndexOf( target );
		if ( start == -1 )
			return str;

		StringBuilder sb = new StringBuilder( str );
		// A null repl leaves str unchanged, as in replaceFirstLiteral.
		if ( repl != null ) {
			sb.replace( start, start + target.length(), repl );
		}
		return sb.toString();
	}

	/**
	 * remove the leading and trailing whitespace
	 */
	public static String trimText(String src) {
		if ( TextUtils.isEmpty( src ) )
			return src;
		return src.trim();
	}
}
