/*
 * Holds one analytics event record, with its type, description, time string and an ExtraBean of
 * extra fields, in a form that can cross a Parcel or be Java-serialized. writeToParcel and the
 * Parcel constructor must stay in step: eventType, eventDesc, opTime, then extra. opTime is kept
 * as a plain string and is not parsed here.
 */
package cn.telvebex.gamehall.model.bean.BI;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BIInfo implements Parcelable, Serializable {

    // 事件类型
    public String eventType;
    // 事件描述
    public String eventDesc;
    // 事件触发时间
    public String opTime;
    // 扩展
    public ExtraBean extra;

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventType() {
        return eventType;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventType);
        dest.writeString(this.eventDesc);
        dest.writeString(this.opTime);
        // writeParcelable also stores the class name and accepts a null extra, which reads back as
        // null.
        dest.writeParcelable(this.extra, flags);
    }

    public BIInfo() {
    }

    public BIInfo(Parcel in) {
        this.eventType = in.readString();
        this.eventDesc = in.readString();
        this.opTime = in.readString();
        // ExtraBean's class loader lets readParcelable find that class's CREATOR when rebuilding
        // extra.
        this.extra = in.readParcelable(ExtraBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds each record through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BIInfo> CREATOR = new Parcelable.Creator<BIInfo>() {
        @Override
        public BIInfo createFromParcel(Parcel source) {
            return new BIInfo(source);
        }

        @Override
        public BIInfo[] newArray(int size) {
            return new BIInfo[size];
        }
    };
}
