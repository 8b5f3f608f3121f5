// ClubService: small local stand-in for the club web service (form POSTs under appservice.asmx/ and appuserservice.asmx/), working over club-data.json.
package clubservice;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** ClubService.start() loads club-data.json afresh and returns the base URL "http://127.0.0.1:PORT/"; stop() ends it. */
public final class ClubService {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final ZoneId Z = ZoneId.systemDefault();
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US),
            TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US), MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy"),
            LONG = DateTimeFormatter.ofPattern("EEEE, MMMM d", Locale.US);
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private static final Set<String> LOGIN = Set.of("AppUserLogin", "AppUserLoginBarcode", "AppUserUpdateNewMember");
    private static HttpServer server;

    private final JsonObject data;
    private final JsonArray clubs, events, members, pros, regs = new JsonArray(), reviews = new JsonArray(), mail = new JsonArray();
    private final int net;

    public static synchronized String start() { return start(0); }

    public static synchronized String start(int port) {
        stop();
        try {
            ClubService s = new ClubService(JsonParser.parseString(Files.readString(Path.of(
                    System.getProperty("clubservice.data", "stubs/clubservice/club-data.json")))).getAsJsonObject());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ex -> {
                int code = 200;
                JsonElement out;
                try {
                    String p = ex.getRequestURI().getPath(), m = p.substring(p.lastIndexOf('/') + 1), dir = p.substring(0, p.lastIndexOf('/'));
                    Map<String, String> f = form(ex.getRequestURI().getRawQuery(), new HashMap<>());
                    form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), f);
                    boolean ok = dir.endsWith("/appuserservice.asmx") ? LOGIN.contains(m) : dir.endsWith("/appservice.asmx") && !LOGIN.contains(m);
                    synchronized (s) { out = ok ? s.call(m, f) : null; }
                    if (out == null) { code = 404; out = obj("Message", "Not found: " + p); }
                } catch (RuntimeException e) { code = 400; out = obj("Message", e.toString()); }
                byte[] b = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(code, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (Exception e) { throw new IllegalStateException("ClubService failed to start", e); }
    }

    public static synchronized void stop() { if (server != null) server.stop(0); server = null; }

    /** Start command: java clubservice.ClubService [port] (run from the project root). */
    public static void main(String[] a) { System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 0)); }

    private ClubService(JsonObject d) {
        data = d; clubs = d.getAsJsonArray("Clubs"); events = d.getAsJsonArray("Events");
        members = d.getAsJsonArray("Members"); pros = d.getAsJsonArray("Instructors"); net = n(d, "NetworkID");
        int now = LocalTime.now(Z).toSecondOfDay() / 300 * 5 - 10;  // a "now" class started up to 15 minutes ago
        for (JsonElement e : events) if ("now".equals(s(e, "Time")))
            e.getAsJsonObject().addProperty("Time", LocalTime.of(0, 0).plusMinutes(Math.max(0, Math.min(1389, now))).format(TIME));
        long t = System.currentTimeMillis();
        LocalDate today = LocalDate.now(Z);
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("DobMs", ms(LocalDate.parse(s(m, "DOB")).atStartOfDay()));
            for (JsonElement r : m.getAsJsonArray("Registrations")) {
                JsonObject ev = find(events, "EventID", n(r, "EventID")), b = book(n(m, "AppUserID"), ev, today.plusDays(n(r, "Day")));
                if (bool(r, "CheckedIn")) { b.addProperty("In", true); b.addProperty("InAt", ms(start(ev, today.plusDays(n(r, "Day"))))); }
            }
            for (JsonElement x : m.getAsJsonArray("Notifications")) {
                JsonObject o = x.getAsJsonObject();
                o.addProperty("SentAt", t - 60000L * n(o, "MinutesAgo"));
                if (!o.has("Review")) continue;
                JsonObject ev = find(events, "EventID", n(o.get("Review"), "EventID"));
                LocalDate day = today.plusDays(n(o.get("Review"), "Day"));
                JsonObject c = occ(ev, day, 0, false);
                o.add("ScheduleID", c.get("ScheduleID")); o.add("EventName", c.get("EventName"));
                o.add("ActivityName", c.get("CategoryName")); o.add("MessageLabel", c.get("OrganizationName"));
                o.addProperty("ReviewDateHeader", day.format(LONG));
                for (int i = 0; i < 3 && i < c.getAsJsonArray("InstructorNameArray").size(); i++) {
                    o.add("InstructorName" + (i + 1), c.getAsJsonArray("InstructorNameArray").get(i));
                    o.add("InstructorPic" + (i + 1), c.getAsJsonArray("InstructorPicsLiveArray").get(i));
                }
            }
        }
    }

    private JsonElement call(String method, Map<String, String> f) {
        int uid = i(f, "AppUserID");
        JsonObject me = find(members, "AppUserID", uid), ev = find(events, "EventID", i(f, "EventID"));
        JsonObject club = find(clubs, "OrganizationID", i(f, "OrganizationID"));
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(Z);
        JsonArray out = new JsonArray();
        switch (method) {
            case "AppUserLogin": {
                String l = f.getOrDefault("Login", "").trim();
                for (JsonElement e : members) {
                    JsonObject m = e.getAsJsonObject();
                    if (i(f, "NetworkID") == net && s(m, "UserName") != null && !l.isEmpty()
                            && (l.equalsIgnoreCase(s(m, "UserName")) || l.equalsIgnoreCase(s(m, "Email")))
                            && f.getOrDefault("Password", "").equals(s(m, "Password"))) {
                        m.addProperty("SessionID", UUID.randomUUID().toString());
                        return user(m);
                    }
                }
                return obj("AppUserID", 0, "SessionID", null, "Message", "Invalid user name or password");
            }
            case "AppUserLoginBarcode": {
                JsonObject m = i(f, "NetworkID") == net ? find(members, "MemberID", f.get("Barcode")) : null;
                return m != null ? user(m) : obj("AppUserID", 0, "SessionID", null, "Message", "Barcode not found");
            }
            case "AppUserUpdateNewMember": {
                String mid = f.get("MemberID");
                JsonObject m = uid != 0 ? me : find(members, "MemberID", mid);
                if (m == null || i(f, "NetworkID") != net || !f.getOrDefault("LastName", "").trim().equalsIgnoreCase(s(m, "LastName"))
                        || !blank(mid) && !mid.trim().equals(s(m, "MemberID")))
                    return iv(0, "Member not found or last name does not match");
                if (blank(f.get("UserName")) || blank(f.get("Password"))) return iv(n(m, "AppUserID"), "User name and password are required");
                Map<String, String> g = new HashMap<>(f);
                g.remove("LastName"); g.remove("MemberID");
                return update(m, g);
            }
            case "GetOrganizations": case "GetOrganizationsAsClubs": case "GetOrganizationsByMember":
                for (JsonElement c : clubs) {
                    boolean mine = me != null && (me.getAsJsonArray("Clubs").contains(c.getAsJsonObject().get("OrganizationID")));
                    if (method.endsWith("Member") ? mine : i(f, "NetworkID") == net)
                        out.add(method.endsWith("Clubs") ? clubDetailed(c.getAsJsonObject()) : org(c.getAsJsonObject()));
                }
                return out;
            case "GetOrganization": return club == null ? null : org(club);
            case "GetOrganizationHours": case "GetOrganizationHoursAllDays": {
                if (club == null) return out;
                int d = today.getDayOfWeek().getValue() - 1;
                for (JsonElement h : club.getAsJsonArray("Hours")) {
                    String[] p = day(h, d);
                    JsonObject o = obj("HoursName", s(h, "Name"), "Hours", show(p[0]), "Hours1", p.length > 1 ? show(p[1]) : null);
                    if (method.endsWith("Days")) {
                        o.remove("Hours"); o.addProperty("DayName", DAYS[d]);
                        for (int k = 0; k < 7; k++) {
                            String[] q = day(h, k);
                            o.addProperty(DAYS[k] + "Hours", show(q[0])); o.addProperty(DAYS[k] + "Hours1", q.length > 1 ? show(q[1]) : null);
                        }
                    }
                    out.add(o);
                }
                return out;
            }
            case "GetOrganizationPromotions": return club == null ? out : club.getAsJsonArray("Promotions");
            case "GetAppBanner": return club == null ? out : club.getAsJsonArray("Banners");
            case "GetDepartmentImages":
                if (i(f, "NetworkID") != net) return out;
                for (JsonElement e : data.getAsJsonArray("Departments")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("UpdatedBy", 1); o.addProperty("CreatedBy", 1); o.addProperty("Deleted", 0);
                    out.add(o);
                }
                return out;
            case "GetFamilyMembers":
                if (me != null) for (JsonElement id : me.getAsJsonArray("Family")) {
                    JsonObject m = find(members, "AppUserID", id.getAsInt());
                    if (m != null) out.add(obj("AppUserID", n(m, "AppUserID"), "FirstName", s(m, "FirstName"), "LastName", s(m, "LastName"),
                            "MemberID", s(m, "MemberID"), "AppUserType", s(m, "AppUserType")));
                }
                return out;
            case "GetUserInfoByAppUserId": return me == null ? obj("AppUserID", 0, "Message", "User not found") : user(me);
            case "Logout":
                for (JsonElement e : members) if (f.getOrDefault("SessionID", "").equals(s(e, "SessionID"))) e.getAsJsonObject().remove("SessionID");
                return new JsonObject();
            case "UpdateUser": case "UpdateUserDetails": case "UpdateMemberId": case "SetUserImage": case "UpdateDeviceToken": {
                if (me == null) return iv(0, "User not found");
                if (method.equals("UpdateMemberId") && blank(f.get("MemberID"))) return iv(uid, "Member ID is required");
                if (method.equals("UpdateDeviceToken")) {
                    if (blank(f.get("DeviceToken"))) return iv(uid, "Device token is required");
                    me.addProperty("DeviceToken", f.get("DeviceToken"));
                } else if (method.equals("SetUserImage")) {
                    if (blank(f.get("FileName"))) return iv(uid, "File name is required");
                    Base64.getMimeDecoder().decode(f.getOrDefault("MemberImage", ""));
                    me.addProperty("ProfileFileNameMobile", f.get("FileName"));
                } else return update(me, f);
                return iv(uid, "Success");
            }
            case "AppUserValidate": case "GetCheckinCount": {
                String bc = f.getOrDefault("Barcode", "").trim();
                if (me == null || !bc.equals(s(me, "MemberID")) && (method.startsWith("App") || !bc.isEmpty())) return iv(0, "Member not found");
                return iv(uid, method.startsWith("App") ? "Success" : String.valueOf(n(me, "TotalCheckIns")));
            }
            case "ClubCheckIn": {
                if (me == null) return iv(0, "User not found");
                if (n(me, "ClubInDay") == today.toEpochDay()) return iv(uid, "Already checked in today");
                me.addProperty("ClubInDay", today.toEpochDay()); inc(me, "TotalCheckIns");
                JsonObject c = find(clubs, "OrganizationID", n(me, "HomeClubID"));
                if (c != null) inc(c, "Present");
                return iv(uid, "Success");
            }
            case "GetUserNotifications":
                if (me != null) for (JsonElement e : me.getAsJsonArray("Notifications")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    long m = (now - o.remove("SentAt").getAsLong()) / 60000, d = m / 1440;
                    o.remove("MinutesAgo"); o.remove("Review");
                    o.addProperty("MessageTime", m < 1 ? "now" : m < 60 ? m + " mins" : m < 1440 ? m / 60 + " hrs" : d == 1 ? "1 day" : d + " days");
                    out.add(o);
                }
                return out;
            case "GetEventReviewInsert": {
                int sid = i(f, "ScheduleID"), rating = i(f, "Rating");
                if (event(sid) == null || sid % 100000 > today.toEpochDay()) return iv(0, "Class not found");
                if (rating < 1 || rating > 5) return iv(0, "Rating must be 1 to 5");
                reviews.add(obj("ScheduleID", sid, "Rating", rating, "Comment", f.getOrDefault("Comment", "")));
                for (JsonElement m : members)
                    for (Iterator<JsonElement> it = m.getAsJsonObject().getAsJsonArray("Notifications").iterator(); it.hasNext(); ) {
                        JsonElement x = it.next();
                        if ("ClassReview".equals(s(x, "MessageType")) && n(x, "ScheduleID") == sid) it.remove();
                    }
                return iv(reviews.size(), "Success");
            }
            case "GetEventInstructorList": {
                Set<Integer> seen = new HashSet<>();
                for (JsonElement e : events) if (n(e, "EventGroupID") == i(f, "EventGroupID") && i(f, "EventGroupID") != 0)
                    for (JsonElement id : e.getAsJsonObject().getAsJsonArray("Instructors"))
                        if (seen.add(id.getAsInt())) out.add(find(pros, "AppUserID", id.getAsInt()));
                return out;
            }
            case "RemindPassword": {
                JsonObject m = blank(f.get("Email")) ? null : find(members, "Email", f.get("Email").trim());
                if (m == null || s(m, "UserName") == null) return iv(0, "No account uses this e-mail");
                mail.add(obj("To", s(m, "Email"), "UserName", s(m, "UserName")));
                return iv(n(m, "AppUserID"), "Success: your login details were sent to " + s(m, "Email"));
            }
            case "DeleteAppUser":
                if (me == null) return iv(0, "User not found");
                for (JsonElement r : regs.deepCopy()) if (n(r, "AppUserID") == uid) unregister(n(r, "ScheduleID"), uid);
                members.remove(me);
                for (JsonElement m : members) m.getAsJsonObject().getAsJsonArray("Family").remove(new JsonPrimitive(uid));
                return iv(uid, "Success");
            case "GetDepartmentScheduleList": {
                LocalDate a = LocalDate.parse(f.get("StartDate"), MDY), b = LocalDate.parse(f.get("EndDate"), MDY);
                b = b.isAfter(a) ? (b.isAfter(a.plusDays(31)) ? a.plusDays(31) : b) : a.plusDays(1);
                List<JsonObject> list = new ArrayList<>();
                int dep = i(f, "DepartmentID");
                if (club != null) for (LocalDate d = a; d.isBefore(b); d = d.plusDays(1))
                    for (JsonElement e : events)
                        if (n(e, "OrganizationID") == n(club, "OrganizationID") && (dep == 0 || n(e, "DepartmentID") == dep) && runs(e, d))
                            list.add(occ(e.getAsJsonObject(), d, uid, false));
                JsonArray banners = club == null ? out : club.getAsJsonArray("Banners");
                return obj("ScheduleResultList", sorted(list), "BannerText", banners.size() > 0 ? s(banners.get(0), "BannerText") : null);
            }
            case "GetScheduleList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement r : regs) {
                    int sid = n(r, "ScheduleID");
                    if (n(r, "AppUserID") == uid && sid % 100000 >= today.toEpochDay())
                        list.add(occ(event(sid), LocalDate.ofEpochDay(sid % 100000), uid, true));
                }
                return sorted(list);
            }
            case "SetUserFavoriteActivity": {
                if (me == null || ev == null) return iv(0, "False");
                JsonPrimitive id = new JsonPrimitive(n(ev, "EventID"));
                boolean on = Boolean.parseBoolean(f.get("IsFavorite"));
                me.getAsJsonArray("Favorites").remove(id);
                if (on) me.getAsJsonArray("Favorites").add(id);
                return iv(id, on ? "True" : "False");
            }
            case "RegisterForEvent": {
                LocalDate d = LocalDate.parse(f.get("ScheduleDate"), MDY);
                if (me == null || ev == null || !runs(ev, d)) return inserted(0, 0, "Class not found");
                int sid = sid(ev, d);
                JsonObject r = reg(sid, uid);
                if (r != null) return inserted(sid, waitNo(r), waiting(r) ? "Already on the waitlist" : "Already registered");
                LocalDateTime st = start(ev, d);
                if (now < ms(st.minusDays(3)) || now >= ms(st.plusMinutes(n(ev, "Minutes")))) return inserted(0, 0, "Registration is closed");
                r = book(uid, ev, d);
                return inserted(sid, waitNo(r), waiting(r) ? "Added to waitlist" : "Registered");
            }
            case "UnregisterFromSchedule": return unregister(i(f, "ScheduleID"), uid);
            case "CheckInSchedule": {
                int sid = i(f, "ScheduleID");
                JsonObject r = reg(sid, uid), e = event(sid);
                if (r == null || e == null) return iv(0, "You are not registered for this class");
                if (bool(r, "In")) return iv(0, "You are already checked in");
                LocalDateTime st = start(e, LocalDate.ofEpochDay(sid % 100000));
                if (now < ms(st) - 3600000 || now >= ms(st.plusMinutes(n(e, "Minutes")))) return iv(0, "Check-in is not open for this class");
                r.addProperty("In", true); r.addProperty("InAt", now); inc(me, "TotalCheckIns");
                return iv(sid, "Successfully checked in to " + s(e, "EventName"));
            }
            default: return null;
        }
    }

    // ---- members, registrations, classes
    private JsonObject user(JsonObject m) {
        String first = s(m, "FirstName"), last = s(m, "LastName");
        return obj("SessionID", s(m, "SessionID"), "AppUserID", n(m, "AppUserID"), "NetworkUserName", s(m, "UserName"),
                "UserName", Objects.toString(s(m, "UserName"), ""), "Password", null, "FirstName", first, "LastName", last,
                "FullName", first + " " + last, "ScreenName", first, "ProfileFileNameMobile", s(m, "ProfileFileNameMobile"),
                "Email", s(m, "Email"), "MemberID", s(m, "MemberID"), "FavoriteOrganizationID", n(m, "HomeClubID"),
                "PrimaryClubID", String.valueOf(n(m, "HomeClubID")), "DeviceToken", s(m, "DeviceToken"), "About", s(m, "About"),
                "TotalCheckIns", n(m, "TotalCheckIns"), "MemberType", s(m, "MemberType"), "TotalVibing", 0,
                "TotalFavorites", m.getAsJsonArray("Favorites").size(), "AppUserType", s(m, "AppUserType"),
                "Phone", Objects.toString(s(m, "Phone"), ""), "DOB", date(m.get("DobMs").getAsLong()), "NetworkMemberID", n(m, "AppUserID"),
                "RewardPoints", n(m, "RewardPoints"), "RewardExpirationDate", date(ms(LocalDate.now(Z).withDayOfYear(1).plusYears(1).atStartOfDay()) - 1));
    }

    /** Stores the non-blank fields sent; the user name and member id must stay unique. */
    private JsonArray update(JsonObject m, Map<String, String> f) {
        int id = n(m, "AppUserID"), home = i(f, "HomeClubID");
        JsonObject u = find(members, "UserName", f.get("UserName")), b = find(members, "MemberID", f.get("MemberID"));
        if (f.containsKey("NetworkID") && i(f, "NetworkID") != net) return iv(id, "Wrong network");
        if (u != null && u != m) return iv(id, "User name is already taken");
        if (b != null && b != m) return iv(id, "Member ID is already in use");
        if (home != 0 && find(clubs, "OrganizationID", home) == null) return iv(id, "Club not found");
        SimpleDateFormat dob = new SimpleDateFormat("MM/dd/yy");
        dob.setLenient(false);
        if (!blank(f.get("DOB"))) try {
            m.addProperty("DobMs", dob.parse(f.get("DOB")).getTime());
        } catch (java.text.ParseException e) { return iv(id, "Invalid date of birth"); }
        for (String k : new String[]{"FirstName", "LastName", "UserName", "Password", "Email", "Phone", "MemberID"})
            if (!blank(f.get(k))) m.addProperty(k, k.equals("Password") ? f.get(k) : f.get(k).trim());
        if (home != 0) m.addProperty("HomeClubID", home);
        return iv(id, "Success");
    }

    private JsonObject book(int uid, JsonObject ev, LocalDate d) {
        int sid = sid(ev, d), c[] = counts(sid);
        JsonObject r = obj("AppUserID", uid, "ScheduleID", sid, "WaitNo", c[0] >= n(ev, "Capacity") ? c[1] + 1 : 0, "Moved", false, "In", false);
        regs.add(r);
        return r;
    }

    private JsonArray unregister(int sid, int uid) {
        JsonObject r = reg(sid, uid);
        if (r == null) return arr(obj("ScheduleID", "0", "WaitlistNumber", "0", "Message", "Registration not found"));
        regs.remove(r);
        if (!waiting(r)) for (JsonObject w : regs(sid)) if (waiting(w)) { w.addProperty("Moved", true); break; }
        return arr(obj("ScheduleID", String.valueOf(sid), "WaitlistNumber", "0", "Message", "Unregistered"));
    }

    private List<JsonObject> regs(int sid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement r : regs) if (n(r, "ScheduleID") == sid) l.add(r.getAsJsonObject());
        return l;
    }

    private JsonObject reg(int sid, int uid) {
        for (JsonObject r : regs(sid)) if (n(r, "AppUserID") == uid) return r;
        return null;
    }

    private static boolean waiting(JsonObject r) { return n(r, "WaitNo") > 0 && !bool(r, "Moved"); }

    /** Current waitlist position while waiting, the old one once moved off, 0 for a plain registration. */
    private int waitNo(JsonObject r) {
        if (!waiting(r)) return n(r, "WaitNo");
        int p = 0;
        for (JsonObject o : regs(n(r, "ScheduleID"))) { if (waiting(o)) p++; if (o == r) break; }
        return p;
    }

    /** {registered, waiting, checked in} for one class date. */
    private int[] counts(int sid) {
        int[] c = new int[3];
        for (JsonObject r : regs(sid)) { c[waiting(r) ? 1 : 0]++; if (bool(r, "In")) c[2]++; }
        return c;
    }

    private static int sid(JsonElement ev, LocalDate d) { return n(ev, "EventID") * 100000 + (int) d.toEpochDay(); }

    private JsonObject event(int sid) {
        JsonObject ev = sid > 0 ? find(events, "EventID", sid / 100000) : null;
        return ev != null && runs(ev, LocalDate.ofEpochDay(sid % 100000)) ? ev : null;
    }

    private static boolean runs(JsonElement ev, LocalDate d) { return s(ev, "Days").indexOf('0' + d.getDayOfWeek().getValue()) >= 0; }

    private static LocalDateTime start(JsonElement ev, LocalDate d) { return LocalDateTime.of(d, LocalTime.parse(s(ev, "Time"), TIME)); }

    /** One class on one date as seen by member uid; item = the ScheduleItem form (ScheduleID as text). */
    private JsonObject occ(JsonObject ev, LocalDate d, int uid, boolean item) {
        int sid = sid(ev, d), cap = n(ev, "Capacity"), c[] = counts(sid), spot = 0;
        LocalDateTime st = start(ev, d), en = st.plusMinutes(n(ev, "Minutes"));
        long now = System.currentTimeMillis(), s0 = ms(st), e0 = ms(en), open = ms(st.minusDays(3));
        JsonObject r = reg(sid, uid), me = find(members, "AppUserID", uid), club = find(clubs, "OrganizationID", n(ev, "OrganizationID"));
        JsonObject dep = find(data.getAsJsonArray("Departments"), "DepartmentID", n(ev, "DepartmentID"));
        for (JsonObject o : regs(sid)) if (!waiting(o) && spot >= 0) spot = o == r ? -spot - 1 : spot + 1;
        JsonArray names = new JsonArray(), pics = new JsonArray();
        for (JsonElement id : ev.getAsJsonArray("Instructors")) {
            JsonObject p = find(pros, "AppUserID", id.getAsInt());
            names.add(s(p, "FirstName") + " " + s(p, "LastName")); pics.add(s(p, "ProfileFileNameMobile"));
        }
        if (names.size() == 0) { names.add(""); pics.add(""); }
        boolean in = r != null && bool(r, "In");
        return obj("ScheduleID", item ? String.valueOf(sid) : sid, "EventID", n(ev, "EventID"), "EventGroupID", n(ev, "EventGroupID"),
                "OrganizationID", n(ev, "OrganizationID"), "OrganizationName", s(club, "OrganizationName"),
                "DepartmentID", n(ev, "DepartmentID"), "CategoryName", s(dep, "DepartmentName"), "EventName", s(ev, "EventName"),
                "EventDescription", s(ev, "Description"), "EventTypeName", "Class", "StudioName", s(ev, "StudioName"),
                "InstructorName", String.join(", ", GSON.fromJson(names, String[].class)), "InstructorNameArray", names,
                "InstructorPics", pics, "InstructorPicsLiveArray", pics, "EventImageFileLargeLive", s(dep, "ImageURL"),
                "ScheduleDate", date(s0), "ScheduleDateShort", d.format(MDY), "LocalTime", st.format(HM), "LocalEndTime", en.format(HM),
                "Duration", n(ev, "Minutes") + " min", "RegistrationDate", date(open), "RegistrationOpen", now >= open && now < e0,
                "CheckInOpen", now >= s0 - 3600000 && now < e0, "MaximumSignUp", cap, "ScheduleRegisterCount", c[0],
                "ScheduleWaitListCount", c[1], "TotalCheckIns", c[2], "EventStatus", c[0] >= cap ? "Full" : "Open",
                "IsRegistered", r != null, "IsCheckedIn", in, "CheckInDate", in ? date(r.get("InAt").getAsLong()) : null,
                "WaitingListID", r == null ? null : waitNo(r), "MovedOffWaitlist", r != null && bool(r, "Moved"),
                "CycleName", bool(ev, "IsCycle") && spot < 0 ? "Bike " + -spot : null,
                "IsFavorite", me != null && me.getAsJsonArray("Favorites").contains(ev.get("EventID")), "IsCycle", bool(ev, "IsCycle"),
                "HighDemand", bool(ev, "HighDemand"), "Calories", n(ev, "Calories"), "IntensityLevel", s(ev, "IntensityLevel"),
                "Experience", s(ev, "Experience"));
    }

    private static JsonArray sorted(List<JsonObject> l) {
        l.sort(Comparator.comparingLong(o -> Long.parseLong(s(o, "ScheduleDate").replaceAll("\\D", ""))));
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    // ---- clubs and hours
    private JsonObject org(JsonObject c) {
        JsonObject o = c.deepCopy();
        for (String k : new String[]{"Hours", "Promotions", "Banners", "Capacity", "Present"}) o.remove(k);
        JsonElement h = c.getAsJsonArray("Hours").get(0);
        boolean all = true;
        for (int k = 0; k < 7; k++) {
            String[] p = day(h, k);
            boolean h24 = p[0].equals("24h"), shut = p[0].equals("closed");
            all &= h24;
            for (int j = 0; j < 2; j++) {
                String[] se = j < p.length && !h24 && !shut ? p[j].split("-") : null;
                String sfx = j == 0 ? "" : "1";
                o.addProperty(DAYS[k] + "Start" + sfx, se != null ? se[0].trim() : j > 0 ? null : h24 ? "12:00 AM" : "Closed");
                o.addProperty(DAYS[k] + "End" + sfx, se != null ? se[1].trim() : j > 0 ? null : h24 ? "11:59 PM" : "");
            }
            o.addProperty(DAYS[k] + "24Hours", h24);
        }
        o.addProperty("HoursName", s(h, "Name"));
        o.addProperty("Open24Hours", all);
        o.addProperty("CheckInCount", Math.min(100, n(c, "Present") * 100 / Math.max(1, n(c, "Capacity"))));
        return o;
    }

    private JsonObject clubDetailed(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"OrganizationID", "OrganizationName", "Address1", "Address2", "City", "State", "Zipcode", "Phone"}) o.add(k, c.get(k));
        o.addProperty("Latitude", s(c, "Latitude")); o.addProperty("Longitude", s(c, "Longitude"));
        o.addProperty("Hours", show(day(c.getAsJsonArray("Hours").get(0), LocalDate.now(Z).getDayOfWeek().getValue() - 1)[0]));
        return o;
    }

    private static String[] day(JsonElement hours, int k) { return hours.getAsJsonObject().getAsJsonArray("Days").get(k).getAsString().split(","); }

    private static String show(String range) { return range.equals("24h") ? "Open 24 Hours" : range.equals("closed") ? "Closed" : range.replace("-", " - "); }

    // ---- small helpers
    private static JsonArray inserted(int sid, int wait, String message) { return arr(obj("ScheduleID", sid, "WaitlistNumber", wait, "Message", message)); }

    private static JsonArray iv(Object id, String value) { return arr(obj("ID", String.valueOf(id), "Value", value)); }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    private static JsonArray arr(JsonElement... xs) { JsonArray a = new JsonArray(); for (JsonElement x : xs) a.add(x); return a; }

    private static JsonObject find(JsonArray a, String k, Object v) {
        if (v != null) for (JsonElement e : a) if (String.valueOf(v).trim().equalsIgnoreCase(s(e, k))) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonElement o, String k) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int n(JsonElement o, String k) { String v = s(o, k); return v == null ? 0 : (int) Long.parseLong(v); }

    private static boolean bool(JsonElement o, String k) { return Boolean.parseBoolean(s(o, k)); }

    private static void inc(JsonObject o, String k) { o.addProperty(k, n(o, k) + 1); }

    private static int i(Map<String, String> f, String k) { return blank(f.get(k)) ? 0 : Integer.parseInt(f.get(k).trim()); }

    private static boolean blank(String v) { return v == null || v.isBlank(); }

    private static long ms(LocalDateTime t) { return t.atZone(Z).toInstant().toEpochMilli(); }

    private static String date(long ms) { return "/Date(" + ms + ")/"; }

    private static Map<String, String> form(String q, Map<String, String> into) {
        if (q != null && !q.isEmpty()) for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            into.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return into;
    }
}
