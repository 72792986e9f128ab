package backend;

// Stand-in backend (UMS/TDS/TMS): JSON helpers (Gson) for the BaseResponse replies and request bodies.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A rule the request broke: answered as {"code":code,"message":message,"data":null}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Json() {
    }

    static String reply(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", tree(data));
        return GSON.toJson(o);
    }

    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    /** {k1: v1, k2: v2, ...} */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            throw new Fail(400, "请求数据格式错误");
        }
    }

    static JsonObject object(JsonElement body) {
        if (body == null || !body.isJsonObject()) {
            throw new Fail(400, "请求数据格式错误");
        }
        return body.getAsJsonObject();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String required(JsonObject o, String name) {
        String s = str(o, name);
        if (s == null || s.trim().isEmpty()) {
            throw new Fail(400, "缺少参数：" + name);
        }
        return s.trim();
    }

    static double num(JsonObject o, String name, double otherwise) {
        return num(str(o, name), name, otherwise);
    }

    /** A body or query value s of the given name as a number; otherwise when it is missing. */
    static double num(String s, String name, double otherwise) {
        if (s == null || s.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数格式错误：" + name);
        }
    }

    static int integer(JsonObject o, String name, int otherwise) {
        return (int) num(o, name, otherwise);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String isoTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
