/*
 * Mutable record of one gift event, holding a user id, a gift name, a timestamp, a self flag, an
 * optional bitmap and a TIMGiftType, reachable both as public fields and through getters and
 * setters.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mm.michat.animal.giftanimal.TIMGiftType;

public class GiftItem {
    public String userId;
    public String giftName;
    public long timeStamp;
    /**
     * Read by isSelf() and written by setSelf(), following the boolean accessor naming pattern
     * instead of getIsSelf.
     */
    public boolean isSelf;
    public Bitmap bitmap;
    public TIMGiftType giftType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public TIMGiftType getGiftType() {
        return giftType;
    }

    public void setGiftType(TIMGiftType giftType) {
        this.giftType = giftType;
    }
}
