// Stand-in for the app's backend server (not the real server): its state and operations.
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

/**
 * Stands in for the app's backend server; it is not the real server. Holds the state (seeded from
 * seed.json, reset per instance) and answers every operation that the app posts (the method
 * names of its KeyInterface) in the envelope {"status":{"code","detail"},"data"}, moving work
 * orders through the statuses that its task and manager screens show.
 * Orders, logs and the rest are plain maps; keys starting with "_" are internal and never sent.
 */
public class Backend {

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    static final Type MAP = new TypeToken<Map<String, Object>>() { }.getType();
    /** Operations answered without a login token. */
    static final Set<String> OPEN = Set.of("login", "checkVersion", "getValidCode", "findPwd");
    static final String[] NODE_NAMES = {"", "创建工单", "服务确认", "派工", "服务人员已出发", "服务人员已到达现场", "上报服务报告",
            "审核", "服务评价", "取消派工", "转派", "拒绝服务", "无需派工", "用户取消", "零件领用", "零件费用"};
    static final String STALE = "工单状态已变更，请刷新后重试";

    interface Op {
        Object run(Map<String, Object> acc, Map<String, Object> d);
    }

    /** An answer other than 200: 904 (refused, detail shown by the app), 401, 400. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    private final Supplier<String> base;
    private final Map<String, Object> seed;
    private final List<Map<String, Object>> accounts, vehicles, parts, cycles, places, groups, messages;
    private final Map<String, Op> ops = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> logs = new HashMap<>();
    private final Map<String, Path> images = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    private final Map<String, Integer> scans = new HashMap<>();
    private final Map<String, String> validCodes = new HashMap<>();
    private final Set<String> readMsgs = new HashSet<>(), deletedMsgs = new HashSet<>(), closedTypes = new HashSet<>();
    private final Path imgDir;

    /** @param base the server's base URL ("http://host:port/"), for image and chart URLs */
    public Backend(Supplier<String> base) {
        this.base = base;
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher mt = Pattern.compile("\\$d([+-]\\d+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (mt.find()) {
                mt.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(mt.group(1).replace("+", ""))).toString());
            }
            mt.appendTail(sb);
            seed = GSON.fromJson(sb.toString(), MAP);
            imgDir = Files.createTempDirectory("backend-img");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        accounts = maps(seed.get("accounts"));
        vehicles = maps(seed.get("vehicles"));
        parts = maps(seed.get("parts"));
        cycles = maps(seed.get("maintain_cycles"));
        places = maps(seed.get("places"));
        groups = maps(seed.get("groups"));
        messages = maps(seed.get("messages"));
        register();
        replaySeedOrders();
    }

    // ------------------------------------------------------------------ transport

    /** Answers one POST: form fields method, token, data (a JSON string); file = the uploaded part "img". */
    public synchronized String handle(Map<String, String> form, Path file, String fileName) {
        String method = form.get("method");
        if (method == null) {
            for (String v : form.values()) {
                if (ops.containsKey(v)) method = v;
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        Object data;
        try {
            Op op = ops.get(method == null ? "" : method);
            if (op == null) throw new Fail(400, "未知的接口：" + method);
            String token = form.getOrDefault("token", "");
            Map<String, Object> acc = tokens.get(token);
            if (acc == null && !OPEN.contains(method)) throw new Fail(401, "身份验证失败，请重新登录");
            String raw = form.get("data");
            Map<String, Object> d = raw == null || raw.isBlank() ? new LinkedHashMap<>() : GSON.fromJson(raw, MAP);
            d.put("_token", token);
            if (file != null) {
                d.put("_file", file.toString());
                d.put("_name", fileName == null ? "" : fileName);
            }
            data = op.run(acc, d);
            res.put("status", mapOf("code", 200, "detail", "成功"));
        } catch (Fail f) {
            res.put("status", mapOf("code", f.code, "detail", f.getMessage()));
            data = mapOf("fail_msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res.put("status", mapOf("code", 400, "detail", "请求参数错误"));
            data = mapOf("fail_msg", "请求参数错误：" + e);
        }
        res.put("data", data == null ? new LinkedHashMap<>() : data);
        return GSON.toJson(res);
    }

    /** The stored file of an image URL's last segment, or null. */
    public synchronized Path imageFile(String name) {
        return images.get(name);
    }

    /** Deletes the stored uploads (when the server stops). */
    public synchronized void deleteImages() {
        for (Path f : images.values()) f.toFile().delete();
        images.clear();
        imgDir.toFile().delete();
    }

    /** The code last sent by getValidCode to this mobile number (what the SMS would carry), or null. */
    public synchronized String lastValidCode(String mobile) {
        return validCodes.get(mobile);
    }

    /** The live version record checkVersion answers from (what publishing a new release changes). */
    public synchronized Map<String, Object> versionInfo() {
        return m(seed.get("version"));
    }

    private void register() {
        // log-in and "my" (api.md §2.6-2.7)
        ops.put("login", this::login);
        ops.put("logout", (a, d) -> {
            tokens.remove(s(d, "_token"));
            return null;
        });
        ops.put("checkVersion", this::checkVersion);
        ops.put("setGesture", (a, d) -> put(a, "gesture", s(d, "gesture")));
        ops.put("setUserImg", (a, d) -> {
            Map<String, Object> img = saveImage(d);
            a.put("user_img", img.get("img_url"));
            return mapOf("user_img", img.get("img_url"));
        });
        ops.put("getValidCode", (a, d) -> {
            String mobile = first(d, "mobile", "user_mobile", "phone");
            if (mobile.length() != 11) throw new Fail(904, "请输入正确的手机号码");
            String code = String.format("%06d", new Random().nextInt(1000000));
            validCodes.put(mobile, code);
            System.out.println("短信验证码 " + mobile + ": " + code);
            return null;
        });
        ops.put("updatePwd", (a, d) -> {
            if (!first(d, "oldpwd", "oldpassword", "old_pwd").equals(s(a, "password"))) throw new Fail(904, "原密码错误");
            return changePwd(a, first(d, "newpwd", "newpassword", "new_pwd", "password"));
        });
        ops.put("findPwd", (a, d) -> {
            String mobile = first(d, "mobile", "user_mobile", "phone");
            checkCode(mobile, first(d, "validcode", "code", "valid_code"));
            Map<String, Object> acc = accounts.stream().filter(x -> mobile.equals(s(x, "user_mobile"))).findFirst()
                    .orElseThrow(() -> new Fail(904, "该手机号未注册"));
            return changePwd(acc, first(d, "newpwd", "newpassword", "new_pwd", "password"));
        });
        ops.put("updateMobile", (a, d) -> {
            String mobile = first(d, "mobile", "user_mobile", "phone");
            checkCode(mobile, first(d, "validcode", "code", "valid_code"));
            return put(a, "user_mobile", mobile);
        });
        ops.put("regPushMsg", (a, d) -> put(a, "_push", first(d, "channelid", "channel_id", "clientid", "pushid")));
        ops.put("getMsgTypeListCount", this::getMsgTypeListCount);
        ops.put("getMsgList", this::getMsgList);
        ops.put("deleteMsg", (a, d) -> {
            List<Object> ids = d.get("msgid") instanceof List ? l(d.get("msgid")) : d.containsKey("msgids") ? l(d.get("msgids")) : List.<Object>of(s(d, "msgid"));
            for (Object id : ids) deletedMsgs.add(s(a, "userid") + "|" + s(id));
            return null;
        });
        ops.put("getMsgTypeOnOff", (a, d) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : maps(seed.get("msgtypes"))) {
                Map<String, Object> r = new LinkedHashMap<>(t);
                r.put("isopen", closedTypes.contains(s(a, "userid") + "|" + s(t, "msgtype")) ? "0" : "1");
                out.add(r);
            }
            return mapOf("msgtype_list", out);
        });
        ops.put("setMsgTypeOnOff", (a, d) -> {
            String key = s(a, "userid") + "|" + s(d, "msgtype");
            if ("0".equals(s(d, "isopen"))) closedTypes.add(key); else closedTypes.remove(key);
            return null;
        });
        // work orders (§2.1, §2.2, §2.7)
        ops.put("createWorkOrder", this::createWorkOrder);
        ops.put("CreateWorkOrder", this::createWorkOrder);
        ops.put("setSvcStatus", this::setSvcStatus);
        ops.put("confirmComplain", this::confirmComplain);
        ops.put("CancelWorkOrder", this::cancelWorkOrder);
        ops.put("CancelComplain", (a, d) -> {
            Map<String, Object> o = order(a, s(d, "svcc_id"));
            if (!"1".equals(s(o, "status"))) throw new Fail(904, "工单已受理，不能取消");
            status(o, "5", "9");
            node(o, 13, s(a, "uname"), s(a, "user_mobile"), "", or(s(d, "reason"), "用户取消"), "");
            return null;
        });
        ops.put("deleteComplain", (a, d) -> {
            Map<String, Object> o = order(a, s(d, "svcc_id"));
            if (!"5".equals(s(o, "status")) || !Set.of("7", "8", "9").contains(s(o, "substatus")))
                throw new Fail(904, "只能删除已拒绝、无需派工或已取消的工单");
            orders.remove(s(o, "svcc_id"));
            return null;
        });
        ops.put("getWorkOrderList", this::getWorkOrderList);
        ops.put("getServiceList", this::getServiceList);
        ops.put("getServiceProcess", (a, d) -> mapOf("processlist", order(a, s(d, "svcc_id")).get("_process")));
        ops.put("getWorkLogList", (a, d) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> lg : logsOf(order(a, s(d, "svcc_id")))) {
                out.add(mapOf("work_log_id", lg.get("log_id"), "work_log_time", lg.get("time"), "uname", lg.get("uname"),
                        "log_type", lg.get("log_type"), "ismain", lg.get("ismain")));
            }
            return mapOf("work_log_list", out);
        });
        ops.put("StartArrive", this::startArrive);
        ops.put("uploadLog_mainten", this::uploadReport);
        ops.put("uploadLog_Repair", this::uploadReport);
        ops.put("uploadLog_Repair2", this::uploadRepair2);
        ops.put("AuditLog", (a, d) -> {
            Map<String, Object> lg = log(s(d, "log_id"));
            audit(a, lg, "1".equals(s(d, "audit_status")), s(d, "reject_reason"));
            return null;
        });
        ops.put("EndWorkLog", this::endWorkLog);
        ops.put("getWorkLog_mainten", (a, d) -> detail(log(s(d, "log_id")), false));
        ops.put("getWorkLog_Repair", (a, d) -> detail(log(s(d, "log_id")), true));
        ops.put("getWorkLog_PartsList", (a, d) -> {
            Map<String, Object> lg = log(s(d, "log_id"));
            return mapOf("parts", partsOut(lg), "runkmfee", s(m(lg.get("fees")), "runkmfee"));
        });
        ops.put("getSvcGetParts", (a, d) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : orders.values()) {
                if (!s(o, "svcc_no").equals(s(d, "svcc_no"))) continue;
                for (Map<String, Object> lg : logsOf(o)) {
                    for (Object p : partsOut(lg)) {
                        m(p).put("partno", m(p).get("partcode"));
                        m(p).put("takeperson", lg.get("uname"));
                        m(p).put("taketime", lg.get("endtime"));
                        out.add(p);
                    }
                }
            }
            return mapOf("parts", out);
        });
        ops.put("uploadServiceImg", this::uploadServiceImg);
        ops.put("getQuestion", (a, d) -> seed.get("questions"));
        ops.put("setEvaluate", this::setEvaluate);
        // catalogues (§2.1, §2.2)
        ops.put("getFaultPartList", (a, d) -> mapOf("fPartlist", seed.get("fault_parts")));
        ops.put("getFaultList", this::getFaultList);
        ops.put("getPartList", (a, d) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : parts) {
                if (!s(d, "parttypeid").isEmpty() && !s(d, "parttypeid").equals(s(p, "parttype"))) continue;
                if (!(s(p, "partname") + s(p, "partcode")).contains(s(d, "partname"))) continue;
                rows.add(p);
            }
            return mapOf("partlist", page(rows, d));
        });
        ops.put("getVclTypeBase", (a, d) -> mapOf("baselist", l(m(seed.get("vcl_types")).get(s(vehicle(s(d, "vcl_id")), "vcl_type")))));
        ops.put("scanPartQR", this::scanPartQR);
        ops.put("getMaintainCycle", this::getMaintainCycle);
        ops.put("getServicePerson", this::getServicePerson);
        ops.put("getServiceManager", (a, d) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : accounts) {
                if (Set.of("1", "2").contains(s(x, "userrole")) && s(x, "saleid").equals(s(a, "saleid")))
                    out.add(mapOf("userid", x.get("userid"), "username", x.get("uname")));
            }
            return mapOf("userlist", out);
        });
        ops.put("getDiagramUrl", (a, d) -> {
            StringBuilder url = new StringBuilder(base.get() + "charts?saleid=" + enc(s(a, "saleid")));
            for (String k : new String[] {"s_type", "s_year", "s_month", "userid", "svcproperty"}) url.append('&').append(k).append('=').append(enc(s(d, k)));
            return mapOf("charts_url", url.toString());
        });
        // machines (§2.2, §2.3)
        ops.put("searchVcl_No", this::searchVclNo);
        ops.put("getVclList", this::getVclList);
        ops.put("getVclDetail", this::getVclDetail);
        ops.put("setForm", (a, d) -> {
            List<Object> forms = l(a.computeIfAbsent("forms", k -> new ArrayList<>()));
            forms.remove(vehicle(s(d, "vcl_id")).get("vcl_id"));
            if ("1".equals(s(d, "isform"))) forms.add(s(d, "vcl_id"));
            return null;
        });
        ops.put("getMsgFault", this::getMsgFault);
        ops.put("getNearVclList", this::getNearVclList);
        ops.put("getSvcGroupList", (a, d) -> {
            List<Object> out = new ArrayList<>();
            out.add(groupOut("0", "默认小组", persons().stream().map(p -> p.get("userid")).toList()));
            for (Map<String, Object> g : groups) out.add(groupOut(s(g, "groupid"), s(g, "groupname"), l(g.get("persons"))));
            return mapOf("group_list", out);
        });
        ops.put("addSvcGroup", this::addSvcGroup);
        ops.put("delSvcGroup", this::delSvcGroup);
        ops.put("addSvcGroupVcl", (a, d) -> {
            List<Object> vs = l(group(s(d, "groupid")).get("vehicles"));
            for (Object id : l(d.get("vclid"))) {
                if (!vs.contains(s(id))) vs.add(vehicle(s(id)).get("vcl_id"));
            }
            return null;
        });
        ops.put("getGroupVclList", this::getGroupVclList);
    }

    /** Replays each seeded order's first "steps" calls of its flow through the operations themselves. */
    private void replaySeedOrders() {
        for (Map<String, Object> o : maps(seed.get("orders"))) {
            Map<String, Object> vars = new HashMap<>(m(o.get("vars")));
            Map<String, Object> v = vehicle(s(vars, "vcl"));
            vars.putIfAbsent("lo", v.get("lo"));
            vars.putIfAbsent("la", v.get("la"));
            vars.putIfAbsent("place", vclDes(v));
            vars.putIfAbsent("clnt", v.get("clnt_name"));
            vars.putIfAbsent("mobile", v.get("clnt_mobile"));
            List<Object> flow = l(m(seed.get("flows")).get(s(o, "flow")));
            for (int k = 0; k < i(o, "steps", 0); k++) {
                List<Object> call = l(subst(flow.get(k), vars));
                Object res = ops.get(s(call.get(0))).run(account(s(call.get(1))), m(call.get(2)));
                if (m(res).containsKey("svcc_id")) vars.put("svcc_id", m(res).get("svcc_id"));
                Map<String, Object> order = orders.get(s(vars, "svcc_id"));
                if (order != null) {
                    vars.put("svco_id", order.get("svco_id"));
                    Map<String, Object> ml = mainLog(order);
                    vars.put("log_id", ml == null ? "" : ml.get("log_id"));
                }
            }
        }
    }

    private static Object subst(Object x, Map<String, Object> vars) {
        if (x instanceof String str) {
            Matcher mt = Pattern.compile("\\$([a-z_]+)").matcher(str);
            StringBuilder sb = new StringBuilder();
            while (mt.find()) mt.appendReplacement(sb, Matcher.quoteReplacement(s(vars.get(mt.group(1)))));
            mt.appendTail(sb);
            return sb.toString();
        }
        if (x instanceof Map<?, ?> mp) {
            Map<String, Object> r = new LinkedHashMap<>();
            mp.forEach((k, val) -> r.put(s(k), subst(val, vars)));
            return r;
        }
        if (x instanceof List<?> ls) {
            List<Object> r = new ArrayList<>();
            for (Object val : ls) r.add(subst(val, vars));
            return r;
        }
        return x;
    }

    // ------------------------------------------------------------------ log-in and "my"

    private Object login(Map<String, Object> acc, Map<String, Object> d) {
        String user = first(d, "username", "userName", "user"), pwd = first(d, "password", "passWord", "pwd");
        String token = s(d, "_token");
        if (user.isEmpty() && pwd.isEmpty()) {
            // silent re-login with the stored token (SplashActivity)
            if (acc == null) throw new Fail(401, "登录已过期，请重新登录");
        } else {
            acc = accounts.stream().filter(x -> user.equals(s(x, "username")) || user.equals(s(x, "user_mobile"))).findFirst().orElse(null);
            if (acc == null || !pwd.equals(s(acc, "password"))) throw new Fail(904, "用户名或密码错误");
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, acc);
        }
        Map<String, Object> r = pub(acc);
        r.remove("password");
        r.remove("forms");
        r.put("login_result", "1");
        r.put("token", token);
        return r;
    }

    private Object checkVersion(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> v = new LinkedHashMap<>(m(seed.get("version")));
        String sent = first(d, "version", "versionname", "app_version");
        v.put("isexist", !sent.isEmpty() && newer(s(v, "version"), sent) ? 1 : 0);
        v.put("url", base.get() + s(v, "url"));
        return v;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? num(x[k]) : 0, q = k < y.length ? num(y[k]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private Object changePwd(Map<String, Object> acc, String pwd) {
        if (pwd.length() < 6) throw new Fail(904, "新密码至少6位");
        acc.put("password", pwd);
        acc.put("outtime", "");
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(validCodes.get(mobile))) throw new Fail(904, "验证码错误或已失效");
        validCodes.remove(mobile);
    }

    private List<Map<String, Object>> messagesOf(Map<String, Object> acc) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> msg : messages) {
            String uid = s(acc, "userid");
            if ((s(msg, "userid").isEmpty() || s(msg, "userid").equals(uid)) && !deletedMsgs.contains(uid + "|" + s(msg, "msgid"))) out.add(msg);
        }
        out.sort((p, q) -> s(q, "msgtime").compareTo(s(p, "msgtime")));
        return out;
    }

    private Object getMsgTypeListCount(Map<String, Object> acc, Map<String, Object> d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : maps(seed.get("msgtypes"))) {
            String type = s(t, "msgtype");
            long n = closedTypes.contains(s(acc, "userid") + "|" + type) ? 0 : messagesOf(acc).stream()
                    .filter(x -> s(x, "msgtype").equals(type) && !readMsgs.contains(s(acc, "userid") + "|" + s(x, "msgid"))).count();
            out.add(mapOf("msgtype", num(type), "msgtypecount", n));
        }
        return mapOf("msgcount", out);
    }

    private Object getMsgList(Map<String, Object> acc, Map<String, Object> d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> msg : messagesOf(acc)) {
            if (!s(d, "msgtype").isEmpty() && !s(d, "msgtype").equals(s(msg, "msgtype"))) continue;
            Map<String, Object> r = new LinkedHashMap<>(msg);
            r.put("isread", readMsgs.contains(s(acc, "userid") + "|" + s(msg, "msgid")) ? "1" : "0");
            rows.add(r);
        }
        List<Map<String, Object>> page = page(rows, d);
        for (Map<String, Object> r : page) readMsgs.add(s(acc, "userid") + "|" + s(r, "msgid"));
        return mapOf("msglist", page);
    }

    // ------------------------------------------------------------------ work orders

    private Object createWorkOrder(Map<String, Object> acc, Map<String, Object> d) {
        String type = or(s(d, "type"), "1");
        Map<String, Object> svc = d.get("service") instanceof Map ? m(d.get("service")) : d;
        Map<String, Object> wo = m(d.get("workorder"));
        Map<String, Object> o;
        switch (type) {
            case "1", "3" -> {
                o = newOrder(acc, svc, type);
                if (type.equals("3")) dispatch(acc, o, wo, 3);
            }
            case "2" -> {
                o = order(acc, s(d, "svcc_id"));
                if (!Set.of("1", "2").contains(s(o, "status"))) throw new Fail(904, "该工单已派工");
                dispatch(acc, o, wo, 3);
            }
            case "4" -> {
                o = s(d, "svco_id").isEmpty() ? order(acc, s(d, "svcc_id")) : orderBySvco(acc, s(d, "svco_id"));
                if (!"3".equals(s(o, "status")) || !"2".equals(s(o, "substatus"))) throw new Fail(904, "服务人员已出发，不能转派");
                o.put("dostatustimes", String.valueOf(i(o, "dostatustimes", 0) + 1));
                dispatch(acc, o, wo, 10);
            }
            default -> throw new Fail(400, "未知的创建类型：" + type);
        }
        return mapOf("svcc_id", o.get("svcc_id"), "svco_id", o.get("svco_id"));
    }

    private Map<String, Object> newOrder(Map<String, Object> acc, Map<String, Object> svc, String type) {
        Map<String, Object> v = vehicle(first(svc, "vcl_id", "vcl_no"));
        if (isCustomer(acc) && !s(v, "clnt_id").equals(s(acc, "clnt_id"))) throw new Fail(904, "该设备不属于当前账户");
        Map<String, Object> pos = m(svc.get("vcl_position"));
        boolean hasPos = dbl(or(s(pos, "lo"), s(svc, "lo"))) != 0 && dbl(or(s(pos, "la"), s(svc, "la"))) != 0;
        String id = next("svcc", 1000);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("svcc_id", id);
        o.put("svcc_no", "FW" + today().replace("-", "") + id);
        o.put("svcc_type", or(s(svc, "svcc_type"), "1"));
        status(o, "1", "1");
        o.put("vcl_id", v.get("vcl_id"));
        o.put("vcl_no", v.get("vcl_no"));
        o.put("vcl_lo", hasPos ? or(s(pos, "lo"), s(svc, "lo")) : s(v, "lo"));
        o.put("vcl_la", hasPos ? or(s(pos, "la"), s(svc, "la")) : s(v, "la"));
        o.put("vcl_des", or(or(s(pos, "des"), s(svc, "des")), describe(dbl(s(o, "vcl_lo")), dbl(s(o, "vcl_la")))));
        o.put("vcl_worktime", or(s(svc, "vcl_worktime"), s(v, "worktimes")));
        o.put("vcl_isstop", s(svc, "vcl_isstop"));
        o.put("clnt_name", or(s(svc, "clnt_name"), s(v, "clnt_name")));
        o.put("clnt_mobile", or(s(svc, "clnt_mobile"), s(v, "clnt_mobile")));
        o.put("matntype", s(svc, "matntype"));
        o.put("matntypename", s(cycles.stream().filter(c -> s(c, "maintain_cycle_id").equals(s(svc, "matntype"))).findFirst().orElse(null), "maintain_cycle"));
        o.put("mrtype", or(s(svc, "mrtype"), s(v, "mrtype")));
        o.put("mrmodel", or(s(svc, "mrmodel"), s(o, "mrtype")));
        for (String k : new String[] {"fault_id", "fault_time", "fault_des"}) o.put(k, s(svc, k));
        o.put("h_date", or(s(svc, "h_date"), today()));
        o.put("am_pm", or(s(svc, "am_pm"), "1"));
        o.put("complainperson", s(acc, "uname"));
        o.put("complainpersontype", type.equals("1") ? "1" : "2");
        o.put("complaintime", now());
        o.put("emisstatus", "0");
        o.put("ordertype", "1".equals(s(svc, "vcl_isstop")) ? "2" : "1");
        o.put("applywarranty", "0");
        o.put("dostatustimes", "0");
        o.put("isEvaluate", 0);
        o.put("isusercreate", isCustomer(acc) ? 1 : 0);
        o.put("images", new ArrayList<>());
        o.put("svco_id", "");
        o.put("version", "2");
        o.put("workorder", emptyWorkorder());
        o.put("_clnt_id", v.get("clnt_id"));
        o.put("_logs", new ArrayList<>());
        o.put("_process", new ArrayList<>());
        orders.put(id, o);
        node(o, 1, s(o, "clnt_name"), s(o, "clnt_mobile"), s(o, "h_date") + ("2".equals(s(o, "am_pm")) ? " 下午" : " 上午"),
                "1".equals(s(o, "svcc_type")) ? s(o, "matntypename") : s(o, "fault_des"), "");
        return o;
    }

    private void dispatch(Map<String, Object> acc, Map<String, Object> o, Map<String, Object> wo, int nodeId) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> sv : maps(wo.get("servicer_list"))) {
            if (!s(sv, "servicer_id").isEmpty()) people.add(account(s(sv, "servicer_id")));
        }
        if (people.isEmpty()) throw new Fail(904, "请选择服务人员");
        for (Map<String, Object> old : logsOf(o)) logs.remove(s(old, "log_id"));
        String svco = nodeId == 10 ? s(o, "svco_id") : next("svco", 2000);
        List<Object> newLogs = new ArrayList<>(), list = new ArrayList<>();
        for (int k = 0; k < people.size(); k++) {
            Map<String, Object> p = people.get(k);
            Map<String, Object> lg = mapOf("log_id", next("log", 3000), "svcc_id", o.get("svcc_id"), "svco_id", svco, "userid", p.get("userid"),
                    "uname", p.get("uname"), "mobile", p.get("user_mobile"), "ismain", k == 0 ? 1 : 0, "followerstatus", "1", "log_type", 0,
                    "time", now(), "ischecked", "0", "auditResult", "", "endtime", "");
            lg.put("_imgs", new LinkedHashMap<String, Object>());
            logs.put(s(lg, "log_id"), lg);
            newLogs.add(lg);
            list.add(mapOf("servicer_id", p.get("userid"), "servicer", p.get("uname")));
        }
        o.put("workorder", mapOf("service_content", s(wo, "service_content"), "service_title", s(wo, "service_title"),
                "service_type", s(wo, "service_type"), "start_time", or(s(wo, "start_time"), now()), "servicer_list", list));
        o.put("_logs", newLogs);
        o.put("svco_id", svco);
        status(o, "3", "2");
        node(o, nodeId, String.join(" ", people.stream().map(p -> s(p, "uname")).toList()),
                String.join(" ", people.stream().map(p -> s(p, "user_mobile")).toList()), s(m(o.get("workorder")), "start_time"), s(wo, "service_content"), "");
    }

    private Object setSvcStatus(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> o = order(acc, s(d, "svcc_id"));
        String st = s(o, "status"), why = s(d, "rejectdes");
        switch (s(d, "settype")) {
            case "1" -> {
                if (!st.equals("1")) throw new Fail(904, STALE);
                status(o, "2", "2");
                node(o, 2, s(acc, "uname"), s(acc, "user_mobile"), "", or(why, "已确认"), "");
            }
            case "2" -> {
                if (!st.equals("1")) throw new Fail(904, STALE);
                status(o, "5", "7");
                node(o, 11, s(acc, "uname"), s(acc, "user_mobile"), "", why, "");
            }
            case "3" -> {
                if (!st.equals("1") && !st.equals("2")) throw new Fail(904, STALE);
                status(o, "5", "8");
                node(o, 12, s(acc, "uname"), s(acc, "user_mobile"), "", why, "");
            }
            default -> throw new Fail(400, "未知的操作类型");
        }
        return null;
    }

    private Object confirmComplain(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> o = order(acc, s(d, "svcc_id"));
        if (!"1".equals(s(o, "status"))) throw new Fail(904, STALE);
        for (String k : new String[] {"h_date", "am_pm", "matntype", "mrtype", "mrmodel", "fault_des"}) {
            if (!s(d, k).isEmpty()) o.put(k, s(d, k));
        }
        o.put("matntypename", s(cycles.stream().filter(c -> s(c, "maintain_cycle_id").equals(s(o, "matntype"))).findFirst().orElse(null), "maintain_cycle"));
        return mapOf("svcc_id", o.get("svcc_id"));
    }

    private Object cancelWorkOrder(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> o = orderBySvco(acc, s(d, "svco_id"));
        if (!"3".equals(s(o, "status"))) throw new Fail(904, STALE);
        for (Map<String, Object> lg : logsOf(o)) logs.remove(s(lg, "log_id"));
        o.put("_logs", new ArrayList<>());
        o.put("svco_id", "");
        o.put("workorder", emptyWorkorder());
        status(o, "2", "2");
        node(o, 9, s(acc, "uname"), s(acc, "user_mobile"), "", s(d, "reason"), "");
        return null;
    }

    private Object startArrive(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> lg = log(s(d, "log_id"));
        Map<String, Object> o = orders.get(s(lg, "svcc_id"));
        boolean depart = "1".equals(s(d, "status"));
        if (!"3".equals(s(o, "status"))) throw new Fail(904, STALE);
        String key = i(lg, "ismain", 0) == 1 ? "substatus" : "followerstatus";
        Map<String, Object> holder = key.equals("substatus") ? o : lg;
        String from = key.equals("substatus") ? (depart ? "2" : "3") : (depart ? "1" : "2");
        if (!from.equals(s(holder, key))) throw new Fail(904, depart ? "已出发，请勿重复操作" : "请先出发或已到达");
        holder.put(key, String.valueOf(num(from) + 1));
        arrived(acc, o, lg, depart, s(d, "lo"), s(d, "la"), s(d, "pstndes"), or(s(d, "oprttime"), now()), s(d, "kmtype"));
        return null;
    }

    private void arrived(Map<String, Object> acc, Map<String, Object> o, Map<String, Object> lg, boolean depart, String lo, String la, String des, String time, String kmtype) {
        lg.put(depart ? "depart" : "arrive", mapOf("lo", lo, "la", la, "pstndes", des, "time", time, "kmtype", kmtype));
        acc.put("lo", lo);
        acc.put("la", la);
        acc.put("pstndes", des);
        acc.put("pstntime", time);
        node(o, depart ? 4 : 5, s(lg, "uname"), s(lg, "mobile"), time, des, s(lg, "log_id"));
    }

    private Object uploadReport(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> lg = log(s(d, "log_id"));
        Map<String, Object> o = orders.get(s(lg, "svcc_id"));
        if ("2".equals(s(d, "type"))) {
            audit(acc, lg, "1".equals(s(d, "auditstatus")), s(d, "auditreason"));
            storeReport(lg, d);
            return null;
        }
        boolean main = i(lg, "ismain", 0) == 1;
        if (!s(d, "arrivelo").isEmpty() || !s(d, "arrivetime").isEmpty()) {
            // an arrival recorded offline comes with the report
            if (main && "3".equals(s(o, "status")) && Set.of("2", "3").contains(s(o, "substatus"))) {
                o.put("substatus", "4");
                arrived(acc, o, lg, false, s(d, "arrivelo"), s(d, "arrivela"), s(d, "arrivepstndes"), or(s(d, "arrivetime"), now()), "");
            } else if (!main && Set.of("1", "2").contains(s(lg, "followerstatus"))) {
                lg.put("followerstatus", "3");
                arrived(acc, o, lg, false, s(d, "arrivelo"), s(d, "arrivela"), s(d, "arrivepstndes"), or(s(d, "arrivetime"), now()), "");
            }
        }
        if (main && "0".equals(or(s(d, "isdraft"), "0"))) {
            if (!"3".equals(s(o, "status"))) throw new Fail(904, "报告已提交，请勿重复上传");
            if (!"4".equals(s(o, "substatus"))) throw new Fail(904, "请先到达现场再上传报告");
            storeReport(lg, d);
            lg.put("log_type", 1);
            lg.put("ischecked", "1");
            lg.put("auditResult", "");
            lg.put("reporttime", now());
            boolean done = "1".equals(s(d, "iscomplete"));
            status(o, "4", done ? "6" : "5");
            node(o, 6, s(lg, "uname"), s(lg, "mobile"), "", done ? "服务已完成" : "服务未完成：" + s(d, "noreason"), s(lg, "log_id") + "@2");
        } else {
            if (!main && Set.of("1", "2").contains(s(lg, "followerstatus"))) throw new Fail(904, "请先到达现场再上传报告");
            storeReport(lg, d);
            lg.put("ischecked", "1");
            if (!main) lg.put("followerstatus", "4");
        }
        return null;
    }

    /** Keeps the report as sent; of the earlier item/fault images only those it names stay. */
    private void storeReport(Map<String, Object> lg, Map<String, Object> d) {
        Map<String, Object> rep = pub(d);
        Map<String, Object> imgs = m(lg.get("_imgs"));
        for (Map<String, Object> dc : maps(rep.get("detailcheck"))) keep(imgs, "2|" + s(dc, "groupid") + "|" + s(dc, "itemid"), l(dc.get("oldimgs")));
        for (Map<String, Object> f : maps(rep.get("fault"))) {
            keep(imgs, "4|" + s(f, "imgcode"), l(f.get("oldimgs")));
            keep(imgs, "5|" + s(f, "fltcode_imgcode"), List.of(s(f, "fltcode_imgid")));
        }
        if (lg.get("report") != null && !rep.containsKey("fault")) rep.put("fault", m(lg.get("report")).get("fault"));
        lg.put("report", rep);
        if (!s(d, "endworktime").isEmpty()) lg.put("endworktime", s(d, "endworktime"));
    }

    private static void keep(Map<String, Object> imgs, String key, List<Object> ids) {
        List<String> keepIds = ids.stream().map(Backend::s).toList();
        l(imgs.get(key)).removeIf(x -> !keepIds.contains(s(m(x), "img_id")));
    }

    private void audit(Map<String, Object> acc, Map<String, Object> lg, boolean pass, String reason) {
        Map<String, Object> o = orders.get(s(lg, "svcc_id"));
        if (!"4".equals(s(o, "status"))) throw new Fail(904, "该工单已审核或尚未上传报告");
        Map<String, Object> main = mainLog(o);
        if (pass) {
            status(o, "5", "10");
            main.put("auditResult", "1");
        } else {
            status(o, "3", "4");
            main.put("auditResult", "2");
            main.put("ischecked", "1");
            main.put("log_type", 0);
        }
        node(o, 7, s(acc, "uname"), s(acc, "user_mobile"), "", (pass ? "通过@" : "不通过@") + reason, s(main, "log_id"));
    }

    private Object uploadRepair2(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> lg = log(s(d, "log_id"));
        if ("2".equals(s(d, "type"))) {
            audit(acc, lg, "1".equals(s(d, "auditstatus")), s(d, "auditreason"));
            return null;
        }
        Map<String, Object> rep = m(lg.computeIfAbsent("report", k -> new LinkedHashMap<String, Object>()));
        for (String k : new String[] {"svccontent", "parts", "partsfee", "result", "resultreason", "partreturndate"}) {
            if (d.containsKey(k)) rep.put(k, d.get(k));
        }
        return null;
    }

    private Object endWorkLog(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> lg = log(s(d, "log_id"));
        if (s(lg, "endtime").isEmpty()) lg.put("endtime", now());
        if (d.containsKey("type")) {
            String key = d.containsKey("parts_repair") ? "parts_repair" : d.containsKey("parts_check") ? "parts_check"
                    : "1".equals(s(d, "type")) ? "parts_check" : "parts_repair";
            lg.put("parts", l(d.get(key)));
            Map<String, Object> fees = new LinkedHashMap<>();
            for (String k : new String[] {"partsfee", "runkm", "repairhours", "repairfee", "runkmfee", "specialtype", "specialfee"}) fees.put(k, s(d, k));
            lg.put("fees", fees);
            if (!l(lg.get("parts")).isEmpty()) node(orders.get(s(lg, "svcc_id")), 14, s(lg, "uname"), s(lg, "mobile"), "", "领用零件：" + l(lg.get("parts")).size() + " 种", s(lg, "log_id"));
            node(orders.get(s(lg, "svcc_id")), 15, s(lg, "uname"), s(lg, "mobile"), "", "备件金额：" + s(d, "partsfee"), s(lg, "log_id"));
        }
        return mapOf("endtime", lg.get("endtime"));
    }

    private Object uploadServiceImg(Map<String, Object> acc, Map<String, Object> d) {
        String type = s(d, "img_type"), id = s(d, "img_id");
        if (!Set.of("1", "2", "3", "4", "5", "6").contains(type)) throw new Fail(400, "未知的图片类型");
        Map<String, Object> target = Set.of("1", "3").contains(type) ? order(acc, id) : log(id);
        Map<String, Object> img = saveImage(d);
        switch (type) {
            case "1" -> l(target.get("images")).add(img);
            case "3" -> {
                Map<String, Object> ev = null;
                for (Map<String, Object> n : maps(target.get("_process"))) if (i(n, "id", 0) == 8) ev = m(n.get("evaluate"));
                if (ev == null) throw new Fail(904, "该工单尚未评价");
                l(ev.get("images")).add(img);
            }
            case "2" -> addImg(target, "2|" + s(d, "groupid") + "|" + s(d, "itemid"), img);
            default -> addImg(target, type + "|" + s(d, "imgcode"), img);
        }
        return img;
    }

    private static void addImg(Map<String, Object> lg, String key, Map<String, Object> img) {
        l(m(lg.get("_imgs")).computeIfAbsent(key, k -> new ArrayList<>())).add(img);
    }

    private Map<String, Object> saveImage(Map<String, Object> d) {
        if (s(d, "_file").isEmpty()) throw new Fail(400, "没有收到图片");
        String ext = s(d, "_name").toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String id = next("img", 5000);
        Path to = imgDir.resolve(id + ext);
        try {
            Files.copy(Paths.get(s(d, "_file")), to, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        images.put(id + ext, to);
        return mapOf("img_id", id, "img_url", base.get() + "img/" + id + ext);
    }

    private Object setEvaluate(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> o = order(acc, s(d, "svcc_id"));
        if (!"5".equals(s(o, "status")) || !"10".equals(s(o, "substatus"))) throw new Fail(904, "该工单当前不能评价");
        List<Map<String, Object>> qs = maps(seed.get("questions"));
        List<Object> ticked = new ArrayList<>();
        for (Object n : l(d.get("questionID"))) {
            int k = num(s(n)) - 1;
            if (k >= 0 && k < qs.size()) ticked.add(qs.get(k));
        }
        status(o, "5", "11");
        o.put("isEvaluate", 1);
        node(o, 8, s(acc, "uname"), s(acc, "user_mobile"), "", s(d, "opinion"), "");
        List<Map<String, Object>> p = maps(o.get("_process"));
        p.get(p.size() - 1).put("evaluate", mapOf("skill", i(d, "skill", 0), "timely", i(d, "timely", 0), "manner", i(d, "manner", 0),
                "satisfied", i(d, "satisfied", 0), "opinion", s(d, "opinion"), "question", ticked, "images", new ArrayList<>()));
        return null;
    }

    // ------------------------------------------------------------------ lists and details

    private Object getWorkOrderList(Map<String, Object> acc, Map<String, Object> d) {
        String uid = or(s(d, "userid"), s(acc, "userid"));
        boolean cust = isCustomer(acc);
        List<Map<String, Object>> rows = new ArrayList<>();
        int sc = 0, repair = 0;
        for (Map<String, Object> o : newestFirst()) {
            Map<String, Object> lg = null;
            if (cust) {
                if (visible(acc, o)) lg = mainLog(o) == null ? new LinkedHashMap<>() : mainLog(o);
            } else {
                for (Map<String, Object> x : logsOf(o)) if (s(x, "userid").equals(uid)) lg = x;
            }
            if (lg == null) continue;
            boolean act = cust ? "10".equals(s(o, "substatus"))
                    : "3".equals(s(o, "status")) && (i(lg, "ismain", 0) == 1 || Set.of("1", "2", "3").contains(s(lg, "followerstatus")));
            if (act && "1".equals(s(o, "svcc_type"))) sc++;
            if (act && "2".equals(s(o, "svcc_type"))) repair++;
            if (!s(d, "svcc_type").isEmpty() && !s(d, "svcc_type").equals(s(o, "svcc_type"))) continue;
            if (!matches(o, s(d, "vcl_clnt"))) continue;
            Map<String, Object> r = managerRow(o);
            Map<String, Object> wo = m(o.get("workorder"));
            r.put("log_id", s(lg, "log_id"));
            r.put("ismain", cust ? 0 : i(lg, "ismain", 0));
            r.put("followerstatus", cust ? "0" : s(lg, "followerstatus"));
            r.put("ischecked", or(s(lg, "ischecked"), "0"));
            r.put("auditResult", s(lg, "auditResult"));
            r.put("prostarttime", s(wo, "start_time"));
            r.put("service_type", s(wo, "service_type"));
            r.put("type", "");
            rows.add(r);
        }
        return mapOf("sc", String.valueOf(sc), "repair", String.valueOf(repair), "service_list", page(rows, d));
    }

    private Object getServiceList(Map<String, Object> acc, Map<String, Object> d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int tbc = 0, tba = 0, tbype = 0;
        for (Map<String, Object> o : newestFirst()) {
            if (!visible(acc, o)) continue;
            if ("1".equals(s(o, "status")) && "1".equals(s(o, "svcc_type"))) tbc++;
            if ("1".equals(s(o, "status")) && "2".equals(s(o, "svcc_type"))) tba++;
            if ("4".equals(s(o, "status"))) tbype++;
            if (!s(d, "svcc_type").isEmpty() && !s(d, "svcc_type").equals(s(o, "svcc_type"))) continue;
            if (!s(d, "svcc_status").isEmpty() && !s(d, "svcc_status").equals(s(o, "status"))) continue;
            if (!matches(o, s(d, "vcl_clnt"))) continue;
            if (!s(d, "h_date_a").isEmpty() && s(o, "h_date").compareTo(s(d, "h_date_a")) < 0) continue;
            if (!s(d, "h_date_b").isEmpty() && s(o, "h_date").compareTo(s(d, "h_date_b")) > 0) continue;
            rows.add(managerRow(o));
        }
        return mapOf("tbc", String.valueOf(tbc), "tba", String.valueOf(tba), "tbype", String.valueOf(tbype), "service_list", page(rows, d));
    }

    private Map<String, Object> managerRow(Map<String, Object> o) {
        Map<String, Object> r = pub(o);
        Map<String, Object> ml = mainLog(o);
        r.put("log_id", ml == null ? "" : s(ml, "log_id"));
        List<Map<String, Object>> p = maps(o.get("_process"));
        r.put("lasttitle", p.isEmpty() ? "" : s(p.get(p.size() - 1), "name"));
        r.put("lasttime", p.isEmpty() ? "" : s(p.get(p.size() - 1), "time"));
        return r;
    }

    /** getWorkLog_mainten / getWorkLog_Repair: the stored report with the detail key names (api.md §2.8). */
    private Object detail(Map<String, Object> lg, boolean repair) {
        Map<String, Object> o = orders.get(s(lg, "svcc_id"));
        Map<String, Object> v = vehicle(s(o, "vcl_id"));
        Map<String, Object> rep = m(lg.get("report"));
        Map<String, Object> r = new LinkedHashMap<>();
        rep.forEach((k, val) -> {
            if (!(val instanceof List) && !(val instanceof Map)) r.put(k, s(val));
        });
        r.put("log_id", lg.get("log_id"));
        r.put("vcl_id", v.get("vcl_id"));
        r.put("vcl_no", v.get("vcl_no"));
        r.put("vcl_type", v.get("vcl_type"));
        r.put("vcl_egnno", or(s(rep, "vcl_egnno"), s(v, "vcl_egnno")));
        r.put("vcl_saledate", v.get("buydate"));
        r.put("vcl_prodate", v.get("prodate"));
        r.put("vcl_worktime", o.get("vcl_worktime"));
        r.put("vcl_lo", or(s(rep, "vcl_lo"), s(o, "vcl_lo")));
        r.put("vcl_la", or(s(rep, "vcl_la"), s(o, "vcl_la")));
        r.put("vcl_des", or(s(rep, "vcl_des"), s(o, "vcl_des")));
        r.put("clntname", o.get("clnt_name"));
        r.put("clntmobile", o.get("clnt_mobile"));
        r.put("lkmman", or(s(rep, "lkmman"), s(o, "clnt_name")));
        r.put("lkmmobile", or(s(rep, "lkmmobile"), s(o, "clnt_mobile")));
        r.put("sale", v.get("sale"));
        r.put("area", v.get("area"));
        r.put("gpskm", v.get("worktimes"));
        r.put("endtime", lg.get("endtime"));
        r.put("endworktime", or(s(lg, "endworktime"), s(rep, "endworktime")));
        r.put("auditResult", lg.get("auditResult"));
        r.put("worktimematch", "1");
        r.put("iscomplete", or(s(rep, "iscomplete"), "0"));
        r.put("mrmodel", or(s(rep, "mrmodel"), s(o, "mrmodel")));
        r.put("worktype", ints(rep.get("worktype")));
        r.put("projecttype", s(rep, "projecttype"));
        Map<String, Object> imgs = m(lg.get("_imgs"));
        List<Object> dcs = new ArrayList<>();
        for (Map<String, Object> dc : maps(rep.get("detailcheck"))) {
            dcs.add(mapOf("groupid", s(dc, "groupid"), "itemid", s(dc, "itemid"), "select", s(dc, "select"), "content", s(dc, "content"),
                    "images", l(imgs.get("2|" + s(dc, "groupid") + "|" + s(dc, "itemid")))));
        }
        r.put("detailcheck", dcs);
        r.put("parts", partsOut(lg));
        List<Object> faults = new ArrayList<>();
        if (repair) {
            r.put("device", ints(rep.get("device")));
            r.put("applyWarranty", or(s(rep, "applywarranty"), "0"));
            r.put("warrantyType", s(rep, "warrantytype"));
            for (Map<String, Object> f : maps(rep.get("fault"))) {
                Map<String, Object> x = pub(f);
                x.remove("oldimgs");
                x.remove("imgcount");
                Map<String, Object> part = parts.stream().filter(p -> s(p, "partid").equals(s(f, "fltpartid"))).findFirst().orElse(null);
                x.put("fltgroupname", s(maps(seed.get("fault_parts")).stream().flatMap(g -> maps(g.get("dicl2")).stream()).flatMap(g -> maps(g.get("dicl3")).stream())
                        .filter(g -> s(g, "dictfp_code").equals(s(f, "fltgroup"))).findFirst().orElse(null), "dictfp_l3name"));
                x.put("fltphenomenonname", s(maps(seed.get("fault_phenomena")).stream().filter(p -> s(p, "code").equals(s(f, "fltphenomenon"))).findFirst().orElse(null), "name"));
                x.put("fltpartname", or(s(f, "fltpartname"), s(part, "partname")));
                x.put("fltpartcode", or(s(f, "fltpartcode"), s(part, "partcode")));
                x.put("images", l(imgs.get("4|" + s(f, "imgcode"))));
                x.put("images_fltcode", l(imgs.get("5|" + s(f, "fltcode_imgcode"))));
                faults.add(x);
            }
        } else {
            r.put("vclchange", ints(rep.get("vclchange")));
            for (Map<String, Object> f : currentFaults(v)) {
                faults.add(mapOf("fltcode", f.get("fltcode"), "fltname", f.get("fltname"), "flttimes", f.get("flttimes"),
                        "fltworkhour", f.get("fltworktime"), "dealdes", "", "fltid", f.get("fltid"), "dealresult", ""));
            }
        }
        r.put("fault", faults);
        return r;
    }

    /** The log's parts (EndWorkLog's list, else the report's) with their QR-code photos. */
    private List<Object> partsOut(Map<String, Object> lg) {
        List<Map<String, Object>> src = maps(lg.get("parts"));
        if (src.isEmpty()) src = maps(m(lg.get("report")).get("parts"));
        List<Object> out = new ArrayList<>();
        for (int k = 0; k < src.size(); k++) {
            Map<String, Object> p = new LinkedHashMap<>(src.get(k));
            Map<String, Object> cat = parts.stream().filter(x -> s(x, "partid").equals(s(p, "partid"))).findFirst().orElse(null);
            p.put("partcode", or(or(s(p, "partcode"), s(p, "partcode_actual")), s(cat, "partcode")));
            p.put("ismsr", num(s(p, "ismsr")));
            p.putIfAbsent("isrecipients", "0");
            p.putIfAbsent("standardcount", "");
            List<Map<String, Object>> photos = maps(m(lg.get("_imgs")).get("6|" + s(p, "partcode_imgcode")));
            Map<String, Object> photo = photos.isEmpty() ? null : photos.get(photos.size() - 1);
            p.put("partcode_imgid", photo == null ? s(p, "partcode_imgid") : photo.get("img_id"));
            p.put("partcode_imgurl", photo == null ? "" : photo.get("img_url"));
            p.put("partsQRCodeImgPath", p.get("partcode_imgurl"));
            p.put("svcolpid", s(lg, "log_id") + "-" + (k + 1));
            out.add(p);
        }
        return out;
    }

    /** Uncleared alarms of a machine, one row per fault code. */
    private List<Map<String, Object>> currentFaults(Map<String, Object> v) {
        Map<String, Map<String, Object>> byCode = new LinkedHashMap<>();
        List<Map<String, Object>> alarms = maps(v.get("alarms"));
        for (Map<String, Object> a : alarms) {
            if (!s(a, "cleartime").isEmpty()) continue;
            long times = alarms.stream().filter(x -> s(x, "fltcode").equals(s(a, "fltcode"))).count();
            byCode.put(s(a, "fltcode"), mapOf("fltcode", a.get("fltcode"), "fltname", a.get("fltname"), "flttimes", String.valueOf(times),
                    "fltworktime", v.get("worktimes"), "fltid", a.get("fltid")));
        }
        return new ArrayList<>(byCode.values());
    }

    private Object getFaultList(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> v = vehicle(s(d, "vcl_id"));
        List<Object> ps = new ArrayList<>();
        for (Map<String, Object> c : cycles) {
            if (!s(c, "maintain_cycle_id").equals(s(d, "matntypeid"))) continue;
            for (Map<String, Object> sp : maps(c.get("parts"))) {
                Map<String, Object> p = parts.stream().filter(x -> s(x, "partid").equals(s(sp, "partid"))).findFirst().orElseThrow();
                ps.add(mapOf("partid", p.get("partid"), "partname", p.get("partname"), "standardcount", sp.get("standardcount"), "partcode", p.get("partcode")));
            }
        }
        return mapOf("faultlist", currentFaults(v), "parts", ps);
    }

    private Object scanPartQR(Map<String, Object> acc, Map<String, Object> d) {
        String code = s(d, "qrcode");
        int used = scans.getOrDefault(code, 0);
        scans.put(code, used + 1);
        Map<String, Object> q = maps(seed.get("qrcodes")).stream().filter(x -> s(x, "qrcode").equals(code)).findFirst().orElse(null);
        Map<String, Object> p = q == null ? null : parts.stream().filter(x -> s(x, "partid").equals(s(q, "partid"))).findFirst().orElse(null);
        return mapOf("isreal", q == null ? "2" : s(q, "isreal"), "partid", s(p, "partid"), "partname", s(p, "partname"),
                "partcode", s(p, "partcode"), "partorder", s(q, "partorder"), "usetimes", used);
    }

    private Object getMaintainCycle(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> v = vehicle(s(d, "vcl_id"));
        String last = s(v, "buydate");
        for (Map<String, Object> o : orders.values()) {
            if (s(o, "vcl_id").equals(s(v, "vcl_id")) && "1".equals(s(o, "svcc_type")) && Set.of("10", "11").contains(s(o, "substatus"))
                    && s(o, "complaintime").compareTo(last) > 0) last = s(o, "complaintime").substring(0, 10);
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : cycles) list.add(mapOf("maintain_cycle_id", c.get("maintain_cycle_id"), "maintain_cycle", c.get("maintain_cycle")));
        return mapOf("maintain_date", last, "maintain_list", list);
    }

    private Object getServicePerson(Map<String, Object> acc, Map<String, Object> d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : persons()) {
            if (!s(p, "uname").contains(s(d, "user_name"))) continue;
            long open = logs.values().stream().filter(lg -> s(lg, "userid").equals(s(p, "userid"))
                    && "3".equals(s(orders.get(s(lg, "svcc_id")), "status"))).count();
            out.add(mapOf("svcer_id", p.get("userid"), "uname", p.get("uname"), "pstntime", s(p, "pstntime"), "pstndes", s(p, "pstndes"),
                    "svccount", String.valueOf(open), "grade", or(s(p, "grade"), "0")));
        }
        return mapOf("svcer_list", out);
    }

    // ------------------------------------------------------------------ machines

    private Object searchVclNo(Map<String, Object> acc, Map<String, Object> d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : vehiclesOf(acc, s(d, "vcl_clnt"))) {
            String cycle = "";
            for (Map<String, Object> c : cycles) if (i(c, "hours", 0) <= dbl(s(v, "worktimes"))) cycle = s(c, "maintain_cycle_id");
            rows.add(mapOf("vcl_id", v.get("vcl_id"), "vcl_no", v.get("vcl_no"), "vcl_type", v.get("vcl_type"), "clnt_id", v.get("clnt_id"),
                    "clnt_name", v.get("clnt_name"), "clnt_mobile", v.get("clnt_mobile"), "lo", v.get("lo"), "la", v.get("la"),
                    "worktimes", v.get("worktimes"), "pstnDes", vclDes(v), "mrtype", v.get("mrtype"), "matntypeid", cycle));
        }
        return mapOf("vcl_list", page(rows, d));
    }

    private Object getVclList(Map<String, Object> acc, Map<String, Object> d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Object> forms = l(acc.get("forms"));
        for (Map<String, Object> v : vehiclesOf(acc, s(d, "vcl_clnt"))) {
            boolean form = forms.contains(s(v, "vcl_id"));
            if ("1".equals(s(d, "isform")) && !form) continue;
            List<Map<String, Object>> alarms = maps(v.get("alarms"));
            Map<String, Object> r = mapOf("vcl_id", v.get("vcl_id"), "vcl_no", v.get("vcl_no"), "vcl_type", v.get("vcl_type"), "vcl_egnno", v.get("vcl_egnno"),
                    "clntname", v.get("clnt_name"), "clntmobile", v.get("clnt_mobile"), "buydate", v.get("buydate"), "CommFeeTime", v.get("CommFeeTime"),
                    "tworktime", v.get("worktimes"), "vcl_lo", v.get("lo"), "vcl_la", v.get("la"), "vcl_des", vclDes(v), "islock", v.get("islock"),
                    "isalarm", alarms.stream().anyMatch(a -> s(a, "cleartime").isEmpty()) ? "1" : "0", "isform", form ? "1" : "0",
                    "software", v.get("software"), "msgtime", alarms.stream().map(a -> s(a, "happentime")).max(String::compareTo).orElse(""),
                    "vcl_pstntime", v.get("pstntime"));
            for (String k : new String[] {"iworktime", "oillevel", "ioilcons", "iwalktime", "iloadcount"}) r.put(k, v.get(k));
            rows.add(r);
        }
        return mapOf("vcl_list", page(rows, d));
    }

    private Object getVclDetail(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> v = vehicle(s(d, "vcl_id"));
        LocalDate day;
        try {
            day = LocalDate.parse(s(d, "selectdate"));
        } catch (RuntimeException e) {
            day = LocalDate.now();
        }
        char[] slots = "0".repeat(96).toCharArray();
        int nowSlot = LocalDateTime.now().getHour() * 4 + LocalDateTime.now().getMinute() / 15;
        if (!day.isAfter(LocalDate.now())) {
            for (String range : s(v, "work_hours").split(",")) {
                String[] ab = range.split("-");
                if (ab.length != 2) continue;
                for (int k = num(ab[0]) * 4; k < num(ab[1]) * 4 && k < 96; k++) slots[k] = '1';
            }
            if (day.equals(LocalDate.now())) for (int k = nowSlot + 1; k < 96; k++) slots[k] = '0';
        }
        boolean on = day.equals(LocalDate.now()) && slots[nowSlot] == '1';
        return mapOf("vcl_id", v.get("vcl_id"), "vcl_no", v.get("vcl_no"), "selectdate", day.toString(), "egnonoff", new String(slots),
                "isegnon", on ? "1" : "0", "tworktime", v.get("worktimes"));
    }

    private Object getMsgFault(Map<String, Object> acc, Map<String, Object> d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : maps(vehicle(s(d, "vcl_id")).get("alarms"))) {
            String day = s(a, "happentime").substring(0, 10);
            if (!s(d, "begdate").isEmpty() && day.compareTo(s(d, "begdate")) < 0) continue;
            if (!s(d, "enddate").isEmpty() && day.compareTo(s(d, "enddate")) > 0) continue;
            Map<String, Object> r = new LinkedHashMap<>(a);
            r.put("iscomplain", orders.values().stream().anyMatch(o -> s(o, "fault_id").equals(s(a, "fltid"))) ? "1" : "0");
            rows.add(r);
        }
        rows.sort((p, q) -> s(q, "happentime").compareTo(s(p, "happentime")));
        return mapOf("faultlist", page(rows, d));
    }

    private Object getNearVclList(Map<String, Object> acc, Map<String, Object> d) {
        double lo = dbl(s(d, "vcl_lo")), la = dbl(s(d, "vcl_la"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : vehiclesOf(acc, "")) {
            double km = km(lo, la, dbl(s(v, "lo")), dbl(s(v, "la")));
            if (km > 50) continue;
            rows.add(mapOf("vcl_id", v.get("vcl_id"), "vcl_no", v.get("vcl_no"), "vcl_type", v.get("vcl_type"), "clntname", v.get("clnt_name"),
                    "clntmobile", v.get("clnt_mobile"), "vcl_pstntime", v.get("pstntime"), "vcl_lo", dbl(s(v, "lo")), "vcl_la", dbl(s(v, "la")), "_km", km));
        }
        rows.sort((p, q) -> Double.compare((Double) p.get("_km"), (Double) q.get("_km")));
        rows.forEach(r -> r.remove("_km"));
        return mapOf("vcl_list", rows);
    }

    private Object addSvcGroup(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> g;
        if ("1".equals(s(d, "type"))) {
            String name = s(d, "groupname").trim();
            if (name.isEmpty()) return mapOf("result", "请输入小组名称");
            if (name.equals("默认小组") || groups.stream().anyMatch(x -> s(x, "groupname").equals(name))) return mapOf("result", "小组名称已存在");
            g = mapOf("groupid", next("group", 100), "groupname", name, "persons", new ArrayList<>(), "vehicles", new ArrayList<>());
            groups.add(g);
        } else {
            g = group(s(d, "groupid"));
        }
        List<Object> ps = l(g.get("persons"));
        for (Map<String, Object> p : maps(d.get("personlist"))) {
            String id = s(account(s(p, "personid")), "userid");
            if (!ps.contains(id)) ps.add(id);
        }
        return mapOf("result", "", "groupid", g.get("groupid"));
    }

    private Object delSvcGroup(Map<String, Object> acc, Map<String, Object> d) {
        Map<String, Object> g = group(s(d, "groupid"));
        List<String> ids = l(d.get("delid")).stream().map(Backend::s).toList();
        switch (s(d, "type")) {
            case "1" -> groups.remove(g);
            case "2" -> {
                l(g.get("persons")).removeAll(ids);
                if (l(g.get("persons")).isEmpty()) groups.remove(g);
            }
            case "3" -> l(g.get("vehicles")).removeAll(ids);
            default -> throw new Fail(400, "未知的操作类型");
        }
        return null;
    }

    private Object getGroupVclList(Map<String, Object> acc, Map<String, Object> d) {
        String gid = or(s(d, "groupid"), "0");
        List<Object> members = gid.equals("0") ? null : l(group(gid).get("vehicles"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : vehiclesOf(acc, s(d, "vcl_clnt"))) {
            rows.add(mapOf("vcl_id", v.get("vcl_id"), "vcl_no", v.get("vcl_no"), "vcl_type", v.get("vcl_type"), "tworktime", v.get("worktimes"),
                    "clntname", v.get("clnt_name"), "vcl_des", vclDes(v), "lo", v.get("lo"), "la", v.get("la"),
                    "isform", members == null || members.contains(s(v, "vcl_id")) ? "1" : "0"));
        }
        return mapOf("vcl_list", page(rows, d));
    }

    private Map<String, Object> group(String gid) {
        if (gid.isEmpty() || gid.equals("0")) throw new Fail(904, "默认小组不能修改");
        return groups.stream().filter(g -> s(g, "groupid").equals(gid)).findFirst().orElseThrow(() -> new Fail(904, "该小组不存在"));
    }

    private Map<String, Object> groupOut(String id, String name, List<Object> persons) {
        List<Object> ps = new ArrayList<>();
        for (Object p : persons) ps.add(mapOf("personid", s(p), "personname", s(account(s(p)), "uname")));
        return mapOf("groupid", id, "groupname", name, "personlist", ps);
    }

    // ------------------------------------------------------------------ geocoder and statistics page

    /** The geocoder: one description (nearest known place) or null per "lo,la" pair. */
    public synchronized String geocode(String location) {
        List<Object> out = new ArrayList<>();
        for (String pair : s(location).split("\\|")) {
            String[] xy = pair.split(",");
            double lo = xy.length == 2 ? dbl(xy[0]) : 0, la = xy.length == 2 ? dbl(xy[1]) : 0;
            out.add(lo == 0 || la == 0 || Math.abs(la) > 90 || Math.abs(lo) > 180 ? null : mapOf("description", describe(lo, la)));
        }
        return GSON.toJson(mapOf("status", true, "descdata", out));
    }

    private String describe(double lo, double la) {
        Map<String, Object> best = null;
        double bestKm = Double.MAX_VALUE;
        for (Map<String, Object> p : places) {
            double km = km(lo, la, dbl(s(p, "lo")), dbl(s(p, "la")));
            if (km < bestKm) {
                bestKm = km;
                best = p;
            }
        }
        return best == null ? "" : s(best, "name") + (bestKm < 1 ? "" : String.format("附近%.1f公里", bestKm));
    }

    private String vclDes(Map<String, Object> v) {
        return describe(dbl(s(v, "lo")), dbl(s(v, "la")));
    }

    /** The statistics page of getDiagramUrl, drawn from the orders of the chosen year/month (and person, and kind: svcproperty 1 定检, 2 修理). */
    public synchronized String chartsPage(Map<String, String> q) {
        String type = s(q.get("s_type")), year = s(q.get("s_year")), month = s(q.get("s_month")), uid = s(q.get("userid")),
                property = s(q.get("svcproperty"));
        String title = switch (type) {
            case "3" -> "例行点检按月统计";
            case "4", "5", "6" -> "服务人员评价指数";
            case "7", "8", "9" -> "平均工作时长";
            default -> "服务汇总";
        };
        String period = year.isEmpty() ? "全部" : year + "年" + (month.isEmpty() ? "" : month + "月");
        String prefix = year.isEmpty() ? "" : year + (month.isEmpty() ? "" : "-" + (month.length() == 1 ? "0" + month : month));
        List<Map<String, Object>> sel = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (!s(o, "complaintime").startsWith(prefix)) continue;
            if (!uid.isEmpty() && logsOf(o).stream().noneMatch(lg -> s(lg, "userid").equals(uid))) continue;
            if (!property.isEmpty() && !property.equals(s(o, "svcc_type"))) continue;
            sel.add(o);
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<style>body{font-family:sans-serif;margin:8px}table{border-collapse:collapse;width:100%}td,th{border:1px solid #ccc;padding:4px;font-size:13px}"
                + ".bar{background:#2f7fd0;height:12px}</style></head><body><h3>" + title + "（" + period + "）</h3>");
        h.append("<table><tr><th>状态</th><th>定期点检</th><th>故障报修</th><th></th></tr>");
        String[][] states = {{"1", "", "待确认"}, {"2", "", "待派工"}, {"3", "", "服务中"}, {"4", "", "待审核"}, {"5", "7", "已拒绝"},
                {"5", "8", "无需派工"}, {"5", "9", "已取消"}, {"5", "10", "待评价"}, {"5", "11", "已评价"}};
        for (String[] st : states) {
            long c = sel.stream().filter(o -> s(o, "status").equals(st[0]) && (st[1].isEmpty() || s(o, "substatus").equals(st[1])) && "1".equals(s(o, "svcc_type"))).count();
            long r = sel.stream().filter(o -> s(o, "status").equals(st[0]) && (st[1].isEmpty() || s(o, "substatus").equals(st[1])) && "2".equals(s(o, "svcc_type"))).count();
            h.append("<tr><td>").append(st[2]).append("</td><td>").append(c).append("</td><td>").append(r)
                    .append("</td><td><div class=\"bar\" style=\"width:").append((c + r) * 20).append("px\"></div></td></tr>");
        }
        h.append("</table><h4>服务人员</h4><table><tr><th>姓名</th><th>工单数</th><th>已完成</th><th>平均满意度</th><th>平均工作时长(小时)</th></tr>");
        for (Map<String, Object> p : persons()) {
            if (!uid.isEmpty() && !uid.equals(s(p, "userid"))) continue;
            int n = 0, done = 0, rated = 0, stars = 0, timed = 0;
            double hours = 0;
            for (Map<String, Object> o : sel) {
                Map<String, Object> lg = logsOf(o).stream().filter(x -> s(x, "userid").equals(s(p, "userid"))).findFirst().orElse(null);
                if (lg == null) continue;
                n++;
                if (Set.of("10", "11").contains(s(o, "substatus"))) done++;
                for (Map<String, Object> nd : maps(o.get("_process"))) {
                    if (i(nd, "id", 0) == 8) {
                        rated++;
                        stars += i(m(nd.get("evaluate")), "satisfied", 0);
                    }
                }
                String from = s(m(lg.get("arrive")), "time"), to = or(s(lg, "reporttime"), s(lg, "endtime"));
                if (from.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") && to.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
                    hours += java.time.Duration.between(LocalDateTime.parse(from, FMT), LocalDateTime.parse(to, FMT)).toMinutes() / 60.0;
                    timed++;
                }
            }
            h.append("<tr><td>").append(s(p, "uname")).append("</td><td>").append(n).append("</td><td>").append(done).append("</td><td>")
                    .append(rated == 0 ? "-" : String.format("%.1f", stars / (double) rated)).append("</td><td>")
                    .append(timed == 0 ? "-" : String.format("%.1f", hours / timed)).append("</td></tr>");
        }
        return h.append("</table></body></html>").toString();
    }

    // ------------------------------------------------------------------ state helpers

    /** The live list of machines (tests add machines to it as set-up). */
    public List<Map<String, Object>> vehicles() {
        return vehicles;
    }

    /** The live record of an account by user name or id (tests change e.g. its outtime, set when its password expires). */
    public Map<String, Object> account(String key) {
        return accounts.stream().filter(a -> s(a, "username").equals(key) || s(a, "userid").equals(key)).findFirst()
                .orElseThrow(() -> new Fail(904, "人员不存在：" + key));
    }

    private List<Map<String, Object>> persons() {
        return accounts.stream().filter(a -> !s(a, "grade").isEmpty()).toList();
    }

    private Map<String, Object> vehicle(String key) {
        return vehicles.stream().filter(v -> s(v, "vcl_id").equals(key) || s(v, "vcl_no").equals(key)).findFirst()
                .orElseThrow(() -> new Fail(904, "设备不存在：" + key));
    }

    private List<Map<String, Object>> vehiclesOf(Map<String, Object> acc, String q) {
        return vehicles.stream().filter(v -> (!isCustomer(acc) || s(v, "clnt_id").equals(s(acc, "clnt_id")))
                && (s(v, "vcl_no") + "|" + s(v, "clnt_name")).contains(q)).toList();
    }

    private static boolean isCustomer(Map<String, Object> acc) {
        return "4".equals(s(acc, "userrole"));
    }

    private static boolean visible(Map<String, Object> acc, Map<String, Object> o) {
        return !isCustomer(acc) || s(o, "_clnt_id").equals(s(acc, "clnt_id"));
    }

    private Map<String, Object> order(Map<String, Object> acc, String svccId) {
        Map<String, Object> o = orders.get(svccId);
        if (o == null || !visible(acc, o)) throw new Fail(904, "工单不存在或已删除");
        return o;
    }

    private Map<String, Object> orderBySvco(Map<String, Object> acc, String svcoId) {
        for (Map<String, Object> o : orders.values()) {
            if (!svcoId.isEmpty() && s(o, "svco_id").equals(svcoId) && visible(acc, o)) return o;
        }
        throw new Fail(904, "派工单不存在或已取消");
    }

    private Map<String, Object> log(String logId) {
        Map<String, Object> lg = logs.get(logId);
        if (lg == null || !orders.containsKey(s(lg, "svcc_id"))) throw new Fail(904, "工作记录不存在，工单可能已转派或取消");
        return lg;
    }

    private static List<Map<String, Object>> logsOf(Map<String, Object> o) {
        return maps(o.get("_logs"));
    }

    private static Map<String, Object> mainLog(Map<String, Object> o) {
        return logsOf(o).stream().filter(lg -> i(lg, "ismain", 0) == 1).findFirst().orElse(null);
    }

    private List<Map<String, Object>> newestFirst() {
        List<Map<String, Object>> list = new ArrayList<>(orders.values());
        Collections.reverse(list);
        return list;
    }

    private static boolean matches(Map<String, Object> o, String q) {
        return (s(o, "vcl_no") + "|" + s(o, "clnt_name") + "|" + s(o, "svcc_no")).contains(q);
    }

    private static void status(Map<String, Object> o, String status, String sub) {
        o.put("status", status);
        o.put("substatus", sub);
    }

    private static Map<String, Object> emptyWorkorder() {
        return mapOf("service_content", "", "service_title", "", "service_type", "", "start_time", "", "servicer_list", new ArrayList<>());
    }

    private static void node(Map<String, Object> o, int id, String person, String mobile, String dtime, String dcontent, String logId) {
        l(o.get("_process")).add(mapOf("id", id, "name", NODE_NAMES[id], "person", person, "mobile", mobile, "dtime", dtime,
                "dcontent", dcontent, "log_id", logId, "time", now()));
    }

    private String next(String kind, int start) {
        return String.valueOf(start + seq.merge(kind, 1, Integer::sum));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, Object> d) {
        int size = Math.max(1, i(d, "page_size", 20)), p = Math.max(1, i(d, "page", 1));
        int from = Math.min(rows.size(), (p - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // ------------------------------------------------------------------ value helpers

    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static String now() {
        return LocalDateTime.now().format(FMT);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** A JSON value as text: null → "", 3.0 → "3". */
    static String s(Object o) {
        if (o instanceof Double dd && dd == Math.rint(dd) && !dd.isInfinite()) return String.valueOf(dd.longValue());
        return o == null ? "" : String.valueOf(o);
    }

    static String s(Map<String, Object> m, String k) {
        return m == null ? "" : s(m.get(k));
    }

    static int i(Map<String, Object> m, String k, int def) {
        try {
            return (int) Double.parseDouble(s(m, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int num(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String or(String v, String def) {
        return v == null || v.isEmpty() ? def : v;
    }

    static String first(Map<String, Object> m, String... keys) {
        for (String k : keys) if (!s(m, k).isEmpty()) return s(m, k);
        return "";
    }

    static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    static Object put(Map<String, Object> m, String k, Object v) {
        m.put(k, v);
        return null;
    }

    static List<Integer> ints(Object list) {
        List<Integer> out = new ArrayList<>();
        for (Object x : l(list)) if (s(x).trim().matches("-?\\d+(\\.0+)?")) out.add(num(s(x)));
        return out;
    }

    static double km(double lo1, double la1, double lo2, double la2) {
        double p1 = Math.toRadians(la1), p2 = Math.toRadians(la2), dp = p2 - p1, dl = Math.toRadians(lo2 - lo1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> m(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> l(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    /** A shallow copy without the internal "_" keys. */
    static Map<String, Object> pub(Map<String, Object> m) {
        Map<String, Object> r = new LinkedHashMap<>();
        m.forEach((k, v) -> {
            if (!k.startsWith("_")) r.put(k, v);
        });
        return r;
    }
}
