/*
 * A plain mutable holder that pairs one message's server id and local id with its ExoPlayer; all
 * fields are public.
 */
package models;

import com.google.android.exoplayer2.ExoPlayer;

/** The player made for one audio or voice message, with the message's server and local ids. */
public class PlayerItem {
    public String messageId;
    public String localId;
    public ExoPlayer player;

    public PlayerItem(String messageId, String localId, ExoPlayer player) {
        this.messageId = messageId;
        this.localId = localId;
        this.player = player;
    }
}
