/*
 * Builds a log line by filling a reason's text template with the given parameters.
 */
package com.lanrotro.webapi.common.utils;

import com.lanrotro.webapi.common.log.LogReasons;

import java.text.MessageFormat;

/**
 * 按日志原因的模版生成日志内容。
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static String buildLogObj(LogReasons.ILogReason reason, Object... params) {
        // Without parameters the template is returned as is, so MessageFormat never processes its
        // quotes or braces.
        if (params == null || params.length == 0) {
            return reason.getReasonText();
        }
        Object[] texts = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            // Each parameter becomes a string first, so MessageFormat prints numbers without
            // locale grouping, e.g. 12345 rather than 12,345.
            texts[i] = String.valueOf(params[i]);
        }
        return MessageFormat.format(reason.getReasonText(), texts);
    }
}
