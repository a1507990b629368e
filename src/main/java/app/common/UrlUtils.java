package app.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    /**
     * Each key and value is decoded after splitting, so an encoded "&" or "=" stays in its value.
     * Pairs with no value are dropped, the last duplicate wins, and "a=b=c" keeps "b". E.g.
     * "x?a=1&b=&c=2" gives {a=1, c=2}.
     */
    public static Map<String, Object> parseParams(String url) {
        Map<String, Object> params = new HashMap<>();
        // Without "?", index is -1, so the whole string is parsed as the query.
        int index = url.indexOf("?");
        String queryStr = url.substring(index + 1, url.length());
        Logger.logText(queryStr);
        String[] paramArray = queryStr.split("&");
        for (String paramItem : paramArray) {
            String[] keyValue = paramItem.split("=");
            if (keyValue.length >= 2) {
                try {
                    params.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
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
