/*
 * Carries the extension fields of one analytics event, all as Strings. It has named fields for
 * game id, reason, definition, network, page, page name, topic, label, keyword and index, plus
 * numbered rese slots. It crosses a Parcel through writeToParcel and the Parcel constructor, or
 * goes through Java serialization, which is how BIInfo carries it in both forms. Accessors exist
 * only for the named fields and rese1 to rese8, so higher slots are read and written through their
 * public fields.
 */
package cn.telvebex.gamehall.model.bean.BI;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ExtraBean implements Parcelable, Serializable {

    // 游戏Id
    public String gameId;
    // 事件原因
    public String reason;
    // 清晰度
    public String definition;
    // 当前网络类型
    public String network;
    // 页面
    public String page;
    // 页面名称
    public String pageName;
    // 专题名称
    public String topicName;
    // 专题序号
    public String topicIndex;
    // 内容标签名称
    public String labelName;
    // 搜索词
    public String keyword;
    // 序列号
    public String index;
    /**
     * The numbered slots run rese1 to rese22 and then rese25, which makes 23 slots; every one of
     * them is parcelled.
     */
    public String rese1;
    public String rese2;
    public String rese3;
    public String rese4;
    public String rese5;
    public String rese6;
    public String rese7;
    public String rese8;
    /**
     * From rese9 on there is no getter or setter, so code sets these slots directly.
     */
    public String rese9;
    public String rese10;
    public String rese11;
    public String rese12;
    public String rese13;
    public String rese14;
    public String rese15;
    public String rese16;
    public String rese17;
    public String rese18;
    public String rese19;
    public String rese20;
    public String rese21;
    public String rese22;
    /**
     * Parcelled last, after rese22.
     */
    public String rese25;

    public String getDefinition() {
        return definition;
    }

    public String getGameId() {
        return gameId;
    }

    public String getIndex() {
        return index;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getNetwork() {
        return network;
    }

    public String getPage() {
        return page;
    }

    public String getPageName() {
        return pageName;
    }

    public String getReason() {
        return reason;
    }

    public String getRese1() {
        return rese1;
    }

    public String getRese2() {
        return rese2;
    }

    public String getRese3() {
        return rese3;
    }

    public String getRese4() {
        return rese4;
    }

    public String getRese5() {
        return rese5;
    }

    public String getRese6() {
        return rese6;
    }

    public String getRese7() {
        return rese7;
    }

    public String getRese8() {
        return rese8;
    }

    public String getTopicIndex() {
        return topicIndex;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRese1(String rese1) {
        this.rese1 = rese1;
    }

    public void setRese2(String rese2) {
        this.rese2 = rese2;
    }

    public void setRese3(String rese3) {
        this.rese3 = rese3;
    }

    public void setRese4(String rese4) {
        this.rese4 = rese4;
    }

    public void setRese5(String rese5) {
        this.rese5 = rese5;
    }

    public void setRese6(String rese6) {
        this.rese6 = rese6;
    }

    public void setRese7(String rese7) {
        this.rese7 = rese7;
    }

    public void setRese8(String rese8) {
        this.rese8 = rese8;
    }

    public void setTopicIndex(String topicIndex) {
        this.topicIndex = topicIndex;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is 34 strings in this exact order: 11 named fields, starting with
        // pageName rather than the declaration order, then the 23 rese slots. The constructor
        // below must read the same sequence. Adding a field on only one side shifts every later
        // value. For example, inserting one before reason on the write side alone would make the
        // reader put the reason text into gameId's neighbour, definition.
        dest.writeString(this.pageName);
        dest.writeString(this.page);
        dest.writeString(this.index);
        dest.writeString(this.gameId);
        dest.writeString(this.reason);
        dest.writeString(this.definition);
        dest.writeString(this.network);
        dest.writeString(this.topicIndex);
        dest.writeString(this.topicName);
        dest.writeString(this.labelName);
        dest.writeString(this.keyword);
        // The rese slots are written in ascending number order, with rese25 last.
        dest.writeString(this.rese1);
        dest.writeString(this.rese2);
        dest.writeString(this.rese3);
        dest.writeString(this.rese4);
        dest.writeString(this.rese5);
        dest.writeString(this.rese6);
        dest.writeString(this.rese7);
        dest.writeString(this.rese8);
        dest.writeString(this.rese9);
        dest.writeString(this.rese10);
        dest.writeString(this.rese11);
        dest.writeString(this.rese12);
        dest.writeString(this.rese13);
        dest.writeString(this.rese14);
        dest.writeString(this.rese15);
        dest.writeString(this.rese16);
        dest.writeString(this.rese17);
        dest.writeString(this.rese18);
        dest.writeString(this.rese19);
        dest.writeString(this.rese20);
        dest.writeString(this.rese21);
        dest.writeString(this.rese22);
        dest.writeString(this.rese25);
    }

    public ExtraBean() {
    }

    /**
     * Reads back in the same order writeToParcel wrote. A null field was written as a null string
     * and reads back as null, so unset fields survive the round trip.
     */
    public ExtraBean(Parcel in) {
        this.pageName = in.readString();
        this.page = in.readString();
        this.index = in.readString();
        this.gameId = in.readString();
        this.reason = in.readString();
        this.definition = in.readString();
        this.network = in.readString();
        this.topicIndex = in.readString();
        this.topicName = in.readString();
        this.labelName = in.readString();
        this.keyword = in.readString();
        // The rese block starts at the twelfth string, right after keyword.
        this.rese1 = in.readString();
        this.rese2 = in.readString();
        this.rese3 = in.readString();
        this.rese4 = in.readString();
        this.rese5 = in.readString();
        this.rese6 = in.readString();
        this.rese7 = in.readString();
        this.rese8 = in.readString();
        this.rese9 = in.readString();
        this.rese10 = in.readString();
        this.rese11 = in.readString();
        this.rese12 = in.readString();
        this.rese13 = in.readString();
        this.rese14 = in.readString();
        this.rese15 = in.readString();
        this.rese16 = in.readString();
        this.rese17 = in.readString();
        this.rese18 = in.readString();
        this.rese19 = in.readString();
        this.rese20 = in.readString();
        this.rese21 = in.readString();
        this.rese22 = in.readString();
        this.rese25 = in.readString();
    }

    /**
     * BIInfo's readParcelable reaches this CREATOR through ExtraBean's class loader, and it
     * rebuilds each instance with the Parcel constructor.
     */
    public static final Parcelable.Creator<ExtraBean> CREATOR = new Parcelable.Creator<ExtraBean>() {
        @Override
        public ExtraBean createFromParcel(Parcel source) {
            return new ExtraBean(source);
        }

        @Override
        public ExtraBean[] newArray(int size) {
            return new ExtraBean[size];
        }
    };
}
