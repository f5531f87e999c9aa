/*
 * Holds a message's sender, text, chat id and creation time (in timestamp). The seven-argument
 * constructor also keeps a client, a read flag and a status and sets state to "0"; the
 * four-argument one leaves them null. showAlerts is static, so one value is shared by all
 * messages.
 */
package app.chat.model;

import okhttp3.OkHttpClient;

public class ChatMessage {
    public String messageId, text, senderId, chatId, timestamp, state;
    public OkHttpClient user;

    public static boolean showAlerts = true;
    public Boolean isRead;
    public String status;

    public ChatMessage(String senderId, String text,String chatId, String createdAt){
        this.text = text;
        this.senderId = senderId;
        this.chatId = chatId;
        this.timestamp = createdAt;



    }
    public ChatMessage(String senderId, String text,String chatId, OkHttpClient user,Boolean isRead, String status, String createdAt){
        this.text = text;
        this.senderId = senderId;
        this.chatId = chatId;
        this.user = user;
        this.isRead = isRead;
        this.status = status;
        this.timestamp = createdAt;
        state = "0";


    }

}
