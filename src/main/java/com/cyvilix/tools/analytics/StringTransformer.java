/*
 * Runs a string through the shared TextTranslator and returns the result; on IOException it logs
 * the trace and returns the input unchanged.
 */
package com.cyvilix.tools.analytics;

import java.io.IOException;

import text.translator.core.TextTranslator;

/**
 * 字符串转换工具类
 */
public class StringTransformer {

    public static String transform(String str) {
        try {
            str = TextTranslator.getInstance().translate(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }
}
