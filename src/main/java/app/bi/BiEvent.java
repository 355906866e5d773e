/*
 * Builds a client analytics event. EventBuilder takes an event type and page name, stamps the time
 * when it is created, and collects optional fields through chained setters. send() wraps the
 * builder in a BiEvent and hands it to BiReporter.reportClientEvent. The BiEvent constructor
 * copies every builder field into a fresh ExtraBean and converts the Integer fields to strings
 * with CodecUtil.intToString. It then fills placeholder text in rese8. Event type and operation
 * time stay in the inherited BIInfo fields, and the ExtraBean becomes the event's extra.
 */
package app.bi;

import app.util.BiReporter;
import app.util.CodecUtil;

import android.text.TextUtils;

import cn.telvebex.gamehall.model.bean.BI.BIInfo;
import cn.telvebex.gamehall.model.bean.BI.ExtraBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * 客户端事件
 */
public class BiEvent extends BIInfo {
    /**
     * 使用chain模式生成biInfo
     */
    public static class EventBuilder {
        // 事件类型
        private String eventType;
        // 事件操作时间
        private String opTime;
        // 节目id
        private String gameId;
        // 页面名
        private String pageName;
        /**
         * Optional position, copied to extra.index as a string only when it is set; left null, it
         * leaves extra.index untouched.
         */
        private Integer index;
        private String labelName;

        /**
         * Copied to extra.page and kept apart from pageName, which the constructor requires.
         */
        private String page;
        private String topicName;
        private String keyword;
        private Integer topicIndex;

        private String definition;
        private String reserved1;
        private String reserved2;
        private String reserved3;
        private String reserved4;
        private String reserved5;
        private String reserved6;

        private String network;

        private String reason;
        private String reserved7;

        /**
         * Template text for extra.rese8. The BiEvent constructor fills its placeholderToken slots
         * from reserved8Values, then its nullToken occurrences from reserved8Index.
         */
        private String reserved8;
        // 按顺序替换reserved8中的'xxx'
        private String[] reserved8Values;
        // 替换reserved8中的'n'
        private Integer reserved8Index;
        private String reserved9;
        private String reserved10;
        private String reserved11;
        private String reserved12;
        private String reserved13;

        private String reserved14;
        private String reserved15;
        private String reserved16;

        private String reserved17;
        private String reserved18;
        private String reserved19;
        private String reserved20;
        private String reserved21;
        /**
         * The only reserved field held as an Integer; it reaches extra.rese22 through
         * CodecUtil.intToString.
         */
        private Integer reserved22;
        private String reserved25;

        /**
         * eventType and pageName are the only values required up front. opTime is stamped here, so
         * the event records when the builder was created, not when send() runs. The pattern gives
         * fourteen digits from year to second, a dot, then three digits of milliseconds, in the
         * device's default time zone.
         */
        public EventBuilder(String eventType, String pageName) {
            this.eventType = eventType;
            this.pageName = pageName;
            opTime = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis()));
        }

        /**
         * Each call builds a new BiEvent from the builder's current fields, so calling it twice
         * reports two events with the same opTime.
         */
        public void send() {
            BiReporter.reportClientEvent(new BiEvent(this));
        }

        /**
         * 节目id
         */
        public EventBuilder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        /**
         * Like the other setters, it returns this so calls can chain, and a later call overwrites
         * the earlier value.
         */
        public EventBuilder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public EventBuilder setReserved16(String res16) {
            this.reserved16 = res16;
            return this;
        }

        public EventBuilder setReserved5(String res5) {
            this.reserved5 = res5;
            return this;
        }

        public EventBuilder setReserved6(String res6) {
            this.reserved6 = res6;
            return this;
        }

        /**
         * 标签替换：'xxx'占位
         */
        public EventBuilder setReserved8(String res8) {
            this.reserved8 = res8;
            return this;
        }

        public EventBuilder setReserved9(String res9) {
            this.reserved9 = res9;
            return this;
        }

        /**
         * Static accessors, one per builder field; the BiEvent constructor reads the builder only
         * through them.
         */
        private static Integer getIndex(EventBuilder builder) {
            return builder.index;
        }

        private static String getPageName(EventBuilder builder) {
            return builder.pageName;
        }

        private static String getEventType(EventBuilder builder) {
            return builder.eventType;
        }

        private static String getOpTime(EventBuilder builder) {
            return builder.opTime;
        }

        private static String getTopicName(EventBuilder builder) {
            return builder.topicName;
        }

        private static String getLabelName(EventBuilder builder) {
            return builder.labelName;
        }

        private static String getKeyword(EventBuilder builder) {
            return builder.keyword;
        }

        private static Integer getTopicIndex(EventBuilder builder) {
            return builder.topicIndex;
        }

        private static String getReserved1(EventBuilder builder) {
            return builder.reserved1;
        }

        private static String getReserved2(EventBuilder builder) {
            return builder.reserved2;
        }

        private static String getReserved3(EventBuilder builder) {
            return builder.reserved3;
        }

        private static String getReserved4(EventBuilder builder) {
            return builder.reserved4;
        }

        private static String getReserved5(EventBuilder builder) {
            return builder.reserved5;
        }

        private static String getReserved6(EventBuilder builder) {
            return builder.reserved6;
        }

        private static String getReserved7(EventBuilder builder) {
            return builder.reserved7;
        }

        private static String getReserved8(EventBuilder builder) {
            return builder.reserved8;
        }

        private static String[] getReserved8Values(EventBuilder builder) {
            return builder.reserved8Values;
        }

        private static Integer getReserved8Index(EventBuilder builder) {
            return builder.reserved8Index;
        }

        private static String getReserved9(EventBuilder builder) {
            return builder.reserved9;
        }

        private static String getReserved10(EventBuilder builder) {
            return builder.reserved10;
        }

        private static String getReserved11(EventBuilder builder) {
            return builder.reserved11;
        }

        private static String getReserved12(EventBuilder builder) {
            return builder.reserved12;
        }

        private static String getReserved13(EventBuilder builder) {
            return builder.reserved13;
        }

        private static String getReserved14(EventBuilder builder) {
            return builder.reserved14;
        }

        private static String getReserved15(EventBuilder builder) {
            return builder.reserved15;
        }

        private static String getReserved16(EventBuilder builder) {
            return builder.reserved16;
        }

        private static String getReserved17(EventBuilder builder) {
            return builder.reserved17;
        }

        private static String getReserved18(EventBuilder builder) {
            return builder.reserved18;
        }

        private static String getReserved19(EventBuilder builder) {
            return builder.reserved19;
        }

        private static String getReserved20(EventBuilder builder) {
            return builder.reserved20;
        }

        private static String getReserved21(EventBuilder builder) {
            return builder.reserved21;
        }

        private static Integer getReserved22(EventBuilder builder) {
            return builder.reserved22;
        }

        private static String getReserved25(EventBuilder builder) {
            return builder.reserved25;
        }

        private static String getGameId(EventBuilder builder) {
            return builder.gameId;
        }

        private static String getReason(EventBuilder builder) {
            return builder.reason;
        }

        private static String getDefinition(EventBuilder builder) {
            return builder.definition;
        }

        private static String getNetwork(EventBuilder builder) {
            return builder.network;
        }

        private static String getPage(EventBuilder builder) {
            return builder.page;
        }

    }

    /**
     * The marker replaced once per non-empty reserved8Values entry. An instance field initialiser
     * runs before the constructor body, so the constructor uses this default, and changing the
     * field later does not alter an already built rese8.
     */
    public String placeholderToken = "xxx";
    /**
     * Every occurrence of this text in rese8 is replaced by the index string, because
     * String.replace substitutes all literal matches, not just the first.
     */
    public String nullToken = "n";

    /**
     * Copies all builder fields first, then rewrites rese8 on the local bean, and only then
     * attaches the bean as this event's extra.
     */
    public BiEvent(EventBuilder builder) {
        this.eventType = EventBuilder.getEventType(builder);
        this.opTime = EventBuilder.getOpTime(builder);
        ExtraBean extra = new ExtraBean();
        extra.page = EventBuilder.getPage(builder);
        // A null index is skipped here, so it is never passed to intToString and extra.index keeps
        // its initial value.
        if (EventBuilder.getIndex(builder) != null) {
            extra.index = CodecUtil.intToString(EventBuilder.getIndex(builder));
        }
        extra.gameId = EventBuilder.getGameId(builder);
        extra.reason = EventBuilder.getReason(builder);
        extra.definition = EventBuilder.getDefinition(builder);
        extra.network = EventBuilder.getNetwork(builder);
        // Same null guard as index: a topicIndex that was never set leaves extra.topicIndex
        // untouched.
        if (EventBuilder.getTopicIndex(builder) != null) {
            extra.topicIndex = CodecUtil.intToString(EventBuilder.getTopicIndex(builder));
        }
        extra.pageName = EventBuilder.getPageName(builder);
        extra.topicName = EventBuilder.getTopicName(builder);
        extra.labelName = EventBuilder.getLabelName(builder);
        extra.keyword = EventBuilder.getKeyword(builder);
        extra.rese1 = EventBuilder.getReserved1(builder);
        extra.rese2 = EventBuilder.getReserved2(builder);
        extra.rese3 = EventBuilder.getReserved3(builder);
        extra.rese4 = EventBuilder.getReserved4(builder);
        extra.rese5 = EventBuilder.getReserved5(builder);
        extra.rese6 = EventBuilder.getReserved6(builder);
        extra.rese7 = EventBuilder.getReserved7(builder);
        extra.rese8 = EventBuilder.getReserved8(builder);
        extra.rese9 = EventBuilder.getReserved9(builder);
        extra.rese10 = EventBuilder.getReserved10(builder);
        extra.rese11 = EventBuilder.getReserved11(builder);
        extra.rese12 = EventBuilder.getReserved12(builder);
        extra.rese13 = EventBuilder.getReserved13(builder);
        extra.rese14 = EventBuilder.getReserved14(builder);
        extra.rese15 = EventBuilder.getReserved15(builder);
        extra.rese16 = EventBuilder.getReserved16(builder);
        extra.rese17 = EventBuilder.getReserved17(builder);
        extra.rese18 = EventBuilder.getReserved18(builder);
        extra.rese19 = EventBuilder.getReserved19(builder);
        extra.rese20 = EventBuilder.getReserved20(builder);
        extra.rese21 = EventBuilder.getReserved21(builder);
        extra.rese22 = CodecUtil.intToString(EventBuilder.getReserved22(builder));
        extra.rese25 = EventBuilder.getReserved25(builder);

        // 替换'xxx'
        if (!TextUtils.isEmpty(extra.rese8)) {
            // 按顺序替换
            if (EventBuilder.getReserved8Values(builder) != null) {
                // Worked example: with rese8 "xxx/xxx" and values {"", "A", "B", "C"}, the empty
                // entry is skipped, "A" gives "A/xxx", "B" gives "A/B", and "C" finds no marker
                // and ends the loop. Values beyond the number of markers are therefore dropped.
                for (int i = 0; i < EventBuilder.getReserved8Values(builder).length; i++) {
                    String value = EventBuilder.getReserved8Values(builder)[i];
                    // Null or empty entries do not use up a marker, so the later values still fill
                    // the slots in order.
                    if (!TextUtils.isEmpty(value)) {
                        // 没有占位符时停止
                        if (extra.rese8.contains(placeholderToken)) {
                            // replaceFirst fills the leftmost remaining marker, so the values land
                            // in the order they were given.
                            extra.rese8 = extra.rese8.replaceFirst(placeholderToken, value);
                        } else {
                            break;
                        }
                    }
                }
            }
            // 按位置替换
            if (EventBuilder.getReserved8Index(builder) != null) {
                // Runs after the sequential pass, so a nullToken inside an inserted value is
                // replaced as well. Like that pass, it is reached only when rese8 is non-empty.
                extra.rese8 = extra.rese8.replace(
                        nullToken,
                        CodecUtil.intToString(EventBuilder.getReserved8Index(builder)));
            }
        }

        // All substitution happens on the local bean, which becomes the event's extra only at this
        // point.
        this.extra = extra;

    }

    /**
     * Plain accessors over the inherited BIInfo fields, overridden to read and write them
     * directly.
     */
    @Override
    public String getEventType() {
        return eventType;
    }

    @Override
    public ExtraBean getExtra() {
        return extra;
    }

    @Override
    public String getOpTime() {
        return opTime;
    }

    @Override
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Replaces the whole bean, including the rese8 text the constructor substituted.
     */
    @Override
    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    @Override
    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

}
