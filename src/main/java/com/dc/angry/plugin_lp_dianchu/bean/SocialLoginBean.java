/*
 * Carries a third-party login's type, token, ids, metadata, icon resource and email between
 * Android components as a Parcelable.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialLoginBean implements Parcelable {
    public String loginType;// 登录类型
    public String socialToken;// 第三方登录Token
    public String socialUid;// 第三方Uid
    public String attach;// 第三方登录元数据
    public String accountUid;// 用户 检测账号是否存在返回结果，有多个账号需要先合并账户
    public String sociaType;// 三方类型
    public int sociaIconRes;// 第三方类型图标
    public String email; // 谷歌登录邮箱

    public SocialLoginBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, one int and then five
     * strings; changing one side without the other shifts every later value.
     */
    protected SocialLoginBean(Parcel in) {
        sociaIconRes = in.readInt();
        loginType = in.readString();
        socialToken = in.readString();
        socialUid = in.readString();
        attach = in.readString();
        sociaType = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<SocialLoginBean> CREATOR = new Creator<SocialLoginBean>() {
        @Override
        public SocialLoginBean createFromParcel(Parcel in) {
            return new SocialLoginBean(in);
        }

        @Override
        public SocialLoginBean[] newArray(int size) {
            return new SocialLoginBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sociaIconRes);
        parcel.writeString(loginType);
        parcel.writeString(socialToken);
        parcel.writeString(socialUid);
        parcel.writeString(attach);
        parcel.writeString(sociaType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
