/*
 * A parcelable call message that defaults to the heartbeat action. It carries the target uids, a
 * room id, a call type, the sender and a friend id. The Parcel constructor must read the fields in
 * exactly the order that writeToParcel writes them, or the values will land in the wrong fields.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallMessageParser;
import unnamed.UserSession;

public class CallHeart implements Parcelable {
    public List<String> Targets = new ArrayList<>(); //uid
    public int UserAction = CallMessageParser.ACTION_HEARTBEAT;
    public int AVRoomID = 0;
    public int CallType = -1;
    /**
     * The field initializers run in both constructors, so the no-argument form takes the sender
     * from the current session. The Parcel constructor then overwrites it with the sender that was
     * written.
     */
    public String Sender = UserSession.getUserid();//发送人

    public String friendid = "";

    public CallHeart() {
    }

    protected CallHeart(Parcel in) {
        Targets = in.createStringArrayList();
        UserAction = in.readInt();
        AVRoomID = in.readInt();
        CallType = in.readInt();
        Sender = in.readString();
        friendid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(Targets);
        dest.writeInt(UserAction);
        dest.writeInt(AVRoomID);
        dest.writeInt(CallType);
        dest.writeString(Sender);
        dest.writeString(friendid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallHeart> CREATOR = new Creator<CallHeart>() {
        @Override
        public CallHeart createFromParcel(Parcel in) {
            return new CallHeart(in);
        }

        @Override
        public CallHeart[] newArray(int size) {
            return new CallHeart[size];
        }
    };

}
