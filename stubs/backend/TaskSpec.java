package backend;

// Stand-in backend (UMS/TDS/TMS): what a test or run gives BackendServer.createTask. Public fields,
// set what the case needs; the two factories give the module lists the app's submit screens know.

import java.util.ArrayList;
import java.util.List;

public class TaskSpec {

    /** One step of a task: the submit screens pick their section by a word in the name. */
    public static class Module {
        public final String name;
        /** For type 2 "浏览同类商品" and "浏览目标店铺": the number of images / links (1..5). */
        public final String description;

        public Module(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }

    /** 1 = advance payment (垫付), 2 = browse (浏览). */
    public int type = 1;
    public String title = "目标商品";
    public String shopName = "目标店铺";
    public String shopId = "6";
    public String productName = "目标商品";
    /** Null: the server's own /picture/0.png. */
    public String productImgUrl;
    public String url = "";
    /** Unit price shown; the task's money is price * buyCounts. */
    public double price = 45.8;
    public int buyCounts = 1;
    /** The user's reward for one unit. */
    public double reward = 5;
    /** How many units (orders) the task has. */
    public int units = 1;
    /** The search words the user copies (askRemark). */
    public String askRemark = "短袖 夏";
    /** The answer the "浏览目标商品" step checks. */
    public String keyword = "纯棉";
    public double priceLeft;
    public double priceRight;
    public String location = "";
    public int sortType;
    public int receiveCounts;
    /** Good review: 0 plain, 1 text, 2 text and pictures. */
    public int evaluateType;
    public String evaluateText = "";
    /** Comma-separated picture URLs of the review (evaluateType 2). */
    public String evaluateImgUrl = "";
    /** Minutes to finish after confirming. */
    public int limitMinutes = 120;
    /** Minutes an offered unit waits for confirm before it times out. */
    public int offerMinutes = 10;
    public List<Module> modules = new ArrayList<>();

    public TaskSpec module(String name, String description) {
        modules.add(new Module(name, description));
        return this;
    }

    /** Type 1: search, browse similar, browse shop, browse product (keyword answer), buy. */
    public static TaskSpec advance() {
        return browsing(1).module("步骤5 购买目标商品", "");
    }

    /** Type 2: search, browse similar, browse shop, browse product, collect shop and product, cart. */
    public static TaskSpec browse() {
        return browsing(2).module("步骤5 收藏目标店铺", "")
                .module("步骤6 收藏目标商品", "")
                .module("步骤7 目标商品加入购物车", "");
    }

    /** The four steps both types begin with. */
    private static TaskSpec browsing(int type) {
        TaskSpec spec = new TaskSpec();
        spec.type = type;
        return spec.module("步骤1 关键词搜索", "")
                .module("步骤2 浏览同类商品", "2")
                .module("步骤3 浏览目标店铺", "2")
                .module("步骤4 浏览目标商品", "");
    }
}
