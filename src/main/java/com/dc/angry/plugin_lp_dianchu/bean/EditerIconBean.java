/*
 * Packs an input widget's extra state on top of View.BaseSavedState so the state survives
 * recreation. writeToParcel writes the superclass part and then six fields. The private Parcel
 * constructor, reached through CREATOR, reads them back.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of the input widgets: the text, a running countdown and the right icon, around the
 * view's own saved state.
 */
public class EditerIconBean extends View.BaseSavedState {
    public String editerText;
    public long timeCount;
    public int rightIconVisibility;
    public int rightIconType;
    public long restoreTime;
    public Parcelable parcelable;

    public EditerIconBean(String editerText, long timeCount, int rightIconVisibility, int rightIconType, long restoreTime, Parcelable parcelable) {
        super(parcelable);
        this.editerText = editerText;
        this.timeCount = timeCount;
        this.rightIconVisibility = rightIconVisibility;
        this.rightIconType = rightIconType;
        this.restoreTime = restoreTime;
        this.parcelable = parcelable;
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, long, int, int, long, Parcelable. A
     * field added on one side must go in the same place on the other.
     */
    private EditerIconBean(Parcel in) {
        super(in);
        editerText = in.readString();
        timeCount = in.readLong();
        rightIconVisibility = in.readInt();
        rightIconType = in.readInt();
        restoreTime = in.readLong();
        // This class's own loader resolves the nested Parcelable's class when it is rebuilt.
        parcelable = in.readParcelable(EditerIconBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(editerText);
        out.writeLong(timeCount);
        out.writeInt(rightIconVisibility);
        out.writeInt(rightIconType);
        out.writeLong(restoreTime);
        out.writeParcelable(parcelable, flags);
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild the state.
     */
    public static final Creator<EditerIconBean> CREATOR = new Creator<EditerIconBean>() {
        @Override
        public EditerIconBean createFromParcel(Parcel in) {
            return new EditerIconBean(in);
        }

        @Override
        public EditerIconBean[] newArray(int size) {
            return new EditerIconBean[size];
        }
    };
}
