/*
 * Holds a login response: the token string and a user object. The nested UserBean implements
 * Parcelable, so it can be placed in an Intent or Bundle.
 */
package com.zalsalix.mqc.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of a login (api/loginapi.html): the token and the user, which LoginActivity passes on as
 * Parcelable.
 */
public class LoginBean {
    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * UserBean declares no fields. CREATOR, describeContents and writeToParcel make up its whole
     * Parcelable contract.
     */
    public static class UserBean implements Parcelable {
        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel in) {
                return new UserBean();
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
