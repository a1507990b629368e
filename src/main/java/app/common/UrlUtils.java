package app.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    /**
     * The whole query is decoded before splitting. Pairs with no value are dropped, the last
     * duplicate wins, and "a=b=c" keeps "b". E.g. "x?a=1&b=&c=2" gives {a=1, c=2}.
     */
    public static Map<String, Object> parseParams(String url) {
        Map<String, Object> params = new HashMap<>();
        // Without "?", index is -1, so the whole string is parsed as the query.
        int index = url.indexOf("?");
        String queryStr = url.substring(index + 1, url.length());
        try {
            queryStr = URLDecoder.decode(queryStr, "UTF-8");
            Logger.logText(queryStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String[] paramArray = queryStr.split("&");
        for (String paramItem : paramArray) {
            String[] keyValue = paramItem.split("=");
            if (keyValue.length >= 2) {
                params.put(keyValue[0], keyValue[1]);
            }
        }
        return params;
    }

    /**
     * 截取 "//" 之后、"?" 之前的部分（主机及路径）
     * @param url 完整的字符串信息
     */
    public static String extractHost(String url) {
        int start = url.indexOf("//") + 2;
        int end = url.length();
        if (url.contains("?")) {
            end = url.indexOf("?");
        }
        return url.substring(start, end);
    }
}
