/*
 * Joins the stream's lines and returns the first <channel> text with surrounding whitespace
 * trimmed, or "" when there is none. For "<channel> ch01 </channel>" it returns "ch01".
 */
package app.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the channel id from CHANNEL/channel.xml: the text of its &lt;channel&gt; element.
 */
public final class ChannelReader {

    public static String readChannel(InputStream is) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Closing the reader also closes the stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, so text split over lines is glued together.
                sb.append(line);
            }
        }
        Matcher matcher = Pattern.compile("<channel>\\s*([^<]*?)\\s*</channel>").matcher(sb);
        return matcher.find() ? matcher.group(1) : "";
    }
}
