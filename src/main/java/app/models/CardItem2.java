/*
 * Holds one shortcut card's texts, flags and drawable for display, with the redirect details kept
 * as plain strings.
 */
package app.models;

import android.graphics.drawable.Drawable;

/**
 * A school shortcut card: title, unseen badge, description, icon, the card it opens (cardKey) and
 * the redirect type, with the optional phone number, map point and url.
 */
public class CardItem2 {
    public String title, unseenCount, description, cardKey, type;
    public String phone, latitude, longitude, url;
    public boolean unseen;
    public Drawable image;

    /**
     * phone, latitude, longitude and url are not taken here and stay null until assigned. unseen
     * and unseenCount are set separately, so nothing keeps them in agreement.
     */
    public CardItem2(String title, boolean unseen, String unseenCount, String description, String cardKey,
                     Drawable image, String type) {
        this.title = title;
        this.unseen = unseen;
        this.unseenCount = unseenCount;
        this.description = description;
        this.cardKey = cardKey;
        this.image = image;
        this.type = type;
    }
}
