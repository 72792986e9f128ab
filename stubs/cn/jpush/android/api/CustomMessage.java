// Stand-in for JPush's CustomMessage: a custom (pass-through) push message.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;
}
