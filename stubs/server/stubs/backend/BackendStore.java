/* Stand-in for the app's backend (its own server is not part of the project): see BackendServer. */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in backend's data (loaded from seed.json) and the logic of every API call. Not thread
 * safe by itself: {@link BackendServer} calls {@link #call} under one lock.
 */
public class BackendStore {

    /** An answer with a code other than "200" (see AppConstant.ErrorValues). */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters (query + form/multipart fields), identity headers and upload. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public String memberId;
        public String token;
        public byte[] file;
        public String fileName;
    }

    /** A logged-in account with its likes, collections, follows and messages. */
    static class Member {
        final JsonObject info; // UserInfoEntity: memberId, token, nikeName, pic, sex, brief, picId
        String mobile;
        final Set<String> openIds = new HashSet<>();
        final Set<String> likes = new HashSet<>(); // "type:contentId"
        final List<Integer> articles = new ArrayList<>(); // collected, newest first
        final List<Integer> cars = new ArrayList<>();
        final List<Integer> follows = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();

        Member(JsonObject info) {
            this.info = info;
        }

        int id() {
            return info.get("memberId").getAsInt();
        }
    }

    private final JsonObject data;
    private final String base;
    private final Map<Integer, Member> members = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10000;
    /** Called with (topic, payload) for every sent barrage and every changed live like count; set by the server. */
    BarragePublisher publisher;

    interface BarragePublisher {
        void publish(String topic, String payload);
    }

    public BackendStore(String seedText, String base) {
        this.base = base;
        this.data = JsonParser.parseString(seedText.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : arr("members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = newMember(o.get("mobile").getAsString(), o.get("memberId").getAsInt());
            for (String k : new String[]{"token", "nikeName", "pic", "picId", "sex", "brief"}) m.info.add(k, o.get(k));
        }
    }

    /** The live data (seed plus changes); tests may edit it, e.g. upgrade.upgradesType. */
    public JsonObject data() {
        return data;
    }

    public String baseUrl() {
        return base;
    }

    /** The last SMS code made for a phone number (what a real backend would have texted). */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- dispatch

    public JsonElement call(String path, Request r) {
        Member me = optionalMember(r);
        switch (path) {
            // start / update / common
            case "init/paras": return data.get("splash");
            case "init/versionUpgrades": return upgrade();
            case "video/token": return videoToken();
            case "log/accessToken": return logToken(r);
            // home / columns
            case "columns/list": return sorted(arr("columns"), Comparator.comparingInt(o -> o.get("seq").getAsInt()));
            case "columns/focus": return cards(articles(a -> inColumn(a, intParam(r, "columnsId")) && bool(a, "focus")), me);
            case "columns/info": return page(cards(articles(a -> inColumn(a, intParam(r, "columnsId")) && !bool(a, "focus")), me), r);
            case "columns/recommend": return page(cards(articles(a -> true), me), r);
            case "columns/follow": {
                // Followed authors' content, or everything to pick authors from while none is
                // followed; it sits in no column, so it carries no column template.
                Member m = member(r);
                JsonArray feed = cards(articles(a -> m.follows.isEmpty() || m.follows.contains(a.get("authorId").getAsInt())), m);
                for (JsonElement c : feed) c.getAsJsonObject().remove("templetType");
                return page(feed, r);
            }
            // articles, authors, interactions
            case "article/info": return articleDetail(find("articles", "articleId", intParam(r, "articleId")), me);
            case "author/info": return author(find("authors", "authorId", intParam(r, "authorId")), me);
            case "author/articleList": {
                int id = intParam(r, "authorId");
                JsonArray works = new JsonArray();
                for (JsonObject a : articles(a -> a.get("authorId").getAsInt() == id))
                    works.add(pick(a, "articleId", "bizType", "brief", "duration", "posters", "title"));
                return page(works, r);
            }
            case "memberLike/like": return like(member(r), intParam(r, "contentId"), intParam(r, "type"), intParam(r, "flag"));
            case "memberCollection/collection": return collectArticles(member(r), ids(r, "articleIds"), intParam(r, "flag"));
            case "memberCollection/list": {
                Member m = member(r);
                JsonArray list = new JsonArray();
                for (int id : m.articles) list.add(card(find("articles", "articleId", id), m));
                return page(list, r);
            }
            case "memberFollow/follow": return follow(member(r), intParam(r, "authorId"), intParam(r, "flag"));
            case "memberFollow/list": {
                Member m = member(r);
                JsonArray list = new JsonArray();
                for (int id : m.follows) list.add(author(find("authors", "authorId", id), m));
                return page(list, r);
            }
            case "comments/submit": return submitComment(member(r), r);
            case "comments/list": {
                int articleId = intParam(r, "articleId");
                return page(comments(c -> c.get("articleId").getAsInt() == articleId && c.get("pid").getAsInt() == 0, me, true), r);
            }
            case "comments/replyList": {
                int id = intParam(r, "commentsId");
                return page(comments(c -> c.get("commentsId").getAsInt() != id && (rootOf(c) == id || c.get("pid").getAsInt() == id), me, false), r);
            }
            // members
            case "sms/sendRegisterCode": return sendCode(param(r, "mobile"));
            case "member/login": return login(r);
            case "member/refresh": return member(r).info;
            case "member/edit": return editMember(member(r), r);
            case "member/picList": return arr("memberPics");
            case "historyMsg/list": {
                JsonArray list = new JsonArray();
                member(r).messages.forEach(list::add);
                return page(list, r);
            }
            case "historyMsg/delAll": member(r).messages.clear(); return new JsonObject();
            case "historyMsg/dels": {
                Set<Integer> ids = ids(r, "msgIds");
                member(r).messages.removeIf(m -> ids.contains(m.get("msgId").getAsInt()));
                return new JsonObject();
            }
            // search
            case "search/hotkey": return hotKeys();
            case "search/so": return search(r, me);
            case "search/suggest": return suggest(r.params.getOrDefault("key", ""));
            // cars
            case "car/recommend": return arr("recommendCars");
            case "car/brand": return sorted(arr("brands"), Comparator.comparing((JsonObject o) -> o.get("letter").getAsString()).thenComparing(o -> o.get("brandId").getAsInt()));
            case "car/firstVerModel": {
                int brandId = intParam(r, "brandId");
                JsonArray list = new JsonArray();
                for (JsonElement m : arr("models"))
                    if (m.getAsJsonObject().get("brandId").getAsInt() == brandId) list.add(series(m.getAsJsonObject()));
                return list;
            }
            case "car/carListByModelId": return carTypesOf(intParam(r, "modelId"));
            case "car/list": {
                int typeId = intParam(r, "carTypeId");
                JsonArray list = new JsonArray();
                for (JsonObject c : cars(c -> c.get("carTypeId").getAsInt() == typeId)) list.add(structure(c));
                return page(list, r);
            }
            case "car/carTypeInfo": return carTypeInfo(intParam(r, "carTypeId"), me);
            case "car/compareByIds": {
                List<JsonObject> list = new ArrayList<>();
                for (String s : param(r, "carIds").split(",")) if (!s.trim().isEmpty()) list.add(find("cars", "carId", toInt(s.trim())));
                return compare(list);
            }
            case "car/compareByModel": {
                int modelId = intParam(r, "modelId");
                return compare(cars(c -> modelOfCar(c) == modelId));
            }
            case "memberCar/collection": {
                Member m = member(r);
                for (int id : ids(r, "carIds")) {
                    find("cars", "carId", id);
                    m.cars.remove((Integer) id);
                    if (intParam(r, "flag") == 1) m.cars.add(0, id);
                }
                return new JsonObject();
            }
            case "memberCar/list": {
                Member m = member(r);
                JsonArray list = new JsonArray();
                for (int id : m.cars) {
                    JsonObject c = structure(find("cars", "carId", id));
                    c.remove("simpleDetailArray");
                    c.add("tag", find("cars", "carId", id).get("tag"));
                    list.add(c);
                }
                return page(list, r);
            }
            // stores
            case "franchiser/listByGeo": return stores(Double.parseDouble(param(r, "lan")), Double.parseDouble(param(r, "lon")), null);
            case "franchiser/listByArea": return stores(Double.NaN, Double.NaN, param(r, "area"));
            case "amap/list": return arr("regions");
            // live
            case "live/list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : arr("liveRooms")) list.add(room(e.getAsJsonObject(), true));
                return page(list, r);
            }
            case "live/roomInfo": return room(find("liveRooms", "liveRoomId", intParam(r, "liveRoomId")), false);
            case "live/info": return liveInfo(find("lives", "liveId", intParam(r, "liveId")));
            case "live/sendBarrage": return sendBarrage(member(r), r);
            case "live/barrageList": {
                int roomId = intParam(r, "liveRoomId");
                find("liveRooms", "liveRoomId", roomId);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : arr("barrages"))
                    if (e.getAsJsonObject().get("liveRoomId").getAsInt() == roomId) list.add(e.getAsJsonObject());
                list.sort(Comparator.comparingLong(BackendStore::timelost));
                JsonArray out = new JsonArray();
                for (JsonObject b : list) out.add(pick(b, "liveRoomId", "msg"));
                // time = the page to read (the app asks for 1), duration = entries per page (8000)
                return page(out, Math.max(1, intOr(r, "time", 1)), Math.max(1, intOr(r, "duration", 20)));
            }
            case "live/memberLive": {
                Request q = new Request();
                q.memberId = r.params.getOrDefault("memberId", r.memberId);
                q.token = r.params.getOrDefault("token", r.token);
                int id = member(q).id();
                JsonArray list = new JsonArray();
                for (JsonElement e : arr("liveRooms")) {
                    JsonObject room = e.getAsJsonObject();
                    if (room.get("hostMemberId").getAsInt() != id) continue;
                    JsonObject item = new JsonObject();
                    item.add("liveId", room.getAsJsonObject("detailInfo").getAsJsonObject("liveMain").get("liveId"));
                    item.add("listRoom", pick(room, "liveRoomId", "liveRoomName", "online", "pic", "state", "stateMsg"));
                    list.add(item);
                }
                JsonObject result = new JsonObject();
                result.add("result", list);
                return result;
            }
            default:
                throw new ApiError("404", "no such call: " + path);
        }
    }

    // ---------------------------------------------------------------- members and login

    private Member newMember(String mobile, int id) {
        JsonObject info = new JsonObject();
        JsonObject pic = arr("memberPics").get(0).getAsJsonObject();
        info.addProperty("memberId", id);
        info.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        info.addProperty("nikeName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        info.add("pic", pic.get("link"));
        info.add("picId", pic.get("picId"));
        info.addProperty("sex", 3);
        info.addProperty("brief", "");
        Member m = new Member(info);
        m.mobile = mobile;
        members.put(id, m);
        for (JsonElement notice : arr("notices")) {
            JsonObject msg = new JsonObject();
            msg.addProperty("comments", notice.getAsString());
            msg.addProperty("cTime", System.currentTimeMillis());
            msg.addProperty("cTimeStr", timeStr(System.currentTimeMillis()));
            JsonObject sys = new JsonObject();
            sys.addProperty("nikeName", "系统消息");
            sys.addProperty("pic", base + "files/img/app-icon_96x96.png");
            msg.add("member", sys);
            m.messages.add(message(1, 0, msg));
        }
        return m;
    }

    private Member optionalMember(Request r) {
        if (r.token == null || r.token.isEmpty() || r.memberId == null) return null;
        Member m = members.get(toIntOr(r.memberId, -1));
        return m != null && r.token.equals(m.info.get("token").getAsString()) ? m : null;
    }

    /** The member the headers name; 105 without a token, 401 for a wrong one. */
    private Member member(Request r) {
        if (r.token == null || r.token.isEmpty()) throw new ApiError("105", "token为空，请登录");
        Member m = optionalMember(r);
        if (m == null) throw new ApiError("401", "登录已失效，请重新登录");
        return m;
    }

    private Member byMobile(String mobile) {
        for (Member m : members.values()) if (mobile.equals(m.mobile)) return m;
        return null;
    }

    private JsonElement sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new ApiError("400", "手机号格式不正确");
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return new JsonObject();
    }

    private void checkCode(Request r) {
        String mobile = param(r, "mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.params.get("smsCode"))) throw new ApiError("103", "验证码错误");
        smsCodes.remove(mobile);
    }

    private JsonElement login(Request r) {
        int type = intParam(r, "loginType");
        Member m;
        if (type == 1) {
            checkCode(r);
            m = byMobile(param(r, "mobile"));
            if (m == null) m = newMember(param(r, "mobile"), members.keySet().stream().max(Integer::compare).orElse(0) + 1);
        } else {
            String openId = type + ":" + param(r, "openId");
            m = null;
            for (Member x : members.values()) if (x.openIds.contains(openId)) m = x;
            if (m == null) {
                if (!r.params.containsKey("mobile") || !r.params.containsKey("smsCode")) throw new ApiError("102", "请先绑定手机号");
                checkCode(r);
                m = byMobile(param(r, "mobile"));
                if (m == null) {
                    m = newMember(param(r, "mobile"), members.keySet().stream().max(Integer::compare).orElse(0) + 1);
                    if (r.params.containsKey("nikeName")) m.info.addProperty("nikeName", r.params.get("nikeName"));
                    if (r.params.containsKey("pic")) m.info.addProperty("pic", r.params.get("pic"));
                    if (r.params.containsKey("sex")) m.info.addProperty("sex", toIntOr(r.params.get("sex"), 3));
                }
                m.openIds.add(openId);
            }
        }
        m.info.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return m.info;
    }

    private JsonElement editMember(Member m, Request r) {
        if (r.params.containsKey("sex")) m.info.addProperty("sex", toIntOr(r.params.get("sex"), 3));
        String nick = r.params.get("nikeName");
        if (nick != null && !nick.trim().isEmpty()) m.info.addProperty("nikeName", nick);
        if (r.params.containsKey("brief")) m.info.addProperty("brief", r.params.get("brief"));
        if (r.params.containsKey("picId")) {
            JsonObject pic = find("memberPics", "picId", intParam(r, "picId"));
            m.info.add("picId", pic.get("picId"));
            m.info.add("pic", pic.get("link"));
        }
        if (r.file != null) {
            String name = m.id() + "-" + (nextId++) + ext(r.fileName);
            uploads.put(name, r.file);
            m.info.addProperty("pic", base + "files/upload/" + name);
            m.info.addProperty("picId", 0);
        }
        return m.info;
    }

    // ---------------------------------------------------------------- articles, authors, comments

    private List<JsonObject> articles(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("articles")) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingInt((JsonObject a) -> -a.get("isTop").getAsInt()).thenComparingLong(a -> -a.get("pushTime").getAsLong()));
        return list;
    }

    private static boolean inColumn(JsonObject a, int columnsId) {
        for (JsonElement e : a.getAsJsonArray("columnIds")) if (e.getAsInt() == columnsId) return true;
        return false;
    }

    private JsonArray cards(List<JsonObject> list, Member me) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) out.add(card(a, me));
        return out;
    }

    /** HomeColumnInfoEntity of an article. */
    private JsonObject card(JsonObject a, Member me) {
        JsonObject c = pick(a, "articleId", "bizType", "brief", "duration", "posters", "title", "isTop", "coverType", "coverUrl",
                "coverVid", "templetType", "carouselPic", "custom", "mutiUrlVo", "collectionCount");
        int id = a.get("articleId").getAsInt();
        c.addProperty("shareLink", base + "share/article/" + id);
        c.add("author", author(find("authors", "authorId", a.get("authorId").getAsInt()), me));
        c.add("likeCount", a.get("up"));
        c.addProperty("isLike", me != null && me.likes.contains("1:" + id));
        c.addProperty("isCollection", me != null && me.articles.contains(id));
        JsonArray pics = new JsonArray();
        for (Member m : members.values()) if (m.likes.contains("1:" + id) && pics.size() < 3) pics.add(m.info.get("pic"));
        c.add("memberPic", pics);
        return c;
    }

    /** ArticleSourceEntity; every read counts as a view. */
    private JsonObject articleDetail(JsonObject a, Member me) {
        a.addProperty("browseCount", a.get("browseCount").getAsInt() + 1);
        JsonObject d = pick(a, "articleId", "bizType", "title", "brief", "source", "posters", "duration", "videoUrl", "vid", "videoSize",
                "browseCount", "up", "isTop", "state", "coverType", "templetType", "mutiUrlVo", "contentDetail");
        int id = a.get("articleId").getAsInt();
        long push = a.get("pushTime").getAsLong();
        d.addProperty("shareLink", base + "share/article/" + id);
        d.addProperty("cTime", push);
        d.addProperty("pushTime", push);
        d.addProperty("pushTimeStr", timeStr(push));
        d.addProperty("sysUserId", 0);
        d.addProperty("isLike", me != null && me.likes.contains("1:" + id));
        d.addProperty("isCollection", me != null && me.articles.contains(id));
        d.add("author", author(find("authors", "authorId", a.get("authorId").getAsInt()), me));
        JsonArray models = new JsonArray();
        for (JsonElement m : a.getAsJsonArray("modelIds")) models.add(series(find("models", "modelId", m.getAsInt())));
        d.add("modelList", models);
        JsonArray more = new JsonArray();
        for (JsonObject o : articles(o -> o.get("articleId").getAsInt() != id)) {
            if (more.size() == 4) break;
            JsonObject x = pick(o, "articleId", "bizType", "brief", "duration", "posters", "title");
            x.add("author", author(find("authors", "authorId", o.get("authorId").getAsInt()), me));
            more.add(x);
        }
        d.add("recommendArtcleList", more);
        return d;
    }

    /** AuthorInfoEntity. */
    private JsonObject author(JsonObject a, Member me) {
        JsonObject o = pick(a, "authorId", "authorName", "brief", "pic", "fansNum", "shareLink");
        int id = a.get("authorId").getAsInt();
        o.addProperty("workNum", articles(x -> x.get("authorId").getAsInt() == id).size());
        o.addProperty("follow", me != null && me.follows.contains(id));
        return o;
    }

    private JsonElement like(Member me, int contentId, int type, int flag) {
        JsonObject target;
        String counter = "up";
        switch (type) {
            case 1: target = find("articles", "articleId", contentId); break;
            case 2: target = find("comments", "commentsId", contentId); break;
            case 3: target = find("lives", "liveId", contentId); break;
            default: throw new ApiError("400", "type must be 1, 2 or 3");
        }
        String key = type + ":" + contentId;
        boolean changed = flag == 1 ? me.likes.add(key) : me.likes.remove(key);
        if (changed) target.addProperty(counter, Math.max(0, target.get(counter).getAsInt() + (flag == 1 ? 1 : -1)));
        if (changed && type == 3 && publisher != null) {
            publisher.publish("live/" + target.get("liveRoomId").getAsInt() + "/like/" + contentId, target.get(counter).getAsString());
        }
        if (changed && flag == 1 && type == 2) {
            Member owner = members.get(target.get("memberId").getAsInt());
            if (owner != null && owner != me) {
                JsonObject msg = commentMsg(target, me);
                msg.add("replyComments", commentMsg(target, owner));
                msg.add("article", card(find("articles", "articleId", target.get("articleId").getAsInt()), owner));
                owner.messages.add(0, message(3, target.get("articleId").getAsInt(), msg));
            }
        }
        JsonObject out = new JsonObject();
        out.add("up", target.get(counter));
        return out;
    }

    private JsonElement collectArticles(Member me, Set<Integer> ids, int flag) {
        for (int id : ids) {
            JsonObject a = find("articles", "articleId", id);
            boolean had = me.articles.remove((Integer) id);
            if (flag == 1) me.articles.add(0, id);
            int delta = (flag == 1 ? 1 : 0) - (had ? 1 : 0);
            a.addProperty("collectionCount", Math.max(0, a.get("collectionCount").getAsInt() + delta));
        }
        return new JsonObject();
    }

    private JsonElement follow(Member me, int authorId, int flag) {
        JsonObject a = find("authors", "authorId", authorId);
        boolean had = me.follows.remove((Integer) authorId);
        if (flag == 1) me.follows.add(0, authorId);
        int delta = (flag == 1 ? 1 : 0) - (had ? 1 : 0);
        a.addProperty("fansNum", Math.max(0, a.get("fansNum").getAsInt() + delta));
        return author(a, me);
    }

    private int rootOf(JsonObject c) {
        while (c.get("pid").getAsInt() != 0) c = find("comments", "commentsId", c.get("pid").getAsInt());
        return c.get("commentsId").getAsInt();
    }

    private JsonArray comments(Predicate<JsonObject> filter, Member me, boolean withReplies) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("comments")) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingLong(c -> -c.get("cTime").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            JsonObject o = comment(c, me);
            if (withReplies) {
                int id = c.get("commentsId").getAsInt();
                o.add("subCommentsList", comments(x -> x.get("pid").getAsInt() != 0 && rootOf(x) == id, me, false));
            }
            out.add(o);
        }
        return out;
    }

    /** CommentEntity with the writer's current name and picture. */
    private JsonObject comment(JsonObject c, Member me) {
        JsonObject o = pick(c, "commentsId", "articleId", "comments", "commentsType", "cTime", "memberId", "pid", "up");
        o.addProperty("cTimeStr", timeStr(c.get("cTime").getAsLong()));
        o.addProperty("sysUserId", 0);
        o.addProperty("isLike", me != null && me.likes.contains("2:" + c.get("commentsId").getAsInt()));
        Member writer = members.get(c.get("memberId").getAsInt());
        o.add("member", writer == null ? null : pick(writer.info, "nikeName", "pic"));
        o.add("subCommentsList", new JsonArray());
        return o;
    }

    private JsonElement submitComment(Member me, Request r) {
        int articleId = intParam(r, "articleId");
        JsonObject article = find("articles", "articleId", articleId);
        String text = param(r, "comments");
        if (text.trim().isEmpty()) throw new ApiError("400", "评论内容不能为空");
        int type = intOr(r, "commentsType", 1);
        JsonObject parent = type == 2 ? find("comments", "commentsId", intParam(r, "commentsId")) : null;
        JsonObject c = new JsonObject();
        c.addProperty("commentsId", nextId++);
        c.addProperty("articleId", articleId);
        c.addProperty("memberId", me.id());
        c.addProperty("comments", text);
        c.addProperty("commentsType", type);
        c.addProperty("pid", parent == null ? 0 : parent.get("commentsId").getAsInt());
        c.addProperty("up", 0);
        c.addProperty("cTime", System.currentTimeMillis());
        arr("comments").add(c);
        if (parent != null) {
            Member owner = members.get(parent.get("memberId").getAsInt());
            if (owner != null && owner != me) {
                // the app shows member with replyComments' text (the reply) and replyComments' member with the text (the owner's comment)
                JsonObject msg = commentMsg(parent, me);
                msg.add("replyComments", commentMsg(c, owner));
                msg.add("article", card(article, owner));
                owner.messages.add(0, message(2, articleId, msg));
            }
        }
        return comment(c, me);
    }

    /** MyCommentEntity: a comment as written by {@code by}. */
    private JsonObject commentMsg(JsonObject c, Member by) {
        JsonObject o = pick(c, "commentsId", "articleId", "comments", "commentsType", "memberId", "pid", "up");
        long now = System.currentTimeMillis();
        o.addProperty("cTime", now);
        o.addProperty("cTimeStr", timeStr(now));
        o.add("member", pick(by.info, "nikeName", "pic"));
        return o;
    }

    /** MyCommentDetailInfoEntity: type 1 system, 2 reply, 3 praise. */
    private JsonObject message(int type, int contentId, JsonObject msg) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", nextId++);
        o.addProperty("type", type);
        o.addProperty("cTime", timeStr(System.currentTimeMillis()));
        o.addProperty("contentId", contentId);
        o.addProperty("f", 0);
        o.add("msg", msg);
        return o;
    }

    // ---------------------------------------------------------------- search

    private JsonElement hotKeys() {
        List<JsonObject> keys = new ArrayList<>();
        for (JsonElement e : arr("hotKeys")) keys.add(e.getAsJsonObject());
        keys.sort(Comparator.comparingInt(o -> -o.get("count").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject k : keys.subList(0, Math.min(10, keys.size()))) out.add(pick(k, "key"));
        return out;
    }

    private void countSearch(String key) {
        for (JsonElement e : arr("hotKeys")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("key").getAsString().equalsIgnoreCase(key)) {
                o.addProperty("count", o.get("count").getAsInt() + 1);
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("count", 1);
        arr("hotKeys").add(o);
    }

    private static boolean matches(String key, String... texts) {
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    private String brandName(JsonObject model) {
        return find("brands", "brandId", model.get("brandId").getAsInt()).get("name").getAsString();
    }

    private JsonElement search(Request r, Member me) {
        String key = param(r, "key").trim();
        int type = intOr(r, "searchType", 1);

        JsonArray models = new JsonArray();
        if (type != 3 && !key.isEmpty())
            for (JsonElement e : arr("models")) {
                JsonObject m = e.getAsJsonObject();
                if (matches(key, m.get("name").getAsString(), brandName(m), brandName(m) + m.get("name").getAsString())) models.add(series(m));
            }
        List<JsonObject> found = type == 2 || key.isEmpty() ? new ArrayList<>()
                : articles(a -> matches(key, a.get("title").getAsString(), a.get("brief").getAsString()));
        if (models.size() + found.size() > 0 && intOr(r, "pageNo", 1) == 1) countSearch(key);
        JsonObject modelPage = page(models, r);
        modelPage.add("count", modelPage.get("totalCount"));
        JsonObject result = new JsonObject();
        result.addProperty("message", models.size() + found.size() == 0 ? "没有找到与“" + key + "”相关的内容" : "");
        result.add("modelPage", modelPage);
        result.add("articlePage", page(cards(found, me), r));
        return result;
    }

    private JsonElement suggest(String key) {
        Set<String> out = new LinkedHashSet<>();
        if (!key.trim().isEmpty()) {
            for (JsonElement e : arr("brands")) if (matches(key, e.getAsJsonObject().get("name").getAsString())) out.add(e.getAsJsonObject().get("name").getAsString());
            for (JsonElement e : arr("models")) if (matches(key, e.getAsJsonObject().get("name").getAsString())) out.add(e.getAsJsonObject().get("name").getAsString());
            for (JsonObject a : articles(a -> matches(key, a.get("title").getAsString()))) out.add(a.get("title").getAsString());
        }
        JsonArray arr = new JsonArray();
        out.stream().limit(10).forEach(arr::add);
        return arr;
    }

    // ---------------------------------------------------------------- cars

    private List<JsonObject> cars(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("cars")) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    private int modelOfCar(JsonObject car) {
        return find("carTypes", "carTypeId", car.get("carTypeId").getAsInt()).get("modelId").getAsInt();
    }

    /** CarSeriesStructureEntity. */
    private JsonObject structure(JsonObject car) {
        JsonObject o = pick(car, "carId", "carTypeId", "name", "pic", "price", "simpleDetailArray");
        JsonObject model = find("models", "modelId", modelOfCar(car));
        o.add("modelId", model.get("modelId"));
        o.add("brandId", model.get("brandId"));
        return o;
    }

    /** CarSeriesSizeInfoEntity (without its sections); carId = its first car, the id the app opens it by. */
    private JsonObject carType(JsonObject t) {
        JsonObject o = pick(t, "carTypeId", "name", "pic", "icon", "l", "w", "h", "wheelbase", "shareLink");
        int id = t.get("carTypeId").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject c : cars(c -> c.get("carTypeId").getAsInt() == id)) list.add(structure(c));
        o.addProperty("carId", list.size() == 0 ? 0 : list.get(0).getAsJsonObject().get("carId").getAsInt());
        o.add("carList", list);
        return o;
    }

    private JsonArray carTypesOf(int modelId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("carTypes")) if (e.getAsJsonObject().get("modelId").getAsInt() == modelId) list.add(carType(e.getAsJsonObject()));
        return list;
    }

    /** CarSeriesEntity / ModelListBean. */
    private JsonObject series(JsonObject m) {
        JsonObject o = pick(m, "brandId", "modelId", "name", "icon", "posters", "price", "slogan");
        o.add("brand", find("brands", "brandId", m.get("brandId").getAsInt()).deepCopy());
        o.add("carTypeList", carTypesOf(m.get("modelId").getAsInt()));
        return o;
    }

    /** car/carTypeInfo: the app sends a carId here, so an id of a car wins over a car type id. */
    private JsonElement carTypeInfo(int id, Member me) {
        JsonObject car = null;
        for (JsonObject c : cars(c -> c.get("carId").getAsInt() == id)) car = c;
        JsonObject type = car != null ? find("carTypes", "carTypeId", car.get("carTypeId").getAsInt()) : find("carTypes", "carTypeId", id);
        JsonObject o = carType(type);
        if (car != null) o.add("carId", car.get("carId"));
        o.add("contentDetail", type.get("contentDetail"));
        o.addProperty("isCollection", me != null && me.cars.contains(o.get("carId").getAsInt()));
        return o;
    }

    /**
     * The cars' parameter sheets aligned: every car lists the same groups and rows, those of all
     * cars ("-" where it has none), so that every answer has one layout (the app adds a car's
     * column to a comparison row by row).
     */
    private JsonArray compare(List<JsonObject> cars) {
        List<JsonObject> sheets = new ArrayList<>();
        for (JsonObject car : cars) sheets.add(carDetail(car));
        Map<String, Set<String>> rows = new LinkedHashMap<>();
        for (JsonObject car : cars(c -> true)) {
            JsonObject sheet = carDetail(car);
            for (JsonElement g : sheet.getAsJsonArray("detailInfo")) {
                Set<String> keys = rows.computeIfAbsent(g.getAsJsonObject().get("name").getAsString(), k -> new LinkedHashSet<>());
                for (JsonElement kv : g.getAsJsonObject().getAsJsonArray("list")) keys.add(kv.getAsJsonObject().get("k").getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject sheet : sheets) {
            Map<String, JsonElement> values = new HashMap<>();
            for (JsonElement g : sheet.getAsJsonArray("detailInfo"))
                for (JsonElement kv : g.getAsJsonObject().getAsJsonArray("list"))
                    values.put(g.getAsJsonObject().get("name").getAsString() + "\n" + kv.getAsJsonObject().get("k").getAsString(), kv.getAsJsonObject().get("v"));
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, Set<String>> e : rows.entrySet()) {
                JsonArray list = new JsonArray();
                for (String k : e.getValue()) {
                    JsonObject kv = new JsonObject();
                    kv.addProperty("k", k);
                    JsonElement v = values.get(e.getKey() + "\n" + k);
                    kv.add("v", v == null ? new JsonPrimitive("-") : v);
                    list.add(kv);
                }
                JsonObject g = new JsonObject();
                g.addProperty("name", e.getKey());
                g.add("list", list);
                groups.add(g);
            }
            sheet.add("detailInfo", groups);
            out.add(sheet);
        }
        return out;
    }

    /** detailcar.CarDetailInfoEntity: the car's parameter groups plus a body group from its type. */
    private JsonObject carDetail(JsonObject car) {
        JsonObject o = pick(car, "carId", "name", "pic", "price");
        JsonArray groups = car.getAsJsonArray("params").deepCopy();
        JsonObject t = find("carTypes", "carTypeId", car.get("carTypeId").getAsInt());
        JsonArray body = new JsonArray();
        String[][] rows = {{"长(mm)", "l"}, {"宽(mm)", "w"}, {"高(mm)", "h"}, {"轴距(mm)", "wheelbase"}};
        for (String[] row : rows) {
            JsonObject kv = new JsonObject();
            kv.addProperty("k", row[0]);
            kv.add("v", t.get(row[1]));
            body.add(kv);
        }
        JsonObject g = new JsonObject();
        g.addProperty("name", "车身");
        g.add("list", body);
        groups.add(g);
        o.add("detailInfo", groups);
        return o;
    }

    // ---------------------------------------------------------------- stores

    private JsonElement stores(double lat, double lon, String area) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("stores")) {
            JsonObject s = e.getAsJsonObject();
            if (area != null && !area.equals(s.get("adcode").getAsString()) && !area.equals(s.get("citycode").getAsString())
                    && !s.get("adcode").getAsString().startsWith(area.replaceAll("0+$", ""))) continue;
            JsonObject o = pick(s, "franchiser", "addrs", "tel", "lat", "lon");
            if (!Double.isNaN(lat)) {
                double km = distanceKm(lat, lon, s.get("lat").getAsDouble(), s.get("lon").getAsDouble());
                o.addProperty("_km", km);
                o.addProperty("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km));
            } else {
                o.addProperty("distance", "");
            }
            o.add("_src", s);
            list.add(o);
        }
        if (!Double.isNaN(lat)) list.sort(Comparator.comparingDouble(o -> o.get("_km").getAsDouble()));
        JsonObject address = new JsonObject();
        if (!list.isEmpty()) {
            JsonObject s = list.get(0).getAsJsonObject("_src");
            address = pick(s, "province", "citycode", "district", "adcode", "township");
            address.addProperty("towncode", s.get("adcode").getAsString() + "001000");
            address.addProperty("country", "中国");
            JsonObject street = new JsonObject();
            street.addProperty("street", s.get("addrs").getAsString());
            street.addProperty("number", "");
            street.addProperty("location", s.get("lon").getAsString() + "," + s.get("lat").getAsString());
            street.addProperty("direction", "");
            street.addProperty("distance", list.get(0).get("distance").getAsString());
            address.add("streetNumber", street);
            address.add("businessAreas", new JsonArray());
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            o.remove("_km");
            o.remove("_src");
            out.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("addressComponent", address);
        result.add("list", out);
        return result;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- live

    private JsonObject room(JsonObject room, boolean withDetail) {
        JsonObject o = pick(room, "liveRoomId", "liveRoomName", "pic", "state", "stateMsg", "online");
        if (withDetail) o.add("detailInfo", room.get("detailInfo"));
        else o.add("sharePic", room.get("sharePic"));
        return o;
    }

    /** LiveInfoDetailEntity: stream and push URLs 3DES-encrypted with key k (as util.CryptoUtils reads them), t = auth expiry. */
    private JsonElement liveInfo(JsonObject live) {
        JsonObject o = pick(live, "liveId", "k", "up", "vid", "shareLink");
        String k = live.get("k").getAsString();
        o.addProperty("t", (int) (System.currentTimeMillis() / 1000 + 3600));
        o.addProperty("v", encrypt(live.get("stream").getAsString(), k));
        o.addProperty("pushK", k);
        o.addProperty("pushV", encrypt(live.get("push").getAsString(), k));
        return o;
    }

    static String encrypt(String text, String key) {
        try {
            byte[] keyBytes = new byte[24];
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(raw, 0, keyBytes, 0, Math.min(24, raw.length));
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement sendBarrage(Member me, Request r) {
        int roomId = intParam(r, "liveRoomId");
        find("liveRooms", "liveRoomId", roomId);
        String msg = param(r, "msg");
        JsonObject b = new JsonObject();
        b.addProperty("liveRoomId", roomId);
        b.addProperty("msg", msg);
        b.addProperty("type", intOr(r, "type", 1));
        b.addProperty("memberId", me.id());
        arr("barrages").add(b);
        if (publisher != null) publisher.publish("live/" + roomId, msg);
        return new JsonObject();
    }

    private static long timelost(JsonObject barrage) {
        try {
            JsonObject m = JsonParser.parseString(barrage.get("msg").getAsString()).getAsJsonObject();
            return m.has("timelost") ? m.get("timelost").getAsLong() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- common / helpers

    private JsonElement upgrade() {
        JsonObject o = data.getAsJsonObject("upgrade").deepCopy();
        byte[] apk = StaticFiles.apk(o.get("versionName").getAsString());
        o.addProperty("upgradesLink", base + "files/apk/calrelia.apk");
        o.addProperty("md5sum", StaticFiles.md5(apk));
        o.addProperty("apkSize", String.format(Locale.ROOT, "%.2fK", apk.length / 1024.0));
        return o;
    }

    private JsonElement videoToken() {
        // The keys and token are random hex made on each call, so no cloud service will accept
        // them; a real backend would return credentials that its video service actually issued,
        // valid until the stated expiration.
        JsonObject o = new JsonObject();
        o.addProperty("accessId", "STS." + hex(8));
        o.addProperty("accessAecret", hex(16));
        o.addProperty("accessToken", hex(32));
        o.addProperty("expiration", iso(System.currentTimeMillis() + 3600_000L));
        o.addProperty("state", true);
        return o;
    }

    private JsonElement logToken(Request r) {
        // As in videoToken, the key id, secret and security token are random hex rather than
        // credentials from a real token service, and StatusCode is always "200" whatever the
        // request holds.
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", "200");
        o.addProperty("AccessKeyId", "STS." + hex(8));
        o.addProperty("AccessKeySecret", hex(16));
        o.addProperty("SecurityToken", hex(32));
        o.addProperty("Expiration", iso(System.currentTimeMillis() + 3600_000L));
        return o;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    static String timeStr(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(ms));
    }

    private JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject find(String kind, String idField, int id) {
        for (JsonElement e : arr(kind)) if (e.getAsJsonObject().get(idField).getAsInt() == id) return e.getAsJsonObject();
        throw new ApiError("404", kind + " " + id + " not found");
    }

    private static JsonArray sorted(JsonArray in, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : in) list.add(e.getAsJsonObject());
        list.sort(order);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Copies the listed fields that exist (deep copies). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k) && !(src.get(k) instanceof JsonNull)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }

    private JsonObject page(JsonArray all, Request r) {
        return page(all, Math.max(1, intOr(r, "pageNo", 1)), Math.max(1, intOr(r, "pageSize", 20)));
    }

    /** The paged object the app parses both PageEntity and the list from. */
    private static JsonObject page(JsonArray all, int pageNo, int pageSize) {
        JsonObject p = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) list.add(all.get(i));
        p.addProperty("pageNo", pageNo);
        p.addProperty("pageSize", pageSize);
        p.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        p.addProperty("totalCount", all.size());
        p.add("list", list);
        return p;
    }

    private static String param(Request r, String name) {
        String v = r.params.get(name);
        if (v == null) throw new ApiError("400", "missing parameter " + name);
        return v;
    }

    private static int intParam(Request r, String name) {
        return toInt(param(r, name));
    }

    private static int intOr(Request r, String name, int dflt) {
        return toIntOr(r.params.get(name), dflt);
    }

    private static Set<Integer> ids(Request r, String name) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String s : param(r, name).split(",")) if (!s.trim().isEmpty()) ids.add(toInt(s.trim()));
        return ids;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("400", "not a number: " + s);
        }
    }

    private static int toIntOr(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String ext(String fileName) {
        return fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
    }
}
